package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A push message read from JSON: link, title and message text. All three are null when their keys
 * are absent.
 */
public class PushInfo implements Serializable {

    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("msg")
    private String msg;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    // not a JSON field: the receiver only shows a push that has a link
    public boolean isEmpty() {
        // A null link and a zero-length link both count as empty. A link of only spaces does not.
        return link == null || link.length() == 0;
    }
}
