/*
 * Mutable holder of two ids with plain getters and setters. Both are null until set.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * Body of getlastboos: the latest posts of booId, as seen by selfId.
 */
public class LatestRequest {

    private String booId;

    private String selfId;

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }
}
