/*
 * Serializable holder for a cookie key, a cookie value and a sign string. It has no Gson
 * annotations, so it is filled through its setters. Its toString prints all three values in full,
 * including the cookie value and the sign, to any log it is written to.
 */
package com.lorridor.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private String cookieKey;
    private String sign;
    private String cookieValue;

    public String getCookieKey() {
        return cookieKey;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "cookieKey='" + cookieKey + '\'' +
                ", sign='" + sign + '\'' +
                ", cookieValue='" + cookieValue + '\'' +
                '}';
    }
}
