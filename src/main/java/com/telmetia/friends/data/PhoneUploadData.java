/*
 * Wraps the list of contact entries to upload in one object. The list starts empty, never null,
 * until a setter replaces it.
 */
package com.telmetia.friends.data;

import com.telmetia.friendssdk.server.network.request.UploadContactsReq;
import java.util.ArrayList;
import java.util.List;

/**
 * Body of relationship/contacts/upload: the changed address book entries.
 */
public class PhoneUploadData {

    private List<UploadContactsReq> contacts = new ArrayList<>();

    public List<UploadContactsReq> getContacts() {
        return contacts;
    }

    public void setContacts(List<UploadContactsReq> contacts) {
        this.contacts = contacts;
    }
}
