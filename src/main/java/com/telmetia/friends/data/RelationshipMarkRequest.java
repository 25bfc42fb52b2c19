/*
 * Pairs a friend's username with the remark name to set for them. Both start as empty strings, so
 * an unset field reads as empty text rather than null.
 */
package com.telmetia.friends.data;

/**
 * Body of relationship/remark: the remark name given to a friend.
 */
public class RelationshipMarkRequest {

    private String username = "";
    private String remarkname = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRemarkname() {
        return remarkname;
    }

    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
    }
}
