/*
 * Carries just the new post's id, a String that stays null until set.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * Answer of creatediary: the id the server gave the new post.
 */
public class PostResponse {

    private String pubId;

    public String getPubId() {
        return pubId;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }
}
