/*
 * Wraps one PubNub client as a process-wide singleton: init builds the client from an
 * IMConfiguration, connect registers one SubscribeCallback and subscribes, and incoming events
 * flow back through the stored OnReceiveBacklistener. Status events become a text label for
 * onState, messages are split by channel prefix into onGame or onSuccess, and send publishes on an
 * RxJava io thread. The client, its callback and the last channel lists are shared fields, so init
 * must run before connect, and disconnect tears the client down before the next init builds
 * another. The foreground and background hooks drop and restore the subscription from the
 * remembered lists.
 */
package com.telmetia.pubnubsdk;

import android.content.Context;

import com.telmetia.pubnubsdk.type.IMConfiguration;
import com.google.gson.JsonElement;
import com.orhanobut.logger.Logger;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.PubNubException;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;
import com.pubnub.api.enums.PNLogVerbosity;
import com.pubnub.api.enums.PNReconnectionPolicy;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.PNTimeResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

class PubnubBase {

    /**
     * Created eagerly when the class loads; getInstance hands out this one object.
     */
    private static PubnubBase instance = new PubnubBase();
    private Context mContext = null;
    private PubNub pubnub = null;
    /**
     * Reused across init calls; each init overwrites the keys, UUID and options on the same object
     * before building a new client from it.
     */
    private PNConfiguration pnConfiguration = null;
    /**
     * Null until the first connect after each init; disconnect clears it so the next connect
     * registers a fresh listener on the new client.
     */
    private SubscribeCallback mSubscribeCallback = null;
    private OnReceiveBacklistener onReceiveBacklistener = null;
    /**
     * Remembered from connect for resubscribing in the foreground hook; presenceChannel refers to
     * the same list as channels.
     */
    private List<String> channels = null;
    private List<String> channelGroups = null;
    private List<String> presenceChannel = null;


    /**
     * onSuccess receives non-game messages with their subscription and timetoken, onGame receives
     * messages from "game_" channels, and onState receives the status label built in the subscribe
     * callback.
     */
    protected interface OnReceiveBacklistener {
        void onSuccess(String data, String channel, long time);

        void onGame(String data, long time);

        void onFaiture();

        void onState(String state);
    }


    protected PubnubBase() {
    }

    protected static synchronized PubnubBase getInstance() {
        return instance;
    }

    protected void init(Context context, IMConfiguration configuration) {
        this.mContext = context;
        if (pnConfiguration == null) {
            pnConfiguration = new PNConfiguration();
        }

        // Any earlier client is unsubscribed, loses its listener and is destroyed before the new
        // one is built.
        if (pubnub != null) {        //如果原来的已经存在，先取消订阅
            this.disconnect();
        }

        pnConfiguration.setReconnectionPolicy(PNReconnectionPolicy.LINEAR);
        pnConfiguration.setPublishKey(configuration.getPublishKey());
        pnConfiguration.setSubscribeKey(configuration.getSubscribeKey());
        pnConfiguration.setLogVerbosity(PNLogVerbosity.NONE);
        // The booid is the PubNub UUID. UpdataPresence builds its presence URL from the same value,
        // so both must stay in step.
        pnConfiguration.setUuid(configuration.getBooid());
        pnConfiguration.setSecure(true);
        pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.ALL);

