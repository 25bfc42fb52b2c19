/*
 * Sends an "at" text message into a group chat and resends an earlier one. Both public methods run
 * on an RxJava io thread. A new send first writes the conversation, time group, message row and
 * the ChatTextAt payload to the local database through createNewAtMsg. startBooMsgSend then reads
 * those rows back by message id and builds the outgoing BooMessage. That order is required,
 * because startBooMsgSend sends nothing when no message row exists for the id.
 */
package com.telmetia.easechat.chatim.send;

import android.content.ContentValues;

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
import com.telmetia.easechat.objectbox.ChatTextAt;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageAt;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Each send or resend runs asynchronously, and the caller gets no result or error back, because
 * both subscribers are empty.
 */
public class ChatImAtSend extends ChatIMBaseSend {
    private String TAG = ChatImAtSend.class.getSimpleName();
    /**
     * Instances are created only through newInstance, which returns a fresh object on every call.
     */
    private ChatImAtSend(){

    }

    public static ChatImAtSend newInstance() {
        return new ChatImAtSend();
    }
    /**
     * content becomes the payload's C field and atParam its F field. booid is used both as the
     * group's id for the room name and as the receiver id stored on the message.
     */
    public void sendAtText(final String content, final String atParam, final String booid) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                Logger.d(TAG + " sendAtText");
                long timeStamp = System.currentTimeMillis();
                // The message id is the registered user's booId with the millisecond timestamp
                // appended, so user "u7" sending at 1200000 gets "u71200000".
                String msgid = PreferenceManager.getInstance().getRegisterBooId() + timeStamp;
                // At messages here always go to a group room, so booid "g3" gives "group_chat_g3".
                String roomId = "group_chat_" + booid;
                // The rows must be saved before startBooMsgSend runs, because it looks them up
                // again by msgid.
                createNewAtMsg(roomId, booid, msgid, timeStamp, content,atParam);
                startBooMsgSend(msgid, timeStamp);
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
    /**
     * The old message is looked up by id and sent again under its original id, but with a fresh
     * timestamp.
     */
    public void reSendTextAT(final String msgidOld) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                long timeStamp = System.currentTimeMillis();
                ChatMsg chatMsgOld = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgidOld);
                // An unknown id does nothing, and the stream still completes normally.
                if (chatMsgOld != null) {
                    handleResendMsg(timeStamp, chatMsgOld, chatMsgOld.getRoom_id());
                    startBooMsgSend(chatMsgOld.getMsg_id(), timeStamp);
                }
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
    /**
     * The message is built only from the stored ChatMsg, the stored ChatTextAt, the receiver's
     * EaseUser and the registered user's preferences. Nothing is built unless isBeInContact
     * accepts the receiver.
     */
    private void startBooMsgSend(String msgid, long timeStamp){
        ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
        if (chatMsg != null) {
            ChatTextAt mChatTextAt = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatTextAt(chatMsg.getMsg_id());
            EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(chatMsg.getReceiver_id());
            if (isBeInContact(mEaseUser, chatMsg.getMsg_id())) {
                String Mynickname = PreferenceManager.getInstance().getRegisterNickname();
                String Myavater = PreferenceManager.getInstance().getRegisterIconAvater();
                String MyUsername = PreferenceManager.getInstance().getRegisterUsername();
                BooMessage mBoomMessage = new BooMessage();
                mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
                BooMessageAt mBooMessageTextAt = new BooMessageAt();
                mBooMessageTextAt.setContent(mChatTextAt.getC());
                mBooMessageTextAt.setF(mChatTextAt.getF());
                mBoomMessage.setAtd(mBooMessageTextAt);
                mBoomMessage.setMsgId(chatMsg.getMsg_id());
                // Friend and family receivers get push enabled and source 0. Group receivers get
                // source 1, no push, and the group's avatar and name. Any other user type leaves
                // source and push at whatever BooMessage starts with.
                int userType = mEaseUser.getUserType();
                if (userType == UserType.NORMAL_FRIENDS.getValue() || userType == UserType.BOOFAMILY.getValue()) {
                    mBoomMessage.getBoo_message_push().setHas_push(true);
                    mBoomMessage.setBoo_message_source(0);
                } else if (userType == UserType.GROUP.getValue()) {
                    mBoomMessage.setBoo_message_source(1);
                    mBoomMessage.getBoo_message_push().setHas_push(false);
                    mBoomMessage.setBoo_message_group_avatar(mEaseUser.getAvatar());
                    mBoomMessage.setBoo_message_group_name(mEaseUser.getBooname());
                }
                mBoomMessage.setBoo_message_to_id(chatMsg.getReceiver_id());
                // Every message built here gets type 19, whichever branch ran above.
                mBoomMessage.setBoo_message_type(19);
                mBoomMessage.setBoo_from_user_avatar(Myavater);
                mBoomMessage.setBoo_from_user_nickname(Mynickname);
                mBoomMessage.setBoo_from_user_username(MyUsername);
                // The send time is the timestamp passed in. On a resend that is the new time, not
                // the message's stored timestamp.
                mBoomMessage.setSendTime(timeStamp + "");
                mBoomMessage.setRoomId(chatMsg.getRoom_id());
                startImSend(mBoomMessage);
            }
        }
    }
    /**
     * The conversation, time group, message row and at payload are written in that order, and a
     * START event is posted at the end.
     */
    private void createNewAtMsg(String roomId,String booid,String msgid,long timeStamp,String content,String atParam){
        Logger.d(TAG+" createNewTextMsg");
        ContentValues values = new ContentValues();
        values.put("room_id", roomId);
        values.put("is_delete", 0);
        // The chat origin is read from ChatIMHelper when this runs on the io thread, not when
        // sendAtText was called.
        if(ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT){
            setMiniContentValue(values,roomId,booid);
        }else {
            if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
                values.put("boo_id", booid);
                values.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
            } else {
                values.put("boo_id", booid);
                values.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
            }
        }
        // The conversation is updated under roomId before any message row references it.
        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, values);

        updateUserHaveMsg(booid);
        String group_id = "";
        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOne(roomId);
        // With no earlier time group in the room, a group is started whose id is booid plus the
        // timestamp.
        if (mChatTimeGroup == null) {
            group_id = booid + timeStamp;
            mChatTimeGroup = new ChatTimeGroup();
            mChatTimeGroup.setRoom_id(roomId);
            mChatTimeGroup.setGroup_time(timeStamp);
            mChatTimeGroup.setGroup_id(group_id);
            ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup);
        } else {
            group_id = mChatTimeGroup.getGroup_id();
            // a new time group starts when the last one is older than five minutes
            if ((timeStamp - mChatTimeGroup.getGroup_time()) > 5 * 60 * 1000) {
                // For example, a last group at time 1000000 is reused for a message at 1200000,
                // because 200000 ms is not over 300000. A message at 1400001 starts group
                // "g31400001" for booid "g3".
                group_id = booid + timeStamp;
                mChatTimeGroup = new ChatTimeGroup();
                mChatTimeGroup.setRoom_id(roomId);
                mChatTimeGroup.setGroup_time(timeStamp);
                mChatTimeGroup.setGroup_id(group_id);
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup);
            }
        }
        ChatMsg mChatMsg = new ChatMsg();
        mChatMsg.setRoom_id(roomId);
        mChatMsg.setMsg_id(msgid);
        mChatMsg.setTimestamp(timeStamp);
        mChatMsg.setGroup_id(group_id);
        mChatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
        mChatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
        mChatMsg.setRead(true);
        // The row is saved as sending, with send and download status NONE. This is the state the
        // START event announces.
        mChatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
        mChatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());
        mChatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
        mChatMsg.setReceiver_id(booid);
        mChatMsg.setIs_sending(true);
        mChatMsg.setMime_type(ChatMsgMimeType.ATCARD.getValue());
        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(mChatMsg);

        // The at payload lives in its own table, keyed by the same message id and room id.
        // startBooMsgSend fetches it by that id.
        ChatTextAt mChatTextAt = new ChatTextAt();
        mChatTextAt.setMsg_id(mChatMsg.getMsg_id());
        mChatTextAt.setRoom_id(mChatMsg.getRoom_id());
        mChatTextAt.setC(content);
        mChatTextAt.setF(atParam);
        ChatDBManager.getInstance(BooApplication.applicationContext).insertChatTextAt(mChatTextAt);
        // The START event is posted only after both rows are stored, so listeners can load the
        // message by its id.
        SendMsgEvent mSendMsgEvent = new SendMsgEvent(SendMsgEvent.SendStatus.START, mChatMsg.getMsg_id());
        EventBus.getDefault().post(mSendMsgEvent);
    }
}
