/*
 * Holds one avatar string; getAvatar() returns null until setAvatar runs.
 */
package com.telmetia.easechat.group.bean;

public class GroupAvatarBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