        // Presence timeout of 6 seconds with a heartbeat every 5 seconds, so the server marks this
        // UUID as gone within seconds of heartbeats stopping.
        pnConfiguration.setPresenceTimeoutWithCustomInterval(6, 5);
        pubnub = new PubNub(pnConfiguration);

    }

    /**
     * Requires init first: pubnub is dereferenced here without a null check.
     */
    protected void connect(final List<String> channel, List<String> channelGroup, final OnReceiveBacklistener listener) {
        onReceiveBacklistener = listener;
        this.channels = channel;
        this.channelGroups = channelGroup;
        this.presenceChannel = channel;

        if (channel != null) {
            // Built only for the log line below.
            String ssss = "";
            for (String roomid : channel) {
                ssss = "   /  " + ssss + "    " + roomid;
            }
            Logger.e("GAMEIM_SubscribeCallback  addListener receiveImMessage roomid = " + ssss);
        }

        Logger.e("IM_SubscribeCallback  addListener receiveImMessage ");

        // The callback is created and added only once per client, so repeated connect calls do not
        // stack listeners; because it reads the onReceiveBacklistener field on each event, the
        // listener passed to the latest connect is the one notified.
        if (mSubscribeCallback == null) {
            mSubscribeCallback = new SubscribeCallback() {
                @Override
                public void status(PubNub pubnub, PNStatus status) {
                    Logger.e("IM_SubscribeCallback  addListener pubnub = " + pubnub + "   status  = " + status);
                    // Stays empty for any category not listed in the switch, so onState then
                    // receives "".
                    String state = "";
                    switch (status.getCategory()) {
                        case PNUnknownCategory:
                            state = "PNUnknownCategory";
                            Logger.e("IM_" + state);
                            break;
                        case PNAcknowledgmentCategory:
                            state = "PNAcknowledgmentCategory,已使用API\u200b\u200b报告此状态类别的成功。";
                            Logger.e("IM_" + state);
                            break;
                        case PNAccessDeniedCategory:
                            state = "PNAccessDeniedCategory,由于访问错误（活动PAM）请求失败。status.errorData.channels或者status.errorData.channelGroups包含具有指定auth键的用户无权访问的频道或组的列表。";
                            Logger.e("IM_" + state);
                            break;
                        case PNTimeoutCategory:
                            state = "PNTimeoutCategory,二手API没有及时收到服务器的响应。";
                            Logger.e("IM_" + state);
                            break;
                        case PNNetworkIssuesCategory:
                            state = "PNNetworkIssuesCategory,订阅事件在运行时遇到异常";
                            Logger.e("IM_" + state);
                            break;
                        case PNConnectedCategory:
                            state = "PNConnectedCategory,SDK订阅了新的频道混合（每次channel/ channel groupmix发生改变）。";
                            Logger.e("IM_" + state);
                            break;
                        case PNReconnectedCategory:
                            state = "PNReconnectedCategory,SDK能够重新连接到pubnub。";
                            Logger.e("IM_" + state);
                            break;
                        case PNDisconnectedCategory:
                            state = "PNDisconnectedCategory,客户端取消订阅指定的实时数据通道。";
                            Logger.e("IM_" + state);
                            break;
                        case PNUnexpectedDisconnectCategory:
                            state = "PNUnexpectedDisconnectCategory,以前启动的订阅循环确实失败，此时客户端与实时数据通道断开连接。";
                            Logger.e("IM_" + state);
                            break;
                        case PNCancelledCategory:
                            state = "PNCancelledCategory";
                            Logger.e("IM_" + state);
                            break;
                        case PNBadRequestCategory:
                            state = "PNBadRequestCategory,请求无法完成，因为不是所有必需的值都已被传递或传递值具有意外的数据类型。";
                            Logger.e("IM_" + state);
                            break;
                        case PNMalformedFilterExpressionCategory:
                            state = "PNMalformedFilterExpressionCategory,订阅请求不能由PubNub服务处理，因为过滤器表达式格式不正确，无法评估。";
                            Logger.e("IM_" + state);
                            break;
                        case PNMalformedResponseCategory:
                            state = "PNMalformedResponseCategory,收到请求收到的非JSON数据。这可能是因为需要授权或代理服务器消息的发布WiFi热点。";
                            Logger.e("IM_" + state);
                            break;
                        case PNDecryptionErrorCategory:
                            state = "PNDecryptionErrorCategory,如果某些消息无法解密，则历史API可能会返回此状态类别。未加密的消息将在被返回status.associatedObject，其中associatedObject是PNMessageData包含信道和消息属性。";
                            Logger.e("IM_" + state);
                            break;
                        case PNTLSConnectionFailedCategory:
                            state = "PNTLSConnectionFailedCategory,TLS握手问题，在大多数情况下，由于连接质量差和数据包丢失和延迟。";
                            Logger.e("IM_" + state);
                            break;
                        case PNTLSUntrustedCertificateCategory:
                            state = "PNTLSUntrustedCertificateCategory,客户端尝试连接的原始码不可信证书。";
                            Logger.e("IM_" + state);
                            break;
                        case PNRequestMessageCountExceededCategory:
                            state = "PNRequestMessageCountExceededCategory,如果设置了requestMessageCountThreshold，则每当客户端在为PNConfiguration属性指定时收到更多消息，则此状态事件将会到达。";
                            Logger.e("IM_" + state);
                            break;
                        case PNReconnectionAttemptsExhausted:
                            state = "PNReconnectionAttemptsExhausted";
                            Logger.e("IM_" + state);
                            break;

                    }

                    // Overrides whatever category label was chosen whenever the device reports no
                    // network, using the Context saved by init.
                    if (!NetUtil.getInstance().isNetworkConnected(mContext)) {
                        state = "NO INTERNET";
                    }

                    if (onReceiveBacklistener != null) {
                        onReceiveBacklistener.onState(state);
                    }

                }

                @Override
                public void message(PubNub pubnub, final PNMessageResult message) {
                    Logger.e("IM_message 返回  = " + message);

                    if (message.getChannel() != null) {
                        // Gson toString yields JSON text, so a string message hi reaches the
                        // listener as "hi" with its quotes, and an object stays as its JSON.
                        JsonElement msg = message.getMessage();

                        long timetoken = message.getTimetoken();
                        // channels prefixed with "game_" are routed to onGame
                        if (message.getChannel().startsWith("game_")) {
                            if (onReceiveBacklistener != null) {
                                onReceiveBacklistener.onGame(msg.toString(), timetoken);
                            }
                        } else {
                            if (onReceiveBacklistener != null) {
                                // Passes message.getSubscription(), not message.getChannel(), as
                                // the channel argument.
                                onReceiveBacklistener.onSuccess(msg.toString(), message.getSubscription(), timetoken);
                            }
                        }

                    } else {
                        // With no channel the game prefix check is skipped and the message always
                        // goes to onSuccess.
                        long timetoken = message.getTimetoken();

                        if (onReceiveBacklistener != null) {
                            onReceiveBacklistener.onSuccess(message.getMessage().toString(), message.getSubscription(), timetoken);
                        }
                    }
                }

                @Override
                public void presence(PubNub pubnub, PNPresenceEventResult presence) {
                    // Presence events are only logged; the listener is not told about them.
                    Logger.e("IM_IMPushAlamr presence 返回  = " + presence.getEvent() + " channels = " + presence.getChannel() + " Subscription = " + presence.getSubscription());

                }
            };


            pubnub.addListener(mSubscribeCallback);
        }

        // Without groups, only plain channels are subscribed; channelGroups stays null, so
        // onApplicationEnterForeground later resubscribes the channels alone.
        subscribe(channel, channelGroup);
    }

    private void subscribe(List<String> channel, List<String> channelGroup) {
        if (channelGroup != null) {
            pubnub.subscribe()
                    .channels(channel)
                    .channelGroups(channelGroup)
                    .execute();
        } else {
            pubnub.subscribe()
                    .channels(channel).execute();
        }
    }

    /**
     * Unsubscribes only this one channel; the stored channels list is left as it was, so the
     * foreground hook subscribes it again.
     */
    protected void dissGameConnect(String roomid) {
        if (pubnub != null) {
            pubnub.unsubscribe()
                    .channels(Arrays.asList(roomid))
                    .execute();
        }
    }


    protected void send(final Object message, final String channel, final IMGenericFramework.OnCallBacklistener callback) {
        Logger.e("IM_底层 发送 channel =  "+channel+"    message  =  "+message);
        // The publish call is moved onto an io thread; the string "IM" only triggers doOnNext
        // once.
        Observable.just("IM").subscribeOn(Schedulers.io()).doOnNext(
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        final IMGenericFramework.OnCallBacklistener callbacks = callback;
                        // Reads the singleton's client at the moment the io task runs, so a client
                        // replaced by init in between is the one used.
                        if (PubnubBase.instance.pubnub != null) {
                            PubnubBase.instance.pubnub.publish()
                                    .channel(channel)
                                    .message(message)
                                    .shouldStore(true)
                                    .ttl(0).async(new PNCallback<PNPublishResult>() {
                                @Override
                                public void onResponse(PNPublishResult result, PNStatus status) {
                                    Logger.e("IM_status= " + status);
                                    if (callback != null) {
                                        // Code 1 only means a publish request was made; the caller
                                        // must inspect status, e.g. status.isError(), to know
                                        // whether it was delivered.
                                        callback.onSuccess(1, result, status);
                                    }
                                }
                            });
                        } else {
                            Logger.e("IM_code = -1   des = pubnub null");
                            if (callbacks != null) {
                                // Code 0 with null result and status signals that no client
                                // existed when the task ran.
                                callbacks.onSuccess(0, null, null);
                            }
                        }
                    }
                }).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                },

                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d("IM_ accept " + throwable);
                    }
                }
        );


    }

    /**
     * Unsubscribes all channels, detaches and forgets the callback, then disconnects and destroys
     * the client; connect after a later init adds a new callback.
     */
    protected void disconnect() {
        if (pubnub != null) {
            pubnub.unsubscribeAll();
            pubnub.removeListener(mSubscribeCallback);
            mSubscribeCallback = null;
            pubnub.disconnect();
            pubnub.destroy();
        }
    }

    /**
     * Only the first channel given to connect carries the presence state; an empty or null list
     * sends nothing.
     */
    protected void setPresenceState() throws UnsupportedEncodingException {
        if (pubnub != null) {
            Logger.e("IM_ setPresenceState ==================     ");
            if (presenceChannel != null && presenceChannel.size() > 0) {
                UpdataPresence.getInstance().setPresenceState(presenceChannel.get(0));
            }
        }
    }

    /**
     * Blocking network call on the calling thread; returns 0 when there is no client or the
     * request throws.
     */
    protected long getPubnubTime() {
        long time = 0;
        if (pubnub != null) {
            PNTimeResult pnTimeResult = null;
            try {
                pnTimeResult = pubnub.time().sync();
            } catch (PubNubException e) {
                e.printStackTrace();
            }
            if (pnTimeResult != null) {
                // Timetokens count 100-nanosecond units, so dividing by 10000 gives milliseconds,
                // e.g. 15000000000000000 becomes 1500000000000.
                time = (pnTimeResult.getTimetoken()) / 10000;
            }
        }

        return time;
    }


    /**
     * Restores the subscription from connect, with groups only when groups were given.
     */
    public void onApplicationEnterForeground() {
        if (pubnub == null || channels == null) return;
        subscribe(channels, channelGroups);
    }

    /**
     * Keeps the listener and the remembered channel lists, so onApplicationEnterForeground can
     * subscribe again without another connect.
     */
    public void onApplicationEnterBackground() {
        if (pubnub != null)
            pubnub.unsubscribeAll();

    }

}
