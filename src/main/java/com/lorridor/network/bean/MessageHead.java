/*
 * Gson decodes the envelope: "status" becomes a typed Status, while "result" stays an untyped
 * Object.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope of every answer: {"status":{"code":1001,"msg":""},"result":{...}}.
 */
public class MessageHead implements Serializable {
    @Expose
    @SerializedName("status")
    private Status status;
    /**
     * Because the field is declared as Object, Gson builds generic maps, lists, strings or Double
     * numbers here, so a typed response has to be decoded from it separately.
     */
    @Expose
    @SerializedName("result")
    private Object body;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
