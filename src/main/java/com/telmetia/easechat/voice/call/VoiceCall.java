/*
 * Drives the voice-call UI of one chat room on top of the Sinch call helper. Depending on the
 * current call, it shows a dialog for an outgoing call, an incoming call, a call being connected,
 * or a connected call. It can also shrink the connected dialog into a running timer view and later
 * grow it back. An instance comes from newInstance, and the chained setters must supply the views
 * and presenter before any call method runs, because most paths use them without null checks.
 * Call-state changes arrive through setSinchCallEvent, setBlockStateEventBus, friensInfo and the
 * registered CallReceiver, and each of these ends in one of the Open* methods. The shared state is
 * mDialogTypeOpen, which is dismissed and replaced by a fresh dialog at each transition,
 * voiceCallDialogStatus, which marks a minimized dialog, and rssi, which the network and telephony
 * listeners keep updated.
 */
package com.telmetia.easechat.voice.call;

import com.telmetia.common.WopConstant;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.telmetia.app.BooApplication;
import com.telmetia.app.dialog.VoiceDialogBase;
import com.telmetia.app.sinch.CallInfo;
import com.telmetia.app.sinch.SinchHelp;
import com.telmetia.app.sinch.event.SinchCallEvent;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.chatim.send.ChatIMSysSend;
import com.telmetia.easechat.chatim.send.ChatIMTextSend;
import com.telmetia.easechat.chatim.send.ChatIMVoiceCallSend;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.event.BlockStateEvent;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.easechat.objectbox.ChatVoiceCall;
import com.telmetia.easechat.room.ChatRoomPresenter;
import com.telmetia.easechat.voice.note.AudioPlayHelper;
import com.telmetia.easechat.voice.note.AudioRecorderHelper;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.NetUtil;
import com.telmetia.user.UserManager;
import com.orhanobut.logger.Logger;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallEndCause;
import com.sinch.android.rtc.calling.CallState;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnRssiCallBack so that a dialog given this object through setRssiListener can read
 * the latest rssi value through getRssi.
 */
public class VoiceCall implements VoiceDialogBase.OnRssiCallBack {

    private String TAG = VoiceCall.class.getSimpleName();

    /**
     * Started with the current rssi when the connected dialog is minimized, and stopped each time
     * a full dialog state is entered or a call ends.
     */
    private VoiceTimerTextView voiceTimerTextView;

    /**
     * Hidden while a call is connected and shown again when the call ends, subject to the room
     * rules in setSinchCallEvent and CallReceiver.
     */
    private ZoomImageView call_btn;

    /**
     * Starts null. Each transition dismisses the current dialog and assigns a fresh instance,
     * which the next Open* call configures with setState. OpenAwaiting, OpenCallYou,
     * OpenConnecting and OpenConnected use this field as it is, so it must already hold a dialog
     * when they run.
     */
    private VoiceDialogBase mDialogTypeOpen = null;

    /**
     * Only its top position is read, into the values logged by the two animations.
     */
    private LinearLayout right_view;

    /**
     * Supplies the peer user, the group flag and the friend-info request that the call paths
     * depend on.
     */
    private ChatRoomPresenter presenter;

    /**
     * Optional host callback; every use is null-checked.
     */
    private  VoiceCallListener voiceListener;


    /**
     * The activity used to create dialogs, register receivers and switch the volume-key stream.
     */
    private Activity context;
    /**
     * Compared against the "roomid" header or extra of each call, so that calls belonging to other
     * rooms are ignored or hung up.
     */
    private String room_id;
    private String boo_id;

    /**
     * Both constructors are private, so callers outside the class get instances only through
     * newInstance.
     */
    private VoiceCall() {

    }

    private VoiceCall(Activity context, String roomId, String booId) {
        this.context = context;
        this.room_id = roomId;
        this.boo_id = booId;
    }

    /**
     * Each setter stores one collaborator and returns this so the setters can be chained after
     * newInstance.
     */
    public VoiceCall setVoiceTimeTv(VoiceTimerTextView voiceTimeTv) {
        this.voiceTimerTextView = voiceTimeTv;
        return this;
    }

    public VoiceCall setVoiceCallBtn(ZoomImageView btn) {
        this.call_btn = btn;
        return this;
    }

    public VoiceCall setRightView(LinearLayout right_view) {
        this.right_view = right_view;
        return this;
    }

