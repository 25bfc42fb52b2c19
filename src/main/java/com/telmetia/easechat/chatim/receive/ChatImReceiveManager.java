package com.telmetia.easechat.chatim.receive;

import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatDao;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.event.IMGameMsgAcceptEvent;
import com.telmetia.easechat.group.net.PinMsgManager;
import com.telmetia.easechat.objectbox.ChatPinMsg;
import com.telmetia.easechat.room.event.UnPinMsgEvent;
import com.telmetia.pubnubsdk.shortcutbadger.ShortcutBadger;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageGroupPin;
import com.telmetia.pubnubsdk.type.minisite.MinisiteChatFormat;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ChatImReceiveManager {
    private String TAG = ChatImReceiveManager.class.getSimpleName();
    private static ChatImReceiveManager processor;
    private String currentRoomId = "";

    private ChatImReceiveManager() {
        BaseMsgProcessor.setPlaySound(true);
    }

    public synchronized static ChatImReceiveManager getInstance() {
        if (processor == null) {
            processor = new ChatImReceiveManager();
        }
        return processor;
    }


    public void processorFriendMsg(int messageType, BooMessage mBooMessage, long pubnubTime, boolean isHostory) {
        Logger.d(TAG + "processorFriendMsg timetoken = " + pubnubTime + "  thread ----- " + Thread.currentThread().getName());
        String room_id = mBooMessage.getRoomId();
        if (room_id == null || room_id.equals(""))
            room_id = BooidSort.friendCreateRoomid("private_chat", mBooMessage.getBoo_message_from_id(), mBooMessage.getBoo_message_to_id());
        FriendMsgProcessor.processor(messageType, mBooMessage, room_id, pubnubTime, isHostory,
                !TextUtils.isEmpty(currentRoomId) && currentRoomId.equals(room_id));
        rushIconNumber();
    }


    public void processorGroupMsg(int messageType, BooMessage mBooMessage, long pubnubTime, boolean isHostory) {
        Logger.d(TAG + " processorGroupMsg timetoken = " + pubnubTime + " msgId= " + mBooMessage.getMsgId() + " content= " + mBooMessage.getBoo_message_chat().getContent() +
                " type= " + mBooMessage.getBoo_message_type());
        String room_id = mBooMessage.getRoomId();
        if (room_id == null || room_id.equals(""))
            room_id = "group_chat_" + mBooMessage.getBoo_message_to_id();
        //判断是否是置顶消息
        if (messageType == 22) {
            if (!isHostory) {
                Logger.d(TAG + " processorGroupMsg MessageType.BooMessageTypeGroupPin");
                BooMessageGroupPin booMessageGroupPin = mBooMessage.getGpu();
                if (booMessageGroupPin.getType() == 0) //如果type==0的时候才去拉取置顶消息
                    PinMsgManager.getInstance().getPinContent(mBooMessage.getBoo_message_to_id(), room_id, true);
                else if (booMessageGroupPin.getType() == 1) {
                    Logger.d(TAG + " processorGroupMsg MessageType.BooMessageTypeGroupUPin");
                    ChatPinMsg chatPinMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatPinMsg(room_id);
                    if (chatPinMsg != null && chatPinMsg.getMsgId().equals(mBooMessage.getMsgId())) {
                        ChatDBManager.getInstance(BooApplication.applicationContext).deleteChatPinMsg(room_id);
                        EventBus.getDefault().post(new UnPinMsgEvent());
                    }
                }
            }
        } else {
            GroupMsgProcessor.processor(messageType, mBooMessage, room_id, pubnubTime, isHostory,
                    !TextUtils.isEmpty(currentRoomId) && currentRoomId.equals(room_id));
            rushIconNumber();
        }
    }


    public void processorGameMsg(int messageType, BooMessage mBooMessage, long pubnubTime, boolean isHostory) {
        Logger.d(TAG + " processorGameMsg timetoken= " + pubnubTime + " msgId= " + mBooMessage.getMsgId() + " content= " + mBooMessage.getBoo_message_chat().getContent());
        String room_id = mBooMessage.getRoomId();
        if (TextUtils.isEmpty(room_id))
            room_id = BooidSort.friendCreateRoomid("game_chat", mBooMessage.getBoo_message_from_id(), mBooMessage.getBoo_message_to_id());
        GameMsgProcessor.processor(messageType, mBooMessage, room_id, pubnubTime, isHostory, !TextUtils.isEmpty(currentRoomId) && currentRoomId.equals(room_id));
    }


    public void processorMiniChatMsg(int messageType, BooMessage mBooMessage, long pubnubTime, boolean isHostory) {
        Logger.d(TAG + " processorMiniChatMsg timetoken= " + pubnubTime + " msgId= " + mBooMessage.getMsgId() + " content= " + mBooMessage.getBoo_message_chat().getContent());
        String room_id = mBooMessage.getRoomId();
        Logger.d(TAG + " processorMiniChatMsg roomId= " + room_id);
        if (TextUtils.isEmpty(room_id)) {
            MinisiteChatFormat minisiteChatFormat = mBooMessage.getMinisiteChatFormat();
            room_id = BooidSort.minisiteChatRoomid(minisiteChatFormat.getMsid(), minisiteChatFormat.getPid(), mBooMessage.getBoo_message_from_id(), mBooMessage.getBoo_message_to_id());
        }
        MiniChatMsgProcessor.processor(messageType, mBooMessage, room_id, pubnubTime, isHostory, !TextUtils.isEmpty(currentRoomId) && currentRoomId.equals(room_id), false);
    }


    public void processorMiniNotifyMsg(BooMessage mBooMessage, long pubnubTime, boolean isHostory) {
        Logger.d(TAG + " processorMiniChatMsg timetoken= " + pubnubTime + " msgId= " + mBooMessage.getMsgId() + " content= " + mBooMessage.getBoo_message_chat().getContent());
        String room_id = mBooMessage.getRoomId();
        Logger.d(TAG + " processorMiniChatMsg roomId= " + room_id);
        if (TextUtils.isEmpty(room_id)) {
            MinisiteChatFormat minisiteChatFormat = mBooMessage.getMinisiteChatFormat();
            if (minisiteChatFormat != null)
                room_id = BooidSort.minisiteNoticeRoomid(minisiteChatFormat.getMsid(), mBooMessage.getBoo_message_to_id());
        }
        boolean currentChatRoom = !TextUtils.isEmpty(currentRoomId) && currentRoomId.equals(room_id);
        MiniChatMsgProcessor.processor(mBooMessage.getBoo_message_type(), mBooMessage, room_id, pubnubTime, isHostory, currentChatRoom, true);
    }


    public void handlerGameAcceptMsg(BooMessage mBooMessage) {
        Logger.d(TAG + " game handlerGameAcceptMsg");
        String private_room_id = mBooMessage.getRoomId();
        String boo_message_to_id = mBooMessage.getBoo_message_to_id();
        String playWidth_game_id = mBooMessage.getGaid();
        if (TextUtils.isEmpty(playWidth_game_id)) {
            ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameMsgByMsgId(mBooMessage.getMsgId());
            if (chatGameMsg != null)
                playWidth_game_id = chatGameMsg.getGameid();
        }
        String boo_from_user_gender = mBooMessage.getBoo_from_user_gender();
        String boo_from_user_nickname = mBooMessage.getBoo_from_user_nickname();
        String boo_from_user_avatar = mBooMessage.getBoo_from_user_avatar();
        if (TextUtils.isEmpty(boo_from_user_nickname))
            boo_from_user_nickname = mBooMessage.getBoo_from_user_username();
        EventBus.getDefault().post(new IMGameMsgAcceptEvent(private_room_id, boo_message_to_id, playWidth_game_id, mBooMessage.getMsgId(), boo_from_user_gender, boo_from_user_nickname, boo_from_user_avatar, mBooMessage.getBoo_message_from_id()));
    }

    public void setCurrentChatRoomId(String roomId) {
        currentRoomId = roomId;
        //小站聊天或小站通知房间时记录小站roomId，否则清空
        if (roomId.contains("mc_")
                || roomId.contains("mn_"))
            ChatIMHelper.getInstance().setMiniRoomId(roomId);
        else
            ChatIMHelper.getInstance().setMiniRoomId("");

    }

    public String getCurrentChatRoomId() {
        return currentRoomId;
    }

    public void setPlaySound(boolean playSound) {
        BaseMsgProcessor.setPlaySound(playSound);
    }

    private void rushIconNumber() {
        ChatDao.getInstance().queryUnreadChatMsgAll().
                subscribeOn(Schedulers.io()).
                doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                    }
                }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer > 0) {
                    ShortcutBadger.applyCount(BooApplication.applicationContext, integer);
                } else {
                    ShortcutBadger.removeCount(BooApplication.applicationContext);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
