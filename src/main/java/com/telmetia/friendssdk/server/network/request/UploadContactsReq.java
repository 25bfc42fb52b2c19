/*
 * One contact entry with getters and setters and no logic. Every field starts as "", so a contact
 * missing a name or country code reads as empty, not null.
 */
package com.telmetia.friendssdk.server.network.request;

/**
 * One phone contact uploaded to find friends: name, country code and phone number.
 */
public class UploadContactsReq {

    private String name = "";
    private String mcc = "";
    private String phone = "";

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
