/*
 * Immutable event that carries a pubId string and an int count, both set once in the constructor.
 */
package com.telmetia.discover.days.main.model;

public class LikeEvent {
    private final String pubId;
    private final int count;

    public LikeEvent(String pubId, int count) {
        this.pubId = pubId;
        this.count = count;
    }

    public String getPubId() {
        return pubId;
    }

    public int getCount() {
        return count;
    }
}
