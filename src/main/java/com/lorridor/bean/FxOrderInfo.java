/*
 * Holds one order record filled by Gson, with every value kept as a string, including amounts and
 * times. Several fields are named differently from their JSON keys, so the @SerializedName value
 * on a field decides which key fills it, not its getter name. Changing that string breaks parsing,
 * while renaming the Java field does not. An absent key leaves its field null.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FxOrderInfo implements Serializable{
    @SerializedName("orderNo") @Expose
    String orderNo;

    @SerializedName("subOrderNo") @Expose
    String subOrderNo;

    @SerializedName("createTime") @Expose
    String createTime;

    @SerializedName("finishedTime") @Expose
    String finishedTime;

    @SerializedName("orderNum") @Expose
    String orderNum;

    @SerializedName("orderNumLater") @Expose
    String orderNumLater;

    @SerializedName("status") @Expose
    String status;

    @SerializedName("title") @Expose
    String title;

    /**
     * Filled from the "bargainPrice" key, not a key named payNum; getPayNum and setPayNum read and
     * write it.
     */
    @SerializedName("bargainPrice") @Expose
    String payNum;

    /**
     * Filled from the "income" key, although the Java name and the accessors say preNum.
     */
    @SerializedName("income") @Expose
    String preNum;

    @SerializedName("backNum") @Expose
    String backNum;

    /**
     * This field and shouldBackNum are separate keys: this one takes "refundAmount", and
     * shouldBackNum below takes "refundFee".
     */
    @SerializedName("refundAmount") @Expose
    String refundAmount;

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * Read from "refundFee"; its accessors are getShouldBackNum and setShouldBackNum.
     */
    @SerializedName("refundFee") @Expose
    String shouldBackNum;

    /**
     * Read from "bargainTime" and kept apart from createTime, which reads the "createTime" key.
     * The two names differ by only one letter but hold different JSON values.
     */
    @SerializedName("bargainTime") @Expose
    String createdTime;

    /**
     * Read from "settleTime", although the Java name is settledTime.
     */
    @SerializedName("settleTime") @Expose
    String settledTime;

    @SerializedName("overTime") @Expose
    String overTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSubOrderNo() {
        return subOrderNo;
    }

    public void setSubOrderNo(String subOrderNo) {
        this.subOrderNo = subOrderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public void setFinishedTime(String finishedTime) {
        this.finishedTime = finishedTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderNumLater() {
        return orderNumLater;
    }

    public void setOrderNumLater(String orderNumLater) {
        this.orderNumLater = orderNumLater;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public String getPreNum() {
        return preNum;
    }

    public void setPreNum(String preNum) {
        this.preNum = preNum;
    }

    public String getBackNum() {
        return backNum;
    }

    public void setBackNum(String backNum) {
        this.backNum = backNum;
    }

    public String getShouldBackNum() {
        return shouldBackNum;
    }

    public void setShouldBackNum(String shouldBackNum) {
        this.shouldBackNum = shouldBackNum;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getSettledTime() {
        return settledTime;
    }

    public void setSettledTime(String settledTime) {
        this.settledTime = settledTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }
}
