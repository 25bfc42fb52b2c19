/*
 * Reports the stage of a history load as START, SUCCESS or ERROR.
 */
package com.telmetia.easechat.event;

public class IMHistoryEvent {
    public IMHistoryEvent(StatusType statusType) {
        this.statusType = statusType;
    }

    public enum StatusType {START, SUCCESS, ERROR}

    public StatusType statusType;
}
