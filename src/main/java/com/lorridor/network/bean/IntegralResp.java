/*
 * Holds a user's score summary from JSON: the current, estimated, historical and maximum scores,
 * an unread count, an order code and two URLs. Every value is kept as a String, counts included.
 * Callers therefore have to parse before doing arithmetic, and they get null when a key is
 * missing. The accessors are plain getters and setters with no conversion.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntegralResp implements Serializable{

    @Expose
    @SerializedName("score")
    private String score;
    @Expose
    @SerializedName("estimateScore")
    private String estimateScore;
    @Expose
    @SerializedName("historyScore")
    private String historyScore;
    /**
     * Also text, so the string "0" and an absent key (null) are distinct values.
     */
    @Expose
    @SerializedName("noReadCount")
    private String noReadCount;
    @Expose
    @SerializedName("orderCode")
    private String orderCode;
    @Expose
    @SerializedName("h5Url")
    private String h5Url;
    /**
     * The maximum score is text like the others. No comparison with score is made in this class.
     */
    @Expose
    @SerializedName("maxScore")
    private String maxScore;
    @Expose
    @SerializedName("helpUrl")
    private String helpUrl;

    public String getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getEstimateScore() {
        return estimateScore;
    }

    public void setEstimateScore(String estimateScore) {
        this.estimateScore = estimateScore;
    }

    public String getHistoryScore() {
        return historyScore;
    }

    public void setHistoryScore(String historyScore) {
        this.historyScore = historyScore;
    }

    public String getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(String noReadCount) {
        this.noReadCount = noReadCount;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    @Override
    public String toString() {
        // Prints all eight fields quoted, with helpUrl listed before maxScore. A missing score,
        // for example, appears as score='null'.
        return "IntegralResp{" +
                "score='" + score + '\'' +
                ", estimateScore='" + estimateScore + '\'' +
                ", historyScore='" + historyScore + '\'' +
                ", noReadCount='" + noReadCount + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", helpUrl='" + helpUrl + '\'' +
                ", maxScore='" + maxScore + '\'' +
                '}';
    }
}
