/*
 * A mutable row object. ChatDBManager.toConversation fills it from a cursor and
 * saveChatConversations writes every field back, so a field added here has to be added in both
 * places to survive a save.
 */
package com.telmetia.easechat.db;

/**
 * A row of the conversation list (table ChatConversation), keyed by room_id. boo_id is the friend, group
 * or mini site the room belongs to; conver_type is a ConversationMimeType value and conver_mini_sub_type a
 * ConversationMiniSubType value; delete_time is when the room's history was last cleared.
 */
public class ChatConversation {
    private String room_id = "";
    /**
     * Milliseconds; 0 when the history was never cleared.
     */
    private long delete_time = 0;
    private String boo_id = "";
    /**
     * 1 hides the row from the list (clearConversation). The row itself is kept, so delete_time
     * survives.
     */
    private int is_delete = 0;
    /**
     * Milliseconds of the last change. The store orders rows by it, and the list uses it as the
     * row's time when the room has no message.
     */
    private long update_time = 0;
    /**
     * 1 while the row carries an @ mark.
     */
    private int is_at = 0;
    private int is_stick_top = 0;
    /**
     * When the row was pinned; pinned rows sort newest pin first.
     */
    private long stick_time = 0;
    private int conver_type = 0;
    private int conver_mini_sub_type = 0;
    /**
     * Unread messages counted without being stored locally; they are added to the room's stored
     * unread count.
     */
    private int offline_unread = 0;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public long getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(long delete_time) {
        this.delete_time = delete_time;
    }

    public String getBoo_id() {
        return boo_id;
    }

    public void setBoo_id(String boo_id) {
        this.boo_id = boo_id;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getIs_at() {
        return is_at;
    }

    public void setIs_at(int is_at) {
        this.is_at = is_at;
    }

    public int getIs_stick_top() {
        return is_stick_top;
    }

    public void setIs_stick_top(int is_stick_top) {
        this.is_stick_top = is_stick_top;
    }

    public long getStick_time() {
        return stick_time;
    }

    public void setStick_time(long stick_time) {
        this.stick_time = stick_time;
    }

    /**
     * The accessor is named getConverType although the column is conver_type; toConversation and
     * saveChatConversations both go through it.
     */
    public int getConverType() {
        return conver_type;
    }

    public void setConverType(int conver_type) {
        this.conver_type = conver_type;
    }

    public int getConver_mini_sub_type() {
        return conver_mini_sub_type;
    }

    public void setConver_mini_sub_type(int conver_mini_sub_type) {
        this.conver_mini_sub_type = conver_mini_sub_type;
    }

    public int getOffline_unread() {
        return offline_unread;
    }

    public void setOffline_unread(int offline_unread) {
        this.offline_unread = offline_unread;
    }
}
