package com.lorridor.utils;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token between shares.
 */
public class WeiBoHelper {

    private static final String PREFS = "weibo_token";
    private static final String KEY_TOKEN = "access_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token.getToken()).apply();
    }

    /** The saved token, or null when none was saved. */
    public static Oauth2AccessToken readAccessToken(Context context) {
        String token = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
        if (token == null) {
            return null;
        }
        Bundle values = new Bundle();
        values.putString(KEY_TOKEN, token);
        return Oauth2AccessToken.parseAccessToken(values);
    }
}
