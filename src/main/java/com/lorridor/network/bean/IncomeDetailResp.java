/*
 * Holds one page of income details from JSON: the items plus the isEnd flag and wp cursor that
 * drive paging, with wp sent back to fetch the next page.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.IncomeDetailBean;

import java.io.Serializable;
import java.util.List;

public class IncomeDetailResp implements Serializable {
    @SerializedName("list")
    @Expose
    List<IncomeDetailBean> list;
    @SerializedName("isEnd")
    @Expose
    boolean isEnd;
    @SerializedName("wp")
    @Expose
    String wp;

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

    public List<IncomeDetailBean> getList() {
        return list;
    }

    public void setList(List<IncomeDetailBean> list) {
        this.list = list;
    }
}
