/*
 * Holds the sharing and application data for an item as read by Gson. It covers an apply link, a
 * share link, title, description and image, a tpwd string, a tkPrice value and an integer type.
 * The accessors only get and set fields, and toString builds a text dump of part of the state.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FxzExtraResp implements Serializable{
    @Expose
    @SerializedName("applyLink")
    private String applyLink;
    @Expose
    @SerializedName("tkPrice")
    private String shareGains;
    @Expose
    @SerializedName("shareImage")
    private String shareImage;
    @Expose
    @SerializedName("shareLink")
    private String shareLink;
    @Expose
    @SerializedName("shareDesc")
    private String shareDesc;
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("tpwd")
    private String tpwd;
    @Expose
    @SerializedName("shareTitle")
    private String shareTitle;

    public String getTpwd() {
        return tpwd;
    }

    public void setTpwd(String tpwd) {
        this.tpwd = tpwd;
    }

    public String getApplyLink() {
        return applyLink;
    }

    public void setApplyLink(String applyLink) {
        this.applyLink = applyLink;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    /**
     * Returns the raw tkPrice text.
     */
    public String getShareGains() {
        return shareGains;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * This setter pairs with getShareGains even though getShareTitle sits between them.
     */
    public void setShareGains(String shareGains) {
        this.shareGains = shareGains;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints applyLink, shareGains, shareImage, shareLink, shareDesc and type, with the
        // strings quoted. A null string shows as 'null', and tpwd and shareTitle do not appear in
        // the output.
        return "FxzExtraResp{" +
                "applyLink='" + applyLink + '\'' +
                ", shareGains='" + shareGains + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", type=" + type +
                '}';
    }
}
