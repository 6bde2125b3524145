/*
 * Describes one sort option read by Gson from JSON, with getters only.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SortBar implements Serializable {

    /**
     * The JSON key is cId. Gson reads the field directly, so the getter's spelling getcId has no
     * effect on parsing.
     */
    @Expose
    @SerializedName("cId")
    private int cId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("key")
    private String key;
    /**
     * The int fields default to 0 when their keys are missing.
     */
    @Expose
    @SerializedName("defaultSort")
    private int defaultSort;
    @Expose
    @SerializedName("type")
    private int type;

    public int getcId() {
        return cId;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public int getDefaultSort() {
        return defaultSort;
    }

    public int getType() {
        return type;
    }
}
