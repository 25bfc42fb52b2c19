/*
 * Holds one video transfer's fields under the column-style names of a chat message, with a getter
 * and a setter for each. Text fields start as "", and numbers and flags start at 0 or false, so a
 * record built without some setters has no null text. There are two group fields: group_id, and
 * groupImid, which its field comment ties to received group videos.
 */
package com.telmetia.friendssdk.database;

/**
 * A pending video transfer of the old friends database (video_download or video_send) in the
 * shape of a chat message, as the migration to the chat database moves it.
 */
public class ChatMsgNew {

    /**
     * Identifier of the message; it starts as "" until set.
     */
    private String msg_id = "";
    private String file_remote_url = "";
    private String file_local_url = "";
    private long timestamp = 0;
    /** 1 sent, 2 received. */
    private int direct = 0;
    private String content = "";
    /**
     * down_status and send_status start at 0 until set; is_sending and read start false.
     */
    private int down_status = 0;
    private int send_status = 0;
    private String group_id = "";
    /**
     * The accessor names follow the fields, so the getter is is_sending() rather than
     * getIs_sending.
     */
    private boolean is_sending = false;
    private boolean read = false;
    /**
     * mime_type and msg_type are plain ints; this class fixes no values for them.
     */
    private int mime_type = 0;
    private int msg_type = 0;
    private String room_id = "";
    /**
     * room_id, receiver_id and sender_id start as "" until set.
     */
    private String receiver_id = "";
    private String sender_id = "";
    /** IM id of the group a received video came from, "" for a one-to-one chat. */
    private String groupImid = "";

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getFile_remote_url() {
        return file_remote_url;
    }

    public void setFile_remote_url(String file_remote_url) {
        this.file_remote_url = file_remote_url;
    }

    public String getFile_local_url() {
        return file_local_url;
    }

    public void setFile_local_url(String file_local_url) {
        this.file_local_url = file_local_url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDown_status() {
        return down_status;
    }

    public void setDown_status(int down_status) {
        this.down_status = down_status;
    }

    public int getSend_status() {
        return send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public boolean is_sending() {
        return is_sending;
    }

    public void setIs_sending(boolean is_sending) {
        this.is_sending = is_sending;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getMime_type() {
        return mime_type;
    }

    public void setMime_type(int mime_type) {
        this.mime_type = mime_type;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    /**
     * Spelled getgroupImid and setgroupImid with a lower-case g; callers must use this spelling.
     */
    public String getgroupImid() {
        return groupImid;
    }

    public void setgroupImid(String groupImid) {
        this.groupImid = groupImid;
    }

}
