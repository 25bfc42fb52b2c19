/*
 * Holds one heart as Gson reads it from the poll_list array; snake_case keys are mapped by
 * SerializedName and the other fields, isSelection included, match by their own names. It is
 * Serializable so a heart can travel in an Intent or Bundle, and every field has a plain getter
 * and setter.
 */
package com.telmetia.discover.anonymous.heart.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One heart: someone picked the user in a poll (type 0) or sent an anonymous message (type 1).
 * It names the sender's boo id and gender (1 boy, 2 girl), the poll or message, the offered names
 * and phones with the picked index, the time in milliseconds and whether it was read (1).
 */
public class HeartPoll implements Serializable {

    /**
     * Kept as a string, so ids are compared as text.
     */
    private String id;
    /**
     * Nothing here checks the value; any number the server sends is kept.
     */
    private int type;
    @SerializedName("booid")
    private String booId;
    private int gender;
    private String content;
    private String message;
    @SerializedName("display_msg")
    private String displayMsg;
    @SerializedName("name_list")
    private List<String> nameList;
    @SerializedName("phone_list")
    private List<String> phoneList;
    /**
     * Read as a position in name_list and phone_list; nothing here checks that it lies inside
     * them.
     */
    private int picked;
    /**
     * A long, since milliseconds since the epoch overflow an int; it can go straight into new
     * Date(time).
     */
    private long time;
    /**
     * When the key is absent the field keeps its default 0, which reads as unread.
     */
    @SerializedName("is_read")
    private int isRead;
    /**
     * Filled locally with the line that says how the user was picked; not sent by the server.
     */
    private String isSelection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDisplayMsg() {
        return displayMsg;
    }

    public void setDisplayMsg(String displayMsg) {
        this.displayMsg = displayMsg;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public int getPicked() {
        return picked;
    }

    public void setPicked(int picked) {
        this.picked = picked;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getIsSelection() {
        return isSelection;
    }

    public void setIsSelection(String isSelection) {
        this.isSelection = isSelection;
    }
}
