/*
 * A title paired with an int type, read from or written to JSON through Gson. The setters let code
 * build one by hand, and missing JSON keys leave title null and type 0.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderType implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
