/*
 * Keeps a free-form status string per message, linked to ChatMSG by msg_id rather than by an
 * ObjectBox relation.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Extra state of a message kept apart from ChatMSG; status "ban" marks a message blocked by a manager.
 * Field names are the stored property names (see ChatMsgExtra_).
 */
@Entity
public class ChatMsgExtra {
    @Id
    private long id;
    private String msg_id;
    /**
     * A plain string, so the "ban" test is a string comparison; null means no extra state was set.
     */
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
