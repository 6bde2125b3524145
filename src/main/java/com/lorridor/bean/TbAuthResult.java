/*
 * Records the outcome of an authorization: the auth flag, the login time, the auth SDK's User
 * object and a message. Every field has a getter and a setter.
 */
package com.lorridor.bean;

import com.ali.auth.third.core.model.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TbAuthResult implements Serializable {

    /**
     * Gson reads the field itself, so the JSON key stays isAuthed whatever the accessor names are
     * (isAuthed() and setIsAuthed).
     */
    @Expose
    @SerializedName("isAuthed")
    private boolean isAuthed;
    @Expose
    @SerializedName("loginTime")
    private String loginTime;
    /**
     * The User type comes from the auth SDK, and Gson maps its fields by reflection when this bean
     * is written or parsed.
     */
    @Expose
    @SerializedName("userInfo")
    private User userInfo;
    @Expose
    @SerializedName("message")
    private String message;

    public boolean isAuthed() {
        return isAuthed;
    }

    public void setIsAuthed(boolean isAuthed) {
        this.isAuthed = isAuthed;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
