/*
 * Holds one boolean check value, which stays false until setCheck(true) is called.
 */
package com.telmetia.easechat.group.bean;

public class GroupCheckBean {
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
