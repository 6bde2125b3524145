/*
 * Read-only model for a banner's share image, title and link. It has no setters, so the values
 * come only from Gson or Java deserialization, and absent keys stay null.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerShare implements Serializable {

    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("url")
    private String url;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
