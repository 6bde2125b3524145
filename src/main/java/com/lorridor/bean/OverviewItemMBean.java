/*
 * Groups four OverviewItemBean buckets read from the keys today, month, lastMonth and
 * lastMonthSettle. This gives each OverviewBean count a breakdown by period. A bucket whose key is
 * absent stays null, so chained getters need a null check.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OverviewItemMBean implements Serializable {
    @Expose
    @SerializedName("today")
    OverviewItemBean today;
    @Expose
    @SerializedName("month")
    OverviewItemBean month;
    @Expose
    @SerializedName("lastMonth")
    OverviewItemBean lastMonth;

    /**
     * Read from "lastMonthSettle" as its own JSON object, separate from lastMonth above and not
     * derived from it.
     */
    @Expose
    @SerializedName("lastMonthSettle")
    OverviewItemBean lastMonthSettle;

    public OverviewItemBean getToday() {
        return today;
    }

    public void setToday(OverviewItemBean today) {
        this.today = today;
    }

    public OverviewItemBean getMonth() {
        return month;
    }

    public void setMonth(OverviewItemBean month) {
        this.month = month;
    }

    public OverviewItemBean getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(OverviewItemBean lastMonth) {
        this.lastMonth = lastMonth;
    }

    public OverviewItemBean getLastMonthSettle() {
        return lastMonthSettle;
    }

    public void setLastMonthSettle(OverviewItemBean lastMonthSettle) {
        this.lastMonthSettle = lastMonthSettle;
    }
}
