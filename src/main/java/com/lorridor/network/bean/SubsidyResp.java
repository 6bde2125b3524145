/*
 * Holds one page of subsidy entries from JSON, with isEnd to stop paging and wp as the cursor to
 * send back for the next page.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.SubsidyBean;

import java.io.Serializable;
import java.util.List;

public class SubsidyResp implements Serializable {
    @SerializedName("list")
    @Expose
    List<SubsidyBean> list;
    @SerializedName("isEnd")
    @Expose
    boolean isEnd;
    @SerializedName("wp")
    @Expose
    String wp;

    public List<SubsidyBean> getList() {
        return list;
    }

    public void setList(List<SubsidyBean> list) {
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
