/*
 * Builds and publishes a global system message in one call. sendGS fills a new BooMessage with the
 * recipient id, source code 5 and the given type and subType, then hands it to a new
 * IMGenericFramework. The outcome goes only to the log, and the caller gets nothing back.
 */
package com.telmetia.pubnubsdk.type.source.globalsystem;

import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.orhanobut.logger.Logger;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

public class GSSend {

    public static void sendGS(String booid,int type,int subType){
        BooMessage mBoomMessage = new BooMessage();
            mBoomMessage.setBoo_message_to_id(booid);
            mBoomMessage.setBoo_message_source(5);
            mBoomMessage.getGlobalSystem().setType(type);
            mBoomMessage.getGlobalSystem().setSubType(subType);
        IMGenericFramework mIMGenericFramework = new IMGenericFramework();
        // Despite its name, onSuccess receives every outcome: a null status or one where isError()
        // is true is logged as a failure, and anything else is logged as a success.
        mIMGenericFramework.send(mBoomMessage, new IMGenericFramework.OnCallBacklistener() {
            @Override
            public void onSuccess(int tag, PNPublishResult mPnPublishResult, PNStatus mPNStatus) {
                if(mPNStatus == null){
                    Logger.d("IM_ type = "+type+"   subType = "+subType+"     全局系统消息发送方法  -- onFaiture  ");
                } else if (mPNStatus.isError()) {
                    Logger.d("IM_ type = "+type+"   subType = "+subType+"  status.isError()   全局系统消息发送方法  -- onFaiture  ");
                }else {
                    Logger.d("IM_type = "+type+"   subType = "+subType+"     全局系统消息发送方法  -- onSuccess  ");
                }
            }
        });
    }
}
