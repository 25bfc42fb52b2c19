/*
 * Stores an outgoing mini-card (minisite) chat message in the local chat database and then sends
 * it as a BooMessage, doing all work on an RxJava IO thread. sendMinisite writes the conversation,
 * time group, ChatMsg and ChatMinisite rows through saveChatMsg, then posts a START event and
 * checks the network and the contact before calling startBooMsgSend. startBooMsgSend reads those
 * rows back by message id and builds the wire message from them, so saving must finish before
 * sending. resendMinisites reuses a stored row instead of saving a new one. Both entry points set
 * the fromChatType field first, and saveChatMsg and startBooMsgSend read it to pick room id,
 * conversation type and message source.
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
import com.telmetia.easechat.db.ChatMinisite;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageMiniCard;
import com.telmetia.pubnubsdk.util.BooidSort;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 此类仅适用于抽象外部数据标准格式，为单聊或者群聊或游戏来源聊天
 */

public class ChatIMMiniSiteSend extends ChatIMBaseSend {
    private String TAG = ChatIMMiniSiteSend.class.getSimpleName();
    /**
     * The constructor is private, so newInstance is the only way to create a sender and it returns
     * a fresh object on each call.
     */
    private ChatIMMiniSiteSend() {

    }

    public static ChatIMMiniSiteSend newInstance() {
        return new ChatIMMiniSiteSend();
    }

    /**
     * Uses the chat type currently held by ChatIMHelper as the source of the message.
     */
    public void sendMinisite(final Context context, final String booid, final ChatMinisite chatMinisite) {
        sendMinisite(context, booid, chatMinisite, ChatIMHelper.getInstance().getFromChatType());
    }

