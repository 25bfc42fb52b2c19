/*
 * Serializable holder pairing a contact_checked flag with a list of boo_ids, read and written
 * through plain getters and setters; the list reference is stored and returned as given.
 */
package com.telmetia.easechat.group.bean;

import java.io.Serializable;
import java.util.List;

public class AddToGroupBean implements Serializable {
    private boolean contact_checked;
    private List<String> boo_ids;
    public boolean isContact_checked() {
        return contact_checked;
    }
    public void setContact_checked(boolean contact_checked) {
        this.contact_checked = contact_checked;
    }
    public List<String> getBoo_ids() {
        return boo_ids;
    }
    public void setBoo_ids(List<String> boo_ids) {
        this.boo_ids = boo_ids;
    }


}
