/*
 * Gson fills one detail record from JSON. Its seven fields are all strings, each bound to the JSON
 * key of the same name, and each has a getter and no setter.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntegralDetailResp implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("orderNum")
    private String orderNum;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("score")
    private String score;
    @Expose
    @SerializedName("scoreType")
    private String scoreType;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("type")
    private String type;

    public String getTitle() {
        return title;
    }

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Kept as the raw JSON text, because no date parsing is done here.
     */
    public String getCreated() {
        return created;
    }

    /**
     * The score stays a string even when the JSON holds a number; callers convert it.
     */
    public String getScore() {
        return score;
    }

    public String getScoreType() {
        return scoreType;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
