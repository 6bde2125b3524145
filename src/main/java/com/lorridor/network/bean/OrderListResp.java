/*
 * Gson fills one page of orders: the wp string, an end flag, and the OrderItemInfo list. A missing
 * key leaves the matching field null or false.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.OrderItemInfo;

import java.io.Serializable;
import java.util.List;

public class OrderListResp implements Serializable {

    @Expose
    @SerializedName("wp")
    private String wp;
    /**
     * The JSON key is "isEnd" and the getter is isEnd(); the field is false when the key is
     * absent.
     */
    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;
    // JSON name is a guess (siblings use "list" or "items")
    @Expose
    @SerializedName("orderItemInfos")
    private List<OrderItemInfo> orderItemInfos;

    public String getWp() {
        return wp;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * Returns null, not an empty list, when the JSON omits the key.
     */
    public List<OrderItemInfo> getOrderItemInfos() {
        return orderItemInfos;
    }
}
