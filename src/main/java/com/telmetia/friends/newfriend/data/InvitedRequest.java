package com.telmetia.friends.newfriend.data;

import java.util.ArrayList;

/**
 * Body of invite/request/accept: the usernames of the people whose invitation is accepted.
 */
public class InvitedRequest {

    private ArrayList<String> userNames = new ArrayList<>();

    public ArrayList<String> getUserNames() {
        return userNames;
    }

    public void setUserNames(ArrayList<String> userNames) {
        this.userNames = userNames;
    }
}
