/*
 * Gson-mapped call record whose JSON keys are the field names d and s, while the accessors present
 * them as duration and state.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

/**
 * Audio call record payload (key "acd"): d is the call length in seconds and s the call state
 * (0 for a call that was answered and ended).
 */
public class BooMessageAudioCall {

    @Expose
    private int d = 0;   // duration, seconds
    /**
     * Gson keeps the initializer for an absent key, so a record with no s key reads as 0, the
     * answered-and-ended state.
     */
    @Expose
    private int s = 0;   // state

    public int getDuration() {
        return d;
    }

    public void setDuration(int duration) {
        this.d = duration;
    }

    public int getState() {
        return s;
    }

    public void setState(int state) {
        this.s = state;
    }
}
