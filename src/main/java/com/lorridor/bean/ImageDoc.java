/*
 * Gson model pairing an img string with a doc string; each stays null when the JSON lacks it.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageDoc implements Serializable {

    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("doc")
    private String doc;

    public String getImg() {
        return img;
    }

    public String getDoc() {
        return doc;
    }
}
