/*
 * Carries one page of a coupon listing as Gson reads it from JSON. It holds the coupon items,
 * several banner lists, category tags, a promotion block, and the strings and flag sent alongside
 * the page. Every field is a Gson-mapped private value with a getter and setter and no logic. Keys
 * missing from the reply therefore leave lists and strings null and isEnd false.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.ActiveBannerInfo;
import com.lorridor.bean.BannerInfo;
import com.lorridor.bean.CouponItem;
import com.lorridor.bean.CouponTag;
import com.lorridor.bean.FxPromotion;
import com.lorridor.bean.TagBar;

import java.io.Serializable;
import java.util.List;

public class CouponItemResp implements Serializable{
    @Expose
    @SerializedName("nextPageUrl")
    private String nextPageUrl;
    @Expose
    @SerializedName("activityBanner")
    private List<ActiveBannerInfo> activeBannerInfo;
    @Expose
    @SerializedName("typeList")
    private List<CouponTag> couponBanners;
    @Expose
    @SerializedName("banners")
    private List<BannerInfo> slideBanners;
    @Expose
    @SerializedName("items")
    private List<CouponItem> couponItems;
    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;
    @Expose
    @SerializedName("categories")
    private List<TagBar> tags;
    @Expose
    @SerializedName("wp")
    private String wp;
    @Expose
    @SerializedName("fxPromotion")
    private FxPromotion fxPromotion;
    @Expose
    @SerializedName("fromType")
    private String fromType;
    @Expose
    @SerializedName("url")
    private String url;

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public List<ActiveBannerInfo> getActiveBannerInfo() {
        return activeBannerInfo;
    }

    public void setActiveBannerInfo(List<ActiveBannerInfo> activeBannerInfo) {
        this.activeBannerInfo = activeBannerInfo;
    }

    public List<CouponTag> getCouponBanners() {
        return couponBanners;
    }

    public void setCouponBanners(List<CouponTag> couponBanners) {
        this.couponBanners = couponBanners;
    }

    public List<BannerInfo> getSlideBanners() {
        return slideBanners;
    }

    public void setSlideBanners(List<BannerInfo> slideBanners) {
        this.slideBanners = slideBanners;
    }

    public List<CouponItem> getCouponItems() {
        return couponItems;
    }

    public void setCouponItems(List<CouponItem> couponItems) {
        this.couponItems = couponItems;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * The accessors are named isEnd and setEnd, but both act on the isEnd field. Gson maps by
     * field, so these names do not affect parsing.
     */
    public void setEnd(boolean end) {
        isEnd = end;
    }

    public List<TagBar> getTags() {
        return tags;
    }

    public void setTags(List<TagBar> tags) {
        this.tags = tags;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public FxPromotion getFxPromotion() {
        return fxPromotion;
    }

    public void setFxPromotion(FxPromotion fxPromotion) {
        this.fxPromotion = fxPromotion;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
