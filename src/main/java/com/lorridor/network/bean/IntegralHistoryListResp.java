/*
 * Holds a list of IntegralHistoryResp entries with a wp string and an isEnd flag, all mapped by
 * Gson.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IntegralHistoryListResp implements Serializable{

    @Expose
    @SerializedName("wp")
    String wp;
    /**
     * This field is package-private, and it is false when the key is absent.
     */
    @Expose
    @SerializedName("isEnd")
    boolean isEnd;
    @Expose
    @SerializedName("list")
    List<IntegralHistoryResp> list;

    public List<IntegralHistoryResp> getList() {
        return list;
    }

    public void setList(List<IntegralHistoryResp> list) {
        this.list = list;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    /**
     * Uses the getIsEnd and setIsEnd names, unlike the isEnd and setEnd pair in
     * IntegralDetailListResp.
     */
    public boolean getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean end) {
        isEnd = end;
    }
}
