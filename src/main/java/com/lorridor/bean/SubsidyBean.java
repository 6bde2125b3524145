/*
 * Holds one subsidy record's name, time and amount as text, read by Gson from JSON. amount is a
 * string, so sums need parsing first.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubsidyBean implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("amount")
    private String amount;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}
