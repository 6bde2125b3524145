/*
 * Holds one page of orders plus summary totals, as read by WeiQuanOrderListFragment. loadData
 * reads the list, orderItemNum, backAmount and shouldBackAmount for the totals, and isEnd and wp
 * for paging. loadMore passes the object to the adapter and keeps only isEnd and wp. Amounts
 * arrive as strings and are shown without parsing.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.FxOrderInfo;

import java.io.Serializable;
import java.util.List;

public class FxOrderList implements Serializable {
    /**
     * The Java names differ from the JSON keys: paySum fills payAmount, incomeSum fills preAmount,
     * and subsidySum fills backAmount. Change the annotation, not the field name, when the wire
     * format changes.
     */
    @SerializedName("paySum")
    @Expose
    String payAmount;
    @SerializedName("incomeSum")
    @Expose
    String preAmount;
    @SerializedName("subsidySum")
    @Expose
    String backAmount;
    /**
     * When this is 0 the fragment ignores both amounts and shows "0.0" for each.
     */
    @SerializedName("orderSum")
    @Expose
    int orderItemNum;
    @SerializedName("shouldSubsidySum")
    @Expose
    String shouldBackAmount;
    @SerializedName("items")
    @Expose
    List<FxOrderInfo> list;
    @SerializedName("isEnd")
    @Expose
    boolean isEnd;
    /**
     * Cursor echoed back as the "wp" request parameter to get the following page.
     */
    @SerializedName("wp")
    @Expose
    String wp;

    public List<FxOrderInfo> getList() {
        return list;
    }

    public void setList(List<FxOrderInfo> list) {
        this.list = list;
    }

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

    public int getOrderItemNum() {
        return orderItemNum;
    }

    public void setOrderItemNum(int orderItemNum) {
        this.orderItemNum = orderItemNum;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(String preAmount) {
        this.preAmount = preAmount;
    }

    public String getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(String backAmount) {
        this.backAmount = backAmount;
    }

    public String getShouldBackAmount() {
        return shouldBackAmount;
    }

    public void setShouldBackAmount(String shouldBackAmount) {
        this.shouldBackAmount = shouldBackAmount;
    }
}
