/*
 * Reads a picture's size, decodes it with a power-of-two subsample, scales it down to fit the
 * requested box, and writes it as a JPEG at quality 80 to a new file in the cache directory. The
 * source path is returned whenever decoding or writing fails, and the source file is deleted only
 * after a successful write when deleteSrc asks for it.
 */
package com.lorridor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture to fit a size and saves it as a JPEG in the cache.
 */
public class BitmapHelper {

    /** The path of the shrunk copy, or the source path when the picture cannot be read. */
    public static String compressBitmap(Context context, String srcPath, int reqWidth, int reqHeight, boolean deleteSrc) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the width and height into options without loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int inSampleSize = 1;
        // The sample size doubles while one more halving still covers both requested sides. For
        // 4000×3000 and a request of 1000×750 it becomes 4, giving 1000×750, because 8 would give
        // 500 < 1000.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        // Turned off again, or the second decode would return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // The decode failed, so the caller gets the original path back and nothing is written or
        // deleted.
        if (bitmap == null) {
            return srcPath;
        }
        // The smaller ratio keeps the aspect ratio: decoding 1200×900 for a 1000×750 request gives
        // 0.833, which yields 1000×750.
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        // The picture is only ever scaled down; if it is already inside the box it is saved at its
        // decoded size.
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        // The file name carries the current time in milliseconds, so repeated calls write separate
        // files.
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            Logger.p(e);
            // If writing fails the source path is returned and the source file is kept.
            return srcPath;
        }
        if (deleteSrc) {
            // This runs only after the copy has been written, so a failed write never loses the
            // source.
            new File(srcPath).delete();
        }
        return file.getPath();
    }
}