    public VoiceCall setPresenter(ChatRoomPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public VoiceCall setVoiceCallListener(VoiceCallListener voiceCallListener){
        this.voiceListener = voiceCallListener;
        return this;
    }

    /**
     * Non-null only while registered, which lets the register and unregister methods below skip
     * duplicate work.
     */
    private CallReceiver mCallReceiver;

    /**
     *  register sinch call receiver
     */
    public VoiceCall registerCallReceiver() {
        // The null check makes a second call a no-op, so the receiver is never registered twice.
        if (mCallReceiver == null) {
            mCallReceiver = new CallReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // CallReceiver acts only on "action_sinch_call". "action_sinch_call_end" is accepted
            // by this filter but falls through without any handling.
            intentFilter.addAction("action_sinch_call");
            intentFilter.addAction("action_sinch_call_end");
            // On API 33 and above the receiver is registered as not exported, below that with a
            // signature permission only this app holds, so only broadcasts from inside the app
            // reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mCallReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(mCallReceiver, intentFilter,
                        WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
            }
            Logger.d(TAG + " registerCallReceiver");
        }
        return this;
    }

    /**
     * Clearing the field makes a repeated unregister harmless and allows registerCallReceiver to
     * register again later.
     */
    public void unRegisterCallReceiver() {
        if (mCallReceiver != null) {
            Logger.d(TAG + " unRegisterCallReceiver");
            context.unregisterReceiver(mCallReceiver);
            mCallReceiver = null;
        }
    }


    private TelephonyManager mTelephonyManager;
    private PhoneStatListener phoneStateListener;

