/*
 * Flat bean filled field by field through setters and then turned into JSON. Gson's keys follow
 * the field names, so openId, userName and the rest are the names the page sees. The String fields
 * are null until set, and gender always has a value.
 */
package com.telmetia.discover.minisite.model;

/**
 * A user's info as handed to a mini-site page (turned into JSON with Gson): openId is the boo id,
 * phone is "mcc#number" when known, gender is 0 unknown, 1 male, 2 female.
 */
public class UserInforModel {

    private String openId;

    private String userName;

    private String nickName;

    /**
     * Sits beside nickName and userName; nothing here picks one name over another.
     */
    private String remarkName;

    /**
     * An int, so an unset gender reads as 0, the unknown case.
     */
    private int gender;

    private String avatar;

    /**
     * A value such as "44#7700900" splits on '#' into the mcc "44" and the number "7700900".
     */
    private String phone;

    /**
     * schoolId and schoolName travel together, and each is null until set.
     */
    private String schoolId;

    private String schoolName;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
