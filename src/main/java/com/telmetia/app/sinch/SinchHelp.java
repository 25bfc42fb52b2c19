/*
 * Wraps a single Sinch voice client for the app: it starts the client for the registered user,
 * places, answers and hangs up calls, and reacts to incoming calls. It reports call progress
 * through EventBus and app broadcasts, and sends chat messages that record a call's outcome. The
 * shared field callHelp holds the call currently in focus and is read by the header, IM and status
 * helpers. Call state is kept in PreferenceManager through a call-state number: 2 means connected,
 * 3 means an incoming call is ringing, 4 means hung up, and 0 means reset. A caller must run start
 * before any call method and initConnectCom before incoming calls arrive.
 */
package com.telmetia.app.sinch;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.app.sinch.event.SinchCallEvent;
import com.telmetia.app.util.fcm.NotificationUtils;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.chatim.send.ChatIMBaseSend;
import com.telmetia.easechat.chatim.send.ChatIMVoiceCallSend;
import com.telmetia.easechat.objectbox.ChatVoiceCall;
import com.telmetia.easechat.voice.call.SinchStatisticsHelper;
import com.telmetia.easechat.voice.call.VoiceCallToast;
import com.telmetia.easechat.voice.note.AudioPlayHelper;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.MessageType;
import com.telmetia.pubnubsdk.type.BooMessageSource;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageBusiness;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.telmetia.pubnubsdk.util.VoiceCallIM;
import com.sinch.android.rtc.AudioController;
import com.sinch.android.rtc.ClientRegistration;
import com.sinch.android.rtc.NotificationResult;
import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchClientListener;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.calling.CallClientListener;
import com.sinch.android.rtc.calling.CallEndCause;
import com.sinch.android.rtc.calling.CallListener;
import com.sinch.android.rtc.calling.CallState;
import com.sinch.android.rtc.video.VideoController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends ChatIMBaseSend so that sendCallIM can push its per-second call messages through the
 * inherited startImSend.
 */
public class SinchHelp extends ChatIMBaseSend {
    /**
     * Holds the shared instance. getInstance creates it on its first call, and the private
     * constructor stops other code from making more.
     */
    public static SinchHelp sinchHelp = null;
    public static int MAX_CONNECT_CALL = 3000;

    private SinchHelp() {

    }

    /**
     * Remains null until start builds a client. It is set back to null when the client is replaced
     * or onClientFailed fires, and every call helper checks it before use.
     */
    private SinchClient mSinchClient = null;
    /**
     * Is created anew on each start call. The ringtone and tone helpers do nothing while it is
     * still null.
     */
    private AudioPlayer mAudioPlayer;

    public void setComeCallListener(CallListener comeCallListener) {
        this.comeCallListener = comeCallListener;
    }

    /**
     * Is the listener that onIncomingCall attaches to each accepted incoming call. It stays null
     * until initConnectCom or setComeCallListener sets it.
     */
    private CallListener comeCallListener = null;

    public CallListener getComeCallListener() {
        return comeCallListener;
    }

    /**
     * Is not synchronized, so the first call should come from a single thread before others use
     * the instance.
     */
    public static SinchHelp getInstance() {
        if (sinchHelp == null) sinchHelp = new SinchHelp();
        return sinchHelp;
    }

