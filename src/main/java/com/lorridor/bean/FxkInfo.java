/*
 * Gson-mapped settlement payload. It holds an integer mark and two fee amounts that are kept as
 * strings.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Each field is filled from the JSON key named in its annotation.
 */
public class FxkInfo implements Serializable {

    /**
     * An int, so an absent key leaves it at 0.
     */
    @SerializedName("settleMark")
    @Expose
    private int settleMark;
    @SerializedName("currentFee")
    @Expose
    private String currentFee;
    /**
     * The JSON key settleFee is stored in settleAmount.
     */
    @SerializedName("settleFee")
    @Expose
    private String settleAmount;

    public int getSettleMark() {
        return settleMark;
    }

    public void setSettleMark(int settleMark) {
        this.settleMark = settleMark;
    }

    public String getCurrentFee() {
        return currentFee;
    }

    public void setCurrentFee(String currentFee) {
        this.currentFee = currentFee;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }
}
