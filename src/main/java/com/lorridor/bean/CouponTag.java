/*
 * Gson model of a coupon entry: imageSrc, title and link as strings, and the picture's width and
 * height as ints. Absent strings stay null and absent sizes read as 0, so a layout that scales by
 * width over height must guard against zero.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponTag implements Serializable {

    @Expose
    @SerializedName("imageSrc")
    private String imageSrc;
    @Expose
    @SerializedName("width")
    private int width;
    @Expose
    @SerializedName("height")
    private int height;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("link")
    private String link;

    public String getImageSrc() {
        return imageSrc;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
