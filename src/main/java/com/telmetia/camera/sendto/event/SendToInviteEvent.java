/*
 * Holds what the invite text needs: the contact's phone number, country code and name, and the
 * row's position. The strings start empty, but the setters keep null as given, so a reader cannot
 * rely on isEmpty alone.
 */
package com.telmetia.camera.sendto.event;

/**
 * Posted when a phone contact's invite button is tapped: the contact is sent an invite text with
 * the link to the photo or video.
 */
public class SendToInviteEvent {

    private int position;
    private String phoneNumber = "";
    private String mcc = "";
    private String contactName = "";

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
