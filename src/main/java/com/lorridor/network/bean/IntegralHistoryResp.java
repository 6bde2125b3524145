/*
 * Gson fills one history record from JSON. It has six string fields bound to keys of the same
 * names and read through getters, and nothing is parsed or checked.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntegralHistoryResp implements Serializable {

    @Expose
    @SerializedName("alipayName")
    private String alipayName;
    @Expose
    @SerializedName("score")
    private String score;
    @Expose
    @SerializedName("remark")
    private String remark;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("created")
    private String created;

    public String getAlipayName() {
        return alipayName;
    }

    /**
     * Kept as text, so an amount such as "12.50" reaches callers unchanged.
     */
    public String getScore() {
        return score;
    }

    public String getRemark() {
        return remark;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    /**
     * This is the raw string from the JSON; a missing key leaves it null.
     */
    public String getCreated() {
        return created;
    }
}
