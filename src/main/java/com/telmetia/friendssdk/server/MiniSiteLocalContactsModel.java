/*
 * Plain holder for one phone contact given to a mini site; all three fields start as empty
 * strings, so the getters return null only if a setter was passed null.
 */
package com.telmetia.friendssdk.server;

/**
 * A phone contact as a mini site sees it: name, phone number and an open id that stands for
 * the contact without revealing it.
 */
public class MiniSiteLocalContactsModel {

    private String name = "";
    private String phone = "";
    private String openId = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

}
