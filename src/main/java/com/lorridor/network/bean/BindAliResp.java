/*
 * Holds the binding state of an Ali account from JSON: a numeric isBind flag, the account holder
 * name and the account, plus the amount that can be applied for. Each field is filled by Gson
 * through its @SerializedName key.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindAliResp implements Serializable {
    @SerializedName("isBind")
    @Expose
    int isBind;
    @SerializedName("name")
    @Expose
    String name;
    @SerializedName("aliAccount")
    @Expose
    String aliAccount;
    /**
     * The JSON key is canApplyAmount, but the field and its accessors use the Account spelling;
     * renaming either side breaks the mapping.
     */
    @SerializedName("canApplyAmount")
    @Expose
    String canApplyAccount;

    public String getCanApplyAccount() {
        return canApplyAccount;
    }

    public void setCanApplyAccount(String canApplyAccount) {
        this.canApplyAccount = canApplyAccount;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }
}
