/*
 * Gson reads a history answer into a list of CouponItem, which a getter hands out.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.CouponItem;

import java.io.Serializable;
import java.util.List;

public class HistoryItemResp implements Serializable {

    // JSON name is a guess (CouponItemResp uses "items")
    @Expose
    @SerializedName("couponItems")
    private List<CouponItem> couponItems;

    /**
     * Returns null when the JSON has no "couponItems" key, because Gson then leaves the field
     * unset.
     */
    public List<CouponItem> getCouponItems() {
        return couponItems;
    }
}
