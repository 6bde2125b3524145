package com.lorridor.utils;

import android.content.Context;

public class DisplayUtils {

    private static float density = 1f;

    /** Reads the screen density once, at the application's start. */
    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 5px.
        return (int) (dp * density + 0.5f);
    }
}
