package com.lorridor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Share images: fetching one by its URL (off the main thread) and saving one to /sdcard/haosheng/; the images of a
 * share go to /sdcard/com.haosheng.share/ (cleared before each share), the ones saved for the user to a folder of their own.
 */
public class BitmapUtils {

    /** The image at url, or null when it can't be had. */
    public static Bitmap getBitMBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.p(e);
            return null;
        }
    }

    public static void saveImage(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "haosheng");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logger.p(e);
        }
    }

    /** The bitmap saved as a new JPEG in the external folder dirName. */
    public static File saveShareImage(Bitmap bitmap, String dirName) {
        return save(bitmap, new File(Environment.getExternalStorageDirectory(), dirName), System.currentTimeMillis() + ".jpg");
    }

    /** The bitmap saved as the num-th image of a share. */
    public static File saveShareImage(Bitmap bitmap, int num) {
        return save(bitmap, new File(Environment.getExternalStorageDirectory(), "com.haosheng.share"), "share_" + num + ".jpg");
    }

    private static File save(Bitmap bitmap, File dir, String name) {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logger.p(e);
        }
        return file;
    }

    /** Deletes the folder and all it holds. */
    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
        dir.delete();
    }
}
