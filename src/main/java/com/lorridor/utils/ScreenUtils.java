/*
 * Takes the display metrics once, from the application context on the first instance call; width
 * and height are then read from that one object.
 */
package com.lorridor.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static ScreenUtils instance;
    private final DisplayMetrics metrics;

    private ScreenUtils(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static synchronized ScreenUtils instance(Context context) {
        if (instance == null) {
            // The application context is used so the singleton holds no activity. The context
            // passed on later calls is ignored.
            instance = new ScreenUtils(context.getApplicationContext());
        }
        return instance;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    /**
     * Unlike the width and height, density is read fresh from the context given on each call.
     */
    public float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
