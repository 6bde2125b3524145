/*
 * Holds an image and a str value read by Gson from JSON, with getters only. Either one stays null
 * when its key is missing.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserList implements Serializable {

    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("str")
    private String str;

    public String getImage() {
        return image;
    }

    public String getStr() {
        return str;
    }
}
