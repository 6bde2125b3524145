/*
 * Item record that Gson fills from JSON: title, desc, price, cid and three image-like strings
 * (icon, leftIcon and coverImg), each named the same as its key. Price is a string, so any
 * formatting or comparison is left to whoever reads it. The accessors do not follow field order;
 * for example, setIcon comes after the cid accessors.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PddItem implements Serializable{
    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("desc")
    String desc;
    @Expose
    @SerializedName("icon")
    String icon;

    /**
     * An absent "price" key leaves this null rather than empty, so callers that read it need a
     * null check.
     */
    @Expose
    @SerializedName("price")
    String price;

    @Expose
    @SerializedName("leftIcon")
    String leftIcon;

    @Expose
    @SerializedName("coverImg")
    String coverImg;

    @Expose
    @SerializedName("cid")
    String cid;

    public String getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(String leftIcon) {
        this.leftIcon = leftIcon;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getIcon() {
        return icon;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
