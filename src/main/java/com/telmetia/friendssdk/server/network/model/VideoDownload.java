/*
 * Carries per-message video download data as a mutable bean. It holds message and user
 * identifiers, a remote path, a local URL, a secret, time and duration, int state and error codes,
 * download type and source, and group-message sender fields. Every field is marked @Expose, so a
 * Gson that requires the annotation handles all of them. Gson builds instances through the
 * implicit no-arg constructor, so keys absent from JSON keep the declared defaults.
 */
package com.telmetia.friendssdk.server.network.model;

import com.google.gson.annotations.Expose;

public class VideoDownload {
    @Expose
    private String msgid = "";
    @Expose
    private String username = "";
    @Expose
    private String groupImid = "";
    @Expose
    private String video_remote_path = "";
    @Expose
    private String video_local_url = "";
    /**
     * Like the other strings, this starts empty, so its getter returns null only after null is
     * assigned by a setter or by deserialization.
     */
    @Expose
    private String video_secret = "";
    /**
     * The only long field, so values beyond the int range (above 2147483647) are kept without
     * truncation, while the other numeric fields are int.
     */
    @Expose
    private long video_time = 0;
    /**
     * State, show state and error code all start at 0 and are assigned unchecked by their setters.
     */
    @Expose
    private int video_state = 0;
    @Expose
    private int video_show_state = 0;
    @Expose
    private int video_download_error = 0;
    @Expose
    private int video_duration = 0;
    /**
     * Starts at 1 while every other int here starts at 0, so a JSON object without this key still
     * yields 1.
     */
    @Expose
    private int downloadType = 1;
    @Expose
    private int downloadSourceType = 0;
    /**
     * The three group_msg fields start empty and remain empty for any object whose JSON omits
     * them.
     */
    @Expose
    private String group_msg_username = "";
    @Expose
    private String group_msg_nickname = "";
    @Expose
    private String group_msg_avatar = "";



    public int getDownloadSourceType() {
        return downloadSourceType;
    }

    public void setDownloadSourceType(int downloadSourceType) {
        this.downloadSourceType = downloadSourceType;
    }

    public String getGroup_msg_username() {
        return group_msg_username;
    }

    public void setGroup_msg_username(String group_msg_username) {
        this.group_msg_username = group_msg_username;
    }

    public String getGroup_msg_nickname() {
        return group_msg_nickname;
    }

    public void setGroup_msg_nickname(String group_msg_nickname) {
        this.group_msg_nickname = group_msg_nickname;
    }

    public String getGroup_msg_avatar() {
        return group_msg_avatar;
    }

    public void setGroup_msg_avatar(String group_msg_avatar) {
        this.group_msg_avatar = group_msg_avatar;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVideo_remote_path() {
        return video_remote_path;
    }

    public void setVideo_remote_path(String video_remote_path) {
        this.video_remote_path = video_remote_path;
    }

    public String getVideo_local_url() {
        return video_local_url;
    }

    public void setVideo_local_url(String video_local_url) {
        this.video_local_url = video_local_url;
    }

    public String getVideo_secret() {
        return video_secret;
    }

    public void setVideo_secret(String video_secret) {
        this.video_secret = video_secret;
    }

    public int getVideo_state() {
        return video_state;
    }

    public void setVideo_state(int video_state) {
        this.video_state = video_state;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }

    public int getVideo_show_state() {
        return video_show_state;
    }

    public void setVideo_show_state(int video_show_state) {
        this.video_show_state = video_show_state;
    }

    public long getVideo_time() {
        return video_time;
    }

    public void setVideo_time(long video_time) {
        this.video_time = video_time;
    }

    public int getVideo_download_error() {
        return video_download_error;
    }

    public void setVideo_download_error(int video_download_error) {
        this.video_download_error = video_download_error;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getGroupImid() {
        return groupImid;
    }

    public void setGroupImid(String groupImid) {
        this.groupImid = groupImid;
    }
}
