/*
 * Carries an update prompt read by Gson from JSON: a show flag, a message, two button labels, a
 * download flag, a URL and a delay. It has getters only.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Upgrade implements Serializable {

    /**
     * The booleans default to false and delay defaults to 0 when their keys are missing, so an
     * absent isShow makes isShow() return false.
     */
    @Expose
    @SerializedName("isShow")
    private boolean isShow;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("leftBtnText")
    private String leftBtnText;
    @Expose
    @SerializedName("rightBtnText")
    private String rightBtnText;
    @Expose
    @SerializedName("isDownload")
    private boolean isDownload;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("delay")
    private int delay;

    public boolean isShow() {
        return isShow;
    }

    public String getMessage() {
        return message;
    }

    public String getLeftBtnText() {
        return leftBtnText;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public String getUrl() {
        return url;
    }

    public int getDelay() {
        return delay;
    }
}
