/*
 * Plain ObjectBox entity for one nearby-chat conversation row: a store-assigned id, room and user
 * ids, an unread count, a delete flag and two timestamps. NearByConversationCursor reads it only
 * through these getters when writing, and stores the assigned id back with setId.
 */
package com.telmetia.easechat.nearby.db;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class NearByConversation {

    /**
     * Zero means not yet stored. The cursor's put replaces it with the id the store assigns, and
     * later puts carrying that id update the same row instead of adding one.
     */
    @Id
    private long  id;          // <------ ObjectBox会自动检测

    /**
     * The strings default to empty rather than null, so the cursor writes them as values instead
     * of skipping them as absent properties.
     */
    private String room_id="";
    private int offline_unread=0;
    private long delete_time=0;

    @Expose
    private String boo_id="";
    private int is_delete=0;

    private long update_time=0;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getOffline_unread() {
        return offline_unread;
    }

    public void setOffline_unread(int offline_unread) {
        this.offline_unread = offline_unread;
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

}
