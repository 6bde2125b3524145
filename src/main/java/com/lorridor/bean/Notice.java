/*
 * Gson-mapped update notice: an int version number plus an Upgrade object.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notice implements Serializable {

    /**
     * Defaults to 0 when the key is absent.
     */
    @Expose
    @SerializedName("latestVersion")
    private int latestVersion;
    /**
     * Stays null when the JSON has no upgrade key.
     */
    @Expose
    @SerializedName("upgrade")
    private Upgrade upgrade;

    /**
     * @return The latestVersion
     */
    public int getLatestVersion() {
        return latestVersion;
    }

    /**
     * @param latestVersion The latestVersion
     */
    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    /**
     * @return The upgrade
     */
    public Upgrade getUpgrade() {
        return upgrade;
    }

    /**
     * @param upgrade The upgrade
     */
    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * The upgrade part of the output comes from Upgrade's own toString.
     */
    @Override
    public String toString() {
        return "Notice{" +
                "latestVersion=" + latestVersion +
                ", upgrade=" + upgrade +
                '}';
    }
}
