/*
 * Gson fills the answer to an order submit with two strings, the order title and the score.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitOrderResp implements Serializable {

    @Expose
    @SerializedName("orderTitle")
    private String orderTitle;
    /**
     * The score is kept as text.
     */
    @Expose
    @SerializedName("score")
    private String score;

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getScore() {
        return score;
    }
}
