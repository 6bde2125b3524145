/*
 * Stand-in for Tencent's QQ connect SDK (a sign-in service, not served by any registry): holds the saved token.
 * No QQ client is installed here: login hands the listener the reply named by the system property qq.login (the
 * JSON of a QQ login: openid, access_token, expires_in) when it is set, and reports an error otherwise.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private final String appId;
    private String openId;
    private String accessToken;
    private String expires;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expires) {
        this.accessToken = accessToken;
        this.expires = expires;
    }

    public QQToken getQQToken() {
        return new QQToken(accessToken != null ? openId : null);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String reply = System.getProperty("qq.login");
        if (reply == null) {
            listener.onError(new UiError("未安装QQ"));
            return;
        }
        try {
            listener.onComplete(new JSONObject(reply));
        } catch (JSONException e) {
            listener.onError(new UiError(e.getMessage()));
        }
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expires = null;
    }

    /** No QQ client is installed here: a share to QQ or QZone is reported as an error. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError("未安装QQ"));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError("未安装QQ"));
    }
}
