/*
 * Wraps the categories array of a JSON reply as a list of CategoryTag, with one getter and setter.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.CategoryTag;

import java.io.Serializable;
import java.util.List;

public class CategoryResp implements Serializable{
    @Expose
    @SerializedName("categories")
    List<CategoryTag> categoryTag;

    public List<CategoryTag> getCategoryTag() {
        return categoryTag;
    }

    public void setCategoryTag(List<CategoryTag> categoryTag) {
        this.categoryTag = categoryTag;
    }
}
