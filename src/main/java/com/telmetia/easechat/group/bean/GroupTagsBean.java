/*
 * Holds one tags string, null until setTags runs; no format is checked.
 */
package com.telmetia.easechat.group.bean;

public class GroupTagsBean {
    private String tags;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
