/*
 * Stored ObjectBox record of one person's profile values: booId, three name strings, an avatar, a
 * follow flag and two long counters. It only holds values and checks nothing.
 */
package com.telmetia.discover.days.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DaysUserInfo {

    /**
     * ObjectBox key; it stays 0 until the first put assigns one.
     */
    @Id
    private long id;
    private String booId;
    private String nickName;
    private String userName;
    private String remarkName;
    private String avatar;
    /**
     * A boxed Boolean, so besides true and false it can be null. isFollow() returns it unchanged,
     * and using a null result as a plain boolean throws NullPointerException, so callers must
     * check it first.
     */
    private Boolean isFollow;
    /**
     * Both counters are 0 when never set.
     */
    private long followerNewNum;
    private long followedNewNum;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Boolean isFollow() {
        return isFollow;
    }

    public void setFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }

    public long getFollowerNewNum() {
        return followerNewNum;
    }

    public void setFollowerNewNum(long followerNewNum) {
        this.followerNewNum = followerNewNum;
    }

    public long getFollowedNewNum() {
        return followedNewNum;
    }

    public void setFollowedNewNum(long followedNewNum) {
        this.followedNewNum = followedNewNum;
    }


}
