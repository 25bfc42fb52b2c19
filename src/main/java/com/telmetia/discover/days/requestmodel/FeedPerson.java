/*
 * Mutable holder of one feed entry with getters and setters and no validation.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * One person's day in the feed: who (booId), which day (createDate, yyyyMMdd), the latest post's
 * id and time, and how many posts that day holds.
 */
public class FeedPerson {

    private String booId;

    private int createDate;

    /**
     * createdAt is a long time value, kept apart from the int day in createDate.
     */
    private long createdAt;

    private String pubId;

    /**
     * total is a long while Days.total is an int, so moving a count from here into a Days needs a
     * narrowing cast.
     */
    private long total;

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

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getPubId() {
        return pubId;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
