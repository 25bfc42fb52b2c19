/*
 * Stored ObjectBox record for one entry of follower data: the person's booId, names and avatar, a
 * long createdAt, a follow flag and a followId string. It only holds values; no method derives or
 * checks anything.
 */
package com.telmetia.discover.days.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Followers {

    /**
     * ObjectBox key; it stays 0 until the first put assigns one.
     */
    @Id
    private long id;
    private String booId;
    private String avatar;
    private String userName;
    private String nickName;
    private String remarkName;
    private long createdAt;
    /**
     * A primitive boolean, unlike the boxed flag in DaysUserInfo, so it is false unless set;
     * isFollow() and setFollow(boolean) are its accessors.
     */
    private boolean isFollow;
    /**
     * followId is a string of its own, separate from both the ObjectBox id and booId.
     */
    private String followId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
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

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }


}
