/*
 * Holds one group name string; getName() returns null until setName runs.
 */
package com.telmetia.easechat.group.bean;

public class GroupNameBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
