/*
 * Event whose status, START, SUCCESS or ERROR, is fixed at construction.
 */
package com.telmetia.discover.anonymous.chat.room.event;

public class AnonyIMEvent {

    public StatusType statusType;

    public static enum StatusType {
        START, SUCCESS, ERROR;
    }

    public AnonyIMEvent(StatusType statusType) {
        this.statusType = statusType;
    }
}
