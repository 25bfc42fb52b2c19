/*
 * Carries a mute int and a nickname string together. An unset mute reads 0 and an unset nickname
 * reads null, and neither value is checked.
 */
package com.telmetia.easechat.group.bean;

public class SetGroupNoficationBean {
    private int mute;
    private String nickname;

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
