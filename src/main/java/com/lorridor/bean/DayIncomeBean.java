/*
 * Carries one period's counts and amounts as parsed by Gson. Order counts are ints, while expect,
 * income and settleIncome stay strings, so any arithmetic means the caller must parse them first.
 * TeamChildDetail and TeamGroupBean embed this type for their today, month and last-month figures.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DayIncomeBean implements Serializable{
    @Expose
    @SerializedName("expect")
    String expect;
    /**
     * An absent "order" key leaves this at 0, so a real zero cannot be told apart from a missing
     * value.
     */
    @Expose
    @SerializedName("order")
    int order;
    @Expose
    @SerializedName("income")
    String income;

    @Expose
    @SerializedName("settleOrder")
    int settleOrder;
    @Expose
    @SerializedName("settleIncome")
    String settleIncome;

    public String getExpect() {
        return expect;
    }

    public void setExpect(String expect) {
        this.expect = expect;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public int getSettleOrder() {
        return settleOrder;
    }

    public void setSettleOrder(int settleOrder) {
        this.settleOrder = settleOrder;
    }

    public String getSettleIncome() {
        return settleIncome;
    }

    public void setSettleIncome(String settleIncome) {
        this.settleIncome = settleIncome;
    }
}
