/*
 * Sends and resends a website link card to a friend, a group, a nearby user or a minisite room.
 * The chat origin is kept in the fromChatType field. sendWebSite sets that field before the
 * io-thread work. createNewMsg and startBooMsgSend read it to pick the conversation type and the
 * push and source settings. createNewMsg saves the conversation, time group, message row and
 * ChatWebsite payload. startBooMsgSend then reloads them by message id, maps them into a
 * BooMessageLink and hands the result to startImSend.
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
import com.telmetia.easechat.objectbox.ChatWebsite;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageLink;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ChatImWebSiteSend extends ChatIMBaseSend {
    private String TAG = ChatImAtSend.class.getSimpleName();
    /**
     * Shared by both sends and resends on this instance. reSendWebSite never sets it, so a resend
     * uses whatever the last sendWebSite call stored, or null on a fresh instance. Null falls
     * through to the friend and group branches.
     */
    private FromChatType fromChatType;
    private ChatImWebSiteSend(){

    }

    public static ChatImWebSiteSend newInstance() {
        return new ChatImWebSiteSend();
    }
    /**
     * This overload takes the chat origin from ChatIMHelper at call time and forwards it.
     */
    public void sendWebSite(final String booid,final int userType, final ChatWebsite chatWebsite) {
        FromChatType fromChatType = ChatIMHelper.getInstance().getFromChatType();
        sendWebSite(booid,userType,chatWebsite,fromChatType);
    }
    public void sendWebSite(final String booid,final int userType, final ChatWebsite chatWebsite,final FromChatType fromChatType) {
        // The field is set synchronously, before the io-thread work starts. A later call on the
        // same instance overwrites it.
        this.fromChatType = fromChatType;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                Logger.d(TAG + " sendWebSite");
                long timeStamp = System.currentTimeMillis();
                String msgid = PreferenceManager.getInstance().getRegisterBooId() + timeStamp;
                // Room choice runs in this order: minisite uses ChatIMHelper's mini room id,
                // nearby uses "game_chat" plus booid, and a group receiver uses "group_chat_" plus
                // booid. Anyone else gets a private room from BooidSort.friendCreateRoomid built
                // from the own booId and booid. For booid "p5", the nearby room is "game_chat"
                // plus that id, with no underscore between.
                String roomId;
                if(fromChatType == FromChatType.FROM_MINISITE_CHAT){
                    roomId = ChatIMHelper.getInstance().getMiniRoomId();
                }else {
                    if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                        roomId = "game_chat" + booid;
                    } else {
                        if (userType == UserType.GROUP.getValue()) {
                            roomId = "group_chat_" + booid;
                        } else {
                            roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
                        }
                    }
                }
                // The rows must exist first, because startBooMsgSend finds the message by msgid
                // and sends nothing if it is missing.
                createNewMsg(roomId, booid, msgid, timeStamp, chatWebsite);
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
     * The old message is resent under its own id with a new timestamp. The chat origin comes from
     * the fromChatType field, not from the stored row.
     */
    public void reSendWebSite(final String msgidOld) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                long timeStamp = System.currentTimeMillis();
                ChatMsg chatMsgOld = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgidOld);
                // An unknown id skips sending, but the stream still completes normally.
                if (chatMsgOld != null) {
                    handleResendMsg(timeStamp, chatMsgOld,chatMsgOld.getRoom_id());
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
     * The link fields come from the stored ChatWebsite row for this message id, not from the
     * object the caller passed. Nothing is built unless isBeInContact accepts the receiver.
     */
    private void startBooMsgSend(String msgid, long timeStamp) {
        ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
        if (chatMsg != null) {
            ChatWebsite chatWebsite = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatWebsite(chatMsg.getMsg_id());
            EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(chatMsg.getReceiver_id());
            if (isBeInContact(mEaseUser, chatMsg.getMsg_id())) {
                String Mynickname = PreferenceManager.getInstance().getRegisterNickname();
                String Myavater = PreferenceManager.getInstance().getRegisterIconAvater();
                String MyUsername = PreferenceManager.getInstance().getRegisterUsername();
                BooMessage mBoomMessage = new BooMessage();
                mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
                BooMessageLink booMessageLink = new BooMessageLink();
                booMessageLink.setDestinationURL(chatWebsite.getDestinationURL());
                booMessageLink.setDescriptionText(chatWebsite.getDescriptionText());
                booMessageLink.setSourceIcon(chatWebsite.getSourceIcon());
                booMessageLink.setSourceName(chatWebsite.getSourceName());
                booMessageLink.setwebPicURL(chatWebsite.getWebPicURL());
                booMessageLink.setShareTitle(chatWebsite.getShareTitle());
                mBoomMessage.setBoo_message_link(booMessageLink);
                mBoomMessage.setMsgId(chatMsg.getMsg_id());
                int userType = mEaseUser.getUserType();
                // The chat origin is checked before the receiver's user type. Minisite gets push,
                // source 7 and the data from toMiniInfo for the room. Nearby gets push and source
                // 4. Only other origins fall back to the friend or family versus group rules.
                if(fromChatType == FromChatType.FROM_MINISITE_CHAT){
                    mBoomMessage.getBoo_message_push().setHas_push(true);
                    mBoomMessage.setBoo_message_source(7);
                    mBoomMessage.setMinisiteChatFormat(toMiniInfo(chatMsg.getRoom_id()));
                }else if(fromChatType == FromChatType.FROM_NEARBY_CHAT){
                    mBoomMessage.getBoo_message_push().setHas_push(true);
                    mBoomMessage.setBoo_message_source(4);
                }else {
                    // Friend and family receivers get push and source 0. Groups get source 1, no
                    // push, and the group's avatar and name. Other user types leave both unset.
                    if (userType == UserType.NORMAL_FRIENDS.getValue() || userType == UserType.BOOFAMILY.getValue()) {
                        mBoomMessage.getBoo_message_push().setHas_push(true);
                        mBoomMessage.setBoo_message_source(0);
                    } else if (userType == UserType.GROUP.getValue()) {
                        mBoomMessage.setBoo_message_source(1);
                        mBoomMessage.getBoo_message_push().setHas_push(false);
                        mBoomMessage.setBoo_message_group_avatar(mEaseUser.getAvatar());
                        mBoomMessage.setBoo_message_group_name(mEaseUser.getBooname());
                    }
                }
                mBoomMessage.setBoo_message_to_id(chatMsg.getReceiver_id());
                // Every link message built here gets type 8, whatever the origin.
                mBoomMessage.setBoo_message_type(8);
                mBoomMessage.setBoo_from_user_avatar(Myavater);
                mBoomMessage.setBoo_from_user_nickname(Mynickname);
                mBoomMessage.setBoo_from_user_username(MyUsername);
                // On a resend this is the new timestamp, not the stored one.
                mBoomMessage.setSendTime(timeStamp + "");
                mBoomMessage.setRoomId(chatMsg.getRoom_id());
                startImSend(mBoomMessage);
            }
        }
    }
    /**
     * The rows are written in the same order as for other message kinds, with mime type WEBSITE
     * and the caller's ChatWebsite as payload.
     */
    private void createNewMsg(String roomId, String booid, String msgid, long timeStamp, ChatWebsite chatWebsite) {
        Logger.d(TAG + " createNewTextMsg");
        ContentValues values = new ContentValues();
        values.put("room_id", roomId);
        values.put("is_delete", 0);
        // Only the minisite case hands the values to setMiniContentValue. The nearby and default
        // cases store booid directly with their own conversation type.
        if(fromChatType == FromChatType.FROM_MINISITE_CHAT){
            setMiniContentValue(values,roomId,booid);
        }else {
            if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                values.put("boo_id", booid);
                values.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
            } else {
                values.put("boo_id", booid);
                values.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
            }
        }

        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, values);

        updateUserHaveMsg(booid);
        String group_id = "";
        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOne(roomId);
        // The first message in a room opens a time group whose id is booid plus the timestamp.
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
                // For example, booid "p5" sending at 1400001, after a last group at 1000000, opens
                // group "p51400001", because 400001 ms is past the limit.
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
        mChatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
        mChatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());
        mChatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
        mChatMsg.setReceiver_id(booid);
        // The message starts in the sending state with status NONE. startBooMsgSend does not
        // change these fields itself.
        mChatMsg.setIs_sending(true);
        mChatMsg.setMime_type(ChatMsgMimeType.WEBSITE.getValue());
        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(mChatMsg);

        // The caller's ChatWebsite object itself is given the new message id and room id before it
        // is inserted, so the caller sees those values set on it afterwards.
        chatWebsite.setMsg_id(msgid);
        chatWebsite.setRoom_id(roomId);
        ChatDBManager.getInstance(BooApplication.applicationContext).insertChatWebsite(chatWebsite);
        // START is posted only after the message and website rows are both stored.
        SendMsgEvent mSendMsgEvent = new SendMsgEvent(SendMsgEvent.SendStatus.START, mChatMsg.getMsg_id());
        EventBus.getDefault().post(mSendMsgEvent);
    }
}
