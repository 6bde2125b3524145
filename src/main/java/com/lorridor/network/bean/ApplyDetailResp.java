/*
 * Holds one page of cash-apply details from JSON, together with the applied and not-applied totals
 * as strings. isEnd and wp are the same paging pair used by the other list responses: wp is sent
 * back to fetch the next page, and isEnd tells the caller to stop asking.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.CashDetailBean;

import java.io.Serializable;
import java.util.List;

public class ApplyDetailResp implements Serializable {
    @SerializedName("noApplyTotal")
    @Expose
    String noApplyTotal;
    @SerializedName("applyTotal")
    @Expose
    String applyTotal;
    @SerializedName("list")
    @Expose
    List<CashDetailBean> list;
    /**
     * Gson matches the JSON key "isEnd" to this field directly; the isEnd()/setEnd() accessors are
     * not involved in mapping.
     */
    @SerializedName("isEnd")
    @Expose
    boolean isEnd;
    @SerializedName("wp")
    @Expose
    String wp;

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public String getApplyTotal() {
        return applyTotal;
    }

    public void setApplyTotal(String applyTotal) {
        this.applyTotal = applyTotal;
    }

    public String getNoApplyTotal() {
        return noApplyTotal;
    }

    public void setNoApplyTotal(String noApplyTotal) {
        this.noApplyTotal = noApplyTotal;
    }

    public List<CashDetailBean> getList() {
        return list;
    }

    public void setList(List<CashDetailBean> list) {
        this.list = list;
    }
}
