/*
 * Gson model of a banner with imageSrc and link as strings and its width and height as ints.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerInfo implements Serializable {

    @Expose
    @SerializedName("imageSrc")
    private String imageSrc;
    @Expose
    @SerializedName("link")
    private String link;
    /**
     * Missing sizes read as 0, so any ratio built from them must check for zero.
     */
    @Expose
    @SerializedName("width")
    private int width;
    @Expose
    @SerializedName("height")
    private int height;

    public String getImageSrc() {
        return imageSrc;
    }

    public String getLink() {
        return link;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
