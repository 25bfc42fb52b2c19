/*
 * Single public category_id string field with no accessors and no default value.
 */
package com.telmetia.easechat.group.bean;

public class GroupSettingCategory {
    public String category_id;
}
