/*
 * Serializable holder for one contact record: a name, a phone and a contact_mcc string plus two
 * int values, each reached through a plain getter and setter with no logic between them.
 */
package com.telmetia.friends.schooltool.bean;

import java.io.Serializable;

public class FriendContactsInfo implements Serializable {
    /**
     * The String fields start as empty strings, so a fresh instance returns "" rather than null
     * until a setter stores something else; the setters accept any value, null included.
     */
    private String contact_name = "";
    private String contact_phone = "";
    private String contact_mcc = "";
    /**
     * Both int fields default to 0, and nothing in this class gives particular values a meaning.
     */
    private int contact_delete_state = 0 ;
    private int friend_soucetype = 0 ;

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getContact_mcc() {
        return contact_mcc;
    }

    public void setContact_mcc(String contact_mcc) {
        this.contact_mcc = contact_mcc;
    }

    public int getContact_delete_state() {
        return contact_delete_state;
    }

    public void setContact_delete_state(int contact_delete_state) {
        this.contact_delete_state = contact_delete_state;
    }

    public int getFriend_soucetype() {
        return friend_soucetype;
    }

    public void setFriend_soucetype(int friend_soucetype) {
        this.friend_soucetype = friend_soucetype;
    }
}
