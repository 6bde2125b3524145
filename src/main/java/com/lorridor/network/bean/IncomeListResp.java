/*
 * Holds day and week income rankings as lists of InComeBean, plus a wp string and an isEnd flag.
 * Gson maps all four, and each has a getter and setter.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.InComeBean;

import java.io.Serializable;
import java.util.List;

public class IncomeListResp implements Serializable{
    @Expose
    @SerializedName("dayRank")
    List<InComeBean> dayRamk;
    @Expose
    @SerializedName("weekRank")
    List<InComeBean> weekRamk;
    @Expose
    @SerializedName("wp")
    String wp;
    @Expose
    @SerializedName("isEnd")
    boolean isEnd;

    public List<InComeBean> getDayRamk() {
        return dayRamk;
    }

    public void setDayRamk(List<InComeBean> dayRamk) {
        this.dayRamk = dayRamk;
    }

    public List<InComeBean> getWeekRamk() {
        return weekRamk;
    }

    public void setWeekRamk(List<InComeBean> weekRamk) {
        this.weekRamk = weekRamk;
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
}
