/*
 * Binds the list, wp and isEnd keys of a reply to package-private fields. Unlike the other replies
 * here, it has no @Expose marks and no toString, and it is not Serializable.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.TempListItemBean;

import java.util.List;

public class TempListResp {

    @SerializedName("list")
    List<TempListItemBean> list;
    @SerializedName("wp")
    String wp;

    @SerializedName("isEnd")
    boolean isEnd;

    public List<TempListItemBean> getList() {
        return list;
    }

    public void setList(List<TempListItemBean> list) {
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
