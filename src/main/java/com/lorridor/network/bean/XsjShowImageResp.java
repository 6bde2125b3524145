/*
 * Gson fills an image-display answer: an int index and a list of Image.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.Image;

import java.io.Serializable;
import java.util.List;

public class XsjShowImageResp implements Serializable {

    @Expose
    @SerializedName("index")
    private int index;
    @Expose
    @SerializedName("images")
    private List<Image> images;

    public int getIndex() {
        return index;
    }

    public List<Image> getImages() {
        return images;
    }
}
