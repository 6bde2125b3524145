/*
 * Holds the parsed register reply, which has the same user, cookieKey, sign, cookieValue and app
 * keys as the login reply but no gender or isAgent. Gson maps each key through @SerializedName
 * onto a private field, and getters and setters give plain access.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.UserInfo;

import java.io.Serializable;

public class RegisterResp implements Serializable {
    @Expose
    @SerializedName("user")
    private UserInfo userInfo;
    @Expose
    @SerializedName("cookieKey")
    private String cookieKey;
    @Expose
    @SerializedName("sign")
    private String sign;
    @Expose
    @SerializedName("cookieValue")
    private String cookieValue;
    /**
     * The app key is parsed into a nested ActiveResp. If the key is absent the field stays null,
     * so callers must check it before use.
     */
    @Expose
    @SerializedName("app")
    private ActiveResp activeResp;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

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

    public ActiveResp getActiveResp() {
        return activeResp;
    }

    public void setActiveResp(ActiveResp activeResp) {
        this.activeResp = activeResp;
    }

    /**
     * Nested objects print through their own toString, and null ones print as null.
     */
    @Override
    public String toString() {
        return "RegisterResp{" +
                "userInfo=" + userInfo +
                ", cookieKey='" + cookieKey + '\'' +
                ", sign='" + sign + '\'' +
                ", cookieValue='" + cookieValue + '\'' +
                ", activeResp=" + activeResp +
                '}';
    }
}
