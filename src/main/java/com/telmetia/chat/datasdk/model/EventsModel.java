/*
 * Keeps an event's name, time and parameters and builds the JSON only in toString. Parameters
 * added after an earlier toString call therefore appear in the next one.
 */
package com.telmetia.chat.datasdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event of the usage report: its name, when it happened and its parameters. toString gives
 * the event as JSON object text, which InfoEventModel parses into the report's events array.
 */
public class EventsModel {

    private String event_name = "";
    private String time = "";
    private JSONObject params = new JSONObject();

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * A repeated key replaces its earlier value; a JSONException is only printed, and the
     * parameter is left out.
     */
    public void putParam(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("event_name", event_name);
            json.put("time", time);
            // params goes in as a nested object, not as text.
            json.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
