/*
 * Gson-mapped configuration payload, made of a TabInfo block, an upload type code, a list of
 * domain strings and an integer flag.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigInfo implements Serializable {
    /**
     * The JSON key bubbleConfig is stored in the field bubbleConfigs.
     */
    @Expose
    @SerializedName("bubbleConfig")
    private TabInfo bubbleConfigs;
    @Expose
    @SerializedName("uploadType")
    private int uploadType;
    /**
     * Stays null when the key is absent from the JSON.
     */
    @Expose
    @SerializedName("whiteDomains")
    private List<String> whiteDomains;
    /**
     * Read as an int rather than a boolean, so the JSON must supply a number. An absent key leaves
     * it at 0.
     */
    @Expose
    @SerializedName("isShowFxk")
    private int isShowFxk;

    public TabInfo getBubbleConfigs() {
        return bubbleConfigs;
    }

    public void setBubbleConfigs(TabInfo bubbleConfigs) {
        this.bubbleConfigs = bubbleConfigs;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public List<String> getWhiteDomains() {
        return whiteDomains;
    }

    public void setWhiteDomains(List<String> whiteDomains) {
        this.whiteDomains = whiteDomains;
    }

    public int getIsShowFxk() {
        return isShowFxk;
    }

    public void setIsShowFxk(int isShowFxk) {
        this.isShowFxk = isShowFxk;
    }
}
