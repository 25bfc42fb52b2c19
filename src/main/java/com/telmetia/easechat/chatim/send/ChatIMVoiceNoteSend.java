/*
 * Creates, uploads and resends voice-note chat messages. sendVoice runs on an RxJava io thread: it
 * builds a message id, picks a room id by chat type, writes the conversation, time group, message
 * row and voice-note record, then uploads the audio file. When the upload succeeds, the web url is
 * saved and sendBooMsg builds a BooMessage from the voice-note record and the stored profile,
 * handing it to startImSend only when isBeInContact returns true. resendVoice reloads a stored
 * message and picks one of three paths by its old send status: publish again, upload again, or
 * recheck the contact first. The fromChatType and startTime fields are overwritten by each call
 * and read later, including inside upload callbacks, so those callbacks see the values from the
 * latest call on this instance.
 */
package com.telmetia.easechat.chatim.send;

import android.content.ContentValues;

import com.telmetia.app.BooApplication;
import com.telmetia.camera.CameraStatisticsHelper;
import com.telmetia.chat.Boosetings;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.ChatStatisticsHelper;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.ChatMsgDownStatus;
import com.telmetia.easechat.chatim.ChatMsgFileStatus;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.easechat.objectbox.ChatVoiceNote;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.MySoundPool;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.NoNetworkDialog;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageVoiceNote;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ChatIMVoiceNoteSend extends ChatIMBaseSend {

    /**
     * Prefix for the Logger debug lines written by sendVoice and createNewVoiceNoteMsg.
     */
    private String TAG = ChatIMFileSend.class.getSimpleName();

    /**
     * Set at the start of sendVoice and resendVoice. It later picks the room id, the conversation
     * type and the message source and push flags.
     */
    private FromChatType fromChatType;

    /**
     * Wall-clock millis taken just before the upload starts; onSuccess subtracts it to report the
     * upload duration in milliseconds.
     */
    private long startTime = 0L;

    /**
     * Private constructor, so instances come only from newInstance.
     */
    private ChatIMVoiceNoteSend() {

    }

    public static ChatIMVoiceNoteSend newInstance() {
        return new ChatIMVoiceNoteSend();
    }

    /**
     * Uses the chat type that ChatIMHelper currently reports.
     */
    public void sendVoice(final String filePath, final String booid, final long duration) {
        sendVoice(filePath,booid,duration, ChatIMHelper.getInstance().getFromChatType());
    }

    /**
     * The statistics event fires on the caller's thread; all database and network work runs in
     * subscribe on the io scheduler. The observer's callbacks are all empty, so an exception
     * thrown inside subscribe ends in the empty onError and is not reported anywhere.
     */
    public void sendVoice(final String filePath, final String booid, final long duration,FromChatType fromChatType) {

        this.fromChatType=fromChatType;
        ChatStatisticsHelper.eventPostAudio();

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // The message id is the registered id followed by the millis; for example, id "u1"
                // at time 5000 gives "u15000".
                long timeStamp = System.currentTimeMillis();
                String boo_id = PreferenceManager.getInstance().getRegisterBooId();
                String msgid = boo_id + timeStamp;

                // mUser is only dereferenced in the final else branch; if it is null there, the
                // NullPointerException goes to the silent onError.
                EaseUser mUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                String roomId;

                // Minisite chats reuse the helper's current room id, nearby chats get an id built
                // from the "game_chat" prefix, and other chats split into group or private below.
                if (fromChatType==FromChatType.FROM_MINISITE_CHAT){
                    roomId= ChatIMHelper.getInstance().getMiniRoomId();
                }
                else if (fromChatType==FromChatType.FROM_NEARBY_CHAT){
                    roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
                }
                else {
                    // Group rooms are the fixed prefix plus the target id; private rooms are built
                    // by BooidSort from both ids.
                    if (mUser.getUserType() == UserType.GROUP.getValue()) {
                        roomId = "group_chat_" + booid;
                    } else {
                        roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
                    }
                }

                // The row must be written first, because the query below reads it back by msgid;
                // the upload starts only if that lookup finds it.
                createNewVoiceNoteMsg(roomId, booid, msgid, timeStamp, filePath, duration);

                Logger.d(TAG + " filePath= " + filePath);

                ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgByMsgId(msgid);

                if (chatMsg != null) {
                    startSingleUploadFile(chatMsg);
                }

                // A single placeholder item is emitted; nothing consumes it.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 重发语音消息
     *
     * @param msgidOld
     */
    public void resendVoice(final String msgidOld) {

        // resendVoice has no chat-type parameter, so it takes the helper's current value;
        // sendBooMsg reads it later.
        fromChatType= ChatIMHelper.getInstance().getFromChatType();
        // The send tone plays on the caller's thread, before any background work starts.
        MySoundPool.playTone(BooApplication.applicationContext, R.raw.send_voice);

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // Looked up by the old id; if no row exists, the stream just emits and completes.
                ChatMsg chatMsgOld = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgidOld);
                if (chatMsgOld!=null){
                    // The camera statistics event fires only when the thumb url is exactly the
                    // empty string and the local url is not; a null thumb url skips it. Any
                    // failure while reading the settings is caught, so the resend goes on.
                    if ("".equals(chatMsgOld.getThumb_url()) && !"".equals(chatMsgOld.getFile_local_url())){
                        try {
                            Boosetings boosetings = new Boosetings(BooApplication.applicationContext);
                            CameraStatisticsHelper.eventSend(boosetings.getStatisticsLensname(),boosetings.getStatisticsLensGroupname(),boosetings.getStatisticsFilter(),boosetings.getStatisticsType(),boosetings.getStatisticsDoodle(),boosetings.getStatisticsSticker(),boosetings.getStatisticsText());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    long timeStamp = System.currentTimeMillis();
                    if (chatMsgOld != null) {
                        // The receiver's user record is required; if it is null, nothing else
                        // happens and the stream completes normally.
                        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(chatMsgOld.getReceiver_id());
                        if (mEaseUser != null) {
                            // Runs before either branch below, with the fresh timestamp and the
                            // room id already stored.
                            handleResendMsg(timeStamp, chatMsgOld, chatMsgOld.getRoom_id());

                            // With the local file marked missing, no upload is tried: the row
                            // becomes UPLOAD_FILE_FAIL with is_sending 0 and the failure is
                            // reported.
                            if (chatMsgOld.getMsg_file_status() == ChatMsgFileStatus.LOCAL_FILE_NO_EXIST.getValue()) {
                                ContentValues values = new ContentValues();
                                values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                                values.put("is_sending", 0);
                                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsgOld.getMsg_id(), values);

                                handleMsgFail(chatMsgOld.getReceiver_id(), chatMsgOld.getMsg_id());
                            } else {
                                // The row is read again by the same id after handleResendMsg. The
                                // branch at the bottom still tests chatMsgOld's send status, not
                                // this fresh copy.
                                ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(chatMsgOld.getMsg_id());
                                if (chatMsg != null) {
                                    InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                                    boolean isNetworkConnected = mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext);
                                    // When offline, only is_sending is cleared and the old
                                    // send_status stays. The return skips the onNext and
                                    // onComplete below, so on this path the stream never
                                    // completes.
                                    if (!isNetworkConnected) {
                                        try {
                                            NoNetworkDialog mNoNetworkDialog = new NoNetworkDialog(BooApplication.applicationContext);
                                            if (!mNoNetworkDialog.isShow()) {
                                                mNoNetworkDialog.show();
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }


                                        ContentValues values = new ContentValues();
                                        values.put("is_sending", 0);

                                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values);
                                        handleMsgFail(chatMsg.getReceiver_id(), chatMsg.getMsg_id());
                                        return;
                                    }

                                    // The sending flag is set in the database and on the in-memory
                                    // object before the SENDING event, so listeners and later code
                                    // agree.
                                    ContentValues values = new ContentValues();
                                    values.put("is_sending", 1);
                                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values);
                                    chatMsg.setIs_sending(true);
                                    EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.SENDING, chatMsg.getMsg_id()));

                                    try {
                                        // The md5 is taken from the voice note's local url, as in
                                        // startSingleUploadFile. A hashing failure is logged and
                                        // the resend continues.
                                        ChatVoiceNote chatVoiceNote = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatVoiceNote(chatMsg.getMsg_id());
                                        String ms5 = DigestUtils.getFileMD5String(new File(chatVoiceNote.getLocal_url()));
                                        ContentValues values1 = new ContentValues();
                                        values1.put("md5", ms5);
                                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values1);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // SEND_MSG_FAIL publishes again with no upload;
                                    // UPLOAD_FILE_FAIL runs the whole upload; MSG_FAIL_NOT_FRIEND
                                    // checks the contact first. For any other status only the
                                    // sending flag and md5 above are written.
                                    if (chatMsgOld.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue()) {
                                        sendBooMsg(chatMsg, mEaseUser.getBooid());
                                    } else if (chatMsgOld.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue()) {
                                        startSingleUploadFile(chatMsg);
                                    } else if (chatMsgOld.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {
                                        // If the contact check fails, nothing more is written
                                        // here. If it passes, the row is moved to SEND_MSG_FAIL
                                        // with is_sending 1, both in the database and in memory,
                                        // before publishing.
                                        boolean isfirend = isBeInContact(mEaseUser, chatMsg.getMsg_id());
                                        if (isfirend) {
                                            ContentValues values1 = new ContentValues();
                                            values1.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                                            values1.put("is_sending", 1);
                                            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values1);

                                            EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.SENDING, chatMsg.getMsg_id()));

                                            chatMsg.setSend_status(ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                                            chatMsg.setIs_sending(true);

                                            sendBooMsg(chatMsg, mEaseUser.getBooid());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {

            }

            // Unlike sendVoice, a failure here is passed on: handleResendFail gets the original id
            // the caller gave.
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                handleResendFail(msgidOld);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Runs on the calling thread, here the io thread of sendVoice or resendVoice. It checks the
     * network, stores the file md5 on the message row, then starts the voice upload, whose
     * callbacks finish the send.
     */
    private void startSingleUploadFile(ChatMsg chatMsg) {
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        boolean isNetworkConnected = mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext);
        // When offline, the no-network dialog is shown only if it is not already showing; any
        // failure to show it is caught. The row is then set to UPLOAD_FILE_FAIL with is_sending 0.
        if (!isNetworkConnected) {
            try {
                NoNetworkDialog mNoNetworkDialog = new NoNetworkDialog(BooApplication.applicationContext);
                if (!mNoNetworkDialog.isShow()) {
                    mNoNetworkDialog.show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            ContentValues values = new ContentValues();
            values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
            values.put("is_sending", 0);
            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values);
            handleMsgFail(chatMsg.getReceiver_id(), chatMsg.getMsg_id());
            return;
        }

        // Used both for the md5 and for the upload path. If it is null, the NullPointerException
        // is not an IOException, so the catch below does not stop it; under resendVoice it reaches
        // onError.
        ChatVoiceNote chatVoiceNote = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatVoiceNote(chatMsg.getMsg_id());

        try {
            String ms5 = DigestUtils.getFileMD5String(new File(chatVoiceNote.getLocal_url()));
            ContentValues values1 = new ContentValues();
            values1.put("md5", ms5);
            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Taken right before the upload so that the duration reported in onSuccess covers only the
        // transfer.
        startTime=System.currentTimeMillis();
        // The callbacks use the msgid that InterfaceManagement passes back for every database
        // update, not the chatMsg captured from this call.
        mInterfaceManagement.uploadVoice(chatVoiceNote.getLocal_url(), chatMsg.getMsg_id(), new InterfaceManagement.OnUploadVoiceListener() {
            @Override
            public void onFailure(String code, String msgid) {
                LOGUtils.LOGE("SEND MEGS start Voice onFailure ");
                ContentValues values = new ContentValues();
                values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                values.put("is_sending", 0);
                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgid, values);

                ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
                // The message row is read back after the update. If it is gone, the receiver of
                // the in-memory message is used.
                handleMsgFail(mChatMsg != null ? mChatMsg.getReceiver_id() : chatMsg.getReceiver_id(), msgid);
            }

            @Override
            public void onSuccess(String webUrl, String msgid) {
                ContentValues values = new ContentValues();
                values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_SUCCESS.getValue());
                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgid, values);

                ChatVoiceNote chatVoiceNote = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatVoiceNote(msgid);

                // Elapsed time is the current millis minus startTime; for example, a start of 1000
                // and an end of 3500 reports 2500.
                ChatStatisticsHelper.eventUpLoadFile(chatVoiceNote.getLocal_url(),System.currentTimeMillis()-startTime);

                chatVoiceNote.setWeb_url(webUrl);
                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatVoiceNote(chatVoiceNote);
                ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
                LOGUtils.LOGE("SEND MEGS ---  beginUploadVoice    " + webUrl);

                if (mChatMsg != null) {
                    // The receiver id doubles as the booid that sendBooMsg uses to look up the
                    // user record.
                    sendBooMsg(mChatMsg, mChatMsg.getReceiver_id());
                }
            }
        });
    }

    /**
     * booid picks the user record used for the group check and the contact check. When offline,
     * the row becomes SEND_MSG_FAIL with is_sending 0 and nothing is built.
     */
    private void sendBooMsg(ChatMsg mChatMsg, String booid) {

        if (mChatMsg != null) {
            // mEaseUser is dereferenced only in the default chat-type branch; it is also passed to
            // isBeInContact.
            EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            boolean isNetworkConnected = mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext);
            if (!isNetworkConnected) {
                ContentValues values = new ContentValues();
                values.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                values.put("is_sending", 0);

                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(mChatMsg.getMsg_id(), values);

                handleMsgFail(mChatMsg.getReceiver_id(), mChatMsg.getMsg_id());
            } else {
                ChatVoiceNote chatVoiceNote = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatVoiceNote(mChatMsg.getMsg_id());

                // Duration, format, web url and size are copied from the stored voice-note record,
                // not recomputed.
                BooMessageVoiceNote messageVoiceNote = new BooMessageVoiceNote();
                messageVoiceNote.setDuration(chatVoiceNote.getDuration());
                messageVoiceNote.setFormet(chatVoiceNote.getFormat());
                messageVoiceNote.setWeb_url(chatVoiceNote.getWeb_url());
                messageVoiceNote.setSize(chatVoiceNote.getSize());

                String Mynickname = PreferenceManager.getInstance().getRegisterNickname();
                String Myavater = PreferenceManager.getInstance().getRegisterIconAvater();
                String MyUsername = PreferenceManager.getInstance().getRegisterUsername();

                BooMessage mBoomMessage = new BooMessage();
                mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
                mBoomMessage.setRoomId(mChatMsg.getRoom_id());
                mBoomMessage.setMsgId(mChatMsg.getMsg_id());

                // The source code and push flag depend on the chat type. Minisite messages also
                // carry toMiniInfo for the room, and group messages turn push off and carry the
                // group's avatar and name.
                if (fromChatType==FromChatType.FROM_MINISITE_CHAT){
                    mBoomMessage.getBoo_message_push().setHas_push(true);
                    mBoomMessage.setBoo_message_source(7);
                    mBoomMessage.setMinisiteChatFormat(toMiniInfo(mChatMsg.getRoom_id()));
                }
                else if (fromChatType==FromChatType.FROM_NEARBY_CHAT){
                    mBoomMessage.getBoo_message_push().setHas_push(true);
                    mBoomMessage.setBoo_message_source(4);
                }
                else {
                    if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {

                        mBoomMessage.setBoo_message_source(1);
                        mBoomMessage.getBoo_message_push().setHas_push(false);
                        mBoomMessage.setBoo_message_group_avatar(mEaseUser.getAvatar());

                        mBoomMessage.setBoo_message_group_name(mEaseUser.getBooname());

                    } else {
                        mBoomMessage.getBoo_message_push().setHas_push(true);
                        mBoomMessage.setBoo_message_source(0);
                    }
                }
                mBoomMessage.setBoo_message_to_id(mChatMsg.getReceiver_id());
                mBoomMessage.setBoo_message_type(6);
                mBoomMessage.setBoo_message_voice(messageVoiceNote);

                mBoomMessage.setBoo_from_user_avatar(Myavater);
                mBoomMessage.setBoo_from_user_nickname(Mynickname);
                mBoomMessage.setBoo_from_user_username(MyUsername);
                // The send time is the row's stored timestamp turned into a string by
                // concatenation, not the current time.
                mBoomMessage.setSendTime(mChatMsg.getTimestamp() + "");

                // The message goes to startImSend only when isBeInContact returns true; otherwise
                // no status is written here.
                boolean isfirend = isBeInContact(mEaseUser, mChatMsg.getMsg_id());
                if (isfirend) {
                    startImSend(mBoomMessage);
                }
            }
        }
    }

    //创建消息数据时间分组
    private void createNewVoiceNoteMsg(String roomId, String booid, String msgid, long timeStamp, String filePath, long duration) {

        Logger.d(TAG + " createNewTextMsg");

        // The conversation row is keyed by room id. Minisite chats fill it through
        // setMiniContentValue; nearby and other chats store the target id and their conversation
        // type.
        ContentValues contentValues = new ContentValues();

        contentValues.put("room_id", roomId);
        contentValues.put("is_delete", 0);

        if (fromChatType==FromChatType.FROM_MINISITE_CHAT){
            setMiniContentValue(contentValues,roomId,booid);
        }
        else if (fromChatType==FromChatType.FROM_NEARBY_CHAT){
            contentValues.put("boo_id", booid);
            contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
        }
        else {
            contentValues.put("boo_id", booid);
            contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
        }

        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);

        updateUserHaveMsg(booid);

        // A new time group starts when the room has none or the last one is more than 300000 ms (5
        // minutes) old. For example, a group at 1000000 and a message at 1250000 differ by 250000,
        // so the group is reused; at 1400000 the difference is 400000, so a new group is made. A
        // difference of exactly 300000 reuses the group.
        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOne(roomId);
        String group_id;

        if (mChatTimeGroup == null) {
            // The new group id is the target id followed by the message timestamp.
            group_id = booid + timeStamp;

            ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
            mChatTimeGroup1.setRoom_id(roomId);
            mChatTimeGroup1.setGroup_time(timeStamp);
            mChatTimeGroup1.setGroup_id(group_id);

            ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup1);
        } else {
            group_id = mChatTimeGroup.getGroup_id();

            long mTimeDifference = timeStamp - mChatTimeGroup.getGroup_time();
            if (mTimeDifference > 1000 * 60 * 5) {
                group_id = booid + timeStamp;

                ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                mChatTimeGroup1.setRoom_id(roomId);
                mChatTimeGroup1.setGroup_time(timeStamp);
                mChatTimeGroup1.setGroup_id(group_id);

                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup1);
            }
        }

        // The row starts as a sent, read message with send status NONE and is_sending true; the
        // upload and send steps change these later.
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setRoom_id(roomId);
        chatMsg.setMsg_id(msgid);
        chatMsg.setTimestamp(timeStamp);
        chatMsg.setGroup_id(group_id);
        chatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
        chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
        chatMsg.setRead(true);
        chatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
        chatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());
        chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
        chatMsg.setReceiver_id(booid);
        chatMsg.setIs_sending(true);
        chatMsg.setMime_type(ChatMsgMimeType.VOICE_NOTE.getValue());


        ChatVoiceNote chatVoiceNote = new ChatVoiceNote();
        // duration is in milliseconds and is divided by 1000 before rounding; for example, 2900
        // gives 2, and 75000 gives 75, which is capped to 60.
        int time = Math.round(duration / 1000);
        if (time > 60) {
            time = 60;
        }

        chatVoiceNote.setDuration(time);
        // The format label is the fixed string "AMR", whatever the file holds.
        chatVoiceNote.setFormat("AMR");
        chatVoiceNote.setLocal_url(filePath);
        // File.length returns 0 when the file does not exist, so a missing file is stored with
        // size 0.
        chatVoiceNote.setSize(new File(filePath).length());
        chatVoiceNote.setMsg_id(chatMsg.getMsg_id());
        chatVoiceNote.setRoom_id(chatMsg.getRoom_id());

        // The voice note is inserted before the message row, and the START event is posted only
        // after both are saved.
        ChatDBManager.getInstance(BooApplication.applicationContext).insertChatVoiceNote(chatVoiceNote);
        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatMsg);

        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, chatMsg.getMsg_id()));
    }
}
