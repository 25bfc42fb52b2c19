/*
 * Serializable data holder for one contact, friend, invite or group entry, used with Gson for JSON
 * and with Java serialization. It holds identity fields such as username, booid, nickname, contact
 * name, country code and phone, along with list state such as the sort letter, last message time,
 * search text and two selection flags. There is no logic beyond getters and setters, and every
 * field starts at a non-null default.
 */
package com.telmetia.friendssdk.server.network.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * ContactInfo类    记录联系人的基本信息
 */
public class ContactInfo implements Serializable {

    /**
     * Starts at 2. This class assigns no meaning to its values, and only the setter changes it.
     */
    @Expose
    protected int userDifference = 2;
    /**
     * Stored as a String, not a number, with "0" as the default when no message time has been set.
     */
    @Expose
    private String last_msg_time = "0";
    @Expose
    protected String initialLetter = "";
    protected String avatar = "";

    /**
     * Gson and callers can create an empty instance, which then holds every field's default.
     */
    public ContactInfo(){

    }

    @Expose
    private int userType = 1;//邀请：3   好友：1  群:0

    @Expose
    private int is_remind = 1;//是否提醒 0：不提醒  1：提醒

    @Expose
    private String username = "";

    @Expose
    private String nickname = "";//如果是booid 。 显示昵称

    @Expose
    private String booid = "";//boo Id
    @Expose
    private String contactName = "";//联系人姓名
    @Expose
    private String mcc = "";
    @Expose
    private String phone = "";//手机号
    /**
     * Selection flag, kept separately from noSelect; the two are read and written independently.
     */
    @Expose
    private boolean me_select = false;
    @Expose
    private String search = "";


    public boolean isNoSelect() {
        return noSelect;
    }

    public void setNoSelect(boolean noSelect) {
        this.noSelect = noSelect;
    }

    /**
     * Defaults to false; setNoSelect is the only way it changes here.
     */
    @Expose
    private boolean noSelect = false;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    /**
     * Defaults to 0; read and written only through getPhone_relation_ount and
     * setPhone_relation_ount.
     */
    @Expose
    private int phone_relation_ount = 0;


    public int getUserDifference() {
        return userDifference;
    }

    public void setUserDifference(int userDifference) {
        this.userDifference = userDifference;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLast_msg_time() {
        return last_msg_time;
    }

    public void setLast_msg_time(String last_msg_time) {
        this.last_msg_time = last_msg_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isMe_select() {
        return me_select;
    }

    public void setMe_select(boolean me_select) {
        this.me_select = me_select;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public int getPhone_relation_ount() {
        return phone_relation_ount;
    }

    public void setPhone_relation_ount(int phone_relation_ount) {
        this.phone_relation_ount = phone_relation_ount;
    }

    public int getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
