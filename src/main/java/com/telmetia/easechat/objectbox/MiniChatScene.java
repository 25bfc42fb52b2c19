/*
 * Stores the scene of one mini-site chat room, keyed by room_id, using the same names as the scene
 * of the api/mc/{roomId} reply (title, img_url, minisite_url).
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The scene of a mini-site chat room (title, picture and the mini-site page it belongs to).
 * Field names are the stored property names (see MiniChatScene_).
 */
@Entity
public class MiniChatScene {
    @Id
    private long id;
    /**
     * Ties the scene to a room, not to a message; nothing here stops two rows for the same
     * room_id, so an update reuses the stored id.
     */
    private String room_id;
    private String title;
    private String img_url;
    private String minisite_url;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getMinisite_url() {
        return minisite_url;
    }

    public void setMinisite_url(String minisite_url) {
        this.minisite_url = minisite_url;
    }
}
