/*
 * One bucket of figures: a type code, an order count and an amount, plus the matching earlier
 * values read from the orderpre and feepre keys. Counts are ints that default to 0 when their key
 * is absent, and amounts stay strings.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OverviewItemBean implements Serializable{
    @Expose
    @SerializedName("type")
    int type;
    /**
     * Maps "order" to orderSum, and the next field maps "fee" to income, so the JSON and Java
     * names differ here.
     */
    @Expose
    @SerializedName("order")
    int orderSum;
    @Expose
    @SerializedName("fee")
    String income;

    @Expose
    @SerializedName("orderpre")
    int orderSumPre;
    @Expose
    @SerializedName("feepre")
    String incomePre;

    public String getIncomePre() {
        return incomePre;
    }

    public void setIncomePre(String incomePre) {
        this.incomePre = incomePre;
    }

    public int getOrderSumPre() {
        return orderSumPre;
    }

    public void setOrderSumPre(int orderSumPre) {
        this.orderSumPre = orderSumPre;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(int orderSum) {
        this.orderSum = orderSum;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
