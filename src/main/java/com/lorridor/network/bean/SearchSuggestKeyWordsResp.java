/*
 * Gson reads the suggested search words as a list of strings under the "keyWords" key.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchSuggestKeyWordsResp implements Serializable {

    @Expose
    @SerializedName("keyWords")
    private List<String> keyWords;

    /**
     * Null when the key is absent.
     */
    public List<String> getKeyWords() {
        return keyWords;
    }
}
