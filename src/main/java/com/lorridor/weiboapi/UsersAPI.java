package com.lorridor.weiboapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.WeiboOpenApi;

/**
 * The users part of Weibo's open API: asks Weibo, through its SDK, for a user's profile.
 */
public class UsersAPI {
    private final Oauth2AccessToken accessToken;

    /**
     * Only the token is kept; each show call uses it.
     */
    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The answer, or the failure, arrives through the listener and not as a return value.
     */
    public void show(long uid, RequestListener listener) {
        WeiboOpenApi.showUser(accessToken, uid, listener);
    }
}
