/*
 * Stores the two sides of one mini-site chat room, keyed by room_id and mini_id, with a name,
 * avatar and gender for each side and one block flag for each direction. The from_ and to_ fields
 * match the names in the RoomBean of the api/mc/{roomId} reply one to one. Fields are private
 * behind getters and setters whose names keep the underscores.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The two sides of a mini-site chat room: from is this user, to the other one.
 * Field names are the stored property names (see MinisitesUser_).
 */
@Entity
public class MinisitesUser {
    @Id
    private long id;
    /**
     * Snake case here, while MinisitesInfo names the same kind of id miniId; a query joining the
     * two boxes uses each box's own name.
     */
    private String mini_id;
    /**
     * Nothing here keeps room_id unique, so an update reuses the stored id instead of putting a
     * new object.
     */
    private String room_id;
    private String from_id;
    private String from_name;
    private String to_id;
    private String to_name;
    private String from_avatar;
    private String to_avatar;
    /**
     * Ints as in the reply; both read 0 until set.
     */
    private int from_gender;
    private int to_gender;
    /**
     * Two separate flags, so a room blocked from both sides sets both; neither is derived from the
     * other, and both start false.
     */
    private boolean selfBlock;
    private boolean targetBlock;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMini_id() {
        return mini_id;
    }

    public void setMini_id(String mini_id) {
        this.mini_id = mini_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public String getTo_avatar() {
        return to_avatar;
    }

    public void setTo_avatar(String to_avatar) {
        this.to_avatar = to_avatar;
    }

    public int getFrom_gender() {
        return from_gender;
    }

    public void setFrom_gender(int from_gender) {
        this.from_gender = from_gender;
    }

    public int getTo_gender() {
        return to_gender;
    }

    public void setTo_gender(int to_gender) {
        this.to_gender = to_gender;
    }

    public boolean isSelfBlock() {
        return selfBlock;
    }

    public void setSelfBlock(boolean selfBlock) {
        this.selfBlock = selfBlock;
    }

    public boolean isTargetBlock() {
        return targetBlock;
    }

    public void setTargetBlock(boolean targetBlock) {
        this.targetBlock = targetBlock;
    }
}
