package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashDetailBean implements Serializable {

    // names guessed from CashResultActivity's extras (bundle_cash_id etc.); the view holder is missing
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("cashNum")
    private String cashNum;
    @Expose
    @SerializedName("refusal")
    private String refusal;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("aliAccount")
    private String aliAccount;

    public int getId() {
        return id;
    }

    public String getCashNum() {
        return cashNum;
    }

    public String getRefusal() {
        return refusal;
    }

    public String getName() {
        return name;
    }

    public String getAliAccount() {
        return aliAccount;
    }
}
