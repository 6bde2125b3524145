/*
 * Gson model of an item's detail: image lists, a main image, tkl, title, coupon date, tags, prices
 * and counts, and a recommend text. Every value is a string or a list of strings, and the getters
 * only return what the JSON gave.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ItemInfo implements Serializable {

    /**
     * auctionImages, detailImages and tags are null rather than empty when the JSON lacks them, so
     * callers must check before iterating.
     */
    @Expose
    @SerializedName("auctionImages")
    private List<String> auctionImages;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("detailImages")
    private List<String> detailImages;
    @Expose
    @SerializedName("tkl")
    private String tkl;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("couponDate")
    private String couponDate;
    @Expose
    @SerializedName("tags")
    private List<String> tags;
    /**
     * originPrice, price, monthSales, fee, score and amount come as strings, so any math on them
     * needs parsing, and a failed parse must be handled.
     */
    @Expose
    @SerializedName("originPrice")
    private String originPrice;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("monthSales")
    private String monthSales;
    @Expose
    @SerializedName("fee")
    private String fee;
    @Expose
    @SerializedName("score")
    private String score;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("recommend")
    private String recommend;

    public List<String> getAuctionImages() {
        return auctionImages;
    }

    public String getImage() {
        return image;
    }

    public List<String> getDetailImages() {
        return detailImages;
    }

    public String getTkl() {
        return tkl;
    }

    public String getTitle() {
        return title;
    }

    public String getCouponDate() {
        return couponDate;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public String getFee() {
        return fee;
    }

    public String getScore() {
        return score;
    }

    public String getAmount() {
        return amount;
    }

    public String getRecommend() {
        return recommend;
    }
}
