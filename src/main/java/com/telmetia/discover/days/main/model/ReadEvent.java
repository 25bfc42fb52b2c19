/*
 * Immutable event that holds two strings, id and booId, and a creation date, all set once in the
 * constructor.
 */
package com.telmetia.discover.days.main.model;

public class ReadEvent {
    private final String id;
    private final String booId;
    /**
     * Kept as an int here, while Comment stores its createDate as a long.
     */
    private final int createDate;

    public ReadEvent(String id, String booId, int createDate) {
        this.id = id;
        this.booId = booId;
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public String getBooId() {
        return booId;
    }

    public int getCreateDate() {
        return createDate;
    }
}
