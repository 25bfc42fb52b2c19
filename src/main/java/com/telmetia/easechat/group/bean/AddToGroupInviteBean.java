/*
 * Serializable holder for an add-to-group invite: a contact_checked flag, a contact_mcc string, a
 * list of boo_ids and a list of contact_info maps, each exposed through a getter and setter.
 * Fields start at false or null, and the lists are kept by reference, so a caller that changes a
 * list after setting it changes what this object holds.
 */
package com.telmetia.easechat.group.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AddToGroupInviteBean implements Serializable {
    private boolean contact_checked;
    private String contact_mcc;
    private List<String> boo_ids;
    /**
     * Each contact entry is a string-to-string map, so its keys are not fixed by a type here.
     */
    private List<Map<String,String>> contact_info;

    public boolean isContact_checked() {
        return contact_checked;
    }

    public void setContact_checked(boolean contact_checked) {
        this.contact_checked = contact_checked;
    }

    public String getContact_mcc() {
        return contact_mcc;
    }

    public void setContact_mcc(String contact_mcc) {
        this.contact_mcc = contact_mcc;
    }

    public List<String> getBoo_ids() {
        return boo_ids;
    }

    public void setBoo_ids(List<String> boo_ids) {
        this.boo_ids = boo_ids;
    }

    public List<Map<String, String>> getContact_info() {
        return contact_info;
    }

    public void setContact_info(List<Map<String, String>> contact_info) {
        this.contact_info = contact_info;
    }


    /**
     * Declares no members; contact entries travel as maps in contact_info instead.
     */
    public static class ContactInfoBean {


    }
}
