/*
 * Wraps the hotWords JSON array as a list of SearchWord items.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.SearchWord;

import java.io.Serializable;
import java.util.List;

public class SearchHotWorldsResp implements Serializable {
    @Expose
    @SerializedName("hotWords")
    private List<SearchWord> hotWords;


    /**
     * Returns the list Gson built, or null when the key was missing, so callers must handle both a
     * null list and an empty one.
     */
    public List<SearchWord> getHotWords() {
        return hotWords;
    }


    public void setHotWords(List<SearchWord> hotWords) {
        this.hotWords = hotWords;
    }

    @Override
    public String toString() {
        return "SearchHotWorldsResp{" +
                "hotWords=" + hotWords +
                '}';
    }
}
