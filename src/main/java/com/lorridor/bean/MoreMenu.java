/*
 * Gson model of one menu entry; TopMenuAdapter shows its name as text and loads imageSrc through
 * FrescoUtils.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MoreMenu implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("imageSrc")
    private String imageSrc;

    public String getName() {
        return name;
    }

    public String getImageSrc() {
        return imageSrc;
    }
}
