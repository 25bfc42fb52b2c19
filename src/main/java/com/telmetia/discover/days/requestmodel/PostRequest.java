/*
 * Mutable body filled through setters before it is sent; every field starts null until its setter
 * runs.
 */
package com.telmetia.discover.days.requestmodel;

import java.util.List;

/**
 * Body of creatediary: the poster, the upload's uuid (the same uuid again means the same post),
 * the poster's time zone and the uploaded media.
 */
public class PostRequest {

    private String booId;

    /**
     * A fresh uuid is needed for each new post, since sending an earlier uuid again stands for
     * that same post.
     */
    private String uuid;

    private String timeZone;

    /**
     * Stored by reference, so changes made to the list after setParams show up in this request.
     */
    private List<PostParam> params;

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public List<PostParam> getParams() {
        return params;
    }

    public void setParams(List<PostParam> params) {
        this.params = params;
    }
}
