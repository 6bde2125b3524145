/*
 * Gson model holding one url and a list of urls; either is null when the JSON lacks its key.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaseUrl implements Serializable {

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("urls")
    private List<String> urls;

    public String getUrl() {
        return url;
    }

    public List<String> getUrls() {
        return urls;
    }
}
