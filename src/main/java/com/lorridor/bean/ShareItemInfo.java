/*
 * Holds one shared item as Gson reads it from JSON, with getters only.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareItemInfo implements Serializable {

    @Expose
    @SerializedName("coverImage")
    private String coverImage;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("link")
    private String link;
    /**
     * fee and createdTime are kept as the server's text, and nothing here parses them into numbers
     * or dates.
     */
    @Expose
    @SerializedName("fee")
    private String fee;
    @Expose
    @SerializedName("createdTime")
    private String createdTime;
    /**
     * count is the only numeric field, and a missing key leaves it at 0.
     */
    @Expose
    @SerializedName("count")
    private int count;

    public String getCoverImage() {
        return coverImage;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getFee() {
        return fee;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getCount() {
        return count;
    }
}
