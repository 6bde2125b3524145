/*
 * Holds a list of IntegralDetailResp entries together with a wp string and an isEnd flag, all
 * mapped by Gson.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IntegralDetailListResp implements Serializable{
    @Expose
    @SerializedName("isEnd")
    boolean isEnd;
    @Expose
    @SerializedName("wp")
    String wp;
    @Expose
    @SerializedName("list")
    List<IntegralDetailResp> list;

    public List<IntegralDetailResp> getList() {
        return list;
    }

    public void setList(List<IntegralDetailResp> list) {
        this.list = list;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    /**
     * Read through isEnd. IntegralHistoryListResp names the same kind of accessor getIsEnd
     * instead.
     */
    public boolean isEnd() {
        return isEnd;
    }

    /**
     * Writes the isEnd field. Gson ignores this method and sets the field directly.
     */
    public void setEnd(boolean end) {
        isEnd = end;
    }
}
