/* Stand-in for the token of Tencent's QQ connect SDK (not served by any registry). */
package com.tencent.connect.auth;

public class QQToken {
    final String openId;

    public QQToken(String openId) {
        this.openId = openId;
    }

    public boolean isValid() {
        return openId != null;
    }
}
