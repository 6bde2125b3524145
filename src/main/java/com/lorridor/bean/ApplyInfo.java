/*
 * Gson model of an application's answers: name, password, qq, wechat and remark, all strings. It
 * has getters only, so its values come from the JSON and stay null for absent keys. Being
 * Serializable, it can travel in a Bundle.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyInfo implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("qq")
    private String qq;
    @Expose
    @SerializedName("wechat")
    private String wechat;
    @Expose
    @SerializedName("remark")
    private String remark;

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getRemark() {
        return remark;
    }
}
