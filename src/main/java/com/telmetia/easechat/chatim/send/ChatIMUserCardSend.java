/*
 * Builds a name-card chat message, stores it locally, then assembles it into an outgoing message
 * handed to the base-class sender, all on the RxJava io scheduler. A public send call picks the
 * room id from the chat type and target id, then createNewMsg writes the conversation, time group,
 * message row and card row, and startBooMsgSend reads those rows back by message id to build the
 * outgoing message. Resending reloads an existing stored message by id and runs the same build
 * step. The fromChatType field carries the chat type from the public call into both private steps.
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
import com.telmetia.easechat.db.ChatUserCard;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageNameCard;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ChatIMUserCardSend extends ChatIMBaseSend {

    private String TAG = ChatIMUserCardSend.class.getSimpleName();
    /**
     * Set by each public send call before the background work starts, and read later on the io
     * thread by createNewMsg and startBooMsgSend to pick conversation type, push flag and source
     * value.
     */
    private FromChatType fromChatType;


    public static ChatIMUserCardSend newInstance() {
        return new ChatIMUserCardSend();
    }

    /**
     * Uses the chat type currently held by ChatIMHelper, so the caller needs only the card fields,
     * target id and user type.
     */
    public void sendUserCardMsg(String nick_name, String user_name, String avatar, String card_booid, String booid, int userType) {


        sendUserCardMsg(nick_name, user_name, avatar, card_booid, booid, userType, ChatIMHelper.getInstance().getFromChatType());
    }

    /**
     * Runs all database and send work on the io scheduler and returns at once; booid is the chat
     * target (user or group), while card_booid and the name fields describe the person shown on
     * the card.
     */
    public void sendUserCardMsg(String nick_name, String user_name, String avatar, String card_booid, String booid, int userType, FromChatType mFromChatType) {

        this.fromChatType = mFromChatType;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                Logger.d(TAG + " sendUserCardMsg");
                long timeStamp = System.currentTimeMillis();
                // The message id is the own registered id followed by the millisecond time, so own
                // id "u1" at time 5000 gives "u15000"; the same value is stored in ChatMsg and
                // ChatUserCard and used to find both again.
                String msgid = PreferenceManager.getInstance().getRegisterBooId() + timeStamp;
                String roomId;
                // Minisite chats reuse the helper's mini room id, nearby chats build a "game_chat"
                // room and other chats build a "private_chat" room, except group targets, which
                // use "group_chat_" plus the group id.
                if (mFromChatType == FromChatType.FROM_MINISITE_CHAT) {
                    roomId = ChatIMHelper.getInstance().getMiniRoomId();
                } else if (mFromChatType == FromChatType.FROM_NEARBY_CHAT) {
                    roomId = BooidSort.friendCreateRoomid("game_chat",
                            PreferenceManager.getInstance().getRegisterBooId(), booid);
                } else {
                    if (userType == UserType.GROUP.getValue()) {
                        roomId = "group_chat_" + booid;
                    } else {
                        roomId = BooidSort.friendCreateRoomid("private_chat",
                                PreferenceManager.getInstance().getRegisterBooId(), booid);
                    }
                }
                // Must run before startBooMsgSend, which looks up the message and card rows by
                // msgid and does nothing when no message row is found.
                createNewMsg(roomId, booid, timeStamp, msgid, nick_name, user_name, avatar, card_booid);
                startBooMsgSend(msgid);
                // The single empty item only completes the stream; the result is produced entirely
                // through database writes, events and the send call.
                e.onNext("");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    // Any exception thrown inside subscribe lands in this empty handler, so a
                    // failed send produces no log or callback here; with no error consumer RxJava
                    // would pass it to its global error handler instead.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Resends a stored message by its id, taking the chat type from ChatIMHelper at call time
     * rather than the type used for the first send.
     */
    public void reSendUserCardMsg(String msgidOld) {

        fromChatType = ChatIMHelper.getInstance().getFromChatType();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                long timeStamp = System.currentTimeMillis();
                ChatMsg chatMsgOld = ChatDBManager.getInstance(BooApplication.applicationContext)
                        .getChatAboutMsgId(msgidOld);

                // An unknown id skips both steps and still completes the stream normally.
                if (chatMsgOld != null) {
                    // The inherited handleResendMsg prepares the old row with a fresh timestamp
                    // before it is read again; the resend keeps the old message id, so the card
                    // row keyed by that id is reused.
                    handleResendMsg(timeStamp, chatMsgOld, chatMsgOld.getRoom_id());
                    startBooMsgSend(chatMsgOld.getMsg_id());
                }
                e.onNext("");
                e.onComplete();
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
     * Rebuilds the outgoing message entirely from stored rows, so the same path serves first sends
     * and resends.
     */
    private void startBooMsgSend(String msgid) {
        ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
        if (mChatMsg != null) {
            EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).
                    getUserInfo(mChatMsg.getReceiver_id());

            // The inherited isBeInContact check gates sending; when it returns false nothing is
            // sent from here.
            boolean canSend = isBeInContact(mEaseUser, mChatMsg.getMsg_id());

            if (canSend) {

                // The card row must exist for this message id, because its fields are read
                // directly with no null check.
                ChatUserCard chatUserCard = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatUserCard(msgid);
                BooMessageNameCard booMessageNameCard = new BooMessageNameCard();
                booMessageNameCard.setNickname(chatUserCard.getNick_name());
                booMessageNameCard.setUsername(chatUserCard.getUser_name());
                booMessageNameCard.setAvatar(chatUserCard.getAvatar());
                booMessageNameCard.setBooId(chatUserCard.getBooid());
                booMessageNameCard.setExt("");

                String Mynickname = PreferenceManager.getInstance().getRegisterNickname();
                String Myavater = PreferenceManager.getInstance().getRegisterIconAvater();
                String MyUsername = PreferenceManager.getInstance().getRegisterUsername();
                BooMessage mBoomMessage = new BooMessage();
                mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
                mBoomMessage.setRoomId(mChatMsg.getRoom_id());
                mBoomMessage.setMsgId(mChatMsg.getMsg_id());

                // Push flag, source value and extra fields depend on the chat type; only the
                // minisite branch adds the mini-site format, built from the room id.
                if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                    mBoomMessage.getBoo_message_push().setHas_push(true);
                    mBoomMessage.setBoo_message_source(7);
                    mBoomMessage.setMinisiteChatFormat(toMiniInfo(mChatMsg.getRoom_id()));
                } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                    mBoomMessage.getBoo_message_push().setHas_push(true);
                    mBoomMessage.setBoo_message_source(4);
                } else {
                    // Only this branch reads the receiver's user record, so for ordinary chats the
                    // receiver must be present in the friends database; group messages carry the
                    // group's avatar and name and have push turned off.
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
                // The type value 10 is set on every message built here, alongside the name-card
                // payload.
                mBoomMessage.setBoo_message_type(10);
                mBoomMessage.setBoo_message_name_card(booMessageNameCard);
                mBoomMessage.setBoo_from_user_avatar(Myavater);
                mBoomMessage.setBoo_from_user_nickname(Mynickname);
                mBoomMessage.setBoo_from_user_username(MyUsername);
                // The send time is the stored message timestamp, turned into a decimal string.
                mBoomMessage.setSendTime("" + mChatMsg.getTimestamp());

                startImSend(mBoomMessage);

            }
        }
    }


    /**
     * Writes every local row for a new card message in a fixed order: conversation, time group,
     * message, card, then the START event.
     */
    private void createNewMsg(String roomId, String booid, long timeStamp, String msgid,
                              String nick_name, String user_name, String avatar, String card_booid) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("room_id", roomId);
        contentValues.put("is_delete", 0);
        if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
            setMiniContentValue(contentValues, roomId, booid);
        } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
            contentValues.put("boo_id", booid);
            contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
        } else {
            contentValues.put("boo_id", booid);
            contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
        }
        // The conversation is updated by room id first, so the chat shows up in the list, and
        // is_delete 0 keeps it visible; the inherited updateUserHaveMsg then marks the target.
        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);
        updateUserHaveMsg(booid);

        String group_id;
        // Messages are grouped by time per room; a new group starts when the room has none or the
        // last group is too old.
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
            // A gap over five minutes (300000 ms) starts a new group: last group at 1000000 and
            // now 1300001 gives 300001, so a new group starts, while a gap of exactly 300000
            // reuses the old group id.
            if (timeStamp - mChatTimeGroup.getGroup_time() > 1000 * 60 * 5) {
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
        // A new row starts marked as read and sending, with send and download status NONE, until
        // the send path updates it.
        mChatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
        mChatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());
        mChatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
        mChatMsg.setReceiver_id(booid);
        mChatMsg.setIs_sending(true);

        mChatMsg.setMime_type(ChatMsgMimeType.USERCARD.getValue());

        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(mChatMsg);

        ChatUserCard mChatUserCard = new ChatUserCard();
        mChatUserCard.setUser_name(user_name);
        mChatUserCard.setNick_name(nick_name);
        mChatUserCard.setBooid(card_booid);
        mChatUserCard.setAvatar(avatar);
        mChatUserCard.setMsg_id(msgid);
        // The card row shares msgid with the message row, which is how startBooMsgSend finds it.
        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatUserCard(mChatUserCard);
        // Posted only after both rows are saved, so listeners that load the message by id can find
        // it.
        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, mChatMsg.getMsg_id()));
    }

}
