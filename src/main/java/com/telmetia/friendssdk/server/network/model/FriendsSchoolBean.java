/*
 * Mutable row model for the suggestion lists. It holds the identity and display fields of a
 * suggested user or phone contact, their school details, and list state such as count, position
 * and whether the row was acted on. Every field has a non-null default, so an adapter reading a
 * half-filled row never meets null unless a setter passed it.
 */
package com.telmetia.friendssdk.server.network.model;

/**
 * A row of the school and contact suggestion lists: the suggested user with their school, or
 * a phone contact (type 13), and the row's state in the list.
 */
public class FriendsSchoolBean {

    /**
     * All strings start empty and all flags false, so a new row reads as an unnamed suggestion,
     * not sent and not removed, with type 0 rather than the phone-contact type 13.
     */
    private String username = "";
    private String booid = "";
    private String nickname = "";
    private String remarkName = "";
    private String avatar = "";
    private String sex = "";
    private String did = "";
    private String dtype = "";
    private String newSchoolName = "";
    private String newSchooleId = "";
    /**
     * The school id and year are kept as text, so any parsing or numeric comparison falls to
     * whoever reads them.
     */
    private String newSchoolGrandYear = "";
    /** Kind of row; 13 is a phone contact. */
    private int type = 0;
    /** Where the suggestion comes from. */
    private int souceType = 0;
    /**
     * Both default to 0, and 0 is also a valid first position, so a value of 0 alone does not show
     * whether the position was ever set.
     */
    private int count = 0;
    private int position = 0;
    /**
     * Both contact flags start false, so a new row shows no contact link in either direction until
     * the flags are set.
     */
    private boolean inMyContacts = false;
    private boolean beInContacts = false;
    /** Set once a request was sent to this user. */
    private boolean add = false;
    /** Set once the row was removed. */
    private boolean delele = false;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getNewSchoolName() {
        return newSchoolName;
    }

    public void setNewSchoolName(String newSchoolName) {
        this.newSchoolName = newSchoolName;
    }

    public String getNewSchooleId() {
        return newSchooleId;
    }

    public void setNewSchooleId(String newSchooleId) {
        this.newSchooleId = newSchooleId;
    }

    public String getNewSchoolGrandYear() {
        return newSchoolGrandYear;
    }

    public void setNewSchoolGrandYear(String newSchoolGrandYear) {
        this.newSchoolGrandYear = newSchoolGrandYear;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSouceType() {
        return souceType;
    }

    public void setSouceType(int souceType) {
        this.souceType = souceType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isInMyContacts() {
        return inMyContacts;
    }

    public void setInMyContacts(boolean inMyContacts) {
        this.inMyContacts = inMyContacts;
    }

    public boolean isBeInContacts() {
        return beInContacts;
    }

    public void setBeInContacts(boolean beInContacts) {
        this.beInContacts = beInContacts;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isDelele() {
        return delele;
    }

    public void setDelele(boolean delele) {
        this.delele = delele;
    }

}
