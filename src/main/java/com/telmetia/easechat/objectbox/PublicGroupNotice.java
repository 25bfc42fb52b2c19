/*
 * Stores one public group notice per row with the fields of the notice reply, with two changes:
 * the server's string id goes into s_id, because id is the ObjectBox long key, and created_at and
 * updated_at become longs. isRead is a local flag the reply does not carry. Fields are private
 * behind getters and setters, and each is stored under its field name.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A public group request notice (join or approve) as the notice service returns it.
 * Field names are the stored property names (see PublicGroupNotice_).
 */
@Entity
public class PublicGroupNotice {
    @Id
    private long id;
    /**
     * The server's notice id; the local id differs, so matching a stored row to a fresh reply goes
     * through s_id.
     */
    private String s_id;
    /**
     * Spelled as the reply's key, and the accessors keep the same spelling.
     */
    private String confrim_boo_id;
    private String confrim_username;
    /**
     * Milliseconds as a long; the reply gives the same value as a string, so "1234" is stored as
     * 1234L.
     */
    private long created_at;
    private String extra;
    private String from_boo_id;
    private String group_id;
    private String group_name;
    private String note;
    /**
     * Copied as the int from the reply; it reads 0 until set.
     */
    private int status;
    private String to_boo_id;
    private String type;
    /**
     * Also a long of milliseconds, parsed from the reply's string like created_at.
     */
    private long updated_at;
    /**
     * The only field the reply lacks; it starts false, so a new notice stays unread until
     * setRead(true) is called.
     */
    private boolean isRead;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public String getConfrim_boo_id() {
        return confrim_boo_id;
    }

    public void setConfrim_boo_id(String confrim_boo_id) {
        this.confrim_boo_id = confrim_boo_id;
    }

    public String getConfrim_username() {
        return confrim_username;
    }

    public void setConfrim_username(String confrim_username) {
        this.confrim_username = confrim_username;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getFrom_boo_id() {
        return from_boo_id;
    }

    public void setFrom_boo_id(String from_boo_id) {
        this.from_boo_id = from_boo_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTo_boo_id() {
        return to_boo_id;
    }

    public void setTo_boo_id(String to_boo_id) {
        this.to_boo_id = to_boo_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }
}
