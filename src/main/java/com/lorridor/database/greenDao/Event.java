/*
 * A plain entity for one row of the EVENT table: a nullable row id, an event name, a time as a
 * Long and a value string.
 */
package com.lorridor.database.greenDao;

/**
 * Entity mapped to table "EVENT": one statistics event waiting to be uploaded.
 */
public class Event {

    private Long id;
    private String event;
    private Long time;
    private String value;

    public Event() {
    }

    public Event(Long id, String event, Long time, String value) {
        this.id = id;
        this.event = event;
        this.time = time;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Puts the fields into JSON-shaped text with the strings inserted as they are. For event
        // click, time 5 and value x it gives {"event":"click","time":5,"value":"x"}, and a null
        // time appears as a bare null.
        return "{\"event\":\"" + event + "\",\"time\":" + time + ",\"value\":\"" + value + "\"}";
    }
}
