/*
 * Public entry point of the messaging layer, built on PubNub through PubnubBase. One shared
 * instance turns received JSON into BooMessage objects for the caller's listener and publishes
 * outgoing messages on a channel chosen by their source. init stores the context and
 * configuration, sets up PubnubBase and registers a device token; connect subscribes and keeps one
 * listener; send and Gsend publish from an RxJava IO thread. Ordinary messages must pass
 * FieldCheck.checkNeed before CheckMessage builds the map to publish, while system messages and
 * Gsend payloads skip that check.
 */
package com.telmetia.pubnubsdk;

import android.content.Context;

import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.BooMessageSource;
import com.telmetia.pubnubsdk.type.IMConfiguration;
import com.telmetia.pubnubsdk.util.IMJSONUtils;
import com.telmetia.pubnubsdk.util.IMPhoneInfo;
import com.telmetia.pubnubsdk.util.JSONUtils;
import com.orhanobut.logger.Logger;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMGenericFramework {

    /**
     * Created eagerly when the class loads, so getInstance never returns null. The synchronized
     * modifier only serializes reads of an already-set field.
     */
    private static IMGenericFramework instance = new IMGenericFramework();

    public static synchronized IMGenericFramework getInstance() {
        return instance;
    }

    /**
     * Replaced on each connect call. The bridge callback reads this field at event time rather
     * than capturing the listener, so any bridge callback still in use delivers to the newest
     * listener.
     */
    private OnReceiveBacklistener onReceiveBacklistener = null;

    /**
     * Stays null until init runs, so getConfiguration returns null before then.
     */
    private IMConfiguration configuration = null;
    private String device_id = "";
    /**
     * Static, yet assigned through the instance in init. It therefore holds the context from the
     * most recent init call.
     */
    public static Context mContext;
    private String IMBASE_URL = "https://msg.chat-service.example/";

    public void init(Context context, IMConfiguration configuration) {
        this.mContext = context;
        this.configuration = configuration;
        PubnubBase.getInstance().init(context, configuration);

        // The device id is derived from mContext, so the context must be stored first. The token
        // update then pairs that id with the booid and access token from the configuration.
        this.device_id = IMPhoneInfo.getIdentifier(mContext);
        FcmToken.getInstance().updateFcmToken(device_id, configuration.getBooid(), configuration.getAccessToken());

    }

    /**
     * Passes the channel and channel-group lists through to PubnubBase and wraps the caller's
     * listener. Each event is forwarded only while a listener is set.
     */
    public void connect(List<String> channel, List<String> channelGroup, OnReceiveBacklistener listener) {
        this.onReceiveBacklistener = listener;
        PubnubBase.getInstance().connect(channel, channelGroup, new PubnubBase.OnReceiveBacklistener() {
            @Override
            public void onSuccess(String msg, String subscription, long timetoken) {
                // Every normal payload is parsed as a BooMessage, even when no listener is set.
                // Game payloads arrive through onGame as raw strings and are not parsed.
                BooMessage mBooMessagesss = IMJSONUtils.fromJson(msg, BooMessage.class);
                if (onReceiveBacklistener != null) {
                    onReceiveBacklistener.onSuccess(mBooMessagesss, subscription, timetoken);
                }
            }

            @Override
            public void onFaiture() {
                if (onReceiveBacklistener != null) {
                    onReceiveBacklistener.onFaiture();
                }
            }
            @Override
            public void onState(String state) {
                if (onReceiveBacklistener != null) {
                    onReceiveBacklistener.onState(state);
                }
            }

            @Override
            public void onGame(String msg, long timetoken) {
                if (onReceiveBacklistener != null) {
                    onReceiveBacklistener.onGame(msg, timetoken);
                }
            }
        });
    }


    /**
     * Returns immediately. The channel choice, the checks and the publish run inside doOnNext on
     * an IO scheduler thread, so the callback is reached off the caller's thread.
     */
    public void send(final BooMessage mBooMessage, final OnCallBacklistener callback) {

        Observable.just("IM")
                .subscribeOn(Schedulers.io())

                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.d("IM_ accept");

                        // Defaults to the private channel of the receiver id, so any source other
                        // than group or minisite chat, including system, is published there. For
                        // example, a group message to id 42 goes to group-channel.42.
                        String channel = "user-private-channel." + mBooMessage.getBoo_message_to_id();

                        if (mBooMessage.getBoo_message_source() == BooMessageSource.BooMessageSourceChat) {
                            channel = "user-private-channel." + mBooMessage.getBoo_message_to_id();
                        } else if (mBooMessage.getBoo_message_source() == BooMessageSource.BooMessageSourceGroup) {
                            channel = "group-channel." + mBooMessage.getBoo_message_to_id();
                        } else if (mBooMessage.getBoo_message_source() == BooMessageSource.BooMessageSourceMinisiteChat) {
                            channel = "user-mc-channel." + mBooMessage.getBoo_message_to_id();
                        }

                        Map<String, Object> msg_json = new HashMap<>();   // 消息体

                        // System messages bypass checkNeed and are converted by GSFieldText
                        // instead of FieldText.
                        if (mBooMessage.getBoo_message_source() == BooMessageSource.BooMessageSourceSystem) {
                            msg_json = (Map<String, Object>) CheckMessage.getInstance().GSFieldText(mBooMessage);

                        } else {

                            String checkneed = FieldCheck.checkNeed(mBooMessage);
                            if (checkneed == null || !checkneed.equals("OK")) {
                                Logger.e("IM_ send - checkneed " + checkneed);
                                if (callback != null) {
                                    // Code 0 signals failure, with a null result and null status;
                                    // the message is not published.
                                    callback.onSuccess(0, null, null);
                                }
                                return;
                            }
                            msg_json = (Map<String, Object>) CheckMessage.getInstance().FieldText(mBooMessage);
                        }
                        Logger.e("IM_IM 发送渠道 json   json = " + JSONUtils.toJson(mBooMessage));
                        PubnubBase.getInstance().send(msg_json, channel, callback);

                    }

                })
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String aBoolean) throws Exception {
                               }
                           }
                        , new Consumer<Throwable>() {
                            // An exception thrown while building or publishing ends up here and is
                            // only logged. The callback is not invoked in that case.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.d("IM_ Consumer Throwable");
                            }
                        });


    }


    /**
     * Publishes msg unchanged on the channel named by roomId, with no field check, from an IO
     * thread in the same way as send.
     */
    public void Gsend(final Object msg, final String roomId, final OnCallBacklistener callback) {

        Observable.just("GAME")
                .subscribeOn(Schedulers.io())

                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.d("IM_ GAME accept");
                        Logger.e("GAMEIM_Gsend msg = " + msg);
                        PubnubBase.getInstance().send(msg, roomId, callback);

                    }

                })
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String aBoolean) throws Exception {
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.d("IM_ GAME Consumer Throwable");
                            }
                        });

    }

    public void disconnect() {
        PubnubBase.getInstance().disconnect();
    }

    /**
     * 状态
     *
     * @throws UnsupportedEncodingException
     */
    public void setPresenceState() throws UnsupportedEncodingException {
        PubnubBase.getInstance().setPresenceState();
    }

    public IMConfiguration getConfiguration() {
        return configuration;
    }

    public String getIMBASE_URL() {
        return IMBASE_URL;
    }


    /**
     * Receiver-side callbacks. onSuccess receives an already-parsed message together with the
     * subscription name in its channel argument.
     */
    public interface OnReceiveBacklistener {

        void onSuccess(BooMessage msg, String channel, long timetoken);

        void onGame(String msg, long timetoken);

        void onFaiture();

        void onState(String state);
    }

    /**
     * send calls onSuccess with code 0 and null result and status when checkNeed rejects a
     * message.
     */
    public interface OnCallBacklistener {

        //code: 0 - 失败
        void onSuccess(int code, PNPublishResult state, PNStatus status);

    }


    public void diessGameConnect(String Channel) {
        PubnubBase.getInstance().dissGameConnect(Channel);
    }

    /**
     * 获取服务器时间戳
     */
    public long getPubnubTime() {
        // Returns 0 when the PubnubBase lookup throws; the exception is only printed, so a result
        // of 0 means the time could not be read.
        long timetoken = 0;
        try {
            timetoken = PubnubBase.getInstance().getPubnubTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timetoken;
    }

    /**
     * Forwards the app's foreground transition to PubnubBase; the caller has to report lifecycle
     * changes itself.
     */
    public void onApplicationEnterForeground() {
        PubnubBase.getInstance().onApplicationEnterForeground();
    }

    public void onApplicationEnterBackground() {
        PubnubBase.getInstance().onApplicationEnterBackground();
    }
}
