/*
 * Event carrying only a success flag for the history it reports.
 */
package com.telmetia.discover.anonymous.chat.room.event;

public class AnonymousIMHistoryEvent {

    public boolean isSuccess;

    public AnonymousIMHistoryEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
