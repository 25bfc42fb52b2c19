/*
 * Singleton that turns an incoming message into a BooMessageSinch carrying the recipient id,
 * sender id and the sin value from the message's business payload, then hands it to the single
 * registered VoiceCallBack.
 */
package com.telmetia.friendssdk.friendsim;

import android.content.Context;

import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageSinch;

public class SinchHelper {
    private static SinchHelper instance = null;
    private VoiceCallBack voiceCallBack=null;

    private SinchHelper() {
    }

    /**
     * 获取唯一的静全局入口
     */
    public synchronized static SinchHelper getInstance() {
        if (instance == null) {
            instance = new SinchHelper();
        }
        return instance;
    }
    public void addVoiceCallBackListener(VoiceCallBack callback){
        voiceCallBack=callback;
    }
    /**
     * addVoiceCallBackListener must be called before onSinch, since the callback is invoked
     * without a null check; a later registration replaces the earlier one.
     */
    public void onSinch(Context applicationContext, BooMessage mBooMessage) {
        BooMessageSinch booMessageSinch=new BooMessageSinch();
        booMessageSinch.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
        booMessageSinch.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
        booMessageSinch.setSin(mBooMessage.getBoo_message_business().getSin());
        voiceCallBack.onFriend(booMessageSinch);
    }
}
