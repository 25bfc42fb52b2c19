/*
 * Sends a location message in chat. The code writes the message and its location row to the local
 * chat database, uploads the map image when no web URL is supplied, and then builds a location
 * BooMessage that it hands to startImSend. sendLocation and resendLocation each do their work on
 * an RxJava io thread. Progress is stored in the send_status and is_sending columns and announced
 * with SendMsgEvent on EventBus. The fromChatType field, set by each entry point, is read later in
 * the chain to pick the room id, conversation type and message source, so a new call on the same
 * instance changes what any pending upload callback sees.
 */
package com.telmetia.easechat.chatim.send;

import android.content.ContentValues;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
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
import com.telmetia.easechat.objectbox.ChatLocation;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.NoNetworkDialog;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageLocation;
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

public class ChatIMLocationSend extends ChatIMBaseSend {
    private String TAG = ChatIMFileSend.class.getSimpleName();
    /**
     * Shared by every step after an entry point: createNewMapMsg and sendBooMsg read it, including
     * from the upload callback. Each sendLocation or resendLocation call overwrites it.
     */
    private FromChatType fromChatType = FromChatType.FROM_CHAT;
    /**
     * Set just before uploadPhoto and read in onSuccess to report the upload duration in
     * milliseconds.
     */
    private long startTime = 0L;

    private ChatIMLocationSend() {
    }

    public static ChatIMLocationSend newInstance() {
        return new ChatIMLocationSend();
    }

    /**
     * Uses the chat type currently held by ChatIMHelper. The full overload takes it explicitly.
     */
    public void sendLocation(String filePath, String name, String detail, double lat, double lng, String web_url, String booid) {
        sendLocation(filePath, name, detail, lat, lng,web_url, booid, ChatIMHelper.getInstance().getFromChatType());
    }

