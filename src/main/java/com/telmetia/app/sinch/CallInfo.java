/*
 * A plain holder of seven string headers with getters and setters. Every field starts as an empty
 * string, so a header that is never set reads as "" rather than null. No validation or conversion
 * happens here: setters store exactly what they are given, including null.
 */
package com.telmetia.app.sinch;

/**
 * The custom headers of a Sinch call (booid, toBooid, roomid, username, nickname, avatar, type),
 * as SinchHelp reads them from the call.
 */
public class CallInfo {

    private String booid = "";
    private String toBooid = "";
    private String roomid = "";
    private String username = "";
    private String nickname = "";
    private String avatar = "";
    /**
     * type stays a string and is not parsed, so any value passes through unchanged.
     */
    private String type = "";

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getToBooid() {
        return toBooid;
    }

    public void setToBooid(String toBooid) {
        this.toBooid = toBooid;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
