/*
 * Holds one share-list reply: an fxk object, the list array of ShareItemInfo items, an isEnd flag
 * and a wp string, each bound by @SerializedName. Gson writes the fields directly, so the isEnd
 * and setEnd accessor names play no part in parsing.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.FxkInfo;
import com.lorridor.bean.ShareItemInfo;

import java.io.Serializable;
import java.util.List;

public class ShareListResp implements Serializable {
    @Expose
    @SerializedName("fxk")
    private FxkInfo fxkInfo;
    @Expose
    @SerializedName("list")
    private List<ShareItemInfo> shareItemInfos;
    /**
     * A missing isEnd key leaves this false, which is the Java default for a boolean.
     */
    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;
    @Expose
    @SerializedName("wp")
    private String wp;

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

    public FxkInfo getFxkInfo() {
        return fxkInfo;
    }

    public void setFxkInfo(FxkInfo fxkInfo) {
        this.fxkInfo = fxkInfo;
    }

    /**
     * May return null if the list key was absent, so guard before iterating.
     */
    public List<ShareItemInfo> getShareItemInfos() {
        return shareItemInfos;
    }

    public void setShareItemInfos(List<ShareItemInfo> shareItemInfos) {
        this.shareItemInfos = shareItemInfos;
    }

    @Override
    public String toString() {
        return "ShareListResp{" +
                "fxkInfo=" + fxkInfo +
                ", shareItemInfos=" + shareItemInfos +
                ", isEnd=" + isEnd +
                ", wp='" + wp + '\'' +
                '}';
    }
}
