/*
 * A plain event object that carries only the id of the room concerned.
 */
package com.telmetia.discover.anonymous.chat.room.enity;

/**
 * Posted when the other user of an anonymous room was reported; carries the room.
 */
public class UserReportedEvent {

    private String roomId;

    /**
     * Leaves roomId null until setRoomId is called.
     */
    public UserReportedEvent() {
    }

    public UserReportedEvent(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
