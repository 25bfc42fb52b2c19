/*
 * Sends a game invitation card in two stages. saveChatMsg first writes the conversation row, a
 * time group, the ChatMsg and a WAITING ChatGameMsg. startBooMsgSend then reads the message and
 * its card back and builds the BooMessage passed to startImSend. sendGame and resendGame both run
 * on the io scheduler and copy the chat origin from ChatIMHelper into fromChatType, which decides
 * the room id, conversation type and message source in both stages. Failures are written to the
 * message row and posted as SendMsgEvent FAIL.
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
import com.telmetia.easechat.db.ChatGame;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.easechat.game.ChatGameExtraMsg;
import com.telmetia.easechat.game.battle.ChatBattleGameMsgStatus;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageGameCard;
import com.telmetia.pubnubsdk.util.BooidSort;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends a game card (message type 15): an invitation to play one of the chat games, with the
 * ChatGameExtraMsg that tells its kind. The card is kept in ChatGameMsg as a waiting invitation.
 */
public class ChatIMGameSend extends ChatIMBaseSend {
    private String TAG = ChatIMGameSend.class.getSimpleName();
    /**
     * This field is set at the start of sendGame and resendGame and read later on the io thread,
     * so it has to be set before saveChatMsg or startBooMsgSend runs.
     */
    private FromChatType fromChatType;

    private ChatIMGameSend() {
    }

    public static ChatIMGameSend newInstance() {
        return new ChatIMGameSend();
    }

