/*
 * Holds extra data about an item. It covers the favourite state and count, a comment link and
 * count, a shop link, a link, url and source, and a share title, description, image and link.
 * Fields are only stored and returned. Gson fills them by field name, so the accessor naming has
 * no effect on parsing.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemExtraInfoResp implements Serializable{
    @Expose
    @SerializedName("isFavorited")
    private boolean isFavorited;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("cmtLink")
    private String cmtLink;
    @Expose
    @SerializedName("cmtCount")
    private int cmtCount;
    @Expose
    @SerializedName("shopLink")
    private String shopLink;
    @Expose
    @SerializedName("favCount")
    private int favCount;
    @Expose
    @SerializedName("shareImage")
    private String shareImage;
    @Expose
    @SerializedName("shareDesc")
    private String shareDesc;
    @Expose
    @SerializedName("shareTitle")
    private String shareTitle;
    @Expose
    @SerializedName("shareLink")
    private String shareLink;

    public void setLink(String link) {
        this.link = link;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Writes the same field as setFavorited.
     */
    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the same value as isFavorited().
     */
    public boolean isIsFavorited() {
        return isFavorited;
    }

    public String getCmtLink() {
        return cmtLink;
    }

    public void setCmtLink(String cmtLink) {
        this.cmtLink = cmtLink;
    }

    public int getCmtCount() {
        return cmtCount;
    }

    public void setCmtCount(int cmtCount) {
        this.cmtCount = cmtCount;
    }

    public String getShopLink() {
        return shopLink;
    }

    public void setShopLink(String shopLink) {
        this.shopLink = shopLink;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    /**
     * Returns the same field as isIsFavorited().
     */
    public boolean isFavorited() {
        return isFavorited;
    }

    /**
     * Writes the same field as setIsFavorited.
     */
    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }


    @Override
    public String toString() {
        // Prints isFavorited, link, url and source only. The counts and the shop, comment and
        // share fields do not appear in the output.
        return "ItemExtraInfoResp{" +
                "isFavorited=" + isFavorited +
                ", link='" + link + '\'' +
                ", url='" + url + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
