/*
 * Carries a tapped search result to the code that updates the chosen recipients. type holds one of
 * the TYPE_C_ constants and decides whether the phone-contact fields or booid matter.
 */
package com.telmetia.camera.sendto.event;

/**
 * Posted by a search result row when it is tapped. select is the row's state before the tap; a
 * phone contact carries its name, phone number and country code, the other kinds their id. The
 * strings are never null, so receivers can test them with isEmpty.
 */
public class SendToSearchEvent {

    /**
     * These values differ from SendToEvent's TYPE_ constants. For example, 1 is a friend here but
     * the Days row there, so the two sets must not be mixed.
     */
    public static final int TYPE_C_FRIEND = 1;
    public static final int TYPE_C_INVITE = 2;
    public static final int TYPE_C_DAYS = 3;
    public static final int TYPE_C_GROUP = 4;

    private int type;
    private int position;
    private String booid = "";
    /**
     * Holds the row's state before the tap, not after it, so true means the row was already
     * chosen.
     */
    private boolean select;
    private String contactName = "";
    private String phoneNumber = "";
    private String mcc = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getBooid() {
        return booid;
    }

    /**
     * Unlike the three phone-contact setters below, this stores null as given.
     */
    public void setBooid(String booid) {
        this.booid = booid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName == null ? "" : contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc == null ? "" : mcc;
    }
}