    /**
     * Set at the start of each send or resend and read later on the IO thread by saveChatMsg and
     * startBooMsgSend, so a second call on the same instance replaces the value for any work still
     * pending.
     */
    private FromChatType fromChatType;
    /**
     * booid is the receiver, a user or a group; chatMinisite is filled with msg id, sender and
     * room before it is stored.
     */
    public void sendMinisite(final Context context, final String booid, final ChatMinisite chatMinisite,FromChatType mFromChatType) {
        // Must be assigned before the Observable runs, because saveChatMsg chooses the room id
        // from it.
        this.fromChatType =mFromChatType;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // 0.将待发送消息保存到本地
                final String msgid = saveChatMsg(context, booid, chatMinisite);
                // 1.发送消息通知UI 开始发送消息
                EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START,msgid));
                //1.判断 网络问题
                InterfaceManagement mInterfaceManagement=new InterfaceManagement();
                // With no network the message stays saved but is marked failed and not sending, so
                // it can later be picked up by resendMinisites.
                if (!mInterfaceManagement.isNetworkConnected(context)){
                    ContentValues values = new ContentValues();
                    values.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                    values.put("is_sending", 0);
                    ChatDBManager.getInstance(context).updateChatMsg(msgid, values);
                    // The row update above happens before handleMsgFail, so the database already
                    // shows the failed state when that call runs.
                    handleMsgFail(booid, msgid);
                }else {
                    //2.判断好友关系
                    EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                    // isBeInContact receives the msg id as well as the user, and only a true
                    // result leads to an actual send; otherwise only a FAIL event is posted and
                    // the row is left unchanged here.
                    if (isBeInContact(mEaseUser, msgid)) {
                        startBooMsgSend(msgid);
                    } else {
                        // 2.1 非好友关系的消息发送失败
                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL,msgid));
                    }
                }
                // The emitted value carries no data; the stream only moves the work off the main
                // thread and signals completion.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    // The observer callbacks have empty bodies, so the outcome of the background
                    // work is not passed on from here.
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
     * Sends again a message already in the database, found by its msg id; nothing happens if no
     * row matches.
     */
    public void resendMinisites(final Context mContext, final String msgidOld) {
        // Resends always take the chat type from ChatIMHelper rather than a caller-supplied value.
        fromChatType=ChatIMHelper.getInstance().getFromChatType();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                ChatMsg chatMsgOld = ChatDBManager.getInstance(mContext).getChatAboutMsgId(msgidOld);
                if (chatMsgOld != null) {
                    //数据库处理
                    final String roomId = chatMsgOld.getRoom_id();
                    // A fresh timestamp is handed to handleResendMsg together with the old row and
                    // its room.
                    long timeStamp = System.currentTimeMillis();
                    handleResendMsg(timeStamp, chatMsgOld, roomId);
                    //Im消息再次发送
                    ChatMsg chatMsg = ChatDBManager.getInstance(mContext).getChatAboutMsgId(msgidOld);
                    // The row is read again after handleResendMsg so the send uses what that call
                    // stored; it is still looked up by the old id.
                    if (chatMsg != null) {
                        startBooMsgSend(chatMsg.getMsg_id());
                    }
                }
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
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
     * Im消息发送
     */
    private void startBooMsgSend(String msgid) {
        // Builds the outgoing message from the stored rows only, so a message id without a ChatMsg
        // row sends nothing.
        ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
        if (mChatMsg != null) {
            // The receiver's user record decides group versus single chat in the final branch
            // below.
            EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(mChatMsg.getReceiver_id());
            //格式化消息体
            ChatMinisite chatMinisite = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMinisiteByMsgID(msgid);
            // Copies each stored mini-card field into the wire object; sorted is fixed at 0 and
            // type is sent as a string, e.g. type 3 becomes "3".
            BooMessageMiniCard mBoo_message_mini = new BooMessageMiniCard();
            mBoo_message_mini.setDesc(chatMinisite.getDesc());
            mBoo_message_mini.setEmoji_enabled(chatMinisite.getEmoji_enabled());
            mBoo_message_mini.setGameid(chatMinisite.getGameid());
            mBoo_message_mini.setIcon(chatMinisite.getIcon());
            mBoo_message_mini.setLandscape(chatMinisite.getLandscape());
            mBoo_message_mini.setName(chatMinisite.getName());
            mBoo_message_mini.setPlayer_count(chatMinisite.getPlayer_count());
            mBoo_message_mini.setPlayers(chatMinisite.getPlayers());
            mBoo_message_mini.setSorted(0);
            mBoo_message_mini.setSource(chatMinisite.getSource());
            mBoo_message_mini.setType(chatMinisite.getType() + "");
            mBoo_message_mini.setVersion(chatMinisite.getVersion());
            mBoo_message_mini.setSource_zip(chatMinisite.getSource_zip());
            mBoo_message_mini.setSource_md5(chatMinisite.getSource_md5());
            mBoo_message_mini.setExt(chatMinisite.getExt());
            mBoo_message_mini.setMt(chatMinisite.getMt());
            mBoo_message_mini.setMc(chatMinisite.getMc());
            mBoo_message_mini.setMn(chatMinisite.getMn());
            mBoo_message_mini.setDl(chatMinisite.getDl());
            mBoo_message_mini.setMid(chatMinisite.getMid());
            mBoo_message_mini.setExt(chatMinisite.getExt());
            // Sender name, avatar and username come from the registered account in preferences,
            // not from the stored message.
            String Mynickname = PreferenceManager.getInstance().getRegisterNickname();
            String Myavater = PreferenceManager.getInstance().getRegisterIconAvater();
            String MyUsername = PreferenceManager.getInstance().getRegisterUsername();
            BooMessage mBoomMessage = new BooMessage();
            mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
            mBoomMessage.setRoomId(mChatMsg.getRoom_id());
            mBoomMessage.setMsgId(mChatMsg.getMsg_id());
            // The source code chosen here follows the branch comments: 7 for external-link chat, 4
            // for nearby people, 1 for group and 0 for single chat; only external-link chat also
            // adds mini-site info for the room.
            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                //来源于外链聊天
                mBoomMessage.getBoo_message_push().setHas_push(true);
                mBoomMessage.setBoo_message_source(7);
                mBoomMessage.setMinisiteChatFormat(
                        toMiniInfo(mChatMsg.getRoom_id()));
            } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                //来源于附近的人
                mBoomMessage.getBoo_message_push().setHas_push(true);
                mBoomMessage.setBoo_message_source(4);
            } else {
                // Group messages turn push off and carry the group avatar and name from the
                // receiver record; all other branches turn push on.
                if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
                    //来源于群聊
                    mBoomMessage.setBoo_message_source(1);
                    mBoomMessage.getBoo_message_push().setHas_push(false);
                    mBoomMessage.setBoo_message_group_avatar(mEaseUser.getAvatar());
                    mBoomMessage.setBoo_message_group_name(mEaseUser.getBooname());
                } else {
                    //暂时认为是单聊，聊天
                    mBoomMessage.getBoo_message_push().setHas_push(true);
                    mBoomMessage.setBoo_message_source(0);
                }
            }
            mBoomMessage.setBoo_message_to_id(mChatMsg.getReceiver_id());
            mBoomMessage.setBoo_message_type(17);
            mBoomMessage.setMcd(mBoo_message_mini);
            mBoomMessage.setBoo_from_user_avatar(Myavater);
            mBoomMessage.setBoo_from_user_nickname(Mynickname);
            mBoomMessage.setBoo_from_user_username(MyUsername);
            // The send time is the local timestamp stored when the message was saved, turned into
            // a string.
            mBoomMessage.setSendTime("" + mChatMsg.getTimestamp());
            // Carries the server-adjusted timestamp computed in saveChatMsg.
            mBoomMessage.setSst(mChatMsg.getMsg_sst());
            startImSend(mBoomMessage);
        }
    }

    /**
     * 数据库处理
     */
    private String saveChatMsg(Context mContext, String booid, ChatMinisite chatMinisite) {
        // Stays empty when no user info exists for booid; in that case nothing is written and the
        // caller continues with the empty id.
        String msgId = "";
        EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(booid);
        if (mEaseUser != null) {
            LOGUtils.LOGE("SEND MEGS ---  显示 isSendingState start  " + mEaseUser.getUsername());


            String groud_id = "";
            long time_stamp = System.currentTimeMillis();
            // The message id joins receiver id and save time, e.g. booid "u42" at 1000 ms gives
            // "u421000".
            msgId = booid + time_stamp;

            String roomId = "";
            // Room id depends on the source: the current mini room for external-link chat, a
            // game_chat room for nearby users, "group_chat_" plus the id for groups, and otherwise
            // a private_chat room built from both user ids.
            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                roomId = ChatIMHelper.getInstance().getMiniRoomId();
            } else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
            } else {
                if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
                    roomId = "group_chat_" + booid;
                } else {
                    roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
                }
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put("room_id", roomId);
            contentValues.put("is_delete", 0);
            // Conversation type is set to match the room chosen above; the external-link case
            // fills its values through setMiniContentValue instead of the boo_id and conver_type
            // puts.
            if (fromChatType == FromChatType.FROM_MINISITE_CHAT) {
                setMiniContentValue(contentValues,roomId,booid);
            }else if (fromChatType == FromChatType.FROM_NEARBY_CHAT) {
                contentValues.put("boo_id", booid);
                contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
            }else{
                contentValues.put("boo_id", booid);
                contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
            }
            // The conversation row is written before the message, keyed by the same room id.
            ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);

            //3.1 获取最后一个时间分组
            ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(mContext).getChatGroupLastOne(roomId);

            // A room with no time group yet gets a new group whose id is built like the message
            // id.
            if (mChatTimeGroup == null) {
                groud_id = booid + time_stamp;
                ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                mChatTimeGroup1.setRoom_id(roomId);
                mChatTimeGroup1.setGroup_time(time_stamp);
                mChatTimeGroup1.setGroup_id(groud_id);
                ChatDBManager.getInstance(mContext).saveChatTimeGroup(mChatTimeGroup1);
            } else {
                groud_id = mChatTimeGroup.getGroup_id();
                // Messages join the room's last group unless more than 300000 ms (5 minutes) have
                // passed since it started, e.g. group at 1000000 and now 1250000 reuses it, while
                // now 1400000 starts a new group.
                long time_differenct = time_stamp - mChatTimeGroup.getGroup_time();

                if (time_differenct > 5 * 60 * 1000) {
                    groud_id = booid + time_stamp;
                    ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                    mChatTimeGroup1.setRoom_id(roomId);
                    mChatTimeGroup1.setGroup_time(time_stamp);
                    mChatTimeGroup1.setGroup_id(groud_id);
                    ChatDBManager.getInstance(mContext).saveChatTimeGroup(mChatTimeGroup1);
                }
            }

            // 4.将待发送消息保存到本地
            ChatMsg chatMsg = new ChatMsg();
            // Saved as an outgoing, already-read normal message with send status NONE and not yet
            // sending.
            chatMsg.setRoom_id(roomId);
            chatMsg.setMsg_id(msgId);
            chatMsg.setTimestamp(time_stamp);
            chatMsg.setGroup_id(groud_id);
            chatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
            chatMsg.setRead(true);
            chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
            chatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
            chatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());
            chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
            chatMsg.setReceiver_id(booid);
            chatMsg.setIs_sending(false);
            //设置分布式时间戳
            long diff_time = GamePreferenceManager.getInstance().getPubnubTimeDifference();
            // Subtracts the stored offset from local time, e.g. local 5000 ms with a 200 ms
            // difference gives 4800.
            chatMsg.setMsg_sst(System.currentTimeMillis() - diff_time);
            chatMsg.setMime_type(ChatMsgMimeType.MINISITE.getValue());
            ChatDBManager.getInstance(mContext).saveChatMsg(chatMsg);

            // The mini-card row is linked to the message by msg id and room, which is how
            // startBooMsgSend finds it again.
            chatMinisite.setMsg_id(msgId);
            chatMinisite.setBoo_id(PreferenceManager.getInstance().getRegisterBooId());
            chatMinisite.setRoom_id(roomId);
            ChatDBManager.getInstance(BooApplication.applicationContext).insertChatMinisite(chatMinisite);

        }
        // Returned even when empty so the caller can post events with it.
        return msgId;
    }

}
