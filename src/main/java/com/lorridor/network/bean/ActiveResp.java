/*
 * Holds one server response record that Gson maps from JSON keys of the same names. It is
 * Serializable, so it can be passed in an Intent or Bundle.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveResp implements Serializable {

    @Expose
    @SerializedName("appId")
    private int appId;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("pid")
    private String pid;
    @Expose
    @SerializedName("qq")
    private String qq;
    @Expose
    @SerializedName("wechat")
    private String wechat;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("scoreStatus")
    private int scoreStatus;

    public int getAppId() {
        return appId;
    }

    /**
     * The setters let callers change a parsed record; none of them checks its argument.
     */
    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }
}
