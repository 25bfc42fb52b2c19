/*
 * Declares two abstract hooks: handleResponse, for a fetched message history result with its
 * timetoken, and finish.
 */
package com.telmetia.pubnubsdk.util;

import com.pubnub.api.models.consumer.history.PNFetchMessagesResult;

/**
 * 取得通道组讯息的基础类抽象类-拿特定讯息的时会用到，不需要拿时则不用管这个类
 */

public abstract class CallbackSkeleton {

    public abstract void handleResponse(PNFetchMessagesResult input, long timetoken);

    public abstract void finish();

}
