/*
 * Holds one mini-site notice per message, linked only by msg_id, with no room id of its own.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The mini-site notice attached to a message: the mini-site name and the address it opens.
 * Field names are the stored property names (see ChatMiniNotify_).
 */
@Entity
public class ChatMiniNotify {
    @Id
    private long id;
    /**
     * The only link to the message; a put with id 0 and an existing msg_id adds a second row
     * unless the stored id is reused.
     */
    private String msg_id;
    private String miniName;
    private String miniUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMiniName() {
        return miniName;
    }

    public void setMiniName(String miniName) {
        this.miniName = miniName;
    }

    public String getMiniUrl() {
        return miniUrl;
    }

    public void setMiniUrl(String miniUrl) {
        this.miniUrl = miniUrl;
    }
}
