/*
 * Stand-in for the QQ profile request of Tencent's QQ connect SDK (a sign-in service, not served by any registry).
 * With a valid token it answers QQ's "ret 0" reply and no profile fields; without one it reports an error.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!token.isValid()) {
            listener.onError(new UiError("QQ未登录"));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("msg", ""));
        } catch (JSONException e) {
            listener.onError(new UiError(e.getMessage()));
        }
    }
}
