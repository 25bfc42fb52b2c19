/*
 * Immutable event that holds an int type code and an avatar string.
 */
package com.telmetia.discover.days.main.model;

public class NewsEvent {

    public static final int POST = 0;
    public static final int LIKE = 1;
    public static final int COMMENT = 2;
    public static final int FOLLOWERS = 3;
    public static final int REPLY = 4;

    private final int type;
    private final String avatar;

    /**
     * The POST to REPLY constants give type codes 0 to 4, but any int is accepted here without a
     * check.
     */
    public NewsEvent(int type, String avatar) {
        this.type = type;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }
}
