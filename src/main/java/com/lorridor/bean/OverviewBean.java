/*
 * Top-level summary parsed by Gson. It holds four OverviewItemMBean groups for the first-agent,
 * second-agent, team and own counts, each split further into period buckets, plus a total held as
 * an OverViewTotalBean. Callers reach a figure by chaining getters, for example
 * getTeamCount().getMonth().getOrderSum(). Any link in that chain is null when its JSON object is
 * missing.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.base.OverViewTotalBean;

import java.io.Serializable;

public class OverviewBean implements Serializable{
    @Expose
    @SerializedName("firstAgentCount")
    OverviewItemMBean firstAgentCount;

    @Expose
    @SerializedName("secondAgentCount")
    OverviewItemMBean secondAgentCount;

    /**
     * Filled from "teamAgentCount", although the field and its accessors say team count.
     */
    @Expose
    @SerializedName("teamAgentCount")
    OverviewItemMBean teamCount;

    @Expose
    @SerializedName("mineCount")
    OverviewItemMBean mineCount;

    /**
     * Filled from the "total" key, although the accessors name it total income.
     */
    @Expose
    @SerializedName("total")
    OverViewTotalBean totalIncome;

    public OverViewTotalBean getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(OverViewTotalBean totalIncome) {
        this.totalIncome = totalIncome;
    }

    public OverviewItemMBean getFirstAgentCount() {
        return firstAgentCount;
    }

    public void setFirstAgentCount(OverviewItemMBean firstAgentCount) {
        this.firstAgentCount = firstAgentCount;
    }

    public OverviewItemMBean getSecondAgentCount() {
        return secondAgentCount;
    }

    public void setSecondAgentCount(OverviewItemMBean secondAgentCount) {
        this.secondAgentCount = secondAgentCount;
    }

    public OverviewItemMBean getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(OverviewItemMBean teamCount) {
        this.teamCount = teamCount;
    }

    public OverviewItemMBean getMineCount() {
        return mineCount;
    }

    public void setMineCount(OverviewItemMBean mineCount) {
        this.mineCount = mineCount;
    }
}
