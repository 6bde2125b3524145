/* Stand-in for Tencent's QQ connect SDK (a sign-in service, not served by any registry): holds the saved token. */
package com.tencent.tauth;

import android.content.Context;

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
}
