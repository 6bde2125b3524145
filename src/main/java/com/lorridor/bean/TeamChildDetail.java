/*
 * Nested block that TeamGroupBean reads from its "detail" key. It holds three DayIncomeBean
 * periods (today, month and lastMonth), agent and customer counts, and a time string. It has no
 * lastMonthSettle entry, so a settled last-month figure is only available on the enclosing
 * TeamGroupBean.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamChildDetail implements Serializable{

    @Expose
    @SerializedName("today")
    DayIncomeBean today;

    @Expose
    @SerializedName("month")
    DayIncomeBean month;

    @Expose
    @SerializedName("lastMonth")
    DayIncomeBean lastMonth;

    /**
     * agentNum and customerNum below default to 0 when their keys are absent, which looks the same
     * as a real zero.
     */
    @Expose
    @SerializedName("agentNum")
    int agentNum;

    @Expose
    @SerializedName("time")
    String time;

    @Expose
    @SerializedName("customerNum")
    int customerNum;

    public DayIncomeBean getToday() {
        return today;
    }

    public void setToday(DayIncomeBean today) {
        this.today = today;
    }

    public DayIncomeBean getMonth() {
        return month;
    }

    public void setMonth(DayIncomeBean month) {
        this.month = month;
    }

    public DayIncomeBean getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(DayIncomeBean lastMonth) {
        this.lastMonth = lastMonth;
    }

    public int getAgentNum() {
        return agentNum;
    }

    public void setAgentNum(int agentNum) {
        this.agentNum = agentNum;
    }

    public int getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(int customerNum) {
        this.customerNum = customerNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
