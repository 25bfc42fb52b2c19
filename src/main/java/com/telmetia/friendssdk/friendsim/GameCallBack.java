/*
 * Callback contract that receives incoming messages, split into friend and group deliveries.
 */
package com.telmetia.friendssdk.friendsim;

import com.telmetia.pubnubsdk.type.BooMessage;

public interface GameCallBack {

    void onFriend(String mContext, BooMessage msg);

    void onGroup(String mContext, BooMessage msg);
}
