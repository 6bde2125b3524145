/*
 * Holds the reply to an agent application as Gson reads it from JSON: the application record, a
 * numeric status and an image URL. Each value has a plain getter and setter and no other logic.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.ApplyInfo;

import java.io.Serializable;

public class ApplyAgentResp implements Serializable {
    @Expose
    @SerializedName("applyInfo")
    private ApplyInfo applyInfo;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("imgUrl")
    private String imageUrl;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ApplyInfo getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(ApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
