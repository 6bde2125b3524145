/*
 * Wraps the list that Gson reads from the JSON key "urls" as ImageDoc elements; the field stays
 * null when the key is absent.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MiniBaseUrl implements Serializable {
    @SerializedName("urls")
    @Expose
    private List<ImageDoc> urls;

    public List<ImageDoc> getUrls() {
        return urls;
    }

    public void setUrls(List<ImageDoc> urls) {
        this.urls = urls;
    }
}
