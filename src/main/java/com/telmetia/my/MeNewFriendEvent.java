/*
 * Carries a new-friend count with a success flag; both fields are public and mutable.
 */
package com.telmetia.my;

public class MeNewFriendEvent {
    public int newFriendNum;
    public boolean isSuccess;

    public MeNewFriendEvent(int num ,boolean isSuccess){
        this.newFriendNum = num;
        this.isSuccess = isSuccess;
    }
}
