/*
 * A label and its values string, read by Gson from JSON or filled in through the setters.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagBean implements Serializable {

    @Expose
    @SerializedName("label")
    private String label;
    /**
     * values is a single string, not a list.
     */
    @Expose
    @SerializedName("values")
    private String values;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
