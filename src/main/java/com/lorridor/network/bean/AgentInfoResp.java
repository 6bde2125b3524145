/*
 * Holds an agent-summary response that Gson maps from JSON: income, agent count, fee details and a
 * notice text. @SerializedName gives the JSON key for each field, and @Expose matters only when
 * the Gson instance excludes unexposed fields.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.FeeInfo;

import java.io.Serializable;

public class AgentInfoResp implements Serializable {
    @SerializedName("income")
    @Expose
    String income;
    @SerializedName("agentCount")
    @Expose
    String agentCount;
    /**
     * The JSON key "fee" fills feeInfo, so the Java name and the wire name differ.
     */
    @SerializedName("fee")
    @Expose
    FeeInfo feeInfo;

    @SerializedName("notice")
    @Expose
    String notice;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public FeeInfo getFeeInfo() {
        return feeInfo;
    }

    public void setFeeInfo(FeeInfo feeInfo) {
        this.feeInfo = feeInfo;
    }

    public String getAgentCount() {
        return agentCount;
    }

    public void setAgentCount(String agentCount) {
        this.agentCount = agentCount;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
