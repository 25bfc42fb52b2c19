/*
 * Pages through one channel's message history, up to 100 messages per request, by sending the next
 * asynchronous history call from each response. Each non-empty page goes to the callback's
 * handleResponse, and the next request starts from that page's start timetoken. An error or an
 * empty page ends the chain with finish. Callers implement CallbackSkeleton to receive the pages
 * and the completion signal.
 */
package com.telmetia.pubnubsdk.util;

import com.orhanobut.logger.Logger;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryResult;

import java.util.concurrent.CountDownLatch;

public class PubnubHistoryFetcher {
    private PubNub pubnub;
    private String channel;

    public PubnubHistoryFetcher(PubNub pubnub, String channel) {

        this.pubnub = pubnub;
        this.channel = channel;
    }


    public void getAllMessages(CallbackSkeleton callback) {
        // Starts without a timestamp, which the overload turns into -1.
        getAllMessages(null, callback);
    }

    public void getAllMessages(Long startTimestamp, final CallbackSkeleton callback) {

        final CountDownLatch startLatch = new CountDownLatch(1);

        if (startTimestamp == null) {
            startTimestamp = -1L;
        }

        Logger.e("Pubnub History Fetcher startTimestamp =  " + startTimestamp + "  channel =  " + channel);

        pubnub.history()
                .channel(channel)
                .count(100)
                .start(startTimestamp)
                .async(new PNCallback<PNHistoryResult>() {
                    @Override public void onResponse(PNHistoryResult historyResult, PNStatus status) {
                        Logger.e("Pubnub History Fetcher historyResult = " + historyResult + " status = " + status);

                        // finish runs once, on the first error or empty page, and no further
                        // request follows it.
                        if (status.isError() || historyResult.getMessages().size() == 0) {
                            callback.finish();
                        } else {
                            callback.handleResponse(historyResult);
                            // The next page starts at this page's start (oldest) timetoken; handleResponse
                            // runs for each page before the next request is sent.
                            getAllMessages(historyResult.getStartTimetoken(), callback);
                        }
                    }
                });
    }

    /**
     * handleResponse gets each non-empty page in request order, and finish gets the single end
     * signal.
     */
    public static abstract class CallbackSkeleton {

        public abstract void handleResponse(PNHistoryResult pnHistoryResult);

        public abstract void finish();
    }
}
