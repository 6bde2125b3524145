/*
 * Holds one income record parsed by Gson: an int status, string amounts for order, subsidy, rights
 * and cash income, a time and a cash tip. Three fields are named differently from their JSON keys,
 * so the @SerializedName values, not the getter names, decide which key fills each one.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IncomeDetailBean implements Serializable{
    /**
     * An absent "status" key leaves this at 0, which looks the same as a real status of 0.
     */
    @Expose
    @SerializedName("status")
    int status;
    @Expose
    @SerializedName("orderIncome")
    String orderIncome;
    @Expose
    @SerializedName("subsidyIncome")
    String subsidy;
    /**
     * Filled from the "rightsIncome" key, which the accessors call weiquan.
     */
    @Expose
    @SerializedName("rightsIncome")
    String weiquan;
    /**
     * Filled from "cashIncome", even though the accessors call it total income.
     */
    @Expose
    @SerializedName("cashIncome")
    String totalIncome;
    @Expose
    @SerializedName("time")
    String time;
    @Expose
    @SerializedName("cashTip")
    String cashTip;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderIncome() {
        return orderIncome;
    }

    public void setOrderIncome(String orderIncome) {
        this.orderIncome = orderIncome;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getWeiquan() {
        return weiquan;
    }

    public void setWeiquan(String weiquan) {
        this.weiquan = weiquan;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCashTip() {
        return cashTip;
    }

    public void setCashTip(String cashTip) {
        this.cashTip = cashTip;
    }
}
