/*
 * Gson fills one page of YouxuanBean entries, with the wp string and the isEnd flag beside them.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class YouxuanResp implements Serializable {

    @Expose
    @SerializedName("wp")
    private String wp;
    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;
    /**
     * The entries come from the JSON key "list"; the field is null if that key is missing.
     */
    @Expose
    @SerializedName("list")
    private List<YouxuanBean> list;

    public String getWp() {
        return wp;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public List<YouxuanBean> getList() {
        return list;
    }
}
