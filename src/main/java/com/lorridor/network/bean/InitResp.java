/*
 * Carries what an init reply returns as Gson reads it. That includes configuration and notice
 * objects, a launch image, identifiers, contact strings, two counters, the user's info and a
 * series of integer flags. Most fields have a getter and setter. Seven fields, baseUrl through
 * isOpenMiniProgram, have only getters, so they are filled only by deserialization. Nothing here
 * validates values: ints absent from the JSON read as 0 and references as null. Java serialization
 * of an instance also needs ConfigInfo, Notice and UserInfo to be serializable.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.ConfigInfo;
import com.lorridor.bean.Notice;
import com.lorridor.bean.UserInfo;

import java.io.Serializable;

public class InitResp implements Serializable {
    @Expose
    @SerializedName("config")
    private ConfigInfo configInfo;
    @Expose
    @SerializedName("notice")
    private Notice notice;
    /**
     * Stored as a plain string. The class neither loads nor checks it.
     */
    @Expose
    @SerializedName("launchImage")
    private String launchImage;
    @Expose
    @SerializedName("almmPid")
    private String almmPid;
    /**
     * The appId key holds a number, whereas pid and almmPid below are kept as strings.
     */
    @Expose
    @SerializedName("appId")
    private int appId;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("pid")
    private String pid;
    @Expose
    @SerializedName("qq")
    private String qq;
    @Expose
    @SerializedName("wechat")
    private String wechat;
    /**
     * moneyCount and personCount are both plain ints, so each reads 0 when its key is missing.
     */
    @Expose
    @SerializedName("moneyCount")
    private int moneyCount;
    @Expose
    @SerializedName("personCount")
    private int personCount;
    @Expose
    @SerializedName("userInfo")
    private UserInfo userInfo;
    /**
     * This code is a string, separate from every int flag in the class.
     */
    @Expose
    @SerializedName("code")
    private String code;
    /**
     * Kept as a raw int. This class gives its values no meaning.
     */
    @Expose
    @SerializedName("bindStatus")
    private int bindStatus;
    /**
     * The isAgent key fills showAgent, and its accessors use the showAgent name.
     */
    @Expose
    @SerializedName("isAgent")
    private int showAgent;
    /**
     * The isShowFee key fills showFee.
     */
    @Expose
    @SerializedName("isShowFee")
    private int showFee;
    @Expose
    @SerializedName("helpUrl")
    private String helpUrl;
    /**
     * The openAgent key is a separate int from isAgent, and both are stored independently.
     */
    @Expose
    @SerializedName("openAgent")
    private int openAgent;
    @Expose
    @SerializedName("scoreStatus")
    private int scoreStatus;
    @Expose
    @SerializedName("baseUrl")
    private String baseUrl;
    /**
     * showNative is a string, unlike the int flags around it.
     */
    @Expose
    @SerializedName("showNative")
    private String showNative;
    /**
     * From here to isOpenMiniProgram, each flag is an int with no setter.
     */
    @Expose
    @SerializedName("isNewUserActivity")
    private int isNewUserActivity;
    @Expose
    @SerializedName("isLorridorAgent")
    private int isLorridorAgent;
    @Expose
    @SerializedName("internTime")
    private int internTime;
    @Expose
    @SerializedName("level")
    private int level;
    @Expose
    @SerializedName("isOpenMiniProgram")
    private int isOpenMiniProgram;

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public int getOpenAgent() {
        return openAgent;
    }

    public void setOpenAgent(int openAgent) {
        this.openAgent = openAgent;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(ConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public String getLaunchImage() {
        return launchImage;
    }

    public void setLaunchImage(String launchImage) {
        this.launchImage = launchImage;
    }

    public String getAlmmPid() {
        return almmPid;
    }

    public void setAlmmPid(String almmPid) {
        this.almmPid = almmPid;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getMoneyCount() {
        return moneyCount;
    }

    public void setMoneyCount(int moneyCount) {
        this.moneyCount = moneyCount;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getShowFee() {
        return showFee;
    }

    public void setShowFee(int showFee) {
        this.showFee = showFee;
    }

    public int getShowAgent() {
        return showAgent;
    }

    public void setShowAgent(int showAgent) {
        this.showAgent = showAgent;
    }

    /**
     * baseUrl has no setter, so its value comes only from deserialization.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getShowNative() {
        return showNative;
    }

    public int getIsNewUserActivity() {
        return isNewUserActivity;
    }

    public int getIsLorridorAgent() {
        return isLorridorAgent;
    }

    public int getInternTime() {
        return internTime;
    }

    public int getLevel() {
        return level;
    }

    public int getIsOpenMiniProgram() {
        return isOpenMiniProgram;
    }

    /**
     * Builds its text from configInfo, notice and userInfo through their own toString, and prints
     * null ones as null.
     */
    @Override
    public String toString() {
        // Covers the fields from configInfo to showAgent. It prints personCount before moneyCount
        // and showFee before showAgent. helpUrl, openAgent, baseUrl and the fields from showNative
        // onward are not printed.
        return "InitResp{" +
                "configInfo=" + configInfo +
                ", notice=" + notice +
                ", launchImage='" + launchImage + '\'' +
                ", almmPid='" + almmPid + '\'' +
                ", appId=" + appId +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", pid='" + pid + '\'' +
                ", qq='" + qq + '\'' +
                ", wechat='" + wechat + '\'' +
                ", personCount=" + personCount +
                ", moneyCount=" + moneyCount +
                ", userInfo=" + userInfo +
                ", code='" + code + '\'' +
                ", bindStatus=" + bindStatus +
                ", scoreStatus=" + scoreStatus +
                ", showFee=" + showFee +
                ", showAgent=" + showAgent +
                '}';
    }
}
