/*
 * Mutable holder of five request values with no checks. The strings start null and the two ints
 * start at 0 until set.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * Body of diaries: the posts of booId on the day createDate (yyyyMMdd), as seen by selfId. pubId,
 * when set, is the post to continue after; limit caps the count (0 leaves it to the server).
 */
public class DiaryRequest {

    private String booId;

    private int createDate;

    private String selfId;

    private String pubId;

    /**
     * A primitive int, so limit is 0 unless setLimit is called.
     */
    private int limit;

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public int getCreateDate() {
        return createDate;
    }

    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public String getPubId() {
        return pubId;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
