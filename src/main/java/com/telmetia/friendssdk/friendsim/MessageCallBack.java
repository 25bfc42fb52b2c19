/*
 * Listener with one method for each chat kind: friend, group, anonymous, game and minisite chat.
 * Every method receives the numeric message type, the message, its timetoken and a history flag.
 */
package com.telmetia.friendssdk.friendsim;

import com.telmetia.pubnubsdk.type.BooMessage;

public interface MessageCallBack {
    /**
     * 好友聊天
     * @param mBooMessage
     */
    void onFriend(final int booMessageType, BooMessage mBooMessage, long timetoken, boolean history);

    /**
     * 群消息
     * @param mBooMessage
     */
    void onGroup(final int booMessageType, BooMessage mBooMessage, long timetoken, boolean history);

    /**
     * 匿名聊天
     * @param mBooMessage
     */
    void onAnonymous(final int booMessageType, BooMessage mBooMessage, long timetoken, boolean history);

    /**
     * 游戏
     * @param mBooMessage
     */
    void onGame(final int booMessageType, BooMessage mBooMessage, long timetoken, boolean history);


    /**
     * minisite 聊天消息回调
     * @param mBooMessage
     */
    void onMinisiteChat(final int booMessageType, BooMessage mBooMessage, long timetoken, boolean history);

}
