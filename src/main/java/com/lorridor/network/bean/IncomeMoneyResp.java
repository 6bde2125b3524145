/*
 * Holds an income amount exactly as the JSON string gives it, with no parsing.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IncomeMoneyResp implements Serializable {

    @Expose
    @SerializedName("amount")
    private String amount;

    /**
     * Callers parse this text themselves; it is null when the key is missing.
     */
    public String getAmount() {
        return amount;
    }
}
