/*
 * Holds a mini and a price string read by Gson from JSON. price is text, so it needs parsing
 * before any arithmetic.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YouxuanShareImageBean implements Serializable {

    @Expose
    @SerializedName("mini")
    private String mini;
    @Expose
    @SerializedName("price")
    private String price;

    public String getMini() {
        return mini;
    }

    public String getPrice() {
        return price;
    }
}
