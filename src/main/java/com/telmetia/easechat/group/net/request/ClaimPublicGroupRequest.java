/*
 * Holds the single note text of a request body; note stays null until setNote is called.
 */
package com.telmetia.easechat.group.net.request;

public class ClaimPublicGroupRequest {
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
