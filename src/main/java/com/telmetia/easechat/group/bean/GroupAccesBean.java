/*
 * Holds one int access value; it reads 0 until setAccess runs.
 */
package com.telmetia.easechat.group.bean;

public class GroupAccesBean {
    private int access;

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }
}
