/*
 * Reports whether a room history request succeeded, with an int code when one is given.
 */
package com.telmetia.easechat.event;

public class IMRoomHistoryEvent {
    public int code;
    public boolean isSuccess;

    public IMRoomHistoryEvent(int code, boolean isSuccess) {
        this.code = code;
        this.isSuccess = isSuccess;
    }

    /**
     * code is left at zero, the default for an int.
     */
    public IMRoomHistoryEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
