/*
 * Holds one tags string. It is not the GroupSettingBean nested in GroupProfileInfo.
 */
package com.telmetia.easechat.group.bean;

public class GroupSettingBean {
    private String tags;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
