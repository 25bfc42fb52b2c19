/*
 * One flat bean serves both transports: Java serialization for the Intent extra, and Gson's
 * field-name mapping for the page. Renaming a field therefore changes both the JSON key the page
 * reads and the serialized form. Every field is a String or an int, both of which serialize on
 * their own, so no custom serialization is needed.
 */
package com.telmetia.discover.minisite.model;

import java.io.Serializable;

/**
 * The signed-in user's profile as a mini site sees it. It travels to MiniSiteActivity as a
 * Serializable extra and goes to the page as JSON (Gson), so the field names are the page's keys.
 */
public class MiniSiteProfileModel implements Serializable {

    /**
     * Fixed at 1, so a stored copy still reads back after fields are added; removing a field or
     * changing its type can still break reading.
     */
    private static final long serialVersionUID = 1L;

    private String booid;

    private String nickname;

    private String username;

    /**
     * An int, so an unset gender appears as 0 in both the extra and the JSON.
     */
    private int gender;

    private String avatar;

    /**
     * school_id and school_name keep their underscores because Gson uses the field names as the
     * JSON keys.
     */
    private String school_id;

    private String school_name;

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }
}
