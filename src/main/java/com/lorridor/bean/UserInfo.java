/*
 * Holds a user's profile as Gson reads it from JSON: ids, name, avatar, mobile, description, role,
 * a QR link, counters and display flags. Most fields have a getter and a setter so the profile can
 * be edited in memory. showAgent, showFee and pid have getters only, so they change only through
 * deserialization.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("describe")
    private String describe;
    /**
     * An int that defaults to 0 when the key is missing, and this class gives its values no
     * meaning.
     */
    @Expose
    @SerializedName("mediaRole")
    private int mediaRole;
    /**
     * The field and the JSON key are both QRLink in upper case, and Gson matches the key exactly.
     */
    @Expose
    @SerializedName("QRLink")
    private String QRLink;
    /**
     * The three counters are strings, not numbers, so any arithmetic or comparison needs parsing
     * first.
     */
    @Expose
    @SerializedName("articleCount")
    private String articleCount;
    @Expose
    @SerializedName("followerCount")
    private String followerCount;
    @Expose
    @SerializedName("likeCount")
    private String likeCount;
    /**
     * showAgent and showFee are ints, not booleans, and a missing key gives 0.
     */
    @Expose
    @SerializedName("showAgent")
    private int showAgent;
    @Expose
    @SerializedName("showFee")
    private int showFee;
    @Expose
    @SerializedName("pid")
    private String pid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getMediaRole() {
        return mediaRole;
    }

    public void setMediaRole(int mediaRole) {
        this.mediaRole = mediaRole;
    }

    public String getQRLink() {
        return QRLink;
    }

    public void setQRLink(String QRLink) {
        this.QRLink = QRLink;
    }

    public String getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(String articleCount) {
        this.articleCount = articleCount;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public int getShowAgent() {
        return showAgent;
    }

    public int getShowFee() {
        return showFee;
    }

    public String getPid() {
        return pid;
    }
}
