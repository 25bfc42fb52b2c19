/*
 * Carries one click from a search result row to its handler: the row's position, the kind of
 * action in type, and the user's booid, username and contact name.
 */
package com.telmetia.friends.search.data;

/**
 * Posted by the add button of a search result row: type 0 sends a friend request, type 1 accepts the
 * request of a user who has us in their contacts; position is the row.
 */
public class FriendSearchEvent {

    /**
     * Defaults to 0, so an event posted without setType asks for a friend request.
     */
    private int type = 0;
    private int position = 0;
    /**
     * The texts start as "" rather than null.
     */
    private String booid = "";
    private String username = "";
    private String contactName = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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
        this.booid = booid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
