/*
 * A plain Serializable pair with no checks: both fields start null, and each setter stores the
 * given string unchanged.
 */
package com.telmetia.discover.anonymous.contact;

import java.io.Serializable;

/**
 * An answer of the poll being made: the name shown for it and the contact's phone number.
 */
public class ContactsInfo implements Serializable {

    private String phoneName;
    private String phoneNumber;

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