    /**
     *  register signal strength listener
     */
    public VoiceCall registerPhoneStateListener() {
        // Creates a new listener on each call. LISTEN_SIGNAL_STRENGTHS makes the system call
        // onSignalStrengthsChanged, which rewrites rssi.
        mTelephonyManager = (TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStatListener();
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        return this;
    }

    /**
     * Stops updates by passing LISTEN_NONE with the same listener object. mTelephonyManager is
     * only assigned in registerPhoneStateListener, so that method must have run first.
     */
    public void unRegisterPhoneStateListener() {
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    private NetWorkBroadCastReciver mNetWorkBroadCastReciver;
    /**
     * net status
     */
    public VoiceCall registerNetWorkBroadCastReciver() {
        // The four actions cover general connectivity, Wi-Fi connection state, Wi-Fi on/off and
        // Wi-Fi signal changes. Any of them causes a fresh rssi reading, which may end the call.
        mNetWorkBroadCastReciver = new NetWorkBroadCastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        context.registerReceiver(mNetWorkBroadCastReciver, intentFilter);

        return this;
    }

    public void unRegisterNetWorkBroadCastReciver() {
        // Only unregisters if registerNetWorkBroadCastReciver created a receiver; the field itself
        // is left set.
        if (mNetWorkBroadCastReciver != null) {
            context.unregisterReceiver(mNetWorkBroadCastReciver);
        }
    }

    /**
     *  reset dialog status
     */
    public VoiceCall resetDialogState() {
        // Does nothing before the first dialog exists.
        if (mDialogTypeOpen != null) {
            mDialogTypeOpen.resetState();
        }
        return this;
    }

    public static VoiceCall newInstance(Activity context, String room_id, String boo_id) {

        return new VoiceCall(context, room_id, boo_id);
    }

    /**
     *  show call dialog
     */
    public void showCallDialog() {
        // When the stored call marker is 4, the method only prepares a fresh dialog, shows nothing
        // and skips the is_at update below. For any other value it inspects the live Sinch call.
        if(PreferenceManager.getInstance().getCallMyOpen() == 4) {
            if (mDialogTypeOpen != null) {
                mDialogTypeOpen.dismiss();
            }
            mDialogTypeOpen = new VoiceDialogBase(context, false);
        }else {
            // With no current Sinch call, no dialog changes, but the is_at update still runs.
            Call call = SinchHelp.getInstance().callingInfo();
            if (call != null) {
                CallState status = call.getState();
                CallInfo callInfo = SinchHelp.getInstance().getCallHeader();
                if (callInfo != null && !callInfo.getRoomid().equals(room_id) && status.ordinal() == CallState.ESTABLISHED.ordinal()) {// 其他房间正在通话中则挂断
                    // Returning here also skips the is_at update for this room.
                    SinchHelp.getInstance().hangupCall(PreferenceManager.getInstance().getSinchCallid(), true);
                    return;
                }
                // For an ended call, a fresh dialog is prepared only when the stored marker is
                // nonzero, and nothing is shown.
                if (status == CallState.ENDED) {
                    Log.d(TAG, "CallState.ENDED OPEN DIALOG");
                    if(PreferenceManager.getInstance().getCallMyOpen() != 0) {
                        if (mDialogTypeOpen != null) {
                            mDialogTypeOpen.dismiss();
                        }
                        mDialogTypeOpen = new VoiceDialogBase(context, false);
                    }
                } else if (status == CallState.INITIATING && PreferenceManager.getInstance().getCallComing()) {
                    Log.d(TAG, "CallState.INITIATING OPEN DIALOG");
                    // The incoming dialog appears only when the call's "roomid" header names this
                    // room. If a dialog is already showing, it is kept rather than rebuilt.
                    if (room_id.equals(call.getHeaders().get("roomid"))) {
                        if(mDialogTypeOpen != null && mDialogTypeOpen.isShowing()){
                            return;
                        }
                        if (mDialogTypeOpen != null) {
                            mDialogTypeOpen.dismiss();
                        }
                        mDialogTypeOpen = new VoiceDialogBase(context, false);
                        OpenCallYou(presenter.getUser(), call.getCallId());
                    }
                } else if (status == CallState.PROGRESSING) {
                    // Unlike the incoming branch, this branch checks no room before showing the
                    // awaiting dialog.
                    Log.d(TAG, "CallState.PROGRESSING OPEN DIALOG");
                    if (mDialogTypeOpen != null) {
                        mDialogTypeOpen.dismiss();
                    }
                    mDialogTypeOpen = new VoiceDialogBase(context, false);
                    OpenAwaiting(presenter.getUser(), call.getCallId());
                } else if (status == CallState.ESTABLISHED) {
                    // Three cases. If the dialog was minimized (status 1), a fresh hidden dialog
                    // is prepared, the timer restarts with the last rssi and the call button stays
                    // hidden. If a dialog is showing, it is shown again and the timer is hidden.
                    // Otherwise the connected dialog is rebuilt without animation.
                    Log.d(TAG, "CallState.ESTABLISHED OPEN DIALOG");
                    if(voiceCallDialogStatus == 1){//重新进入时。如果minDialog为打开状态，初始化dialog为关闭
                        if (mDialogTypeOpen != null) {
                            mDialogTypeOpen.dismiss();
                        }
                        mDialogTypeOpen = new VoiceDialogBase(context, false);
                        voiceTimerTextView.start(rssi);
                        call_btn.setVisibility(View.GONE);
                    }else if (mDialogTypeOpen != null && mDialogTypeOpen.isShowing()) {
                        if(mDialogTypeOpen != null) {
                            mDialogTypeOpen.show();
                            voiceTimerTextView.setVisibility(View.GONE);
                        }
                    } else {
                        voiceTimerTextView.setVisibility(View.GONE);
                        if (mDialogTypeOpen != null) {
                            mDialogTypeOpen.dismiss();
                        }
                        mDialogTypeOpen = new VoiceDialogBase(context, false);
                        OpenConnected(presenter.getUser(), call.getCallId(), false);
                    }
                }
            }
            // update at_me status
            ContentValues contentValues = new ContentValues();
            // Clears the is_at column of this room's conversation row, so the room is no longer
            // flagged as mentioning the user.
            contentValues.put("is_at", 0);
            ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(room_id, contentValues);
        }
    }

    /**
     * Sinch call state event
     * @param event
     */
    public void setSinchCallEvent(SinchCallEvent event){
        // Only states 0 and 1 act. State 0 resets the call UI and state 1 opens the connected
        // dialog; states 2 and 3 leave everything unchanged.
        if(event.state == 0) {
            voiceCallDialogStatus = 0 ;
            if(context != null) {
                // Returns the volume keys to the default stream once the call UI is reset.
                context.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
            }
            voiceTimerTextView.stop();
            // The call button stays hidden for rooms whose id contains "mn_" or "mc_", for group
            // rooms and for BOOFAMILY users, and is visible otherwise. CallReceiver applies the
            // same rule.
            if (room_id.contains("mn_") || room_id.contains("mc_")) {
                call_btn.setVisibility(View.GONE);
            }else if(presenter.isShowGroup()){
                call_btn.setVisibility(View.GONE);
            }else if(presenter.getUser().getUserType() == UserType.BOOFAMILY.getValue()){
                call_btn.setVisibility(View.GONE);
            }else{
                call_btn.setVisibility(View.VISIBLE);
            }
            if (mDialogTypeOpen != null) {
                mDialogTypeOpen.dismiss();
            }
            mDialogTypeOpen = new VoiceDialogBase(context, false);

        }else if(event.state == 1){

            if(context != null) {
                // While connected, the volume keys control the voice-call stream.
                context.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            }
            // A state-1 event must carry a non-null call, since its id is read here.
            OpenConnected(presenter.getUser(), event.call.getCallId(), false);
        }else if(event.state == 2){

        }else if(event.state == 3){

        }


    }

    /**
     *  判断是否进行发起通话
     * @param event
     */
    public void setBlockStateEventBus(BlockStateEvent event){
        // Only type 2 events are handled, and only a response code of 200 leads to further action.
        // With neither side blocked, the presenter is asked for friend info with type 1.
        if(event.type == 2){
            if(event.checkBlockState != null){
                if(event.checkBlockState.getCode() == 200){
                    if(event.checkBlockState.getData().getSelf_blocked() == 0){
                        if(event.checkBlockState.getData().getTarget_blocked() == 0) {
                            presenter.getFriendsInfo(boo_id, 1);
                        }else if(event.checkBlockState.getData().getTarget_blocked() == 1){
                            // When the target side is blocked, no call is placed. Instead a DENIED
                            // call record with voice_time 1 is sent into the room.
                            if (mDialogTypeOpen != null) {
                                mDialogTypeOpen.dismiss();
                            }
                            mDialogTypeOpen = new VoiceDialogBase(context, false);
                            ChatVoiceCall homeVideoCall = new ChatVoiceCall();
                            homeVideoCall.setCallStatus(CallEndCause.DENIED.getValue());
                            homeVideoCall.setVoice_time(1);
                            // The record type is "1" for normal chat and "2" for nearby chat. Any
                            // other source leaves the type unset.
                            if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_CHAT) {
                                homeVideoCall.setType("1");
                            } else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
                                homeVideoCall.setType("2");
                            }
                            ChatIMVoiceCallSend.newInstance().sendVoiceCallMsg(room_id, PreferenceManager.getInstance().getRegisterBooId(), boo_id, homeVideoCall);
                        }
                    }else if(event.checkBlockState.getData().getSelf_blocked() == 1){
                        // When the user's own side is blocked, a type-3 system message is inserted
                        // instead of a call record, tagged "private_chat" or "game_chat".
                        if (mDialogTypeOpen != null) {
                            mDialogTypeOpen.dismiss();
                        }
                        mDialogTypeOpen = new VoiceDialogBase(context, false);
                        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_CHAT) {
                            ChatIMSysSend.newInstance().insertSystemMsg(3, boo_id, "private_chat");
                        } else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
                            ChatIMSysSend.newInstance().insertSystemMsg(3, boo_id, "game_chat");
                        }
                    }
                }
            }else{
                // With no block-state data at all, a CANCELED call record with voice_time 1 is
                // sent.
                if (mDialogTypeOpen != null) {
                    mDialogTypeOpen.dismiss();
                }
                mDialogTypeOpen = new VoiceDialogBase(context, false);
                ChatVoiceCall homeVideoCall = new ChatVoiceCall();
                homeVideoCall.setCallStatus(CallEndCause.CANCELED.getValue());
                homeVideoCall.setVoice_time(1);
                if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_CHAT) {
                    homeVideoCall.setType("1");
                } else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
                    homeVideoCall.setType("2");
                }
                ChatIMVoiceCallSend.newInstance().sendVoiceCallMsg(room_id, PreferenceManager.getInstance().getRegisterBooId(), boo_id, homeVideoCall);
            }

        }

    }

    /**
     * A null user does nothing. In normal chat only contacts are called; for a non-contact, a
     * type-4 system message is inserted and an IMChatListEvent is posted so the list refreshes.
     * Nearby chat calls without a contact check.
     */
    public void friensInfo(EaseUser easeUser, int type) {
        if (easeUser != null) {
            if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_CHAT) {
                if (easeUser.isBeInContacts() == true) {// 判断是否是好友
                    OpenSinchCall(easeUser.getBooid());
                } else {
                    if (mDialogTypeOpen != null) {
                        mDialogTypeOpen.dismiss();
                    }
                    mDialogTypeOpen = new VoiceDialogBase(context, false);
                    ChatIMTextSend.newInstance().insertSystemMsg(4, easeUser.getBooid(), "private_chat");
                    EventBus.getDefault().post(new IMChatListEvent());
                }
            } else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
                OpenSinchCall(easeUser.getBooid());
            }
        }

    }

    /**
     * Empty, so a failed friend-info lookup leaves the UI unchanged.
     */
    public void friensError() {

    }


    /**
     *  准备Sinch呼叫的header并切换到扬声器
     * @param booid
     */
    public void OpenSinchCall(String booid){
        // Nothing happens if the callee is not in the local user database.
        EaseUser easeUser = BoomDBManager.getInstance(context).getUserInfo(booid);
        if(easeUser != null) {
            // These headers travel with the call. showCallDialog reads "roomid" back from the live
            // call's headers to match the call to a room.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("booid", PreferenceManager.getInstance().getRegisterBooId()); // from booid
            headers.put("toBooid", booid);// to booid
            headers.put("roomid", room_id);// roomid
            headers.put("username", PreferenceManager.getInstance().getRegisterUsername());// call name
            headers.put("nickname", PreferenceManager.getInstance().getRegisterNickname());// call nickname
            headers.put("avatar", PreferenceManager.getInstance().getRegisterIconAvater());// call avatar
            headers.put("type", "1");
            // Switches audio to the speaker, then shows the calling dialog, and only after that
            // starts the Sinch call, addressed by the callee's username.
            AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToSpeaker();
            OpenCalling(easeUser);
            SinchHelp.getInstance().startCall(easeUser.getUsername(), headers, SinchHelp.getInstance().getComeCallListener());
        }


    }

    /**
     * Only the end of the minimize animation in callDialogChangeMin sets this to 1. Every Open*
     * method and every hang-up path resets it to 0, and showCallDialog reads it when the call is
     * established.
     */
    private int voiceCallDialogStatus = 0;// 0 关闭 1 打开
    /**
     * Call Dialog
     */
    public void OpenCalling(EaseUser easeUser) {
        // Stores the outgoing marker and the caller, callee and room in preferences, replaces the
        // dialog and shows it in the CALLING state.
        voiceCallDialogStatus = 0;
        voiceTimerTextView.stop();
        PreferenceManager.getInstance().setCallMyOpen(1);// 呼出
        if (easeUser != null) {
            PreferenceManager.getInstance().setCallBooid(PreferenceManager.getInstance().getRegisterBooId());
            PreferenceManager.getInstance().setCallToBooid(easeUser.getBooid());
            PreferenceManager.getInstance().setCallRoomId(room_id);
        }

        if (mDialogTypeOpen != null) {
            mDialogTypeOpen.dismiss();
        }
        mDialogTypeOpen = new VoiceDialogBase(context, false);

        String booname = UserManager.getInstance().getBooName(easeUser);
        mDialogTypeOpen.setState(VoiceDialogBase.Status.CALLING, booname, easeUser.getAvatar(), new VoiceDialogBase.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                // Cancelling hangs up the call whose id is stored in preferences, not a specific
                // call id.
                SinchHelp.getInstance().hangupCall(PreferenceManager.getInstance().getSinchCallid(), true);
                voiceCallDialogStatus = 0;
                voiceTimerTextView.stop();

                if(mDialogTypeOpen != null) {
                    mDialogTypeOpen.dismiss();
                }
                mDialogTypeOpen = new VoiceDialogBase(context, false);
            }

            @Override
            public void onButton2Back() {

            }

            @Override
            public void onClose() {

            }
        });
        mDialogTypeOpen.show();
    }

    /**
     * 等待接听
     * @param easeUser
     */
    public void OpenAwaiting(EaseUser easeUser, String callid){
        // Reuses the current dialog instead of creating one, so showCallDialog assigns a fresh
        // dialog before calling this. The dialog is shown only if it is not already visible.
        voiceCallDialogStatus = 0;
        voiceTimerTextView.stop();

        String booname = UserManager.getInstance().getBooName(easeUser);
        mDialogTypeOpen.setState(VoiceDialogBase.Status.AWAITING, booname, easeUser.getAvatar(),
                new VoiceDialogBase.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                SinchHelp.getInstance().hangupCall(PreferenceManager.getInstance().getSinchCallid(), true);
                voiceCallDialogStatus = 0;
                voiceTimerTextView.stop();
                if(mDialogTypeOpen != null) {
                    mDialogTypeOpen.dismiss();
                }
                mDialogTypeOpen = new VoiceDialogBase(context,false);
            }

            @Override
            public void onButton2Back() {

            }

            @Override
            public void onClose() {
            }
        });
        mDialogTypeOpen.setRssiListener(this);
        if(!mDialogTypeOpen.isShowing()) {
            mDialogTypeOpen.show();
        }
    }

    /**
     *  拒绝通话
     * @param callid
     */
    public void refuseCall(String callid){
        SinchHelp.getInstance().hangupCall(callid, true);
        voiceCallDialogStatus = 0;
        voiceTimerTextView.stop();
        if(mDialogTypeOpen != null) {
            mDialogTypeOpen.dismiss();
        }
        mDialogTypeOpen = new VoiceDialogBase(context,false);
    }

    /**
     * 收到通话请求
     * @param easeUser
     * @param callid
     */
    public void OpenCallYou(EaseUser easeUser, String callid){
        // Before the incoming dialog appears, any voice-note recording in progress is cancelled
        // and the host is asked to reset its bottom layout.
        voiceCallDialogStatus = 0;
        voiceTimerTextView.stop();

        if(AudioRecorderHelper.getInstance() != null){
            AudioRecorderHelper.getInstance().cancelRecord();
            if(voiceListener != null) {
                voiceListener.hiddenBottomLayoutUI(false,false);
            }
        }

        String booname = UserManager.getInstance().getBooName(easeUser);
        mDialogTypeOpen.setState(VoiceDialogBase.Status.CALLYOU, booname, easeUser.getAvatar(), new VoiceDialogBase.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                Logger.d(TAG + " OpenCallYou click refuse btn");// 拒绝通话
                refuseCall(callid);

            }

            @Override
            public void onButton2Back() {
                Logger.d(TAG + " OpenCallYou click connect btn");// 接听
                // Answering requires RECORD_AUDIO. Without it, only the host is asked to request
                // the permission and the dialog stays in the CALLYOU state.
                if(PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    SinchHelp.getInstance().answerCall(callid);
                    OpenConnecting(easeUser, callid);
                }else{
                    if(voiceListener != null){
                        voiceListener.requestVoiceCallPermission();
                    }
                }
            }

            @Override
            public void onClose() {

            }
        });
        mDialogTypeOpen.setRssiListener(this);
        if(!mDialogTypeOpen.isShowing()) {
            mDialogTypeOpen.show();
        }

        // Switches to the speaker after the dialog is shown.
        AudioPlayHelper.getInstance(BooApplication.applicationContext).changeToSpeaker();
        LOGUtils.LOGE(" sinch  来电  。。。。。。。。。。。 6666666   ");

    }

    /**
     * connecting  连接中。。。
     * @param easeUser
     * @param callid
     */
    public void OpenConnecting(EaseUser easeUser, String callid){
        // Entered right after answerCall. The second button here only asks again for the missing
        // microphone permission and does not answer a second time.
        voiceCallDialogStatus = 0;
        voiceTimerTextView.stop();

        String booname = UserManager.getInstance().getBooName(easeUser);
        mDialogTypeOpen.setState(VoiceDialogBase.Status.CONNECTING, booname, easeUser.getAvatar(), new VoiceDialogBase.OnDialogBackListener() {
            @Override
            public void onButton1Back() {//取消
                Logger.d(TAG + " OpenCallYou click refuse btn");
                refuseCall(callid);
            }

            @Override
            public void onButton2Back() {
                Logger.d(TAG + " OpenCallYou click connect btn");
                if(!PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    if(voiceListener != null){
                        voiceListener.requestVoiceCallPermission();
                    }
                }
            }

            @Override
            public void onClose() {

            }
        });
        mDialogTypeOpen.setRssiListener(this);
        if(!mDialogTypeOpen.isShowing()) {
            mDialogTypeOpen.show();
        }
    }


    /**
     *  通话连接成功，通话计时 connected
     * @param easeUser
     * @param callid
     */
    public void OpenConnected(EaseUser easeUser, String callid,boolean isShowAnim){
        // Hides the call button and the host's bottom layout, then shows the CONNECTED state.
        // Closing the dialog minimizes it through callDialogChangeMin.
        voiceCallDialogStatus = 0;
        voiceTimerTextView.stop();
        call_btn.setVisibility(View.GONE);

        if(voiceListener != null) {
            voiceListener.hiddenBottomLayoutUI(false,false);
        }

        String booname = UserManager.getInstance().getBooName(easeUser);
        mDialogTypeOpen.setState(VoiceDialogBase.Status.CONNECTED, booname, easeUser.getAvatar(), new VoiceDialogBase.OnDialogBackListener() {
            @Override
            public void onButton1Back() {//挂断
                SinchHelp.getInstance().hangupCall(PreferenceManager.getInstance().getSinchCallid(), true);
                voiceCallDialogStatus = 0;
                voiceTimerTextView.stop();

                if(mDialogTypeOpen != null) {
                    mDialogTypeOpen.dismiss();
                }
                mDialogTypeOpen = new VoiceDialogBase(context, false);

                // Hanging up shows the call button directly, without the room checks used in
                // setSinchCallEvent.
                call_btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onButton2Back() {

            }

            @Override
            public void onClose() {
                callDialogChangeMin();
            }
        });
        mDialogTypeOpen.setRssiListener(this);
        if(!mDialogTypeOpen.isShowing()) {
            mDialogTypeOpen.show();
        }

        // Runs the minimize animation in reverse, growing the view from the minimized spot back to
        // its centered place. Both calls in this class pass false.
        if (isShowAnim){
            View mContentView = mDialogTypeOpen.getContentView();
            int old_w = mContentView.getWidth();
            int old_h = mContentView.getHeight();
            float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            // The minimized target size is 82 by 44 in scaled pixels. With scaledDensity 3 that is
            // 246 by 132 px.
            int new_w =(int) (82*scaledDensity);
            int new_h =(int) (44*scaledDensity);
            int screen_width = context.getResources().getDisplayMetrics().widthPixels;
            int screen_height = context.getResources().getDisplayMetrics().heightPixels;
            // endScale is only logged; the animators scale all the way between 0 and 1.
            float endScale = new_w * 1.f / old_w;
            float video_dialog_padding_right = (screen_width - mContentView.getWidth()) / 2f;
            // For a centered dialog this equals half the screen width. For example, with screen
            // 1080 and view width 900: 90 + 450 = 540.
            int start_left = (int) video_dialog_padding_right + mContentView.getWidth() / 2;
            int start_top = mContentView.getTop();
            // The target x is 126 scaled units in from the right edge. With the numbers above:
            // left = 1080 - 378 = 702, so start_x = 702 - 540 + 123 = 285.
            int left = (int) (screen_width - 126 * scaledDensity);
            int top = right_view.getTop();
            float start_x = left - start_left + (new_w / 2);
            // The integer arithmetic gives the distance from the screen center to new_h/2 from the
            // top. For example, with height 2340, view height 1200 and new_h 132: 570 + 600 - 66 =
            // 1104.
            float end_y = (screen_height - old_h) / 2 + old_h / 2 - new_h / 2;
            Logger.d(TAG + " contentView w= " + old_w + " h= " + old_h + " old_w= " + old_w + " left= " + left + " top= " + top + " start_left= " + start_left + " start_top= " + start_top + " endScale= " + endScale + " screen_width= " + screen_width + " screen_height= " + screen_height + " timeTvHeight= " + new_h + " scale= " + scaledDensity + " end_y= " + end_y);

            AnimatorSet animatorSet = new AnimatorSet();
            // Moves from the minimized offset back to 0 and scales from 0 to 1 over 500 ms. The
            // window dim rises from 0 to 0.6 over 300 ms, and both animations start together.
            animatorSet.play(ObjectAnimator.ofFloat(mContentView, View.TRANSLATION_X, new float[]{start_x, 0}))
                    .with(ObjectAnimator.ofFloat(mContentView, View.TRANSLATION_Y, new float[]{-end_y, 0}))
                    .with(ObjectAnimator.ofFloat(mContentView, View.SCALE_X, new float[]{0, 1.0f}))
                    .with(ObjectAnimator.ofFloat(mContentView, View.SCALE_Y, new float[]{0, 1.0f}));
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    // The dialog is full-size again, so the minimized flag stays at 0.
                    voiceCallDialogStatus = 0;

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 0.6f).setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Logger.d(TAG + " open setDimAmount= " + (float) animation.getAnimatedValue());
                    mDialogTypeOpen.getWindow().setDimAmount((float) animation.getAnimatedValue());
                }
            });

            animatorSet.start();
            valueAnimator.start();
        }

    }

    public void callDialogChangeMin() {

        if(context != null) {
            if (mDialogTypeOpen != null) {

                // The timer starts with the current rssi before the shrink begins.
                voiceTimerTextView.start(rssi);

                View mContentView = mDialogTypeOpen.getContentView();

                int old_w = mContentView.getWidth();
                int old_h = mContentView.getHeight();
                float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
                int new_w =(int) (82*scaledDensity);
                int new_h =(int) (44*scaledDensity);
                int screen_width = context.getResources().getDisplayMetrics().widthPixels;
                int screen_height = context.getResources().getDisplayMetrics().heightPixels;
                float endScale = 1f * new_w / old_w;
                float video_dialog_padding_right = (screen_width - mContentView.getWidth()) / 2f;
                int start_left = (int) video_dialog_padding_right + mContentView.getWidth() / 2;
                int start_top = mContentView.getTop();
                int left = (int) (screen_width - 126 * scaledDensity);
                int top = right_view.getTop();
                float start_x = left - start_left + (new_w / 2);
                float end_y = (screen_height - old_h) / 2 + old_h / 2 - new_h / 2;
                Logger.d(TAG + " contentView w= " + old_w+ " h= " + old_h + " old_w= " +old_w + " left= " + left + " top= " + top + " start_left= " + start_left + " start_top= " + start_top + " endScale= " + endScale + " screen_width= " + screen_width + " screen_height= " + screen_height+" timeTvHeight= "+new_h+" scale= "+scaledDensity+" end_y= "+end_y);

                AnimatorSet animatorSet = new AnimatorSet();
                // Uses the same geometry as OpenConnected, but in the other direction: it moves
                // toward the top-right offset and scales from 1 to 0 while the dim falls from 0.6
                // to 0.
                animatorSet.play(ObjectAnimator.ofFloat(mContentView, View.TRANSLATION_X, new float[]{0, start_x}))
                        .with(ObjectAnimator.ofFloat(mContentView, View.TRANSLATION_Y, new float[]{0, -end_y}))
                        .with(ObjectAnimator.ofFloat(mContentView, View.SCALE_X, new float[]{1.0f, 0}))
                        .with(ObjectAnimator.ofFloat(mContentView, View.SCALE_Y, new float[]{1.0f, 0}));
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The dialog is dismissed only when the 500 ms shrink ends, and status 1
                        // then tells showCallDialog to restore the minimized view rather than the
                        // full dialog.
                        mDialogTypeOpen.dismiss();
                        voiceCallDialogStatus = 1;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.6f, 0.0f).setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Logger.d(TAG + " cloase setDimAmount= " + (float) animation.getAnimatedValue());
                        mDialogTypeOpen.getWindow().setDimAmount((float) animation.getAnimatedValue());
                    }
                });

                animatorSet.start();
                valueAnimator.start();
            }
        }

    }

    /**
     * Written by both NetWorkBroadCastReciver and PhoneStatListener, so it holds whichever reading
     * arrived last. A zero from the network receiver ends the call.
     */
    public int rssi;
    @Override
    public int getRssi() {

        return this.rssi;
    }

    /**
     * Handles app-internal call broadcasts for this room. State 2 opens the incoming dialog when
     * the caller is in the local database. State 0 resets the UI like setSinchCallEvent state 0,
     * but without changing the volume stream.
     */
    class CallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("action_sinch_call") && intent != null) {
                String roomid = intent.getStringExtra("roomid");
                final String booid = intent.getStringExtra("booid");
                final String tobooid = intent.getStringExtra("tobooid");
                final String Callid = intent.getStringExtra("Callid");
                int state = intent.getIntExtra("state", 0);

                LOGUtils.LOGE(" sinch  来电  。。。。。。。。。。。 3333    room_id= "+roomid+"        current_roomid = "+VoiceCallManager.getInstance().getRoomId()+"    event.state= "+state+"      from_id= "+booid+"     to_id= "+tobooid);

                if (state == 2) {
                    if (room_id.equals(roomid)) {
                        EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                        if (easeUser != null) {
                            if (mDialogTypeOpen != null) {
                                mDialogTypeOpen.dismiss();
                            }
                            // Here context is the onReceive parameter, which shadows the activity
                            // field, so the dialog is built with the receiver's context.
                            mDialogTypeOpen = new VoiceDialogBase(context, false);
                            OpenCallYou(easeUser, Callid);
                        }
                    }
                } else if (state == 0) {
                    if (room_id.equals(roomid)) {
                        voiceCallDialogStatus = 0;
                        voiceTimerTextView.stop();
                        if (room_id.contains("mn_") || room_id.contains("mc_")) {
                            call_btn.setVisibility(View.GONE);
                        } else if (presenter.isShowGroup()) {
                            call_btn.setVisibility(View.GONE);
                        } else if (presenter.getUser().getUserType() == UserType.BOOFAMILY.getValue()) {
                            call_btn.setVisibility(View.GONE);
                        } else {
                            call_btn.setVisibility(View.VISIBLE);
                        }
                        if (mDialogTypeOpen != null) {
                            mDialogTypeOpen.dismiss();
                        }
                        mDialogTypeOpen = new VoiceDialogBase(context, false);

                    }

                }


            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object. A
     * message with what 0 minimizes the dialog; other values are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    callDialogChangeMin();

                    break;
            }

        }
    };


    class NetWorkBroadCastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes 0 as the second argument, unlike the telephony listener, which passes the GSM
            // signal strength.
            rssi = NetUtil.getInstance().getNetWorkInfo(BooApplication.applicationContext, 0);
            LOGUtils.LOGE("rssi = " + rssi);
            // A reading of 0 ends the call unless the stored marker is 4. The ringtone is stopped
            // only when a dialog exists, and the dismissed dialog is not replaced here.
            if (rssi == 0) {

                if(PreferenceManager.getInstance().getCallMyOpen() != 4) {
                    if (mDialogTypeOpen != null) {
                        mDialogTypeOpen.dismiss();
                        SinchHelp.getInstance().stopRingtone();
                    }

                    SinchHelp.getInstance().hangupCall(PreferenceManager.getInstance().getSinchCallid(), true);
                }
            }
        }
    }

    /**
     *  Call dialog close
     */
    public void closeSinchDialogView() {

        // Dismisses and replaces the dialog without hanging up, so any live call keeps running.
        LOGUtils.LOGE(" 进入game 关闭已经打开的sinch dialog  ");

        if (mDialogTypeOpen != null) {
            mDialogTypeOpen.dismiss();
        }
        mDialogTypeOpen = new VoiceDialogBase(context, false);

    }

    private class PhoneStatListener extends PhoneStateListener {
        /*重写onSignalStrengthsChanged，这个方法会在手机信号变化时被调用*/
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Converts each reported GSM signal strength through NetUtil into rssi, overwriting
            // any value the network receiver stored.
            rssi = NetUtil.getInstance().getNetWorkInfo(BooApplication.applicationContext, signalStrength.getGsmSignalStrength());
        }
    }



    /**
     * Implemented by the host screen. The permission request is made when the microphone
     * permission is missing at answer time, and hiddenBottomLayoutUI(false, false) is called when
     * an incoming call interrupts a recording and when a call connects.
     */
    public interface VoiceCallListener{
        void requestVoiceCallPermission();
        void hiddenBottomLayoutUI(boolean isShow,boolean isAt);
    }

}