    //SinchClient 初始化
    public SinchClient start(Context con) {

        //初始化音频播放控制器
        mAudioPlayer = new AudioPlayer(con);

        //注册用户是否为空
        String userName = PreferenceManager.getInstance().getSinchUsername();
        // The registered username is the identity the client uses. The stored Sinch username
        // records which identity the existing client was built for, so the two are compared below.
        String registerUsername = PreferenceManager.getInstance().getRegisterUsername();
        // With no registered user, the method returns whatever client already exists, which may be
        // null, and builds nothing.
        if (registerUsername.isEmpty()) return mSinchClient;

        //开始初始化
        LOGUtils.LOGE("sinch  --  onCreate - register --- " + System.currentTimeMillis());

        //判断两个注册用户是否相同
        if (!registerUsername.equals(userName)) {
            // A change of registered user means the existing client belongs to someone else, so it
            // is terminated and dropped. Even if terminate throws, the field is cleared so that a
            // fresh client is built below.
            try {
                if (mSinchClient != null) {
                    mSinchClient.terminate();
                    LOGUtils.LOGE("sinch  --  SinchHelp--mSinchClient- stop");
                    mSinchClient = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                mSinchClient = null;
            }
        }

        LOGUtils.LOGE("sinch  --  SinchHelp--- start");
        // A client is built only when none exists. A second start for the same user reuses the
        // running client, and only the AudioPlayer is replaced. The stored username is saved first
        // so the next call can detect a change of user.
        if (mSinchClient == null) {
            PreferenceManager.getInstance().setSinchUsername(registerUsername);

            // SinchClient配置
            mSinchClient = Sinch.getSinchClientBuilder().context(con).userId(registerUsername)
                    .applicationKey("YOUR_SINCH_APPLICATION_KEY")
                    .applicationSecret("YOUR_SINCH_APPLICATION_SECRET")
                    .environmentHost("clientapi.sinch.com").build();

            // 启用呼叫，声音 构建SinchClient
            mSinchClient.setSupportCalling(true);

            // Push support is enabled in a try that ignores failures. Both listeners are
            // registered before client.start(), so onClientStarted, onClientFailed and
            // onIncomingCall cannot fire unheard.
            try {
                //启用SinchClient订阅推送通知,消息推送
                mSinchClient.setSupportManagedPush(true);
            } catch (Exception e) {
            }
            //打开事件处理
            mSinchClient.startListeningOnActiveConnection();
            //增加监听
            mSinchClient.addSinchClientListener(new MySinchClientListener());
            //这里增加通话监听
            mSinchClient.getCallClient().addCallClientListener(new SinchCallClientListener());
            //正式开启
            mSinchClient.start();
            LOGUtils.LOGE("sinch  --  SinchHelp -- mSinchClient- start");

        }
        // Returns the running client, which is a new one only when none existed or the user
        // changed.
        return mSinchClient;
    }


    /**
     * Installs the listener used for incoming calls; it must run before onIncomingCall accepts a
     * call. Each callback posts a SinchCallEvent whose state is 0 for ended, 1 for established, 2
     * for progressing and 3 when a push should be sent.
     */
    public void initConnectCom() {

        this.setComeCallListener(new CallListener() {

            // Ending resets the connected and coming flags, stops the ringtone and plays the
            // hang-up tone. It sets the call-state number to 4, so a later tipEndIm does not send
            // a second outcome message for this call.
            @Override
            public void onCallEnded(Call call) {
                LOGUtils.LOGE("sinch home  ---- 呼叫停止   ");
                PreferenceManager.getInstance().setCallConnected(false);
                stopRingtone();
                hangupTone();
                PreferenceManager.getInstance().setCallComing(false);

                CallEndCause cause = call.getDetails().getEndCause();
                //置为挂断
                PreferenceManager.getInstance().setCallMyOpen(4);
                // The end cause's value is also used as the call status in the outcome message
                // built below.
                LOGUtils.LOGE("sinch home  ---- come Call ended. Reason: "
                        + cause.toString() + "  /  " + cause.getValue());
                VoiceCallToast.cancel();

                ChatVoiceCall voiceCall = new ChatVoiceCall();
                voiceCall.setCallStatus(call.getDetails().getEndCause().getValue());
                // A duration of ten or more decimal digits is treated as a timestamp, not a
                // length. Ten digits are taken as seconds, and more are first divided by 1000, and
                // the call length is the current epoch second minus that. Anything shorter is used
                // as given: a duration of 42 has two digits, so voice_time is 42.
                int timeTmp = 0;
                if (String.valueOf(call.getDetails().getDuration()).length() >= 10) {
                    if (String.valueOf(call.getDetails().getDuration()).length() == 10) {
                        timeTmp = Math.round( (System.currentTimeMillis() / 
                                1000 - call.getDetails().getDuration()) );
                    }
                    else {
                        timeTmp = Math.round( (System.currentTimeMillis() / 
                                1000 - call.getDetails().getDuration() / 1000) );
                    }
                } else {
                    timeTmp = call.getDetails().getDuration();
                }
                voiceCall.setVoice_time(timeTmp);
                // The outcome message is sent only when the call carried headers. Those headers
                // give the room, the two booids and the call type; without them no chat record is
                // written.
                CallInfo callInfo = getCallHeader(call.getHeaders());
                if (callInfo != null) {
                    voiceCall.setType(callInfo.getType());
                    ChatIMVoiceCallSend.newInstance().sendVoiceCallMsg(callInfo.getRoomid(),
                            callInfo.getBooid(), callInfo.getToBooid(), voiceCall);
                }
                // Posted after the outcome message is queued, so subscribers see the ended state
                // once the record has been handed to the sender.
                SinchCallEvent event = new SinchCallEvent();
                event.state = 0;
                event.call = call;
                EventBus.getDefault().post(event);

                // Also broadcasts the end to any component listening for "action_sinch_call_end",
                // apart from EventBus subscribers.
                BooApplication.applicationContext.sendBroadcast(new Intent("action_sinch_call_end"));
            }

            // On connect, the ringtone is replaced by the connect tone, and the call-state number
            // becomes 2. From then on onIncomingCall treats the user as busy and does not ring for
            // new calls.
            @Override
            public void onCallEstablished(Call call) {
                stopRingtone();
                playConnectTone();
                LOGUtils.LOGE("sinch  home ----  come Call established 建立连接 ");
                //通话建立起来  连接上了
                PreferenceManager.getInstance().setCallConnected(true);

                //置为连接
                PreferenceManager.getInstance().setCallMyOpen(2);
                // Sinch's speaker and the app's own AudioPlayHelper are both switched to the
                // loudspeaker, so audio goes out the speaker for the call.
                startSpeaker(true);
                AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToSpeaker();
                // 扬声器接受音频通信

                SinchCallEvent event = new SinchCallEvent();
                event.state = 1;
                event.call = call;
                EventBus.getDefault().post(event);
            }

            // Only posts event state 2; no preferences or tones change here.
            @Override
            public void onCallProgressing(Call call) {
                //正在呼叫进行中
                LOGUtils.LOGE("sinch  home ----  come Call progressing");
                SinchCallEvent event = new SinchCallEvent();
                event.state = 2;
                event.call = call;
                EventBus.getDefault().post(event);

            }

            // Push pairs are not sent from here; the event carries just the call, for subscribers
            // to act on.
            @Override
            public void onShouldSendPushNotification(Call call, List<PushPair> pushPairs) {
                SinchCallEvent event = new SinchCallEvent();
                event.state = 3;
                event.call = call;
                EventBus.getDefault().post(event);
            }
        });

    }

    /**
     * Is true only for a built client that Sinch reports as started; the audio and video getters
     * depend on it.
     */
    private boolean isStarted() {
        return (mSinchClient != null && mSinchClient.isStarted());
    }

    /**
     * Each call helper returns null instead of failing when start has not built a client.
     */
    public Call callUserVideo(String userId) {
        return mSinchClient != null ? mSinchClient.getCallClient().callUserVideo(userId) : null;
    }

    public Call callUser(String userId) {
        return mSinchClient != null ? mSinchClient.getCallClient().callUser(userId) : null;
    }

    public Call callUser(String userId, Map<String, String> header) {
        return mSinchClient != null ? mSinchClient.getCallClient().callUser(userId, header) : null;
    }

    public Call callConference(String userId, Map<String, String> header) {
        return mSinchClient != null ? mSinchClient.getCallClient().callConference(userId, header) : null;
    }

    public Call callConference(String userId) {
        return mSinchClient != null ? mSinchClient.getCallClient().callConference(userId) : null;
    }

    public Call getCall(String callId) {
        return mSinchClient != null ? mSinchClient.getCallClient().getCall(callId) : null;
    }

    /**
     * Returns null until the client has started, so callers must handle null while start is still
     * in progress.
     */
    public VideoController getVideoController() {
        return (isStarted() && mSinchClient != null) ? mSinchClient.getVideoController() : null;
    }

    public AudioController getAudioController() {
        return (isStarted() && mSinchClient != null) ? mSinchClient.getAudioController() : null;
    }

    /**
     * Handles three cases. With no client but a stored Sinch username, it tries start and swallows
     * any error. With no client and no username, it logs and returns null. Otherwise it hands the
     * payload to the existing client.
     */
    public NotificationResult relayRemotePushNotificationPayload(Map payload, Context con) {

        if (mSinchClient == null && !PreferenceManager.getInstance().getSinchUsername().isEmpty()) {
            try {
                start(con);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (mSinchClient == null && PreferenceManager.getInstance().getSinchUsername().isEmpty()) {
            LOGUtils.LOGE("sinch  -- " +
                    "Can't start a SinchClient as no username is available, unable to relay push.");
            return null;
        }
        // The check runs again because start may still have left the client null, for example when
        // the registered username is empty.
        return mSinchClient != null ? mSinchClient.relayRemotePushNotificationPayload(payload) : null;
    }

    /**
     * Means a call is connected: the focused call must be in the ESTABLISHED state. A ringing or
     * progressing call does not count.
     */
    public boolean isCalling() {
        return (mSinchClient != null && callHelp != null && callHelp.getState() == CallState.ESTABLISHED);
    }

    /**
     * Requires both a connected call and headers whose roomid equals the given room. With no
     * headers, getCallHeader returns null and the result is false.
     */
    public boolean isCalling( String roomid ) {
        CallInfo callInfo = getCallHeader();
        return ( callInfo != null && callInfo.getRoomid().equals(roomid) && isCalling() );
    }

    /**
     * Looks up the call by the id that startCall or onIncomingCall last stored, not by callHelp.
     */
    public Call callingInfo() {
        return (mSinchClient != null) ? getCall(PreferenceManager.getInstance().getSinchCallid()) : null;
    }

    /**
     * Reads the headers of the focused call into a CallInfo. It returns null when there is no
     * client, no focused call or no headers. Keys other than the seven listed are ignored, and a
     * missing key leaves that field unset.
     */
    public CallInfo getCallHeader() {
        CallInfo callInfo = null;
        if (mSinchClient != null && callHelp != null) {
            Map<String, String> header = callHelp.getHeaders();
            if (header != null && header != null && header.size() > 0) {
                callInfo = new CallInfo();
                Iterator<String> itor = header.keySet().iterator();
                while (itor.hasNext()) {
                    String key = itor.next();
                    String value = header.get(key);
                    if (key.equals("booid")) {
                        callInfo.setBooid(value);
                    }
                    if (key.equals("toBooid")) {
                        callInfo.setToBooid(value);
                    }
                    if (key.equals("roomid")) {
                        callInfo.setRoomid(value);
                    }
                    if (key.equals("username")) {
                        callInfo.setUsername(value);
                    }
                    if (key.equals("nickname")) {
                        callInfo.setNickname(value);
                    }
                    if (key.equals("avatar")) {
                        callInfo.setAvatar(value);
                    }
                    if (key.equals("type")) {
                        callInfo.setType(value);
                    }
                }
            }
        }
        return callInfo;
    }

    /**
     * Parses a given header map the same way as the method above, for callers that hold a Call
     * such as onCallEnded. A null or empty map yields null.
     */
    public CallInfo getCallHeader(Map<String, String> header) {
        CallInfo callInfo = null;
        if (header != null) {
            if (header != null && header.size() > 0) {
                if (header != null && header.size() > 0) {
                    callInfo = new CallInfo();
                    Iterator<String> itor = header.keySet().iterator();
                    while (itor.hasNext()) {
                        String key = itor.next();
                        String value = header.get(key);
                        if (key.equals("booid")) {
                            callInfo.setBooid(value);
                        }
                        if (key.equals("toBooid")) {
                            callInfo.setToBooid(value);
                        }
                        if (key.equals("roomid")) {
                            callInfo.setRoomid(value);
                        }
                        if (key.equals("username")) {
                            callInfo.setUsername(value);
                        }
                        if (key.equals("nickname")) {
                            callInfo.setNickname(value);
                        }
                        if (key.equals("avatar")) {
                            callInfo.setAvatar(value);
                        }
                        if (key.equals("type")) {
                            callInfo.setType(value);
                        }
                    }
                }
            }
        }
        return callInfo;
    }


    /**
     * Copies the focused call's type, both booids and room id into preferences, where tipEndIm
     * later reads them to build the outcome message.
     */
    public void isJuluConnect() {
        CallInfo callinfo = getCallHeader();
        if (callinfo != null) {
            PreferenceManager.getInstance().setCallType(getCallHeader().getType());
            PreferenceManager.getInstance().setCallBooid(getCallHeader().getBooid());
            PreferenceManager.getInstance().setCallToBooid(getCallHeader().getToBooid());
            PreferenceManager.getInstance().setCallRoomId(getCallHeader().getRoomid());
        }
    }


    /**
     * Sends a final call-status message only when the stored call-state number is non-zero and not
     * 4, so calls already reported by onCallEnded or hangupCall are skipped. It always clears the
     * stored ids and room and resets the state to 0 and the connected flag to false, which
     * prepares for the next call.
     */
    public void tipEndIm() {
        int open = PreferenceManager.getInstance().getCallMyOpen();
        LOGUtils.LOGE("tipEndIm --- open   =  " + open);
        if (open != 0 && open != 4) {
            int time = PreferenceManager.getInstance().getCallTime(); //获取通话时长
            String type = PreferenceManager.getInstance().getCallType(); //通话类型
            String booid = PreferenceManager.getInstance().getCallBooid(); //通话发送方
            String tobooid = PreferenceManager.getInstance().getCallToBooid(); //通话接收方
            String roomId = PreferenceManager.getInstance().getCallRoomId();
            LOGUtils.LOGE("sinch  ---- tipEndIm  --- " + open);
            // Both booids must be stored, which isJuluConnect or onIncomingCall normally does;
            // otherwise nothing is sent but the reset below still runs.
            if ((!booid.equals("")) && (!tobooid.equals(""))) {
                ChatVoiceCall voiceCall = new ChatVoiceCall();
                // A stored state of 1 or 3 maps to call status 6, and a state of 2 (connected)
                // maps to status 5. For example, an answered call still marked 2 is reported with
                // status 5 and the stored call time.
                if (open == 1) {
                    voiceCall.setCallStatus(6);
                } else if (open == 2) {
                    voiceCall.setCallStatus(5);
                } else if (open == 3) {
                    voiceCall.setCallStatus(6);
                } else if (open == 4) {
                    voiceCall.setCallStatus(5);
                }
                voiceCall.setVoice_time(time);
                voiceCall.setType(type);

                ChatIMVoiceCallSend.newInstance().sendVoiceCallMsg(roomId, booid, tobooid, voiceCall);
            }
        }
        // Call type and call time are not cleared here, so they keep their values until
        // overwritten.
        PreferenceManager.getInstance().setCallBooid("");
        PreferenceManager.getInstance().setCallToBooid("");
        PreferenceManager.getInstance().setCallMyOpen(0);
        PreferenceManager.getInstance().setCallRoomId("");
        PreferenceManager.getInstance().setCallConnected(false);

    }

    /*
    * 通话过程中每秒发送一次通话IM消息
    * */
    private DisposableObserver<Long> disposableObserver;

    /**
     * Starts a timer that sends a VOICE_CALL business message each second while a call is focused.
     * The timer emits on an io thread and delivers on the main thread. Each call replaces the
     * stored observer, so each start should be matched by one stopCallIM before the next.
     */
    public void sendCallIM() {
        LOGUtils.LOGE("sinch voice call sendCallIM ");
        disposableObserver = new DisposableObserver<Long>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Long aLong) {
                // A tick does nothing when there is no client or focused call, but the timer keeps
                // running until stopCallIM disposes it.
                if ((mSinchClient != null) && callHelp != null) {
                    String from_id = PreferenceManager.getInstance().getRegisterBooId();
                    String to_id = callHelp.getHeaders().get("toBooid");
                    String avatar = callHelp.getHeaders().get("avatar");
                    String booid = callHelp.getHeaders().get("booid");
                    String nickname = callHelp.getHeaders().get("nickname");
                    String roomid = callHelp.getHeaders().get("roomid");
                    String toBooid = callHelp.getHeaders().get("toBooid");
                    String type = callHelp.getHeaders().get("type");
                    String username = callHelp.getHeaders().get("username");

                    VoiceCallIM voiceCallIM = new VoiceCallIM();
                    // The session id is the Sinch call id, and the timestamp is whole epoch
                    // seconds cast to int. All public headers are copied from the call's own
                    // headers.
                    voiceCallIM.setVersion(4);
                    voiceCallIM.setSession_id(callHelp.getCallId());
                    voiceCallIM.setUser_id(PreferenceManager.getInstance().getRegisterBooId());
                    voiceCallIM.setFlags(0);
                    voiceCallIM.setTimestamp( (int) (System.currentTimeMillis() / 1000) );
                    voiceCallIM.setType(1);
                    voiceCallIM.getPublic_headers().setAvatar(avatar);
                    voiceCallIM.getPublic_headers().setBooid(booid);
                    voiceCallIM.getPublic_headers().setNickname(nickname);
                    voiceCallIM.getPublic_headers().setRoomid(roomid);
                    voiceCallIM.getPublic_headers().setToBooid(toBooid);
                    voiceCallIM.getPublic_headers().setType(type);
                    voiceCallIM.getPublic_headers().setUsername(username);

                    BooMessageBusiness boo_messageBusiness = new BooMessageBusiness();
                    boo_messageBusiness.setName("VOICE_CALL");
                    boo_messageBusiness.setSin(JSONUtils.toJson(voiceCallIM).toString());


                    String Mynickname = PreferenceManager.getInstance().getRegisterNickname();
                    String Myavater = PreferenceManager.getInstance().getRegisterIconAvater();
                    String MyUsername = PreferenceManager.getInstance().getRegisterUsername();

                    BooMessage mBoomMessage = new BooMessage();
                    mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
                    // The room id is derived from the game_chat prefix and the two booids, not
                    // taken from the roomid header.
                    String roomId = BooidSort.friendCreateRoomid("game_chat", from_id, to_id);
                    mBoomMessage.setRoomId(roomId);
                    mBoomMessage.getBoo_message_push().setHas_push(false);
                    mBoomMessage.setBoo_message_source(BooMessageSource.BooMessageSourceChat);
                    mBoomMessage.setBoo_message_to_id(voiceCallIM.getPublic_headers().getToBooid());
                    mBoomMessage.setBoo_message_type(MessageType.BooMessageTypeBusiness);

                    mBoomMessage.setBoo_message_business(boo_messageBusiness);
                    mBoomMessage.setBoo_from_user_avatar(Myavater);
                    mBoomMessage.setBoo_from_user_nickname(Mynickname);
                    mBoomMessage.setBoo_from_user_username(MyUsername);

                    mBoomMessage.setSendTime(System.currentTimeMillis() + "");
                    // The message id joins the receiver's booid with the current millisecond
                    // count. Two ticks a second apart therefore get distinct ids.
                    String msgid = toBooid + System.currentTimeMillis();
                    mBoomMessage.setMsgId(msgid);
                    mBoomMessage.setSst(System.currentTimeMillis());

                    // Hands the message to the inherited sender, which is why the class extends
                    // ChatIMBaseSend.
                    startImSend(mBoomMessage);

                }
            }
        };

        // Emits 0, 1, 2 and so on at one-second intervals, starting one second after subscribing.
        // The emitted count itself is not used by onNext.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);

    }

    /**
     * Disposing stops the per-second messages. Calling it when no timer was started, or twice,
     * does nothing harmful because of the null check and dispose.
     */
    public void stopCallIM() {
        if (disposableObserver != null) {
            disposableObserver.dispose();
        }

    }


    //****webrtc
    public void startMute(boolean isMute) {
        // Muting acts on the client's audio controller directly and does nothing without a client.
        // The second log line runs either way.
        LOGUtils.LOGE("sinch  --snich静音开关  : " + isMute);
        if (mSinchClient != null) {
            if (isMute) {
                mSinchClient.getAudioController().mute();
            } else {
                mSinchClient.getAudioController().unmute();
            }
        }
        LOGUtils.LOGE("sinch  ---- call: over....");
    }


    public void startSpeaker(boolean isSpeaker) {
        LOGUtils.LOGE("sinch  --snich外放开关  : " + isSpeaker);
        if (mSinchClient != null) {
            if (isSpeaker) {
                mSinchClient.getAudioController().enableSpeaker();
            } else {
                mSinchClient.getAudioController().disableSpeaker();
            }
        }
        LOGUtils.LOGE("sinch  ---- call: over....");
    }


    //**********************Call************************

    private Call callHelp = null;

    /**
     * 主动发起呼叫
     */
    public void startCall(final String userName, Map<String, String> header, CallListener listener) {
        LOGUtils.LOGE("sinch  ---- call: start " + userName);

        // An empty username returns before the click statistic is recorded and before any call is
        // placed.
        if (userName.isEmpty()) return;

        // Records the call-button statistic before the call is placed, so it counts even when
        // callUser returns null.
        SinchStatisticsHelper.eventVcClick();

        //开始拨打
        callHelp = callUser(userName, header);
        // On success, the call becomes the focused call. Its id is stored for callingInfo, and the
        // caller's listener receives the call's progress. No call-state number is set here.
        if (callHelp != null) {
            LOGUtils.LOGE("sinch  ---- call: loading....");
            // The stored id is what callingInfo uses to find this call again later.
            PreferenceManager.getInstance().setSinchCallid(callHelp.getCallId());
            callHelp.addCallListener(listener);
        } else {
            LOGUtils.LOGE("sinch  ---- call: null");
        }
        LOGUtils.LOGE("sinch  ---- call: over....");
    }

    /**
     * 回答来电
     */
    public void answerCall(String callId) {
        LOGUtils.LOGE("sinch  ---- call: answerCall " + callId);

        // A null call id, or an id the client does not know, leaves the ringtone playing and
        // answers nothing.
        if (callId != null) {
            // The answered call becomes the focused call, so header, IM and isCalling checks
            // follow it from now on.
            callHelp = getCall(callId);
            if (callHelp != null) {
                //正在响铃 就停止响铃
                stopRingtone();

                // Answer failures are caught and printed; the method has no return value to report
                // them.
                try {
                    callHelp.answer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LOGUtils.LOGE("sinch  ---- call: answerCall....");
            }
        }
        LOGUtils.LOGE("sinch  ---- call: answerCall  over....");
    }

    /**
     * 挂断
     */
    public boolean hangupCall(String callId, boolean isPush) {
        LOGUtils.LOGE("sinch  ---- call: hangupCall " + callId);

        // Stays false unless a known call hangs up without throwing.
        boolean success = false;
        if (callId != null) {
            // Even an unknown id resets callHelp to null here, because getCall returns null for
            // it.
            callHelp = getCall(callId);
            if (callHelp != null) {
                try {
                    callHelp.hangup();
                    stopRingtone();
                    success = true;
                    // Only a hangup from a push also plays the hang-up tone, apart from stopping
                    // the ringtone.
                    if (isPush){
                        hangupTone();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The log reads the call details after the hangup attempt, so it needs the call
                // object found above.
                LOGUtils.LOGE("sinch  ---- call: hangupCall....start time : " + callHelp.getDetails().getStartedTime() + " //  end time : " + callHelp.getDetails().getEndedTime());
            }
            // For any non-null id, the state is set to 4 and the connected and coming flags are
            // cleared, even when the call was not found.
            PreferenceManager.getInstance().setCallMyOpen(4);
            PreferenceManager.getInstance().setCallConnected(false);
            PreferenceManager.getInstance().setCallComing(false);
        }
        LOGUtils.LOGE("sinch  ---- call:hangupCall  over....");
        return success;
    }

    /**
     * Hangs up the call with this id without touching tones, the call-state number or the
     * connected flag; only the coming flag is cleared.
     */
    private void endCall(String callid) {
        callHelp = getCall(callid);
        if (callHelp != null) {

            try {
                callHelp.hangup();
            } catch (Exception e) {
                e.printStackTrace();
            }
            PreferenceManager.getInstance().setCallComing(false);
        }
    }


    /**
     * 来电监听
     */
    private class SinchCallClientListener implements CallClientListener {

        /**
         * An incoming call is ignored when the call-state number is 1 or 2, meaning the user is
         * already in a call. It is not hung up, and no listener is attached.
         */
        @Override
        public void onIncomingCall(CallClient callClient, Call incomingCall) {
            if (incomingCall != null) {
                int callMyOpen = PreferenceManager.getInstance().getCallMyOpen();
                if (callMyOpen == 1 || callMyOpen == 2) {
                    //挂断掉   不做处理
                } else {
                    // The state is set to 3 and the call takes focus before the caller is checked.
                    // A call rejected below therefore still leaves both in place.
                    PreferenceManager.getInstance().setCallMyOpen(3);
                    callHelp = incomingCall;
                    LOGUtils.LOGE("sinch  --onIncomingCall--  来电跳转   " + incomingCall.getState());
                    String booid = "";
                    String roomid = "";
                    String toBooid = "";
                    String username = "";
                    String nickname = "";
                    String avatar = "";
                    PreferenceManager.getInstance().setSinchCallid(incomingCall.getCallId());
                    // Header values are copied into local strings that default to empty. A missing
                    // booid thus queries the database with an empty id, and a missing roomid
                    // cannot contain "game_chat".
                    Map<String, String> header = incomingCall.getHeaders();
                    if (header != null && header.size() > 0) {
                        Iterator<String> itor = header.keySet().iterator();
                        while (itor.hasNext()) {
                            String key = itor.next();
                            String value = header.get(key);
                            if (key.equals("booid"))
                                booid = value;
                            if (key.equals("roomid"))
                                roomid = value;
                            if (key.equals("toBooid"))
                                toBooid = value;
                            if (key.equals("username"))
                                username = value;
                            if (key.equals("nickname"))
                                nickname = value;
                            if (key.equals("avatar"))
                                avatar = value;
                            if (key.equals("type")) {
                            }
                            LOGUtils.LOGE("sinch  --onIncomingCall--  来电跳转   " + key + " = " + value);
                        }
                    }
                    // The caller is looked up by booid. An unknown caller outside a game_chat room
                    // is dropped here with no ringtone or notification.
                    EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                    if(mEaseUser == null) {
                        if (!roomid.contains("game_chat")) {
                            return;
                        }
                        // An unknown caller in a game_chat room is saved as a new, non-friend
                        // nearby-user contact, so the acceptance check below has a record to read.
                        mEaseUser=new EaseUser("");
                        mEaseUser.setLast_msg_time(System.currentTimeMillis()+"");
                        mEaseUser.setHaveMsg(0);
                        mEaseUser.setAvatar(avatar);
                        mEaseUser.setBooid(booid);
                        mEaseUser.setInitialLetter("");
                        mEaseUser.setIsFriend(0);
                        mEaseUser.setMyFriendsTip(false);
                        mEaseUser.setReMsgNumber(0);
                        mEaseUser.setIs_new_friend(0);
                        // The display name falls back from the nickname to the username; for
                        // example, an empty nickname with username "sam" gives booname "sam".
                        if (nickname != null && !nickname.equals("")) {
                            mEaseUser.setBooname(nickname);
                        } else {
                            mEaseUser.setBooname(username);
                        }
                        mEaseUser.setSelf_blocked(0);
                        mEaseUser.setBeInContacts(false);
                        mEaseUser.setInMyContacts(false);
                        mEaseUser.setNickname(nickname);
                        mEaseUser.setRemarkName("");
                        mEaseUser.setUserType(UserType.NEARBY_USER.getValue());
                        mEaseUser.setUsername(username);
                        BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(mEaseUser);
                    }
                    // Game_chat rooms require only that the caller is not blocked. Other rooms
                    // also require the caller to be in the user's contacts, and a call that fails
                    // this gets no listener, ringtone or notice.
                    if ((roomid.contains("game_chat") ? (mEaseUser.getSelf_blocked() == 0) : (mEaseUser.isInMyContacts() && mEaseUser.getSelf_blocked() == 0))) {
                        try {
                            // Attaches the listener set by initConnectCom; errors from
                            // addCallListener are caught so that the ringtone and notice still
                            // follow.
                            incomingCall.addCallListener(comeCallListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PreferenceManager.getInstance().setCallBooid(booid);
                        PreferenceManager.getInstance().setCallToBooid(toBooid);
                        PreferenceManager.getInstance().setCallRoomId(roomid);
                        PreferenceManager.getInstance().setCallComing(true);
                        LOGUtils.LOGE(" sinch  来电  。。。。。。。。。。。 1111   ");
                        playRingtone();
                        // If the app is in the foreground and the getBOO_isSuoPing check passes,
                        // the call screen is reached through a broadcast, and Sinch push is turned
                        // off. Otherwise a system notification names the caller.
                        if (PreferenceManager.newInstance(BooApplication.applicationContext).getBOO_isForeground() && PreferenceManager.newInstance(BooApplication.applicationContext).getBOO_isSuoPing()) {

                            //在BOO   推送主动关闭sinch
                            PreferenceManager.getInstance().setSinchPush(false);
                            // Uses the same "action_sinch_call" action as the client listener,
                            // which sends state 0 for failed and 1 for started. State 2 here means
                            // incoming, along with the ids, end cause, duration and call id.
                            Intent intent = new Intent("action_sinch_call");
                            intent.putExtra("booid", booid);
                            intent.putExtra("tobooid", toBooid);
                            intent.putExtra("roomid", roomid);
                            intent.putExtra("sinchStatus", incomingCall.getDetails().getEndCause().ordinal());
                            intent.putExtra("state", 2);
                            intent.putExtra("time", incomingCall.getDetails().getDuration());
                            intent.putExtra("Callid", incomingCall.getCallId());
                            BooApplication.applicationContext.sendBroadcast(intent);
                        } else {
                            //这里发送来电通知
                            PreferenceManager.getInstance().setCallComing(true);
                            // The notification text fills the caller's booname into the calling
                            // string resource.
                            if(mEaseUser != null) {
                                String s_var_sm1_calling = BooApplication.applicationContext.getResources().getString(R.string.s_var_sm1_calling);
                                s_var_sm1_calling = String.format(s_var_sm1_calling, mEaseUser.getBooname());
                                NotificationUtils notificationUtils = new NotificationUtils(BooApplication.applicationContext);
                                notificationUtils.sendCallNotification(
                                        BooApplication.applicationContext.getResources().getString(R.string.app_name)
                                        , s_var_sm1_calling, roomid, booid);
                            }
                        }
                    }

                }
            }


        }
    }


    /***SinchClient监听***/
    private class MySinchClientListener implements SinchClientListener {


        /**
         * A failed client broadcasts state 0 and is terminated and discarded. The next start or
         * relayRemotePushNotificationPayload call then builds a new one.
         */
        @Override
        public void onClientFailed(SinchClient client, SinchError error) {
            //发出广播告诉界面启动失败
            LOGUtils.LOGE("sinch  --  SinchClient error  " + error.getMessage());
            // Receivers of "action_sinch_call" can tell this case from a started client by the
            // state extra of 0.
            Intent intent = new Intent("action_sinch_call");
            intent.putExtra("state", 0);
            BooApplication.applicationContext.sendBroadcast(intent);
            //这里停止客户端
            mSinchClient.terminate();
            // Clearing the field makes every call helper return null until a new client is built.
            mSinchClient = null;
        }

        /**
         * Broadcasts state 1 so that a waiting screen knows calls can now be placed.
         */
        @Override
        public void onClientStarted(SinchClient client) {
            LOGUtils.LOGE("sinch  --  SinchClient started  ");
            //发出广播告诉界面启动成功
            Intent intent = new Intent("action_sinch_call");
            intent.putExtra("state", 1);
            BooApplication.applicationContext.sendBroadcast(intent);
        }

        @Override
        public void onClientStopped(SinchClient client) {
            LOGUtils.LOGE("sinch  --  SinchClient stopped  ");
        }

        /**
         * Forwards Sinch log lines to the Android log at the matching level; a level outside the
         * five handled is dropped.
         */
        @Override
        public void onLogMessage(int level, String area, String message) {
            switch (level) {
                case Log.DEBUG:
                    Log.d(area, message);
                    break;
                case Log.ERROR:
                    Log.e(area, message);
                    break;
                case Log.INFO:
                    Log.i(area, message);
                    break;
                case Log.VERBOSE:
                    Log.v(area, message);
                    break;
                case Log.WARN:
                    Log.w(area, message);
                    break;
            }
        }

        /**
         * Only logs; no credentials are supplied to the registration object.
         */
        @Override
        public void onRegistrationCredentialsRequired(SinchClient client,
                                                      ClientRegistration clientRegistration) {
            LOGUtils.LOGE("sinch  --onRegistrationCredentialsRequired--  client "+client.isStarted());
        }
    }

    /**
     * Each tone helper does nothing until start has created the AudioPlayer.
     */
    public void playRingtone() {
        if (mAudioPlayer != null)
            mAudioPlayer.playRingtone();
    }

    public void stopRingtone() {

        if (mAudioPlayer != null)
            mAudioPlayer.stopRingtone();
    }

    public void playConnectTone() {

        if (mAudioPlayer != null)
            mAudioPlayer.playConnectTone();

    }

    /**
     * Is called by onCallEnded, and by hangupCall for push hangups, after the ringtone is stopped.
     */
    public void hangupTone() {

        if (mAudioPlayer != null)
            mAudioPlayer.hangup();

    }


}
