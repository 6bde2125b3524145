/*
 * Carries the text, link and images for one share, filled by Gson from the JSON key named on each
 * field. There are no setters, so the data comes only from parsing.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShareInfo implements Serializable {

    /**
     * A JSON array of strings. If the key is absent this stays null rather than an empty list, so
     * callers must check before iterating.
     */
    @Expose
    @SerializedName("shareImage")
    private List<String> shareImage;
    @Expose
    @SerializedName("shareLink")
    private String shareLink;
    @Expose
    @SerializedName("shareTitle")
    private String shareTitle;
    @Expose
    @SerializedName("shareDesc")
    private String shareDesc;
    @Expose
    @SerializedName("tkl")
    private String tkl;
    @Expose
    @SerializedName("shareContent")
    private String shareContent;
    /**
     * A single string kept apart from the shareImage list, and either one may be present in a
     * response.
     */
    @Expose
    @SerializedName("newShareImage")
    private String newShareImage;

    public List<String> getShareImage() {
        return shareImage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getTkl() {
        return tkl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getNewShareImage() {
        return newShareImage;
    }
}
