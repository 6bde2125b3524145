/*
 * Gson-mapped image description with two int fields, several source strings and a GIF flag. The
 * accessors follow the field names directly, as in getdSrc, getoSrc and setIsGif.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {
    /**
     * Each JSON key matches its field name exactly. The ints default to 0 and the strings to null
     * when a key is absent.
     */
    @Expose
    @SerializedName("h")
    private int h;
    @Expose
    @SerializedName("src")
    private String src;
    @Expose
    @SerializedName("dSrc")
    private String dSrc;
    @Expose
    @SerializedName("w")
    private int w;
    @Expose
    @SerializedName("oSrc")
    private String oSrc;
    /**
     * The setter is setIsGif while the getter is isGif. This naming matters to anything that
     * resolves accessors by name.
     */
    @Expose
    @SerializedName("isGif")
    private boolean isGif;
    @Expose
    @SerializedName("gifSrc")
    private String gifSrc;

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getdSrc() {
        return dSrc;
    }

    public void setdSrc(String dSrc) {
        this.dSrc = dSrc;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public String getoSrc() {
        return oSrc;
    }

    public void setoSrc(String oSrc) {
        this.oSrc = oSrc;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setIsGif(boolean isGif) {
        this.isGif = isGif;
    }

    public String getGifSrc() {
        return gifSrc;
    }

    public void setGifSrc(String gifSrc) {
        this.gifSrc = gifSrc;
    }

    /**
     * Prints only h, src and w. dSrc, oSrc, isGif and gifSrc do not appear in the output.
     */
    @Override
    public String toString() {
        return "Image{" +
                "h=" + h +
                ", src='" + src + '\'' +
                ", w=" + w +
                '}';
    }
}
