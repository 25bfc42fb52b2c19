/*
 * Carries the data for sending one video message as a mutable bean. It holds ids, video, web and
 * thumbnail paths, duration, type codes, size, send time, recipient, sender display details, an
 * md5_verify string, and send, delete and fromType codes. Every field is @Expose, so a Gson
 * requiring the annotation handles all of them. Because Gson builds it through the implicit no-arg
 * constructor, missing keys keep the declared defaults. Accessors assign directly with no
 * validation.
 */
package com.telmetia.friendssdk.server.network.model;

import com.google.gson.annotations.Expose;

public class VideoSend {
    @Expose
    private String videoMsgId = "";
    @Expose
    private String fatherSendId = "";
    @Expose
    private String videoPath = "";
    @Expose
    private String webPath = "";
    @Expose
    private String thumbPath = "";
    @Expose
    private int  videoDuration = 0;
    @Expose
    private int  videoType = 0;
    /**
     * Starts at 1 rather than 0, so a new instance or a JSON object without msgType reports 1.
     */
    @Expose
    private int  msgType = 1;
    /**
     * Defaults to 1 rather than 0, so 1 is also what an instance reports before any size is set;
     * as a long it keeps sizes above 2147483647.
     */
    @Expose
    private long videoSize = 1; //视频大小
    /**
     * sendTime is kept as a string, not a number, so its format is whatever the caller or the JSON
     * supplies.
     */
    @Expose
    private String  sendTime="";
    @Expose
    private String  sendToImid = "";
    @Expose
    private String  sendToUsername = "";
    @Expose
    private String  fromNickname = "";
    @Expose
    private String  fromUsericon = "";
    /**
     * Held as a plain string; the class computes and checks nothing against it.
     */
    @Expose
    private String  md5_verify = "";
    /**
     * Starts at 5, the only state field here with a non-zero default; videoDeleteState and
     * fromType start at 0.
     */
    @Expose
    private int  videoSendState = 5;
    @Expose
    private int  videoDeleteState = 0;
    @Expose
    private int  fromType = 0;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getFromUsericon() {
        return fromUsericon;
    }

    public void setFromUsericon(String fromUsericon) {
        this.fromUsericon = fromUsericon;
    }

    public int getVideoSendState() {
        return videoSendState;
    }

    public void setVideoSendState(int videoSendState) {
        this.videoSendState = videoSendState;
    }

    public int getVideoDeleteState() {
        return videoDeleteState;
    }

    public void setVideoDeleteState(int videoDeleteState) {
        this.videoDeleteState = videoDeleteState;
    }

    public String getSendToImid() {
        return sendToImid;
    }

    public void setSendToImid(String sendToImid) {
        this.sendToImid = sendToImid;
    }

    public String getSendToUsername() {
        return sendToUsername;
    }

    public void setSendToUsername(String sendToUsername) {
        this.sendToUsername = sendToUsername;
    }

    public String getVideoMsgId() {
        return videoMsgId;
    }

    public void setVideoMsgId(String videoMsgId) {
        this.videoMsgId = videoMsgId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getFatherSendId() {
        return fatherSendId;
    }

    public void setFatherSendId(String fatherSendId) {
        this.fatherSendId = fatherSendId;
    }

    public int getFromType() {
        return fromType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getMd5_verify() {
        return md5_verify;
    }

    public void setMd5_verify(String md5_verify) {
        this.md5_verify = md5_verify;
    }

    public String getWebPath() {
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
