/*
 * An immutable event carrying one contact. The poster and the receiver share the same
 * LocalContactsInfo instance.
 */
package com.telmetia.discover.anonymous.contacts.entity;

import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;

/**
 * Posted when a contact row is tapped; the contact screen adds or removes it from the picks.
 */
public class ContactAddEvent {

    private final LocalContactsInfo localContactsInfo;

    public ContactAddEvent(LocalContactsInfo localContactsInfo) {
        this.localContactsInfo = localContactsInfo;
    }

    public LocalContactsInfo getLocalContactsInfo() {
        return localContactsInfo;
    }
}
