/*
 * A mutable bean that holds the fields of one call signalling message, with a nested PublicHeaders
 * bean for the call's headers. Every field starts at 0, "" or an empty headers object, so an
 * instance that is never filled in still returns no nulls through its getters.
 */
package com.telmetia.pubnubsdk.util;

/**
 * Call signalling payload sent as JSON in the "sin" field of a VOICE_CALL business message
 * (SinchHelp fills it when a call starts; the callee reads it back through SinchHelper).
 */
public class VoiceCallIM {

    private int version = 0;
    private String session_id = "";
    private String user_id = "";
    private int flags = 0;
    /**
     * Held in whole seconds as an int, so a millisecond clock value must be divided by 1000 before
     * it is stored here.
     */
    private int timestamp = 0;   // seconds
    private int type = 0;
    /**
     * Created eagerly, so getPublic_headers is non-null unless setPublic_headers is given null.
     */
    private PublicHeaders public_headers = new PublicHeaders();

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PublicHeaders getPublic_headers() {
        return public_headers;
    }

    /**
     * Stores the passed object itself, not a copy, so later changes made through that reference
     * show up here.
     */
    public void setPublic_headers(PublicHeaders public_headers) {
        this.public_headers = public_headers;
    }

    /**
     * The call's headers as the caller set them on the call (avatar, booid, nickname, roomid,
     * toBooid, type, username).
     */
    public static class PublicHeaders {
        /**
         * PublicHeaders is static, so a headers object can exist on its own and carries no
         * reference to an outer VoiceCallIM.
         */
        private String avatar = "";
        private String booid = "";
        private String nickname = "";
        private String roomid = "";
        private String toBooid = "";
        /**
         * A string that is independent of the outer class's int type; the two are separate values.
         */
        private String type = "";
        private String username = "";

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBooid() {
            return booid;
        }

        public void setBooid(String booid) {
            this.booid = booid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getToBooid() {
            return toBooid;
        }

        public void setToBooid(String toBooid) {
            this.toBooid = toBooid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
