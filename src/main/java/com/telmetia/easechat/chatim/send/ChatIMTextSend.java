/*
 * Sends new text messages and resends stored ones. sendText picks a room id from the chat source
 * and user type, and createNewTextMsg stores the conversation, time-group and ChatMsg rows.
 * startBooMsgSend reloads the row, checks isBeInContact, builds a type-3 BooMessage and hands it
 * to startImSend. reSendText reuses an existing row's room and msg id with a fresh timestamp. The
 * fromChatType field is set at the start of each call and read later on an io thread, so a second
 * call on the same instance before the first runs changes the source the first one uses.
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
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

//des：新消息发送(文本)
public class ChatIMTextSend extends ChatIMBaseSend {
    private String TAG = ChatIMTextSend.class.getSimpleName();
    /**
     * Defaults to FROM_CHAT until a send or resend call overwrites it. createNewTextMsg and
     * startBooMsgSend read it to choose the conversation type and message source.
     */
    private FromChatType fromChatType = FromChatType.FROM_CHAT;


    private ChatIMTextSend(){}

    /**
     * Each call returns a fresh instance, so fromChatType is never shared between instances.
     */
    public static ChatIMTextSend newInstance(){
        return new ChatIMTextSend();
    }

    /**
     * 发送消息
     * @param content
     * @param booid boo id
     * @param userType  用户得类型
     */
    public void sendText(String content,String booid,int userType){
        // Without an explicit source, the helper's current chat type is used.
        sendText(content, booid, userType, ChatIMHelper.getInstance().getFromChatType());
    }

    public void sendText(final String content, final String booid, final int userType, final FromChatType fromChatType){
        // The field is set before subscribing so that the io-thread work, which reads the field
        // rather than the parameter in later methods, sees this call's source.
        this.fromChatType = fromChatType;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                Logger.d(TAG+" sendText");

                long timeStamp = System.currentTimeMillis();
                String msgid = PreferenceManager.getInstance().getRegisterBooId() + timeStamp;
                String roomId;
                // A minisite room id comes from the helper, and nearby rooms use the "game_chat"
                // prefix through BooidSort. Otherwise a group gets "group_chat_" plus booid, and
                // every non-group userType falls to a private_chat room.
                if (fromChatType == FromChatType.FROM_MINISITE_CHAT){
                    roomId = ChatIMHelper.getInstance().getMiniRoomId();
                }else if (fromChatType == FromChatType.FROM_NEARBY_CHAT){
                    roomId = BooidSort.friendCreateRoomid("game_chat",PreferenceManager.getInstance().getRegisterBooId(),booid);
                }else {
                    if (userType == UserType.GROUP.getValue()){
                        //群聊
                        roomId = "group_chat_"+booid;
                    }else {
                        //个人聊天
                        roomId = BooidSort.friendCreateRoomid("private_chat",PreferenceManager.getInstance().getRegisterBooId(),booid);
                    }
                }
                // The rows must be saved first, because startBooMsgSend reloads the message by
                // msgid.
                createNewTextMsg(roomId,booid,msgid,timeStamp,content);
                startBooMsgSend(msgid,timeStamp);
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
     * 重发消息
     * @param msgidOld 本地msgid
     */
    public void reSendText(final String msgidOld){
        // A resend takes its source from the helper's current state, not from the stored row.
        fromChatType = ChatIMHelper.getInstance().getFromChatType();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // Only the send time is new; the msg id, room and content are the stored ones.
                long timeStamp = System.currentTimeMillis();

                //按原roomId重新发送该消息
                ChatMsg chatMsgOld = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgidOld);
                // An unknown msg id sends nothing, but the observable still completes normally.
                if (chatMsgOld != null){
                    String roomId = chatMsgOld.getRoom_id();
                    // handleResendMsg receives the old row, its room and the new timestamp before
                    // startBooMsgSend reloads the row by the same id.
                    handleResendMsg(timeStamp,chatMsgOld,roomId);
                    startBooMsgSend(chatMsgOld.getMsg_id(),timeStamp);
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
     * Reloads the row by msgid and resolves the receiver. It stops if the row is missing or
     * isBeInContact returns false, and otherwise builds the BooMessage for startImSend.
     */
    private void startBooMsgSend(String msgid,long timeStamp){
        ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
        if (chatMsg == null){return;}
        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(chatMsg.getReceiver_id());

        // isBeInContact is given the receiver and the msg id, and a false result ends the send
        // here.
        if (!isBeInContact(mEaseUser, chatMsg.getMsg_id())) return;

        String Mynickname = PreferenceManager.getInstance().getRegisterNickname();
        String Myavater = PreferenceManager.getInstance().getRegisterIconAvater();
        String MyUsername = PreferenceManager.getInstance().getRegisterUsername();

        BooMessage mBoomMessage = new BooMessage();

        mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
        // The text comes from the stored row, so a resend publishes exactly the saved content.
        mBoomMessage.getBoo_message_chat().setContent(chatMsg.getContent());
        mBoomMessage.setMsgId(chatMsg.getMsg_id());

        // The source codes are 7 for minisite (with a chat format derived from the room id) and 4
        // for nearby, both with push on. In the else branch they are 1 for groups with no push and
        // 0 for private chats.
        if (fromChatType == FromChatType.FROM_MINISITE_CHAT){
            mBoomMessage.getBoo_message_push().setHas_push(true);
            mBoomMessage.setBoo_message_source(7);
            mBoomMessage.setMinisiteChatFormat(toMiniInfo(chatMsg.getRoom_id()));
        }else if (fromChatType == FromChatType.FROM_NEARBY_CHAT){
            mBoomMessage.getBoo_message_push().setHas_push(true);
            mBoomMessage.setBoo_message_source(4);
        }else {
            if (mEaseUser.getUserType() == UserType.GROUP.getValue()){
                mBoomMessage.setBoo_message_source(1);
                mBoomMessage.getBoo_message_push().setHas_push(false);
                mBoomMessage.setBoo_message_group_avatar(mEaseUser.getAvatar());
                mBoomMessage.setBoo_message_group_name(mEaseUser.getBooname());
            }else {
                mBoomMessage.getBoo_message_push().setHas_push(true);
                mBoomMessage.setBoo_message_source(0);
            }
        }

        mBoomMessage.setBoo_message_to_id(chatMsg.getReceiver_id());
        // Type 3 is fixed for text, against 16 in ChatIMSysSend.
        mBoomMessage.setBoo_message_type(3);
        mBoomMessage.setBoo_from_user_avatar(Myavater);
        mBoomMessage.setBoo_from_user_nickname(Mynickname);
        mBoomMessage.setBoo_from_user_username(MyUsername);
        // The send time is the caller's timestamp. For a resend this is the new time, not the
        // row's stored timestamp.
        mBoomMessage.setSendTime(""+timeStamp);
        mBoomMessage.setRoomId(chatMsg.getRoom_id());

        startImSend(mBoomMessage);
    }



    /**
     * Stores a text message in the same steps as a system message, differing in the row values.
     * The row uses direct SEND, a normal type, is_sending true and the content itself, and a START
     * event is always posted.
     */
    private void createNewTextMsg(String roomId, String booid, String msgid, long timeStamp, String content) {
        Logger.d(TAG+" createNewTextMsg");
        //聊天会话表
        ContentValues contentValues = new ContentValues();
        contentValues.put("room_id",roomId);
        contentValues.put("is_delete",0);

        if (fromChatType == FromChatType.FROM_MINISITE_CHAT){       // minisite chat
            setMiniContentValue(contentValues, roomId, booid);
        }else if (fromChatType == FromChatType.FROM_NEARBY_CHAT){
            contentValues.put("boo_id",booid);
            contentValues.put("conver_type",ConversationMimeType.NEARBYUSER_CHAT.getValue());
        } else {                                                                        // friend / group chat
            contentValues.put("boo_id",booid);
            contentValues.put("conver_type",ConversationMimeType.FRIEND_CHAT.getValue());
        }
        // Unlike the system sender, the conversation is always keyed by the roomId argument.
        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId,contentValues);

        //聊天链接表
        updateUserHaveMsg(booid);

        //聊天分组表（将聊天消息分组）
        //1、判断时间差，如果在5分钟以内，该条聊天归为上次聊天记录
        //2、如果大于5分钟，否则直接重新创建
        String group_id;
        // Null means the room has no time group yet, so a new one is created with the id booid
        // followed by the timestamp.
        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOne(roomId);
        if (mChatTimeGroup == null){
            //新建聊天时间分组表
            group_id = booid+timeStamp;
            ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
            mChatTimeGroup1.setRoom_id(roomId);
            mChatTimeGroup1.setGroup_time(timeStamp);
            mChatTimeGroup1.setGroup_id(group_id);
            ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup1);
        }else {
            //最后一个
            group_id = mChatTimeGroup.getGroup_id();
            // For example, a group started at 1000000 with a message at 1290000 gives a gap of
            // 290000, which is at most 300000 ms, so the message joins it. At 1310000 the gap is
            // 310000, which starts a new group.
            long timeChat = timeStamp - mChatTimeGroup.getGroup_time();
            if (timeChat > 300000L){
                //大于五分钟 重新创建聊天分组
                group_id = booid+timeStamp;
                ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                mChatTimeGroup1.setRoom_id(roomId);
                mChatTimeGroup1.setGroup_time(timeStamp);
                mChatTimeGroup1.setGroup_id(group_id);
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup1);
            }
        }

        // The row starts as status NONE with is_sending true; startImSend's success path is what
        // later clears is_sending and sets the status.
        ChatMsg chatMsg = new ChatMsg();
        //房间号id
        chatMsg.setRoom_id(roomId);
        //消息id
        chatMsg.setMsg_id(msgid);
        //时间戳
        chatMsg.setTimestamp(timeStamp);
        //消息所属组
        chatMsg.setGroup_id(group_id);
        //消息发送类型
        chatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
        //消息类型
        chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
        //是否已读
        chatMsg.setRead(true);
        //发送状态
        chatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
        //下载状态
        chatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());
        //发送者id
        chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
        //接收者id
        chatMsg.setReceiver_id(booid);
        //是否在发送中
        chatMsg.setIs_sending(true);
        //消息mime type
        chatMsg.setMime_type(ChatMsgMimeType.TEXT.getValue());
        //消息内容
        chatMsg.setContent(content);
        //消息入库
        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatMsg);
        //通知UI刷新
        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, chatMsg.getMsg_id()));
    }
}
