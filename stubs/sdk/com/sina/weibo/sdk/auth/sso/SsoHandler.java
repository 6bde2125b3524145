/*
 * Stand-in for the Weibo auth SDK's single sign-on (a sign-in service, not served by any registry). No Weibo client
 * is installed here: authorize hands the listener the auth reply named by the system property weibo.auth (a query
 * string: uid, access_token, expires_in) when it is set, and reports an error otherwise.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        String reply = System.getProperty("weibo.auth");
        if (reply == null) {
            listener.onWeiboException(new WeiboException("未安装微博客户端"));
            return;
        }
        Uri uri = Uri.parse("weibo://auth?" + reply);
        Bundle values = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            values.putString(name, uri.getQueryParameter(name));
        }
        listener.onComplete(values);
    }

    /**
     * Ignores the activity result, unlike Weibo's SDK; authorize here has already answered the
     * listener.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
