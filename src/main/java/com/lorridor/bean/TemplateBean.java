/*
 * Pairs a content string with a nested Tab object that holds two TagBean lists, link tags and
 * normal tags, all read by Gson from JSON.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TemplateBean implements Serializable {

    // the name of the Tab type is a guess: no caller names it
    @Expose
    @SerializedName("tab")
    private Tab tab;
    @Expose
    @SerializedName("content")
    private String content;

    public Tab getTab() {
        return tab;
    }

    public String getContent() {
        return content;
    }

    /**
     * It is static, so it can be created without an enclosing TemplateBean instance. Each list
     * stays null if its key is absent.
     */
    public static class Tab implements Serializable {

        @Expose
        @SerializedName("linkTag")
        private List<TagBean> linkTag;
        @Expose
        @SerializedName("normalTag")
        private List<TagBean> normalTag;

        public List<TagBean> getLinkTag() {
            return linkTag;
        }

        public List<TagBean> getNormalTag() {
            return normalTag;
        }
    }
}
