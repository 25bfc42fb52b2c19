/*
 * Plain holder for one friend request, filled through its setters and read back through its
 * getters when the request is built and encoded; it checks nothing itself.
 */
package com.telmetia.friends.search.data;

import java.util.ArrayList;

/**
 * Friend request sent through relationship/friendRequest (as AES-encoded JSON in RequestData): who
 * is asked (otherusername), with which message, under which name, from where (friendtype: "",
 * "scan", "contacts", ...).
 */
public class FriendRequest {

    /**
     * The four text fields start as "", so a request built without some setters still has no null
     * text; userNames alone starts as null.
     */
    private String msg = "";
    private String otherusername = "";
    private String requestName = "";
    private String friendtype = "";
    /**
     * Null until setUserNames is called, so readers must check it before iterating.
     */
    private ArrayList<String> userNames = null;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOtherusername() {
        return otherusername;
    }

    public void setOtherusername(String otherusername) {
        this.otherusername = otherusername;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getFriendtype() {
        return friendtype;
    }

    public void setFriendtype(String friendtype) {
        this.friendtype = friendtype;
    }

    public ArrayList<String> getUserNames() {
        return userNames;
    }

    public void setUserNames(ArrayList<String> userNames) {
        this.userNames = userNames;
    }
}
