/*
 * A plain serializable holder for one anonymous chat message. Every field has a getter and setter,
 * and nothing is checked or derived, so values are only as valid as whatever code fills them.
 * Being Serializable, a whole message can travel in an Intent or Bundle extra.
 */
package com.telmetia.discover.anonymous.chat.model;

import java.io.Serializable;

/**
 * One message of an anonymous room, as stored in the AnonymousChatMSG table. direct is 1 for sent
 * and 2 for received (AnonChatMsgDirectType), mime_type 1 for text (AnonChatMsgMimeType), send_status
 * 0 while pending, 200 once delivered and 3 on failure; group_id names the five-minute time group
 * the message belongs to.
 */
public class AnonChatMsg implements Serializable {

    /**
     * The message's own id. It is separate from the table's local autoincrement id column, which
     * this class does not carry.
     */
    private String msg_id;
    private String room_id;
    /**
     * Links the message to one AnonChatTimeGroup row. Messages with equal group_id values share a
     * single time header.
     */
    private String group_id;
    private String sender_id;
    private String receiver_id;
    private String content;
    /**
     * A new object starts at 0, which is neither the sent nor the received value. Code must set it
     * before it tests the direction.
     */
    private int direct;
    private int msg_type;
    private int mime_type;
    /**
     * Defaults to 0, the pending value. A newly built message therefore counts as not yet
     * delivered until a status is set.
     */
    private int send_status;
    private int down_status;
    /**
     * Kept as a long. The message table's timestamp column is INTEGER, which holds the full long
     * range.
     */
    private long timestamp;
    private String file_local_url;
    private String file_remote_url;
    private String thumb_url;
    private String thumb_local_url;
    /**
     * Thumbnail size stored alongside the thumbnail paths. Both are 0 unless set, for example on
     * text messages.
     */
    private int thumb_width;
    private int thumb_height;
    /**
     * A boolean here, but the message table holds it in an INTEGER column, so the code that reads
     * and writes rows converts between the two.
     */
    private boolean isRead;
    /**
     * Like isRead, it sits in an INTEGER column of the message table.
     */
    private boolean is_sending;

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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getMime_type() {
        return mime_type;
    }

    public void setMime_type(int mime_type) {
        this.mime_type = mime_type;
    }

    public int getSend_status() {
        return send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public int getDown_status() {
        return down_status;
    }

    public void setDown_status(int down_status) {
        this.down_status = down_status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getFile_local_url() {
        return file_local_url;
    }

    public void setFile_local_url(String file_local_url) {
        this.file_local_url = file_local_url;
    }

    public String getFile_remote_url() {
        return file_remote_url;
    }

    public void setFile_remote_url(String file_remote_url) {
        this.file_remote_url = file_remote_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getThumb_local_url() {
        return thumb_local_url;
    }

    public void setThumb_local_url(String thumb_local_url) {
        this.thumb_local_url = thumb_local_url;
    }

    public int getThumb_width() {
        return thumb_width;
    }

    public void setThumb_width(int thumb_width) {
        this.thumb_width = thumb_width;
    }

    public int getThumb_height() {
        return thumb_height;
    }

    public void setThumb_height(int thumb_height) {
        this.thumb_height = thumb_height;
    }

    /**
     * The accessors for isRead drop the prefix: they are isRead() and setRead(boolean), not
     * isIsRead or setIsRead.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * The getter keeps the field's underscore name, is_sending(), while the setter is
     * setIs_sending.
     */
    public boolean is_sending() {
        return is_sending;
    }

    public void setIs_sending(boolean is_sending) {
        this.is_sending = is_sending;
    }
}
