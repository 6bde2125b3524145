/*
 * Wraps one string that Gson reads from the JSON key "chargeType", with a plain getter and setter.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChargeType implements Serializable{

    @SerializedName("chargeType")
    @Expose
    String chargeType;

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }
}
