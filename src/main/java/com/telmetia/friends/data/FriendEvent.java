/*
 * Carries a click on a friends-tool list row to its subscribers: the kind of row, the screen it
 * came from, its index and the booid. FriendsToolActivity acts only on events whose page is the
 * contacts screen and matches its own page.
 */
package com.telmetia.friends.data;

/**
 * Posted when a row of the friends tool lists is clicked: type 0 friend, 1 group, 2 search result;
 * page is the PageType of the screen, position the row and booid the user or group.
 */
public class FriendEvent {

    private int type = 0;
    private int page = 0;
    private int position = 0;
    private String booid = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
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
}
