/*
 * Two independent flags, both false by default, which give four cases; both true means each side
 * has the other in contacts, and both false means neither does.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * How the asking user and the profile's owner stand: inContacts when the owner has the asker in
 * contacts, inMyContacts when the asker has the owner.
 */
public class Status {

    private boolean inContacts;

    private boolean inMyContacts;

    public boolean isInContacts() {
        return inContacts;
    }

    public void setInContacts(boolean inContacts) {
        this.inContacts = inContacts;
    }

    public boolean isInMyContacts() {
        return inMyContacts;
    }

    public void setInMyContacts(boolean inMyContacts) {
        this.inMyContacts = inMyContacts;
    }
}
