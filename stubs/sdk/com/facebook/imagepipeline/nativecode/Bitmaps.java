/* Host stand-in for Fresco 0.9.0's native bitmap helpers: the JVM has no native libraries, so this works in Java. */
package com.facebook.imagepipeline.nativecode;

import android.graphics.Bitmap;

public class Bitmaps {

    /**
     * Pins nothing here, unlike Fresco's native pin.
     */
    public static void pinBitmap(Bitmap bitmap) {
    }

    public static void copyBitmap(Bitmap dest, Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        dest.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    public static void reconfigureBitmap(Bitmap bitmap, int width, int height, Bitmap.Config config) {
        bitmap.reconfigure(width, height, config);
    }
}
