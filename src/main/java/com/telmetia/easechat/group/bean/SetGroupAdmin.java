/*
 * Holds one int role with no range check; it reads 0 until setRole runs.
 */
package com.telmetia.easechat.group.bean;

public class SetGroupAdmin {
    private int role;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
