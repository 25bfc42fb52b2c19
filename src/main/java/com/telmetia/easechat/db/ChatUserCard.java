/*
 * Plain holder for a card message's user. Fields are private, start as empty strings, and change
 * only through the setters, which store the value as given, null included.
 */
package com.telmetia.easechat.db;

/**
 * The user card that a card message carries (table ChatUserCard), keyed by msg_id.
 */
public class ChatUserCard {
    /**
     * msg_id ties the card to its message; the other four fields describe the user that the card
     * shows.
     */
    private String msg_id = "";
    private String nick_name = "";
    private String user_name = "";
    private String avatar = "";
    /**
     * booid is kept apart from user_name and nick_name; nothing here derives one from another.
     */
    private String booid = "";

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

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
}
