/*
 * Holds a list response that Gson fills from JSON. It carries a list of CashDetailBean entries,
 * the string wp and an end flag, and each field has the same name as its JSON key.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 提现列表
 * */
public class CashDetailListResp implements Serializable{

    @SerializedName("wp") @Expose
    String wp;
    /**
     * Gson reads this from the "isEnd" key and leaves it false when the key is absent. isEnd()
     * returns it and setEnd() writes it.
     */
    @SerializedName("isEnd") @Expose
    boolean isEnd;
    @SerializedName("list") @Expose
    List<CashDetailBean> list;

    public List<CashDetailBean> getList() {
        return list;
    }

    public void setList(List<CashDetailBean> list) {
        this.list = list;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }
}
