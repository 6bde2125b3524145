/*
 * Carries share content: a contents string plus the imageList array, parsed as
 * YouxuanShareImageBean items.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.YouxuanShareImageBean;

import java.io.Serializable;
import java.util.List;

public class YouxuanShareResp implements Serializable {
    @Expose
    @SerializedName("contents")
    String contents;
    /**
     * The JSON key imageList maps to a field named list, so code reads and writes it through
     * getList and setList.
     */
    @Expose
    @SerializedName("imageList")
    List<YouxuanShareImageBean> list;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public List<YouxuanShareImageBean> getList() {
        return list;
    }

    public void setList(List<YouxuanShareImageBean> list) {
        this.list = list;
    }

    /**
     * Prints both fields, and a missing array prints as null.
     */
    @Override
    public String toString() {
        return "YouxuanShareResp{" +
                "contents='" + contents + '\'' +
                ", list=" + list +
                '}';
    }
}
