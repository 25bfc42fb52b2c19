/*
 * Mutable holder of one post together with its poster's profile strings, filled through setters
 * and read through getters, with a toString that summarises only the post part.
 */
package com.telmetia.discover.days.requestmodel;

import java.util.List;

/**
 * One post with its poster's profile, as diaryinfo answers it and as getlastboos lists them. When
 * the post is gone, diaryinfo answers code 400 with msgId 40013.
 */
public class DiaryInfoResponse {

    /**
     * A primitive, so it reads 0 when the answer carries no msgId.
     */
    private int msgId;

    private String id;

    private String booId;

    private int createDate;

    /**
     * createdAt is a long time value, kept apart from the int day in createDate.
     */
    private long createdAt;

    /**
     * May be null. toString copes with that, but the getter returns the list as is.
     */
    private List<PostParam> params;

    private long likesNum;

    private long comentsNum;

    private boolean liked;

    private String avatar;

    private String userName;

    private String nickName;

    private String remarkName;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public int getCreateDate() {
        return createDate;
    }

    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public List<PostParam> getParams() {
        return params;
    }

    public void setParams(List<PostParam> params) {
        this.params = params;
    }

    public long getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(long likesNum) {
        this.likesNum = likesNum;
    }

    public long getComentsNum() {
        return comentsNum;
    }

    public void setComentsNum(long comentsNum) {
        this.comentsNum = comentsNum;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * msgId and the four profile strings are left out, and params is shown only as its size, 0
     * when null. A list of three params therefore prints params=3.
     */
    @Override
    public String toString() {
        return "DiaryInfoResponse{id=" + id + ", booId=" + booId + ", createDate=" + createDate
                + ", createdAt=" + createdAt + ", params=" + (params == null ? 0 : params.size())
                + ", likesNum=" + likesNum + ", comentsNum=" + comentsNum + ", liked=" + liked + '}';
    }
}
