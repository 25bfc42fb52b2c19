/*
 * Event pairing a success flag with a Throwable, both assigned by the constructor.
 */
package com.telmetia.easechat.room.event;

public class ReportEvent {
    public boolean isSuccess;
    public Throwable throwable;

    public ReportEvent(boolean isSuccess, Throwable throwable) {
        this.isSuccess = isSuccess;
        this.throwable = throwable;
    }
}
