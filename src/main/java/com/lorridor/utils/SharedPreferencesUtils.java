/*
 * Reads and writes typed values in one private preferences file, fetched by name through the app's
 * context on every call.
 */
package com.lorridor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorridor.XsjApp;

/**
 * The app's settings, in one preferences file.
 */
public class SharedPreferencesUtils {

    private static final String NAME = "xsj_settings";

    private static SharedPreferences sp() {
        return XsjApp.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value. A failed disk write is not reported.
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * defValue comes back only when the key is absent. A key stored with another type throws
     * ClassCastException.
     */
    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
