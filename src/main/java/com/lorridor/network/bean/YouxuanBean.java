/*
 * Gson fills one post entry from JSON: an id, an icon, a nick, text content, a publish time and a
 * list of ImageItemBean. Primitive fields default to 0 when their key is missing, and object
 * fields default to null.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.ImageItemBean;

import java.io.Serializable;
import java.util.List;

public class YouxuanBean implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("nick")
    private String nick;
    @Expose
    @SerializedName("content")
    private String content;
    /**
     * Read as a long number; the unit is not fixed in this class, and a missing key gives 0.
     */
    @Expose
    @SerializedName("publishTime")
    private long publishTime;
    /**
     * Null when the key is absent, so callers must check before they iterate.
     */
    @Expose
    @SerializedName("images")
    private List<ImageItemBean> images;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public List<ImageItemBean> getImages() {
        return images;
    }
}
