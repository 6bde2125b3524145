/*
 * writeAccessToken stores the uid, the token and the expiry as absolute epoch milliseconds.
 * readAccessToken turns that expiry back into the seconds still left, and passes all three as
 * strings in a Bundle to parseAccessToken.
 */
package com.lorridor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token of the last Weibo login, for the shares that follow.
 */
public class WeiBoHelper {

    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null context or null token writes nothing, so any earlier token stays in place.
        if (null == context || null == token) {
            return;
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_in", token.getExpiresTime())
                .apply();
    }

    /** The saved token, or null when none was saved. */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Whether a token exists depends only on the access_token key being present.
        if (!sp.contains("access_token")) {
            return null;
        }
        Bundle values = new Bundle();
        values.putString("uid", sp.getString("uid", ""));
        values.putString("access_token", sp.getString("access_token", ""));
        // Example: an expiry stored 1,000,000 ms after now becomes "1000" seconds. An expiry in
        // the past gives a negative count.
        values.putString("expires_in", String.valueOf((sp.getLong("expires_in", 0) - System.currentTimeMillis()) / 1000));
        return Oauth2AccessToken.parseAccessToken(values);
    }
}
