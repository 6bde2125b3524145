/*
 * Groups an id, a name and a title with a list of MoreMenu entries, all read by Gson from JSON.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TagBar implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Stays null when the JSON has no list key, while an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("list")
    private List<MoreMenu> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public List<MoreMenu> getList() {
        return list;
    }
}
