/*
 * Holds one chat message as a Gson bean with private fields behind getters and setters. It covers
 * text, file, thumbnail, album and sticker data, plus send and download state. Gson keeps the
 * @Expose fields when configured to exclude unexposed ones; is_delete, msg_file_status and
 * msg_sticker_id lack the mark and are then left out. JSON keys are the field names, so the read
 * flag is keyed isRead and the sending flag is_sending, not the accessor names. Strings start
 * empty, and numbers and flags start at zero or false.
 */
package com.telmetia.easechat.db;

import com.google.gson.annotations.Expose;

/**
 * msg
 */

public class ChatMsg {
    /*
    消息唯一id
     */
    @Expose
    private String msg_id = "";
    /*
    接收方id boo_id  或 room_id 单聊为boo_id 群聊为 room_id
     */
    @Expose
    private String room_id = "";
    /*
    房间类型  单聊 1  群聊 2
     */
    @Expose
    private String group_id = "";
    //    消息内容
    @Expose
    private String content = "";
    //    消息方向
    @Expose
    private int direct = 0;
    //    文件远程地址，如有附件上传文件之后返回
    @Expose
    private String file_remote_url = "";
    //    消息是否已读
    @Expose
    private boolean isRead = false;
    //    mime_type 文件
    @Expose
    private int mime_type = 0;
    //    消息类型
    @Expose
    private int msg_type = 0;

    //    发送状态
    @Expose
    private int send_status = 0;
//    时间戳
    @Expose
    private long timestamp = 0;
    //    缩略图
    @Expose
    private String thumb_url = "";

    //    缩略图本地路径
    @Expose
    private String thumb_local_url = "";
    //    图片/视频 文件下载状态  1 下载完毕 0 未下载 2 正在下载
    @Expose
    private int down_status = 0;
    //    需要发送的用户id
    @Expose
    private String receiver_id = "";
    //    发送用户boo_id
    @Expose
    private String sender_id = "";
    //   是否正在发送
    @Expose
    private boolean is_sending = false;

    /**
     * Thumbnail width and height default to 0 and are set independently; nothing here derives one
     * from the other or from the file.
     */
    @Expose
    private int thumb_width = 0;

    @Expose
    private int thumb_height = 0;


    /**
     * Kept apart from file_remote_url, so a message can carry a remote address, a local path,
     * both, or neither (both left as empty strings).
     */
    @Expose
    private String file_local_url = "";

    /**
     * Stored together with album_is_compress below, both exactly as given; no compression takes
     * place in this class.
     */
    @Expose
    private String album_source_path = "";

    @Expose
    private boolean album_is_compress = false;

    private boolean is_delete = false;
    //    1=视频 地址未转换好 0=普通图片
    private int msg_file_status = 0;
    private String msg_sticker_id = "";

    /*
    消息的管道类型 1 ws 2 mqtt
     */
    @Expose
    private long msg_sst = 0;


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

    public String getFile_remote_url() {
        return file_remote_url;
    }

    public void setFile_remote_url(String file_remote_url) {
        this.file_remote_url = file_remote_url;
    }

    /**
     * The read flag follows JavaBean naming through isRead and setRead. The getters for is_sending
     * and is_delete are instead named after the fields themselves.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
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

    public int getSend_status() {
        return send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The timestamp is stored as given, with no unit conversion in this class.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMsg_id() {
        return msg_id;
    }

    /**
     * msg_id starts empty, so a message built here has no id until setMsg_id is called or Gson
     * fills it.
     */
    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    /**
     * Returns down_status as stored. The setter does not check for the values 0, 1 and 2 listed in
     * the field comment, so any int is accepted.
     */
    public int getDown_status() {
        return down_status;
    }

    public void setDown_status(int down_status) {
        this.down_status = down_status;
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

    public boolean is_sending() {
        return is_sending;
    }

    public void setIs_sending(boolean is_sending) {
        this.is_sending = is_sending;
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

    public String getFile_local_url() {
        return file_local_url;
    }

    public void setFile_local_url(String file_local_url) {
        this.file_local_url = file_local_url;
    }

    public String getThumb_local_url() {
        return thumb_local_url;
    }

    public void setThumb_local_url(String thumb_local_url) {
        this.thumb_local_url = thumb_local_url;
    }

    public String getAlbum_source_path() {
        return album_source_path;
    }

    public void setAlbum_source_path(String album_source_path) {
        this.album_source_path = album_source_path;
    }

    public boolean isAlbum_is_compress() {
        return album_is_compress;
    }

    public void setAlbum_is_compress(boolean album_is_compress) {
        this.album_is_compress = album_is_compress;
    }

    public boolean is_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public int getMsg_file_status() {
        return msg_file_status;
    }

    public void setMsg_file_status(int msg_file_status) {
        this.msg_file_status = msg_file_status;
    }

    public String getMsg_sticker_id() {
        return msg_sticker_id;
    }

    public void setMsg_sticker_id(String msg_sticker_id) {
        this.msg_sticker_id = msg_sticker_id;
    }

    public long getMsg_sst() {
        return msg_sst;
    }

    public void setMsg_sst(long msg_sst) {
        this.msg_sst = msg_sst;
    }
}
