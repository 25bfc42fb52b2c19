/*
 * Mutable holder of four request values with no validation. The three strings stay null and the
 * day stays 0 until set.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * Body of diaryinfo: one post (pubId) of booId on the day createData (yyyyMMdd), as seen by
 * selfId.
 */
public class DiaryInfoRequest {

    private String booId;

    private int createData;

    private String pubId;

    /**
     * Both ids are plain strings, and the holder does not check their format or compare them with
     * each other.
     */
    private String selfId;

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public int getCreateData() {
        return createData;
    }

    public void setCreateData(int createData) {
        this.createData = createData;
    }

    public String getPubId() {
        return pubId;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }
}
