/*
 * Gson model of a banner: imageSrc for its picture and link for its target, both strings that stay
 * null when the JSON lacks them.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveBannerInfo implements Serializable {

    @Expose
    @SerializedName("imageSrc")
    private String imageSrc;
    @Expose
    @SerializedName("link")
    private String link;

    public String getImageSrc() {
        return imageSrc;
    }

    public String getLink() {
        return link;
    }
}
