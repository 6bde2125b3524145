/*
 * Gson model pairing an image address, img, with a url; both are strings and are null when absent.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseImageUrl implements Serializable {

    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("url")
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
