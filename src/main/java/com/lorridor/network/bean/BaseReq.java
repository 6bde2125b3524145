package com.lorridor.network.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a POST request: its name/value pairs in the order they were added.
 */
public class BaseReq {

    /**
     * Keeps insertion order; a repeated name stays as a separate pair.
     */
    private final List<NameValuePair> content = new ArrayList<>();

    public void addContent(String name, String value) {
        content.add(new BasicNameValuePair(name, value));
    }

    /**
     * Returns the live list, so a caller's changes show up in this request.
     */
    public List<NameValuePair> getContent() {
        return content;
    }
}
