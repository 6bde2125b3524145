/*
 * Holds an overview response from JSON: the applying-income figure as a string, a single overview
 * object and a notice text.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.OverviewBean;

import java.io.Serializable;

public class OverviewResp implements Serializable {
    /**
     * applyingIncome is stored as cashNum, and "overview" is a single object even though its field
     * and accessors are named list.
     */
    @SerializedName("applyingIncome")
    @Expose
    String cashNum;
    @SerializedName("overview")
    @Expose
    OverviewBean list;
    @SerializedName("notice")
    @Expose
    String notice;

    public String getCashNum() {
        return cashNum;
    }

    public void setCashNum(String cashNum) {
        this.cashNum = cashNum;
    }

    public OverviewBean getList() {
        return list;
    }

    public void setList(OverviewBean list) {
        this.list = list;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
