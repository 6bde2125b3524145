/*
 * Gson model of one income entry, passed to IncomeItemViewHolder's bindData: an int id, 0 when
 * absent, plus account and money as strings, so money is text rather than a number.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InComeBean implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("account")
    private String account;
    @Expose
    @SerializedName("money")
    private String money;

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getMoney() {
        return money;
    }
}
