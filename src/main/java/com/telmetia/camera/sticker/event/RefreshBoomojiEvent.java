/*
 * Carries one int state that the three predicates compare against the constants 0, 1 and 2; any
 * other value makes all three return false.
 */
package com.telmetia.camera.sticker.event;

public class RefreshBoomojiEvent {
    public static final int STATE_START = 0;
    public static final int STATE_END = 1;
    public static final int STATE_ERROR = 2;

    private int state = STATE_START;

    public RefreshBoomojiEvent(int state) {
        this.state = state;
    }

    public boolean isStart() {
        return state == STATE_START;
    }

    public boolean isEnd() {
        return state == STATE_END;
    }

    public boolean isError() {
        return state == STATE_ERROR;
    }
}
