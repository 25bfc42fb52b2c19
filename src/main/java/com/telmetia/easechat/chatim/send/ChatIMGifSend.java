/*
 * Sends a GIF picked from Giphy by its remote URL; no file is uploaded. On an IO thread,
 * saveChatMsg writes the conversation, time-group and ChatMsg rows and returns the new message id.
 * A START SendMsgEvent is then posted. When offline, the row is marked failed. Otherwise the
 * contact check runs, and startBooMsgSend reads the row back and builds a BooMessage with a
 * BooMessageGif payload for startImSend. Resend updates the stored row through handleResendMsg,
 * rereads it and uses the same startBooMsgSend. The instance field fromChatType decides room id,
 * conversation type, message source and push flag.
 */
package com.telmetia.easechat.chatim.send;

import android.content.ContentValues;
import android.content.Context;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.ChatMsgDownStatus;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.easechat.giphy.GiphyModel;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageGif;
import com.telmetia.pubnubsdk.util.BooidSort;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ChatIMGifSend extends ChatIMBaseSend{
    private String TAG = ChatIMGifSend.class.getSimpleName();
    /**
     * Set by each public method before its background work reads it.
     */
    private FromChatType fromChatType = FromChatType.FROM_CHAT;

    /**
     * Instances come only from newInstance, one per send.
     */
    private ChatIMGifSend() {

    }

    public static ChatIMGifSend newInstance() {
        return new ChatIMGifSend();
    }

    public void sendGiphy(final Context context, final String booid, final GiphyModel giphyModel) {
        // Takes the chat type from ChatIMHelper's current state.
        sendGiphy(context, booid, giphyModel, ChatIMHelper.getInstance().getFromChatType());
    }

    /**
     * Work runs on Schedulers.io(). The observer callbacks are empty, so nothing is reported back
     * to the caller.
     */
    public void sendGiphy(final Context context, final String booid, final GiphyModel giphyModel, FromChatType fromChatType) {
        this.fromChatType = fromChatType;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // saveChatMsg returns an empty string when it saved no row.
                String msgid = saveChatMsg(context, booid, giphyModel);//保存入库
                // The START event is posted before the network check, so listeners learn of the
                // message even when it fails at once.
                EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, msgid));
                InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                // Offline path: the row is marked UPLOAD_FILE_FAIL with is_sending 0, and
                // handleMsgFail takes the id.
                if (!mInterfaceManagement.isNetworkConnected(context)) {
                    //网络不可用
                    //1.更新chatmsg状态
                    ContentValues values = new ContentValues();
                    values.put("send_status", ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue());
                    values.put("is_sending", 0);
                    ChatDBManager.getInstance(context).updateChatMsg(msgid, values);
                    handleMsgFail(booid, msgid);
                } else {
                    EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                    // The message is published only when isBeInContact accepts the receiver's user
                    // record for this message id.
                    if (isBeInContact(mEaseUser, msgid)) {
                        startBooMsgSend(msgid);
                    }
                }
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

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
     * Errors inside the background work reach only the empty onError.
     */
    public void resendGiphy(final Context mContext, final String msgidOld, final int userType) {
        fromChatType = ChatIMHelper.getInstance().getFromChatType();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                //1.保存入库更新老的消息状态
                ChatMsg chatMsgOld = ChatDBManager.getInstance(mContext).getChatAboutMsgId(msgidOld);
                if (chatMsgOld != null) {
                    String roomId = chatMsgOld.getRoom_id();
                    // The new current time is handed to handleResendMsg, which updates the stored
                    // message for this room.
                    long timeStamp = System.currentTimeMillis();
                    handleResendMsg(timeStamp, chatMsgOld, roomId);
                    //2.重新读取更新后的消息
                    ChatMsg chatMsg = ChatDBManager.getInstance(mContext).getChatAboutMsgId(msgidOld);
                    if (chatMsg != null) {
                        startBooMsgSend(chatMsg.getMsg_id());//发送消息消息
                    }
                }
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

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
     * The payload is built only from the stored row, which lets first sends and resends share this
     * path. Nothing is sent if the row is missing.
     */
    private void startBooMsgSend(String msgid) {
        ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
        if (mChatMsg != null) {
            EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(mChatMsg.getReceiver_id());
            BooMessageGif mBooMessageGif = new BooMessageGif();

            //gif
            mBooMessageGif.setDuration(1.0);
            mBooMessageGif.setFile_format("GIF");

            // Both URLs come from the row, where saveChatMsg stored the same Giphy URL.
            mBooMessageGif.setWeb_url(mChatMsg.getFile_remote_url());
            mBooMessageGif.setThumbnail_url(mChatMsg.getThumb_url());
            mBooMessageGif.setTnH(mChatMsg.getThumb_height());
            mBooMessageGif.setTnW(mChatMsg.getThumb_width());
            mBooMessageGif.setMd5_verify("MD5");

            //公共
            String Mynickname = PreferenceManager.getInstance().getRegisterNickname();
            String Myavater = PreferenceManager.getInstance().getRegisterIconAvater();
            String MyUsername = PreferenceManager.getInstance().getRegisterUsername();
            BooMessage mBoomMessage = new BooMessage();
            mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
            mBoomMessage.setRoomId(mChatMsg.getRoom_id());
            mBoomMessage.setMsgId(mChatMsg.getMsg_id());
            // Source codes by path: minisite 7, nearby 4, group 1, private 0. Push is off only for
            // groups. Minisite messages also carry info built from the room id.
            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                mBoomMessage.getBoo_message_push().setHas_push(true);
                mBoomMessage.setBoo_message_source(7);
                mBoomMessage.setMinisiteChatFormat(toMiniInfo(mChatMsg.getRoom_id()));
            } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                mBoomMessage.getBoo_message_push().setHas_push(true);
                mBoomMessage.setBoo_message_source(4);
            } else {
                // Group messages carry the group's avatar and name from the receiver's user
                // record.
                if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
                    //群聊没有聊天提醒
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
            // Message type 4 is set together with the gif payload.
            mBoomMessage.setBoo_message_type(4);
            mBoomMessage.setBoo_message_gif(mBooMessageGif);

            mBoomMessage.setBoo_from_user_avatar(Myavater);
            mBoomMessage.setBoo_from_user_nickname(Mynickname);
            mBoomMessage.setBoo_from_user_username(MyUsername);
            // Send time is the stored millisecond timestamp turned into a string.
            mBoomMessage.setSendTime(mChatMsg.getTimestamp() + "");

            startImSend(mBoomMessage);
        }
    }

    /**
     * Returns the new message id, or an empty string when there is no user record and the chat is
     * not minisite.
     */
    private String saveChatMsg(Context mContext, String booid, GiphyModel giphyModel) {
        String msgid = "";
        EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(booid);
        // mEaseUser is dereferenced only outside the minisite and nearby branches, where this
        // condition makes it non-null.
        if (mEaseUser != null || fromChatType == FromChatType.FROM_MINISITE_CHAT) {
            //1.创建msgId、timestamp、room_id
            long time_stamp = System.currentTimeMillis();
            // The id is booid followed by the millisecond time, e.g. "u1" and 1000 give "u11000".
            msgid = booid + time_stamp;
            //创建room_id
            String roomId = "";
            // Minisite uses the helper's room id. Nearby builds a "game_chat" id from both ids. A
            // group gets "group_chat_" plus booid. Others get a "private_chat" id.
            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                roomId = ChatIMHelper.getInstance().getMiniRoomId();
            } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                roomId = BooidSort.friendCreateRoomid(
                        "game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
            } else {
                if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
                    roomId = "group_chat_" + booid;
                } else {
                    roomId = BooidSort.friendCreateRoomid(
                            "private_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
                }
            }

            //2更新会话列表
            ContentValues contentValues = new ContentValues();
            contentValues.put("room_id", roomId);
            // Resetting is_delete keeps the conversation listed after a send.
            contentValues.put("is_delete", 0);

            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                //如果是从minisite跳转的聊天，如果没有添加就加入正在聊天的会话列表
                setMiniContentValue(contentValues, roomId, booid);

            } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                //游戏聊天
                contentValues.put("boo_id", booid);
                contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
            } else {
                //普通聊天和群聊聊天
                contentValues.put("boo_id", booid);
                contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
            }
            // updateUserHaveMsg then records that a message was sent to this user.
            ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);
            //修改用户  您发送过消息
            updateUserHaveMsg(booid);

            //3.1如果超过5分钟或者没有聊天分组创建新的ChatTimeGroup
            String group_id;
            ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(mContext).getChatGroupLastOne(roomId);
            // The first message in a room opens a group keyed the same way as the message id.
            if (mChatTimeGroup == null) {
                group_id = booid + time_stamp;
                ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                mChatTimeGroup1.setRoom_id(roomId);
                mChatTimeGroup1.setGroup_time(time_stamp);
                mChatTimeGroup1.setGroup_id(group_id);
                ChatDBManager.getInstance(mContext).saveChatTimeGroup(mChatTimeGroup1);
            } else {
                group_id = mChatTimeGroup.getGroup_id();
                // A new group starts only after more than 300000 ms. E.g. last group at 1000000
                // and now 1300001 gives 300001, so a new group.
                if (time_stamp - mChatTimeGroup.getGroup_time() > 5 * 60 * 1000) {
                    group_id = booid + time_stamp;
                    ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                    mChatTimeGroup1.setRoom_id(roomId);
                    mChatTimeGroup1.setGroup_time(time_stamp);
                    mChatTimeGroup1.setGroup_id(group_id);
                    ChatDBManager.getInstance(mContext).saveChatTimeGroup(mChatTimeGroup1);
                }
            }


            //4.保存聊天内容
            ChatMsg chatMsg = new ChatMsg();
            chatMsg.setRoom_id(roomId);
            chatMsg.setMsg_id(msgid);
            chatMsg.setTimestamp(time_stamp);
            chatMsg.setGroup_id(group_id);
            // The row starts with NONE send and download status and is_sending true, until the
            // send path updates it.
            chatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
            chatMsg.setRead(true);
            chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
            chatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
            chatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());
            chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
            chatMsg.setReceiver_id(booid);
            chatMsg.setIs_sending(true);
            chatMsg.setMime_type(ChatMsgMimeType.GIPHY.getValue());
            // Remote, thumbnail and local-thumbnail URLs all get the same Giphy URL, since no
            // local copy exists.
            chatMsg.setFile_remote_url(giphyModel.url);
            chatMsg.setThumb_url(giphyModel.url);
            chatMsg.setThumb_local_url(giphyModel.url);
            // The thumbnail size comes as given from the Giphy model, with no scaling here.
            chatMsg.setThumb_width(giphyModel.thumb_width);
            chatMsg.setThumb_height(giphyModel.thumb_height);

            //4.保存消息到db
            ChatDBManager.getInstance(mContext).saveChatMsg(chatMsg);
        }
        return msgid;
    }

}
