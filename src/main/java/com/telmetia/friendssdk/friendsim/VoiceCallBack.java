/*
 * Receives the BooMessageSinch that SinchHelper.onSinch builds from an incoming message.
 */
package com.telmetia.friendssdk.friendsim;

import com.telmetia.pubnubsdk.type.businesstype.BooMessageSinch;

public interface VoiceCallBack {
    void onFriend(BooMessageSinch booMessageSinch);
}