    public void sendGame(final Context context, final String booid, final ChatGame chatGame, final ChatGameExtraMsg extraMsg) {
        // The origin is read on the calling thread, before the work moves to the io scheduler.
        this.fromChatType = ChatIMHelper.getInstance().getFromChatType();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // 0.将待发送消息保存到本地
                final String msgid = saveChatMsg(context, booid, chatGame, extraMsg);
                // 1.发送消息通知UI 开始发送消息
                EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, msgid));
                InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                // With no network the send is not attempted: the saved row is marked failed and no
                // longer sending, and handleMsgFail is then called with the same id.
                if (!mInterfaceManagement.isNetworkConnected(context)) {
                    ContentValues values = new ContentValues();
                    values.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                    values.put("is_sending", 0);
                    ChatDBManager.getInstance(context).updateChatMsg(msgid, values);
                    handleMsgFail(booid, msgid);
                } else {
                    EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                    // isBeInContact gets the receiver's stored user and the message id. Only when
                    // it passes is the card sent; otherwise the only result here is a FAIL event.
                    if (isBeInContact(mEaseUser, msgid)) {
                        startBooMsgSend(msgid);
                    } else {
                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, msgid));
                    }
                }
                // This is emitted whatever the outcome. The observer below ignores every callback,
                // so results reach the UI only through EventBus, and errors thrown above are
                // dropped.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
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
     * Sends a failed game card again as a new waiting invitation.
     */
    public void resendGame(final Context mContext, final String msgidOld) {
        fromChatType = ChatIMHelper.getInstance().getFromChatType();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // If the old message id is no longer stored, the resend ends silently and the
                // stream still completes.
                ChatMsg chatMsgOld = ChatDBManager.getInstance(mContext).getChatAboutMsgId(msgidOld);
                if (chatMsgOld != null) {
                    final String roomId = chatMsgOld.getRoom_id();
                    // The current time is passed along with the old row and its room.
                    handleResendMsg(System.currentTimeMillis(), chatMsgOld, roomId);
                    ContentValues values = new ContentValues();
                    // The card goes back to WAITING under the old id, so it shows as a live
                    // invitation again.
                    values.put("game_status", ChatBattleGameMsgStatus.WAITING.getValue());
                    ChatDBManager.getInstance(mContext).updateChatGameMsg(msgidOld, values);
                    // The row is read again after handleResendMsg, and the id sent is the one now
                    // stored in that row.
                    ChatMsg chatMsg = ChatDBManager.getInstance(mContext).getChatAboutMsgId(msgidOld);
                    if (chatMsg != null) {
                        startBooMsgSend(chatMsg.getMsg_id());
                    }
                }
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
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
     * Im消息发送: the message and its card are read back from the database, so first sends and
     * resends go the same way.
     */
    private void startBooMsgSend(String msgid) {
        // Both the message and its card must exist; if either is missing, nothing is sent and the
        // row keeps its current status.
        ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
        ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameMsgByMsgId(msgid);
        if (mChatMsg == null || chatGameMsg == null) {
            return;
        }
        // The receiver is looked up only to tell a group from a person, and a missing user falls
        // through to the last branch.
        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(mChatMsg.getReceiver_id());
        BooMessageGameCard gameCard = new BooMessageGameCard();
        gameCard.setDesc(chatGameMsg.getDesc());
        gameCard.setEmoji_enabled(chatGameMsg.getEmoji_enabled());
        gameCard.setGameid(chatGameMsg.getGameid());
        gameCard.setIcon(chatGameMsg.getIcon());
        gameCard.setLandscape(chatGameMsg.getLandscape());
        gameCard.setName(chatGameMsg.getName());
        gameCard.setPlayer_count(chatGameMsg.getPlayer_count());
        gameCard.setPlayers(chatGameMsg.getPlayers());
        gameCard.setSorted(0);
        gameCard.setSource(chatGameMsg.getSource());
        // The stored type is turned into text by string concatenation.
        gameCard.setType(chatGameMsg.getType() + "");
        gameCard.setVersion(chatGameMsg.getVersion());
        gameCard.setSource_zip(chatGameMsg.getSource_zip());
        gameCard.setSource_md5(chatGameMsg.getSource_md5());
        gameCard.setBg_image(chatGameMsg.getBg_image());
        gameCard.setShare_image(chatGameMsg.getShare_image());
        gameCard.setEm(chatGameMsg.getEm());

        BooMessage mBoomMessage = new BooMessage();
        mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
        mBoomMessage.setRoomId(mChatMsg.getRoom_id());
        mBoomMessage.setMsgId(mChatMsg.getMsg_id());
        // The origin is checked before the user type, so a group reached from a minisite or nearby
        // chat goes out as source 7 or 4, without a group name or avatar. The sources are:
        // minisite 7, nearby 4, group 1 with push off, and anything else 0 with push on.
        if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
            mBoomMessage.getBoo_message_push().setHas_push(true);
            mBoomMessage.setBoo_message_source(7);
            mBoomMessage.setMinisiteChatFormat(toMiniInfo(mChatMsg.getRoom_id()));
        } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
            mBoomMessage.getBoo_message_push().setHas_push(true);
            mBoomMessage.setBoo_message_source(4);
        } else if (mEaseUser != null && mEaseUser.getUserType() == UserType.GROUP.getValue()) {
            mBoomMessage.setBoo_message_source(1);
            mBoomMessage.getBoo_message_push().setHas_push(false);
            mBoomMessage.setBoo_message_group_avatar(mEaseUser.getAvatar());
            mBoomMessage.setBoo_message_group_name(mEaseUser.getBooname());
        } else {
            mBoomMessage.getBoo_message_push().setHas_push(true);
            mBoomMessage.setBoo_message_source(0);
        }
        mBoomMessage.setBoo_message_to_id(mChatMsg.getReceiver_id());
        mBoomMessage.setBoo_message_type(15);
        mBoomMessage.setGcd(gameCard);
        mBoomMessage.setBoo_from_user_avatar(PreferenceManager.getInstance().getRegisterIconAvater());
        mBoomMessage.setBoo_from_user_nickname(PreferenceManager.getInstance().getRegisterNickname());
        mBoomMessage.setBoo_from_user_username(PreferenceManager.getInstance().getRegisterUsername());
        // The send time and sst both come from the stored row, so a resend carries whatever times
        // that row holds when it is read.
        mBoomMessage.setSendTime("" + mChatMsg.getTimestamp());
        mBoomMessage.setSst(mChatMsg.getMsg_sst());
        startImSend(mBoomMessage);
    }

    /**
     * 数据库处理: stores the message, its time group, the conversation row and the waiting game
     * card; returns the message id ("" when the receiver is not stored).
     */
    private String saveChatMsg(Context mContext, String booid, ChatGame chatGame, ChatGameExtraMsg extraMsg) {
        // When the receiver is not in the local user table, this returns "" without writing
        // anything, and sendGame carries on with that id.
        String msgId = "";
        EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(booid);
        if (mEaseUser == null) {
            return msgId;
        }
        long time_stamp = System.currentTimeMillis();
        // For example, booid "u42" at time 5000 gives "u425000". Two sends to the same user in the
        // same millisecond would therefore share an id.
        msgId = booid + time_stamp;
        String roomId;
        // Room ids depend on the origin: minisite uses the room ChatIMHelper holds, nearby and
        // private chats build one from both ids with "game_chat" or "private_chat", and groups use
        // "group_chat_" plus the group id.
        if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
            roomId = ChatIMHelper.getInstance().getMiniRoomId();
        } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
            roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
        } else if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
            roomId = "group_chat_" + booid;
        } else {
            roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("room_id", roomId);
        contentValues.put("is_delete", 0);
        // Minisite rows are filled by setMiniContentValue. Nearby rows are marked NEARBYUSER_CHAT,
        // and friends and groups are both marked FRIEND_CHAT.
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

        // Within five minutes of the room's last time group the message joins it.
        String groupId;
        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(mContext).getChatGroupLastOne(roomId);
        // The window is 5 * 60 * 1000 = 300000 ms, and a gap of exactly 300000 still joins. For
        // example, with the last group at 1000000, a send at 1250000 joins it, while one at
        // 1400000 starts a new group whose id is booid plus the send time, the same value as
        // msgId.
        if (mChatTimeGroup == null || time_stamp - mChatTimeGroup.getGroup_time() > 5 * 60 * 1000) {
            groupId = booid + time_stamp;
            ChatTimeGroup newGroup = new ChatTimeGroup();
            newGroup.setRoom_id(roomId);
            newGroup.setGroup_time(time_stamp);
            newGroup.setGroup_id(groupId);
            ChatDBManager.getInstance(mContext).saveChatTimeGroup(newGroup);
        } else {
            groupId = mChatTimeGroup.getGroup_id();
        }

        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setRoom_id(roomId);
        chatMsg.setMsg_id(msgId);
        chatMsg.setTimestamp(time_stamp);
        chatMsg.setGroup_id(groupId);
        chatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
        // An own message is stored already read, with send status NONE and is_sending true.
        chatMsg.setRead(true);
        chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
        chatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
        chatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());
        chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
        chatMsg.setReceiver_id(booid);
        chatMsg.setIs_sending(true);
        long diff_time = GamePreferenceManager.getInstance().getPubnubTimeDifference();
        // msg_sst is the local clock minus the stored PubNub time difference, not the raw device
        // time.
        chatMsg.setMsg_sst(System.currentTimeMillis() - diff_time);
        chatMsg.setMime_type(ChatMsgMimeType.GAME.getValue());
        ChatDBManager.getInstance(mContext).saveChatMsg(chatMsg);

        ChatGameMsg chatGameMsg = new ChatGameMsg();
        chatGameMsg.setMsg_id(msgId);
        chatGameMsg.setGameid(chatGame.getGameid());
        chatGameMsg.setIcon(chatGame.getIcon());
        chatGameMsg.setPlayers(chatGame.getPlayers());
        chatGameMsg.setName(chatGame.getName());
        chatGameMsg.setSource(chatGame.getSource());
        chatGameMsg.setVersion(chatGame.getVersion());
        chatGameMsg.setType(chatGame.getType());
        chatGameMsg.setPlayer_count(chatGame.getPlayer_count());
        chatGameMsg.setLandscape(chatGame.getLandscape());
        chatGameMsg.setEmoji_enabled(chatGame.getEmoji_enabled());
        chatGameMsg.setDesc(chatGame.getDesc());
        chatGameMsg.setSource_zip(chatGame.getSource_zip());
        chatGameMsg.setSource_md5(chatGame.getSource_md5());
        chatGameMsg.setBg_image(chatGame.getBg_image());
        chatGameMsg.setShare_image(chatGame.getShare_image());
        // A null extra is stored as an empty string, and startBooMsgSend later copies em onto the
        // card unchanged.
        chatGameMsg.setEm(extraMsg != null ? ChatGameExtraMsg.toJson(extraMsg) : "");
        chatGameMsg.setGame_status(ChatBattleGameMsgStatus.WAITING.getValue());
        // The winner and loser ids start empty because the card is a new invitation.
        chatGameMsg.setWin_booid("");
        chatGameMsg.setLose_booid("");
        chatGameMsg.setRoom_id(roomId);
        chatGameMsg.setMsg_direct(ChatMsgDirectType.SEND.getValue());
        // boo_id here is the sender's own id, not the receiver's id as in the conversation row.
        chatGameMsg.setBoo_id(PreferenceManager.getInstance().getRegisterBooId());
        ChatDBManager.getInstance(mContext).insertChatGameMsg(chatGameMsg);
        return msgId;
    }
}
