/*
 * Holds one shared Gson, created on the first getInstance call. The synchronized getter stops two
 * threads from each creating an instance.
 */
package com.lorridor.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static GsonUtils instance;
    private final Gson gson = new Gson();

    public static synchronized GsonUtils getInstance() {
        if (instance == null) {
            instance = new GsonUtils();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
