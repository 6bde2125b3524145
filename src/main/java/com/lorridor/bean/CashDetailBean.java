/*
 * Gson model of one cash record: an int id plus cashNum, time, refusal, name and aliAccount as
 * strings. The amount and time arrive as text, so any sum or sort needs parsing. An absent id
 * reads as 0 and absent strings as null.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashDetailBean implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("cashNum")
    private String cashNum;
    @Expose
    @SerializedName("time")
    private String time;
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

    public String getTime() {
        return time;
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
