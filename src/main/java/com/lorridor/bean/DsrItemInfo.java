/*
 * Gson model of two values, read as they are named: v as a string and c as an int, which is 0 when
 * absent.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DsrItemInfo implements Serializable {

    @Expose
    @SerializedName("v")
    private String v;
    @Expose
    @SerializedName("c")
    private int c;

    public String getV() {
        return v;
    }

    public int getC() {
        return c;
    }
}
