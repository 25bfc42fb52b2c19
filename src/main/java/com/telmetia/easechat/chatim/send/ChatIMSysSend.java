/*
 * Sends a system (non-user) message as a chat row plus a publish. sendSysMsg makes a local msg id
 * from the registered boo id and the current millis, and derives a room id from the user type.
 * createNewSysMsg writes the conversation, time-group, ChatMsg and ChatSysMsg rows.
 * startBooMsgSend reads those rows back by that msg id and builds a BooMessage carrying the parsed
 * from/to lists, then startImSend publishes it. On publish success the stored row is marked sent
 * and EventBus events plus a broadcast tell listeners. All of this runs on an io thread, so the
 * rows must be written before startBooMsgSend looks them up.
 */
package com.telmetia.easechat.chatim.send;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.ChatMsgDownStatus;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatSysMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.system.BooMessageSystem;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//des：系统消息（非用户消息发送）
public class ChatIMSysSend extends ChatIMBaseSend {
    private String TAG = ChatIMSysSend.class.getSimpleName();

    /**
     * Construction goes only through newInstance, so every send gets its own object and no state
     * carries over between calls.
     */
    private ChatIMSysSend(){}

    public static ChatIMSysSend newInstance(){
        return new ChatIMSysSend();
    }

    /**
     * 发送消息
     * @param from
     * @param to
     * @param booid boo id
     * @param userType  用户得类型
     * @param sys_type  系统消息类型
     */
    public void sendSysMsg(final String from,final String to, final String booid, final int userType, final int sys_type){
        Logger.d(TAG+" sendSysMsg from= "+from+" to= "+to);
        // The work runs on Schedulers.io(), so the method returns at once and the caller learns
        // nothing of the outcome. An exception thrown inside subscribe reaches the empty error
        // consumer and is not reported.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                Logger.d(TAG+" sendSysMsg");

                long timeStamp = System.currentTimeMillis();
                // The msg id is the registered boo id followed by the millis, e.g. "u42" and
                // 1700000000000 give "u421700000000000". It is the key later used to read back
                // both the ChatMsg and ChatSysMsg rows.
                String msgid = PreferenceManager.getInstance().getRegisterBooId() + timeStamp;
                // roomId stays empty for any userType other than normal friends, family or group.
                // createNewSysMsg then receives that empty value.
                String roomId = "";
                // Friends and family share the private_chat room id that BooidSort builds from
                // both boo ids. A group uses a plain prefix, e.g. booid "g7" gives
                // "group_chat_g7".
                if (userType == UserType.NORMAL_FRIENDS.getValue() ||userType == UserType.BOOFAMILY.getValue()){
                    //个人聊天
                    roomId = BooidSort.friendCreateRoomid("private_chat",PreferenceManager.getInstance().getRegisterBooId(),booid);
                }else if (userType == UserType.GROUP.getValue()){
                    //群聊
                    roomId = "group_chat_"+booid;
                }

                // isSendEvent is true here, so a START SendMsgEvent goes out before anything is
                // published.
                createNewSysMsg(roomId,booid,msgid,timeStamp,from,to,sys_type,true);
                // This must follow createNewSysMsg because it loads the freshly saved rows by
                // msgid. If nothing is found, the send simply stops.
                startBooMsgSend(msgid);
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
     * Turns the stored rows for msgid into a network message. The receiver's EaseUser decides
     * whether it is sent as a group message, and the sender profile comes from preferences at send
     * time.
     */
    private void startBooMsgSend(String msgid){
        // A null row ends the send quietly. The ChatSysMsg lookup after it gets no such check.
        ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgid);
        if (mChatMsg == null){return;}
        ChatSysMsg chatSysMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatSysMsgByMsgId(msgid);
        // mEaseUser may be null when the receiver is not in the local user table; the check below
        // then takes the non-group branch.
        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(mChatMsg.getReceiver_id());

        BooMessageSystem mBoo_message_sys = new BooMessageSystem();

        Gson gson = new Gson();
        // sys_from and sys_to are stored as JSON strings and only parsed here into lists of maps.
        // A null string makes Gson return null, so null is set on the system payload.
        List<HashMap> from = gson.fromJson(chatSysMsg.getSys_from(), new TypeToken<List<HashMap>>() {}.getType());
        List<HashMap> to = gson.fromJson(chatSysMsg.getSys_to(), new TypeToken<List<HashMap>>() {}.getType());
        mBoo_message_sys.setFrom(from);
        mBoo_message_sys.setTo(to);
        // The system type is the sys_type saved by createNewSysMsg.
        mBoo_message_sys.setType(chatSysMsg.getType());

        String Mynickname = PreferenceManager.getInstance().getRegisterNickname();
        String Myavater = PreferenceManager.getInstance().getRegisterIconAvater();
        String MyUsername = PreferenceManager.getInstance().getRegisterUsername();

        BooMessage mBoomMessage = new BooMessage();

        mBoomMessage.setBoo_message_from_id(PreferenceManager.getInstance().getRegisterBooId());
        mBoomMessage.setRoomId(mChatMsg.getRoom_id());
        mBoomMessage.setMsgId(mChatMsg.getMsg_id());
        // Only a known receiver of type GROUP gets source 1, no push, and the group's avatar and
        // name. Every other case, including an unknown receiver, gets source 0 with push on.
        if (mEaseUser != null && mEaseUser.getUserType() == UserType.GROUP.getValue()){
            mBoomMessage.setBoo_message_source(1);
            mBoomMessage.getBoo_message_push().setHas_push(false);
            mBoomMessage.setBoo_message_group_avatar(mEaseUser.getAvatar());
            mBoomMessage.setBoo_message_group_name(mEaseUser.getBooname());
        }else {
            mBoomMessage.getBoo_message_push().setHas_push(true);
            mBoomMessage.setBoo_message_source(0);
        }
        mBoomMessage.setBoo_message_to_id(mChatMsg.getReceiver_id());
        // Type 16 is fixed for this sender, whereas ChatIMTextSend uses 3.
        mBoomMessage.setBoo_message_type(16);
        mBoomMessage.setBooMessageSystem(mBoo_message_sys);
        mBoomMessage.setBoo_from_user_avatar(Myavater);
        mBoomMessage.setBoo_from_user_nickname(Mynickname);
        mBoomMessage.setBoo_from_user_username(MyUsername);
        // The send time is the stored row's timestamp, i.e. the same millis that form the msg id
        // suffix.
        mBoomMessage.setSendTime(""+mChatMsg.getTimestamp());
        startImSend(mBoomMessage);
    }


