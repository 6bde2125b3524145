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
 * Share images: fetching one by its URL (off the main thread) and saving one to /sdcard/haosheng/, to a folder of
 * its own (a saved poster), or as the numbered image of a share (/sdcard/com.haosheng.share/, emptied before each share).
 */
public class BitmapUtils {

    /** The image at url, or null when it can't be had. */
    public static Bitmap getBitMBitmap(String url) {
        // openStream blocks on the network, so this must not run on the main thread. A reply that
        // BitmapFactory can't decode also gives null.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.p(e);
            return null;
        }
    }

    /**
     * The file is named by the current millisecond, so two saves in the same millisecond write the
     * same file. A failed write is only logged.
     */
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

    /** Saves the image to the folder dir (under the external storage) and returns its file. */
    public static File saveShareImage(Bitmap bitmap, String dir) {
        return save(bitmap, new File(Environment.getExternalStorageDirectory(), dir), System.currentTimeMillis() + ".jpg");
    }

    /** Saves the image as share image number num and returns its file. */
    public static File saveShareImage(Bitmap bitmap, int num) {
        return save(bitmap, new File(Environment.getExternalStorageDirectory(), "com.haosheng.share"), "share_" + num + ".jpg");
    }

    /**
     * Returns the file even when the write failed, so it may be missing or partly written.
     */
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
        // listFiles gives null when dir is not a folder or can't be read; then only dir itself is
        // deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        // A folder can be deleted only once it is empty, so its contents go first.
        dir.delete();
    }
}
