/*
 * Stores one voice note per row, linked by msg_id and room_id, with the audio described by size,
 * duration, format and its remote and local addresses. Fields are stored under their own names.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A voice note message: the remote and local audio file, its size, format, duration in seconds and read flag.
 * Field names are the stored property names (see ChatVoiceNote_).
 */
@Entity
public class ChatVoiceNote {
    @Id
    private long id;
    private String msg_id;
    private String room_id;
    /**
     * Held as a long, while duration is an int of whole seconds.
     */
    private long size;
    private int duration;
    private String web_url;
    /**
     * Kept apart from web_url, so a row can hold the remote address without a local copy yet.
     */
    private String local_url;
    private String format;
    /**
     * An int flag rather than a boolean; it reads 0 until set.
     */
    private int read;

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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getLocal_url() {
        return local_url;
    }

    public void setLocal_url(String local_url) {
        this.local_url = local_url;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
