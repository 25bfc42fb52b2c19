/*
 * Walks backwards through the history of several channels at once, fetching up to 25 messages per
 * channel per request and recursing from each response until the paging position falls below a
 * given history time. Each successful, non-empty result is handed to handleResponse along with
 * that history time. Channels that return fewer than 25 messages are dropped from the shared
 * channel list, and an empty list ends the walk with finish. Timeout and bad-request responses
 * re-send the same request, sharing one retry counter across the whole walk.
 */
package com.telmetia.pubnubsdk.util;

import com.orhanobut.logger.Logger;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PubnubRecursiveHistoryFetcher {
    /**
     * Changed during paging: channels whose history has run out are removed from this list, which
     * is the same list object the constructor received.
     */
    private List<String> channels;
    private PubNub pubNub;

    public PubnubRecursiveHistoryFetcher(PubNub pubNub, List<String> channels) {
        this.pubNub = pubNub;
        this.channels = channels;
    }

    /**
     * Shared across all recursive calls; after five timeout or bad-request retries it is never
     * reset, and further failures call finish.
     */
    private int pubnubCount = 0;

    /**
     * nowtimestamp is the start timetoken of this request; historyTime is the lower bound that
     * stops recursion once the next start is older than it.
     */
    public void getAllMessages(Long nowtimestamp, final Long historyTime, final CallbackSkeleton callback) {
        Logger.e("PubnubRecursiveHistoryFetcher nowtimestamp =  " + nowtimestamp + "  historyTime =  " +historyTime + "  channels =  " + channels + "   System.currentTimeMillis() = "+System.currentTimeMillis());

        // Kept final so the callback can retry with the same start.
        final Long timeToken = nowtimestamp;
        if (channels.size() == 0){
            callback.finish();
            return;
        }
        try {

            pubNub.fetchMessages()
                    .channels(channels)
                    .start(nowtimestamp)
                    .maximumPerChannel(25)
                    .async(new PNCallback<PNFetchMessagesResult>() {
                        @Override
                        public void onResponse(PNFetchMessagesResult result, PNStatus status) {
                            Logger.e("PubnubRecursiveHistoryFetcher startTimestamp onResponse = " + result + " status = " + status);

                            if (status.isError() || result.getChannels().size() == 0) {
                                Logger.e("PubnubRecursiveHistoryFetcher startTimestamp timeEnd");

                                // Only timeouts and bad requests are retried, with the unchanged
                                // start; other errors and an empty result finish at once. Example:
                                // the sixth such failure raises pubnubCount to 6 and calls finish.
                                if (status.getCategory() == PNStatusCategory.PNTimeoutCategory || status.getCategory() == PNStatusCategory.PNBadRequestCategory) {
                                    pubnubCount++;
                                    if (pubnubCount <= 5){
                                        getAllMessages(timeToken, historyTime,callback);
                                    } else {
                                        callback.finish();
                                    }
                                }else {
                                    callback.finish();
                                }



                            } else {
                                callback.handleResponse(result, historyTime);
                                Long timetoken = timeToken;
                                boolean found = false;

                                for (List<PNMessageResult> itens : result.getChannels().values()) {
                                    // A full page of 25 means the channel may have older messages;
                                    // fewer is taken as the end of that channel's history, so it
                                    // is left out of later requests.
                                    if (itens.size() < 25) {
                                        channels.remove(itens.get(0).getChannel());
                                    }
                                    List<PNMessageResult> itensli = new ArrayList<>();
                                    if (itens.size() > 0) {
                                        synchronized (itens) {
                                            try {
                                                // Sorts ascending by timetoken, so itens.get(0)
                                                // becomes this channel's oldest message in the page.
                                                Collections.sort(itens, new Comparator<PNMessageResult>() {
                                                    @Override
                                                    public int compare(PNMessageResult lhs, PNMessageResult rhs) {
                                                        return lhs.getTimetoken().compareTo(rhs.getTimetoken());
                                                    }
                                                });
                                            }catch (IllegalArgumentException e){
                                                e.printStackTrace();
                                            }
                                        }
                                        // itensli holds one element, so its descending sort
                                        // changes nothing; itensli.get(0) is this channel's oldest
                                        // message.
                                        itensli.add(itens.get(0));
                                        synchronized (itensli) {
                                            try {
                                                Collections.sort(itensli, new Comparator<PNMessageResult>() {
                                                    @Override
                                                    public int compare(PNMessageResult lhs, PNMessageResult rhs) {
                                                        return rhs.getTimetoken().compareTo(lhs.getTimetoken());
                                                    }
                                                });
                                            }catch (IllegalArgumentException e){
                                                e.printStackTrace();
                                            }
                                        }

                                        // With several channels, the newest of the channels'
                                        // oldest messages sets the next start.
                                        if (!found || itensli.get(0).getTimetoken() > timetoken) {
                                            timetoken = itensli.get(0).getTimetoken();
                                        }
                                        found = true;
                                        Logger.e("PubnubRecursiveHistoryFetcher startTimestamp timetoken = " + timetoken);
                                    }
                                }

                                // Paging continues while the next start is at or after
                                // historyTime. For example, with historyTime 600, a next start of
                                // 800 recurses and a next start of 500 stops.
                                if (timetoken >= historyTime) {
                                    getAllMessages(timetoken, historyTime,callback);
                                } else {
                                    if (status.getCategory() == PNStatusCategory.PNTimeoutCategory || status.getCategory() == PNStatusCategory.PNBadRequestCategory) {
                                        pubnubCount++;
                                        if (pubnubCount <= 5){
                                            getAllMessages(timeToken, historyTime,callback);
                                        }
                                    }else {
                                        callback.finish();
                                    }

                                }
                            }
                        }
                    });
        }catch (Exception e){
            // Exceptions thrown while building or sending the request are only printed, so no
            // callback method runs in that case.
            e.printStackTrace();
        }
    }

    /**
     * handleResponse receives each successful multi-channel result together with the historyTime
     * given to getAllMessages; finish signals the end of the walk.
     */
    public static abstract class CallbackSkeleton {

        public abstract void handleResponse(PNFetchMessagesResult pnHistoryResult, Long markLoginHistoryTime);

        public abstract void finish();
    }

}
