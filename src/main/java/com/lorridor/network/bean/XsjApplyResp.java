/*
 * Holds an apply-status response from JSON: a boolean status plus three int codes, hasApply,
 * appStatus and groupRole. Their values are passed on as received, and a key missing from the JSON
 * leaves the int at 0 and the boolean false.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XsjApplyResp implements Serializable {
    /**
     * The boolean getter is isStatus() rather than getStatus(), following the usual bean naming
     * for booleans.
     */
    @SerializedName("status")
    @Expose
    boolean status;
    @SerializedName("hasApply")
    @Expose
    int hasApply;
    @SerializedName("appStatus")
    @Expose
    int appStatus;
    @SerializedName("groupRole")
    @Expose
    int groupRole;

    public int getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(int groupRole) {
        this.groupRole = groupRole;
    }

    public int getHasApply() {
        return hasApply;
    }

    public void setHasApply(int hasApply) {
        this.hasApply = hasApply;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
