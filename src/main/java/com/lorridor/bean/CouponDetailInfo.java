/*
 * Gson-mapped detail payload: a navigation URL, an activity URL and a nested ShareInfo.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponDetailInfo implements Serializable {
    /**
     * The JSON key url is stored in navigateURL.
     */
    @Expose
    @SerializedName("url")
    private String navigateURL;
    /**
     * This field has a getter but no setter, so it is filled only by deserialization.
     */
    @Expose
    @SerializedName("shareInfo")
    private ShareInfo shareInfo;
    @Expose
    @SerializedName("activityUrl")
    private String activityUrl;

    public void setNavigateURL(String url) {
        this.navigateURL = url;
    }

    public String getNavigateURL() {
        return navigateURL;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }


}
