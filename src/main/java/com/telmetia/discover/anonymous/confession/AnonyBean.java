/*
 * A plain holder for the three values sent with one anonymous message: target phone, contact name
 * and text.
 */
package com.telmetia.discover.anonymous.confession;

/**
 * Body of sendAnonyMsg: the anonymous message and the contact it goes to ("mcc-number").
 */
public class AnonyBean {

    /**
     * Built in AnonyLoveActivity.sendLove as the contact's mcc, a hyphen, then the phone number,
     * for example "91-5550100".
     */
    private String phone;
    /**
     * The contact's name as shown in the contact list.
     */
    private String name;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