    /**
     * Returns at once; the database work, upload and send run on a Schedulers.io() thread. The
     * statistics event fires on the caller's thread before the work is subscribed.
     */
    public void sendLocation(String filePath, String name, String detail, double lat, double lng, String web_url, String booid, FromChatType fromChatType) {
        this.fromChatType = fromChatType;
        ChatStatisticsHelper.eventPostLocation();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                long timeStamp = System.currentTimeMillis();
                // The message id is the registered booid followed by the millisecond timestamp.
                // For example, booid "u1" at 1000 gives "u11000". createNewMapMsg stores it and
                // the next query looks it up again.
                String msgid = PreferenceManager.getInstance().getRegisterBooId() + timeStamp;

                // The user record is only dereferenced in the last branch, where group and private
                // rooms are told apart.
                EaseUser mUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                String roomId;
                // Minisite chats reuse the helper's room id. Nearby and private chats derive the
                // room from both booids with a prefix, and groups use "group_chat_" plus the group
                // booid.
                if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                    roomId = ChatIMHelper.getInstance().getMiniRoomId();
                } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                    roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
                } else {
                    if (mUser.getUserType() == UserType.GROUP.getValue()) {
                        roomId = "group_chat_" + booid;
                    } else {
                        roomId = BooidSort.friendCreateRoomid("private_chat",
                                PreferenceManager.getInstance().getRegisterBooId(), booid);
                    }
                }

                //create default msg to db
                createNewMapMsg(roomId, booid, msgid, timeStamp, filePath, name, detail, lat, lng,web_url);

                //find msg
                Logger.d(TAG + " filePath= " + filePath);
                ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgByMsgId(msgid);
                if (chatMsg != null) {
                    // With no web URL the map image has to be uploaded first, and sending
                    // continues from the upload callback. With a web URL the upload step is marked
                    // done and the message is sent at once.
                    if (TextUtils.isEmpty(web_url)) {
                        startSingleUploadFile(chatMsg);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_SUCCESS.getValue());
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgid, values);

                        ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
                        if (mChatMsg != null) {
                            EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(mChatMsg.getReceiver_id());
                            // Receivers with user type 3, or with no stored user, are not sent to
                            // here. Their row keeps UPLOAD_FILE_SUCCESS status.
                            if (mEaseUser != null && mEaseUser.getUserType() != 3) {
                                sendBooMsg(mChatMsg, mEaseUser.getBooid());
                            }
                        }
                    }
                }

                // The single empty value only drives completion; the observer below ignores all
                // callbacks, so a failure thrown in subscribe changes no status.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Retries the message msgidOld under the chat type currently held by ChatIMHelper. The retry
     * step is chosen from the stored send_status, and any exception thrown on the io thread goes
     * to handleResendFail.
     */
    public void resendLocation(String msgidOld) {
        fromChatType = ChatIMHelper.getInstance().getFromChatType();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // Unknown ids, or receivers with no stored user, fall through to completion
                // without any change.
                ChatMsg chatMsgOld = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgidOld);
                long timeStamp = System.currentTimeMillis();

                if (chatMsgOld != null) {
                    EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(chatMsgOld.getReceiver_id());
                    if (mEaseUser != null) {
                        // Runs before every branch below, with the current time and the old
                        // message's room.
                        handleResendMsg(timeStamp, chatMsgOld, chatMsgOld.getRoom_id());

                        // A missing local file cannot be uploaded, so the message is marked
                        // UPLOAD_FILE_FAIL and is_sending is cleared without touching the network.
                        if (chatMsgOld.getMsg_file_status() == ChatMsgFileStatus.LOCAL_FILE_NO_EXIST.getValue()) {
                            //local file dont exist,so failed.
                            ContentValues values = new ContentValues();
                            values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                            values.put("is_sending", 0);
                            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsgOld.getMsg_id(), values);

                            handleMsgFail(chatMsgOld.getReceiver_id(), chatMsgOld.getMsg_id());
                        } else {
                            // Reads the row again by the same id after handleResendMsg, so the
                            // following steps use the stored fields rather than the chatMsgOld
                            // snapshot.
                            ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(chatMsgOld.getMsg_id());
                            if (chatMsg != null) {
                                InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                                // When offline, only is_sending is cleared; send_status keeps its
                                // old value, so a later resend picks the same branch again.
                                if (!mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext)) {
                                    //network connect failed  ,so failed.
                                    try {
                                        // Built with the application context; any exception from
                                        // creating or showing the dialog is printed and the
                                        // failure handling below still runs.
                                        NoNetworkDialog mNoNetworkDialog = new NoNetworkDialog(BooApplication.applicationContext);
                                        if (!mNoNetworkDialog.isShow()) {
                                            mNoNetworkDialog.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    ContentValues values = new ContentValues();
                                    values.put("is_sending", 0);
                                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values);

                                    handleMsgFail(chatMsg.getReceiver_id(), chatMsg.getMsg_id());
                                    // Leaves subscribe without emitting. The observer's success
                                    // callbacks are empty, so nothing else depends on completion.
                                    return;
                                }

                                //update sending
                                ContentValues values = new ContentValues();
                                values.put("is_sending", 1);
                                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values);
                                chatMsg.setIs_sending(true);
                                // The row, the in-memory copy and listeners are all switched to
                                // sending before the retry branch is chosen.
                                EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.SENDING, chatMsg.getMsg_id()));

                                try {
                                    // A null local path makes the File constructor throw
                                    // NullPointerException, which is not caught here and reaches
                                    // onError. An IOException only skips the md5 update.
                                    String ms5 = DigestUtils.getFileMD5String(new File(chatMsg.getFile_local_url()));
                                    ContentValues values1 = new ContentValues();
                                    values1.put("md5", ms5);
                                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values1);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // The branch follows the old status. SEND_MSG_FAIL means the
                                // upload already succeeded, so only the message is resent.
                                // UPLOAD_FILE_FAIL restarts from the upload. Any other status
                                // stops after the sending mark above.
                                if (chatMsgOld.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue()) {
                                    sendBooMsg(chatMsg, mEaseUser.getBooid());
                                } else if (chatMsgOld.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue()) {
                                    startSingleUploadFile(chatMsg);
                                } else if (chatMsgOld.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {
                                    // A not-friend failure is retried only if isBeInContact
                                    // passes. The row is first reset to SEND_MSG_FAIL with
                                    // is_sending 1, so a later failure leaves it in the plain
                                    // send-failure state.
                                    if(isBeInContact(mEaseUser, chatMsg.getMsg_id())){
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

                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Reports failure for the id that was passed in, since the reloaded message may
                // not exist when the exception is thrown.
                handleResendFail(msgidOld);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Uploads the map image stored in the message's ChatLocation row. On success it stores the
     * returned URL and calls sendBooMsg. When offline or when the upload fails, the row is marked
     * UPLOAD_FILE_FAIL with is_sending 0 and handleMsgFail is called.
     */
    private void startSingleUploadFile(final ChatMsg chatMsg) {
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        if (!mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext)) {
            //network connect failed  ,so failed.
            try {
                NoNetworkDialog mNoNetworkDialog = new NoNetworkDialog(BooApplication.applicationContext);
                if (!mNoNetworkDialog.isShow()) {
                    mNoNetworkDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ContentValues values = new ContentValues();
            values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
            values.put("is_sending", 0);
            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values);

            handleMsgFail(chatMsg.getReceiver_id(), chatMsg.getMsg_id());
        } else {
            // Assumes createNewMapMsg already inserted a location row for this msg id, since the
            // result is dereferenced without a check.
            ChatLocation chatLocation = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatLocation(chatMsg.getMsg_id());

            try {
                // The md5 of the map image is written to the message row before the upload starts.
                // An IOException only skips that write.
                String ms5 = DigestUtils.getFileMD5String(new File(chatLocation.getLocal_url()));
                ContentValues values1 = new ContentValues();
                values1.put("md5", ms5);
                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), values1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            startTime = System.currentTimeMillis();
            // The callbacks receive the message id from the upload call, and every database update
            // in them uses that id.
            mInterfaceManagement.uploadPhoto(chatLocation.getLocal_url(), chatMsg.getMsg_id(), new InterfaceManagement.OnUploadPhotoListListener() {
                @Override
                public void onFailure(final String json, String msgid) {
                    LOGUtils.LOGE("SEND MEGS start map photo onFailure ");
                    ContentValues values = new ContentValues();
                    values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                    values.put("is_sending", 0);
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgid, values);

                    // The callback gets its msgid from the upload call and reloads the message. If
                    // it is gone, the receiver of the in-memory message is used.
                    ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
                    handleMsgFail(mChatMsg != null ? mChatMsg.getReceiver_id() : chatMsg.getReceiver_id(), msgid);
                }

                @Override
                public void onSuccess(String path, String msgid) {
                    // Elapsed time is measured from startTime, which was set just before
                    // uploadPhoto.
                    ChatStatisticsHelper.eventUpLoadFile(chatLocation.getLocal_url(), System.currentTimeMillis() - startTime);
                    //update db
                    ContentValues values = new ContentValues();
                    values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_SUCCESS.getValue());
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgid, values);

                    // Reloads the location by the callback's id, shadowing the outer row, and
                    // stores the uploaded URL. sendBooMsg reads it back as the image address in
                    // the outgoing message.
                    ChatLocation chatLocation = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatLocation(msgid);
                    chatLocation.setWeb_url(path);
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatLocation(chatLocation);

                    ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
                    LOGUtils.LOGE("SEND MEGS ---  beginUploadVoice    " + path);
                    if (mChatMsg != null) {
                        // The receiver id doubles as the booid passed to sendBooMsg for looking up
                        // the user.
                        sendBooMsg(mChatMsg, mChatMsg.getReceiver_id());
                    }
                }
            });
        }
    }

    /**
     * Builds and hands over the network message for an already stored location message. A null
     * message does nothing. When offline the row is marked SEND_MSG_FAIL with is_sending 0, and
     * that status lets resendLocation skip the upload next time.
     */
    private void sendBooMsg(ChatMsg mChatMsg, String booid) {
        if (mChatMsg != null) {
            // The user record is only dereferenced in the branch for neither minisite nor nearby
            // chats, and in isBeInContact.
            EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            if (!mInterfaceManagement.isNetworkConnected(BooApplication.applicationContext)) {
                //network connect failed  ,so failed.
                ContentValues values = new ContentValues();
                values.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                values.put("is_sending", 0);
                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(mChatMsg.getMsg_id(), values);

                handleMsgFail(mChatMsg.getReceiver_id(), mChatMsg.getMsg_id());
            } else {
                ChatLocation chatLocation = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatLocation(mChatMsg.getMsg_id());
                BooMessageLocation messageLocation = new BooMessageLocation();
                // The location payload is filled from the stored row: detail, name, web URL,
                // latitude and longitude, in that order of setters.
                messageLocation.setAd(chatLocation.getAddress_detail());
                messageLocation.setAn(chatLocation.getAddress_name());
                messageLocation.setAp(chatLocation.getWeb_url());
                messageLocation.setLa(chatLocation.getLat());
                messageLocation.setLo(chatLocation.getLng());


                String Mynickname = PreferenceManager.getInstance().getRegisterNickname();
                String Myavater = PreferenceManager.getInstance().getRegisterIconAvater();
                String MyUsername = PreferenceManager.getInstance().getRegisterUsername();

                BooMessage mBoomMessage = new BooMessage();
                mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
                mBoomMessage.setRoomId(mChatMsg.getRoom_id());
                mBoomMessage.setMsgId(mChatMsg.getMsg_id());

                // The source number follows the chat type: 7 for minisite, 4 for nearby, 1 for
                // group and 0 for private. Push is turned off only for group rooms, which also
                // carry the group's avatar and name.
                if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                    mBoomMessage.getBoo_message_push().setHas_push(true);
                    mBoomMessage.setBoo_message_source(7);
                    mBoomMessage.setMinisiteChatFormat(toMiniInfo(mChatMsg.getRoom_id()));
                } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                    mBoomMessage.getBoo_message_push().setHas_push(true);
                    mBoomMessage.setBoo_message_source(4);
                } else {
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
                mBoomMessage.setBoo_message_type(5);
                mBoomMessage.setBoo_message_location(messageLocation);
                mBoomMessage.setBoo_from_user_avatar(Myavater);
                mBoomMessage.setBoo_from_user_nickname(Mynickname);
                mBoomMessage.setBoo_from_user_username(MyUsername);
                // The stored millisecond timestamp is sent as a decimal string. For example, 1000
                // becomes "1000".
                mBoomMessage.setSendTime(mChatMsg.getTimestamp() + "");
                // Nothing is handed to startImSend unless isBeInContact passes for this user and
                // message id.
                if(isBeInContact(mEaseUser, mChatMsg.getMsg_id())){
                    startImSend(mBoomMessage);
                }
            }
        }
    }

    /**
     * Writes everything a new outgoing location message needs before any network step: the
     * conversation row, the time group, the ChatMsg with status NONE and is_sending true, and the
     * ChatLocation row, followed by a START event. Both the message and the location row are keyed
     * by msgid, which the rest of the flow looks up.
     */
    private void createNewMapMsg(String roomId, String booid, String msgid, long timeStamp, String filePath, String name, String detail, double lat, double lng, String web_url) {
        Logger.d(TAG + " createNewTextMsg");

        //update conversation
        ContentValues contentValues = new ContentValues();
        contentValues.put("room_id", roomId);
        contentValues.put("is_delete", 0);
        // Minisite conversations get their fields from setMiniContentValue. Nearby and friend
        // chats store the peer booid and a conversation type.
        if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
            setMiniContentValue(contentValues, roomId, booid);
        } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
            contentValues.put("boo_id", booid);
            contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
        } else {
            contentValues.put("boo_id", booid);
            contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
        }
        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);
        updateUserHaveMsg(booid);

        //set group
        String group_id;
        // Messages sent within five minutes of the room's last time group share its group id;
        // otherwise a new group id of booid plus timestamp is saved. For example, a group at 1000
        // is reused at 301000 (difference 300000, not greater) but replaced at 301001.
        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOne(roomId);
        if (mChatTimeGroup == null) {
            group_id = booid + timeStamp;
            mChatTimeGroup = new ChatTimeGroup();
            mChatTimeGroup.setRoom_id(roomId);
            mChatTimeGroup.setGroup_time(timeStamp);
            mChatTimeGroup.setGroup_id(group_id);
            ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup);
        } else {
            group_id = mChatTimeGroup.getGroup_id();
            if (timeStamp - mChatTimeGroup.getGroup_time() > 5 * 60 * 1000) {
                group_id = booid + timeStamp;
                mChatTimeGroup = new ChatTimeGroup();
                mChatTimeGroup.setRoom_id(roomId);
                mChatTimeGroup.setGroup_time(timeStamp);
                mChatTimeGroup.setGroup_id(group_id);
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup);
            }
        }

        //save msg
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
        // Starts as sending with status NONE; the upload and send steps move it to
        // UPLOAD_FILE_SUCCESS, UPLOAD_FILE_FAIL or SEND_MSG_FAIL.
        chatMsg.setIs_sending(true);
        chatMsg.setMime_type(ChatMsgMimeType.LOCATION.getValue());
        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatMsg);

        //save location
        ChatLocation chatLocation = new ChatLocation();
        chatLocation.setAddress_name(name);
        chatLocation.setAddress_detail(detail);
        chatLocation.setLat(lat);
        chatLocation.setLng(lng);
        // When filePath is stored with an empty web_url, startSingleUploadFile uploads it. A
        // non-empty web_url is sent as it is.
        chatLocation.setLocal_url(filePath);
        chatLocation.setWeb_url(web_url);
        chatLocation.setMsg_id(chatMsg.getMsg_id());
        chatLocation.setRoom_id(chatMsg.getRoom_id());
        ChatDBManager.getInstance(BooApplication.applicationContext).insertChatLocation(chatLocation);
        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, chatMsg.getMsg_id()));
    }
}
