/*
 * Stores the text and mention list of one @ message, linked by msg_id and room_id.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * An @ text message: c is the text, f the JSON list of the mentioned users.
 * Field names are the stored property names (see ChatTextAt_).
 */
@Entity
public class ChatTextAt {
    @Id
    private long id;
    private String msg_id;
    private String room_id;
    /**
     * Both are plain strings; f is stored as text, so an unset f is null rather than an empty
     * list, and readers parse it before use.
     */
    private String c;
    private String f;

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

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }
}
