/*
 * Holds one description string; it reads null until setDescription runs, and any length passes
 * through.
 */
package com.telmetia.easechat.group.bean;

public class GroupDesBean {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
