/*
 * Holds one agent's record as parsed by Gson. It has identity values (id, level text, level id,
 * name, parent name and join time), agent and customer counts, income strings, four DayIncomeBean
 * periods and a nested TeamChildDetail. Each period object and the detail are separate JSON
 * objects, so any of them can be null on its own when its key is missing. Several Java names
 * differ from their keys, so the @SerializedName strings are what must match the JSON.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamGroupBean implements Serializable{
    /**
     * An int id; a missing "agentId" key gives 0, which cannot be told apart from a real id of 0.
     */
    @Expose
    @SerializedName("agentId")
    int agentId;

    /**
     * Filled from "level" as text, while levelId below holds the numeric "levelId" key; the
     * accessors call this field identity.
     */
    @Expose
    @SerializedName("level")
    String identity;

    @Expose
    @SerializedName("levelId")
    int levelId;

    @Expose
    @SerializedName("agentName")
    String agentName;

    @Expose
    @SerializedName("agentNum")
    int agentNum;

    @Expose
    @SerializedName("customerNum")
    int customerNum;

    /**
     * Read from "todayAllIncome" as a string, separate from the today DayIncomeBean figures, and
     * nothing here checks that the two agree.
     */
    @Expose
    @SerializedName("todayAllIncome")
    String todayAllIncome;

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
     * Nested TeamChildDetail read from "detail". It repeats the today, month and lastMonth shapes
     * but has no lastMonthSettle, which exists only here at the top level.
     */
    @Expose
    @SerializedName("detail")
    TeamChildDetail detail;

    @Expose
    @SerializedName("fee")
    String fee;

    @Expose
    @SerializedName("parentName")
    String parentName;

    /**
     * Filled from the "time" key and exposed as joinTime through getJoinTime and setJoinTime.
     */
    @Expose
    @SerializedName("time")
    String joinTime;

    @Expose
    @SerializedName("lastMonthSettle")
    DayIncomeBean lastMonthSettle;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public DayIncomeBean getLastMonthSettle() {
        return lastMonthSettle;
    }

    public void setLastMonthSettle(DayIncomeBean lastMonthSettle) {
        this.lastMonthSettle = lastMonthSettle;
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

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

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

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getTodayAllIncome() {
        return todayAllIncome;
    }

    public void setTodayAllIncome(String todayAllIncome) {
        this.todayAllIncome = todayAllIncome;
    }

    public TeamChildDetail getDetail() {
        return detail;
    }

    public void setDetail(TeamChildDetail detail) {
        this.detail = detail;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }
}
