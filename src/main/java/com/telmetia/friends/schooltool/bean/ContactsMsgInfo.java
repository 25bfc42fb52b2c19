/*
 * Plain holder of an invited contact's phone, name and mcc. Every field starts as an empty string,
 * so an unset field reads as empty rather than null.
 */
package com.telmetia.friends.schooltool.bean;

/**
 * Body of v2/user/invite: the address book contact invited by text message.
 */
public class ContactsMsgInfo {

    private String phone = "";
    private String name = "";
    private String mcc = "";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }
}
