/*
 * Three String fields, set and read through accessors, with no checks on their values.
 */
package com.telmetia.discover.minisite.model;

/**
 * A robot player handed to a mini-site game: name, avatar address and gender ("1" male, "2"
 * female, "0" unknown).
 */
public class RobotInforModel {

    private String name;

    private String avatar;

    /**
     * A String, not an int, so compare it with "1" or "2" using equals; an unset gender is null,
     * not "0".
     */
    private String gender;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
