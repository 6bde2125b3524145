/*
 * Holds a shop's name, its rank image and a nested DsrInfo object, all read by Gson from the
 * matching JSON keys.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopInfo implements Serializable {

    @Expose
    @SerializedName("shopName")
    private String shopName;
    @Expose
    @SerializedName("shopRankImage")
    private String shopRankImage;
    /**
     * Gson builds this from a nested JSON object, and it stays null when the key is missing.
     */
    @Expose
    @SerializedName("dsrInfo")
    private DsrInfo dsrInfo;

    public String getShopName() {
        return shopName;
    }

    public String getShopRankImage() {
        return shopRankImage;
    }

    public DsrInfo getDsrInfo() {
        return dsrInfo;
    }
}
