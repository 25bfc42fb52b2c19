/*
 * Receives a minisite notice message with its timetoken and history flag.
 */
package com.telmetia.friendssdk.friendsim;

import com.telmetia.pubnubsdk.type.BooMessage;

public interface MinisiteNoticeCallBack {
    void onNotice(BooMessage mBooMessage, long timetoken, boolean history);
}
