/*
 * Stand-in for Weibo's open API server (api.weibo.com: a sign-in service's server, which no machine here reaches), as
 * the Weibo SDK reaches it. It answers users/show: with a valid token, the asked user's id and no other profile
 * fields; without one, an error.
 */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeiboOpenApi {

    private WeiboOpenApi() {
    }

    public static void showUser(Oauth2AccessToken token, long uid, RequestListener listener) {
        if (token == null || !token.isSessionValid()) {
            listener.onWeiboException(new WeiboException("微博未授权"));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("id", uid).toString());
        } catch (JSONException e) {
            listener.onWeiboException(new WeiboException(e.getMessage()));
        }
    }
}
