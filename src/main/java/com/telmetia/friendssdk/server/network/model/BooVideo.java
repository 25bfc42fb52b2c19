/*
 * Gson data model for one video message: message id, sender username, remote path, local path,
 * secret, state and duration. It is a plain holder with no logic. Each field is marked @Expose, so
 * a Gson instance set to exclude fields without @Expose still reads and writes all of them.
 */
package com.telmetia.friendssdk.server.network.model;

import com.google.gson.annotations.Expose;

public class BooVideo {
    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * String fields start as "" and ints as 0, so a freshly built object returns no nulls unless a
     * setter is passed null.
     */
    @Expose
    private String msgid = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Expose
    private String username = "";

    public String getVideo_remote_path() {
        return video_remote_path;
    }

    public void setVideo_remote_path(String video_remote_path) {
        this.video_remote_path = video_remote_path;
    }

    @Expose
    private String video_remote_path = "";

    public String getVideo_local_url() {
        return video_local_url;
    }

    public void setVideo_local_url(String video_local_url) {
        this.video_local_url = video_local_url;
    }

    @Expose
    private String video_local_url = "";

    public String getVideo_secret() {
        return video_secret;
    }

    public void setVideo_secret(String video_secret) {
        this.video_secret = video_secret;
    }

    @Expose
    private String video_secret = "";

    public int getVideo_state() {
        return video_state;
    }

    public void setVideo_state(int video_state) {
        this.video_state = video_state;
    }

    /**
     * 0 is also what an object gets when the JSON has no video_state field.
     */
    @Expose
    private int video_state = 0;

    /**
     * The unit of video_duration is not fixed by this class.
     */
    public int getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }

    @Expose
    private int video_duration = 0;
}
