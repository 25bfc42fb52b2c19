/*
 * Holds one session's id, start time and end time as strings that start out empty, so no getter
 * returns null unless a setter is given null.
 */
package com.telmetia.chat.datasdk.model;

/**
 * One app session of the usage report: its id and when it started and ended.
 */
public class SessionInfoModel {

    private String session_id = "";
    private String start_time = "";
    private String end_time = "";

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Text for logs only; unlike EventsModel it is not JSON and is not meant to be parsed.
     */
    @Override
    public String toString() {
        return "SessionInfoModel{session_id='" + session_id + "', start_time='" + start_time
                + "', end_time='" + end_time + "'}";
    }
}
