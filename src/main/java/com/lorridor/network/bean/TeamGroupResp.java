/*
 * Holds a team response from JSON: one page of agents, several count totals, the caller's referrer
 * and an overall total. It also carries the isEnd and wp pair used for paging. The counts are
 * ints, so a missing JSON key leaves them at Gson's default of 0.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.TeamGroupBean;

import java.io.Serializable;
import java.util.List;

public class TeamGroupResp implements Serializable {
    /**
     * The JSON key "agents" fills list, and "headsSum" fills tuanSum; the accessors follow the
     * Java names, not the wire names.
     */
    @SerializedName("agents")
    @Expose
    List<TeamGroupBean> list;

    @SerializedName("agentSum")
    @Expose
    int agentSum;
    @SerializedName("refSum")
    @Expose
    int refSum;
    @SerializedName("headsSum")
    @Expose
    int tuanSum;
    @SerializedName("customerSum")
    @Expose
    int customerSum;

    @SerializedName("isEnd")
    @Expose
    boolean isEnd;
    @SerializedName("wp")
    @Expose
    String wp;

    @SerializedName("myReferrer")
    @Expose
    String myReferrer;

    /**
     * A separate key from agentSum, refSum, tuanSum and customerSum; nothing here derives it from
     * them.
     */
    @SerializedName("total")
    @Expose
    int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMyReferrer() {
        return myReferrer;
    }

    public void setMyReferrer(String myReferrer) {
        this.myReferrer = myReferrer;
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

    public List<TeamGroupBean> getList() {
        return list;
    }

    public void setList(List<TeamGroupBean> list) {
        this.list = list;
    }

    public int getAgentSum() {
        return agentSum;
    }

    public void setAgentSum(int agentSum) {
        this.agentSum = agentSum;
    }

    public int getTuanSum() {
        return tuanSum;
    }

    public void setTuanSum(int tuanSum) {
        this.tuanSum = tuanSum;
    }

    public int getRefSum() {
        return refSum;
    }

    public void setRefSum(int refSum) {
        this.refSum = refSum;
    }

    public int getCustomerSum() {
        return customerSum;
    }

    public void setCustomerSum(int customerSum) {
        this.customerSum = customerSum;
    }
}
