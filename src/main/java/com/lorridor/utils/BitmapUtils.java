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
 * Share images: fetching one by its URL (off the main thread) and saving one to /sdcard/haosheng/.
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
}
