/*
 * users starts as an empty array and position as 0. SuggestionActivity sets one booid and its row,
 * and NewFriendsActivity reads users[0] only when the array is not empty.
 */
package com.telmetia.friends.schooltool.data;

/**
 * Body of school/friends/hide: the booids of the users to hide from the school suggestions; position
 * is the row on screen (kept on the client only).
 */
public class SchoolHideInfo {

    private String[] users = new String[0];
    private int position = 0;

    public String[] getUsers() {
        return users;
    }

    public void setUsers(String[] users) {
        this.users = users;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
