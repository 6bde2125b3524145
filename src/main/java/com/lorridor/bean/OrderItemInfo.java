/*
 * Gson model of one order line: coverImage, source, title, status, orderTime, tkPrice and price,
 * all strings. Status, time and both prices come as text, so comparing or summing them needs
 * parsing. Any absent key leaves its field null.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderItemInfo implements Serializable {

    @Expose
    @SerializedName("coverImage")
    private String coverImage;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("orderTime")
    private String orderTime;
    @Expose
    @SerializedName("tkPrice")
    private String tkPrice;
    @Expose
    @SerializedName("price")
    private String price;

    public String getCoverImage() {
        return coverImage;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getTkPrice() {
        return tkPrice;
    }

    public String getPrice() {
        return price;
    }
}
