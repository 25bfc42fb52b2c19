/*
 * Listener that receives raw game message text and its timetoken from GameHelper.onMessage.
 */
package com.telmetia.friendssdk.friendsim;

public interface GameMsgCallBack {

    void onMsg(String msg, long timetoken);
}
