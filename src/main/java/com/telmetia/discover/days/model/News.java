/*
 * Stored ObjectBox record holding one person's booId, names and avatar together with an int count.
 * It only holds values.
 */
package com.telmetia.discover.days.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class News {

    @Id
    private long id;
    private String avatar;
    private String booId;
    private String nickName;
    private String userName;
    /**
     * Defaults to 0 when never set. Unlike the long counters elsewhere in this package it is an
     * int, so it cannot hold values above Integer.MAX_VALUE.
     */
    private int count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


}
