/*
 * Carries one tapped entry of the chosen-recipients bar to the code that removes it. Every string
 * setter turns null into an empty string, which keeps the never-null promise made for the four
 * string fields.
 */
package com.telmetia.camera.sendto.event;

/**
 * Posted when a recipient is tapped in the bar of chosen recipients, to take it out again. A phone
 * contact carries its name, phone and country code; the others only their id. The strings are
 * never null, so receivers can test them with isEmpty.
 */
public class BottomEvent {

    /**
     * Stays 0 until setPosition is called, so an unset event points at the first entry.
     */
    private int position;
    private String booid = "";
    private String phone = "";
    private String mcc = "";
    private String contactName = "";

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        // Mapping null to an empty string lets a receiver call isEmpty without a null check. The
        // other three string setters do the same.
        this.booid = booid == null ? "" : booid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone == null ? "" : phone;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc == null ? "" : mcc;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName == null ? "" : contactName;
    }
}
