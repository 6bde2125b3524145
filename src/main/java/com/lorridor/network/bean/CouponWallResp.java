/*
 * Maps a coupon wall reply to a cover image URL and a wall object taken from the list key.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.CouponWall;

import java.io.Serializable;

public class CouponWallResp implements Serializable{

    @Expose
    @SerializedName("coverImage")
    private String bannerSrc;
    @Expose
    @SerializedName("list")
    private CouponWall wall;

    public String getBannerSrc() {
        return bannerSrc;
    }

    public void setBannerSrc(String bannerSrc) {
        this.bannerSrc = bannerSrc;
    }

    public CouponWall getWall() {
        return wall;
    }

    public void setWall(CouponWall wall) {
        this.wall = wall;
    }

}