    /**
     * Publishes through a new IMGenericFramework per message, and only onSuccess is implemented
     * here. On success the row for the msg id becomes MSG_SUCCESS with is_sending 0, a COMPLETE
     * SendMsgEvent and an IMChatListEvent are posted, and a broadcast carries the receiver id as
     * "imid".
     */
    @Override
    public void startImSend(final BooMessage booMessage) {
        IMGenericFramework mIMGenericFramework = new IMGenericFramework();
        mIMGenericFramework.send(booMessage, new IMGenericFramework.OnCallBacklistener() {
            @Override
            public void onSuccess(int code, PNPublishResult pnPublishResult, PNStatus pnStatus) {
                // The keys must match the column names that updateChatMsg writes for this msg id.
                ContentValues values = new ContentValues();
                values.put("send_status", ChatMsgSendStatus.MSG_SUCCESS.getValue());
                values.put("is_sending",0);
                ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(booMessage.getMsgId(),values);
                EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.COMPLETE, booMessage.getMsgId()));
                EventBus.getDefault().post(new IMChatListEvent());
                Intent mIntent = new Intent("action_news_send_success");
                mIntent.putExtra("imid",booMessage.getBoo_message_to_id());
                BooApplication.applicationContext.sendBroadcast(mIntent);
            }
        });
    }




    /**
     * 消息入库
     * @param roomId 房间id
     * @param booid boo id  对方booid
     * @param msgid  本地msgid
     * @param timeStamp 时间
     * @param from 系统消息发起方
     * @param to 系统消息对象
     * @param sys_type 系统消息类型
     * @param isSendEvent  是否需要通知ui刷新
     */
    public void createNewSysMsg(String roomId, String booid, String msgid, long timeStamp,String from, String to,int sys_type,boolean isSendEvent) {
        Logger.d(TAG+" createNewTextMsg");
        //聊天会话表
        ContentValues contentValues = new ContentValues();
        contentValues.put("room_id",roomId);
        contentValues.put("is_delete",0);

        // The chat source is read from the ChatIMHelper singleton at call time, not passed in. A
        // system message therefore takes the conversation type of whichever chat the helper
        // currently reports.
        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT){   // minisite  chat
            setMiniContentValue(contentValues, roomId, booid);
        }else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT){
            contentValues.put("boo_id",booid);
            contentValues.put("conver_type",ConversationMimeType.NEARBYUSER_CHAT.getValue());
        } else {                                                                                // friend / group  chat
            contentValues.put("boo_id",booid);
            contentValues.put("conver_type",ConversationMimeType.FRIEND_CHAT.getValue());
        }

        // The conversation is keyed by the room_id held in contentValues after the branches above.
        // If that is empty, the roomId argument is used instead.
        if (!TextUtils.isEmpty(contentValues.getAsString("room_id"))){
            ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(contentValues.getAsString("room_id"),contentValues);
        }else {
            ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);
        }

        //聊天链接表
        updateUserHaveMsg(booid);

        //聊天分组表（将聊天消息分组）
        //1、判断时间差，如果在5分钟以内，该条聊天归为上次聊天记录
        //2、如果大于5分钟，否则直接重新创建
        String group_id;
        // This returns the newest time group for the room; null means the room has no group yet,
        // so one is created with the id booid followed by the timestamp.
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
            // Suppose the last group started at 1000000. At 1250000 the gap is 250000, which is
            // not over 300000 ms, so the message joins that group. At 1400000 the gap is 400000,
            // so a new group is saved. A gap of exactly 300000 still joins the old group.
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

        // The row is stored as direct 0, MSG_SYS, read, status NONE, not sending, with empty
        // content. The real payload lives in the ChatSysMsg row saved below under the same msg id.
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
        chatMsg.setDirect(0);
        //消息类型
        chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
        //是否已读
        chatMsg.setRead(true);
        //状态
        chatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
        //下载状态
        chatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());
        //发送者id
        chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
        //接收者id
        chatMsg.setReceiver_id(booid);
        //是否在发送中
        chatMsg.setIs_sending(false);
        //消息mime type
        chatMsg.setMime_type(ChatMsgMimeType.SYSTEM.getValue());
        //消息内容
        chatMsg.setContent("");
        //消息入库
        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatMsg);

        //系统消息入库
        ChatSysMsg chatSysMsg = new ChatSysMsg();
        // from and to are kept as the raw JSON strings the caller passed. startBooMsgSend parses
        // them when it builds the message.
        chatSysMsg.setSys_from(from);
        chatSysMsg.setSys_to(to);
        chatSysMsg.setMsg_id(chatMsg.getMsg_id());
        chatSysMsg.setType(sys_type);
        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);


        //通知ui刷新
        if (isSendEvent){
            // This is posted only after both rows are saved, so a listener reacting to START can
            // already load them.
            EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, chatMsg.getMsg_id()));
        }
    }
}
