package com.telmetia.easechat.chatim.receive;

import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.orhanobut.logger.Logger;

public class FriendMsgProcessor extends BaseMsgProcessor {
    private static String TAG = FriendMsgProcessor.class.getSimpleName();


    public static void processor(final int messageType,
                                 final BooMessage mBooMessage, String room_id, long pubNubTime,
                                 boolean isOfflineMsg, boolean isCurrentConversation) {
        Logger.d(TAG + " start processor");
        if (isValidMsg(mBooMessage.getBoo_message_from_id(), mBooMessage.getBoo_message_to_id())
                && isValidMsg(room_id, pubNubTime)) {
            //设置msgid ,规则   boo_message_from_id + sendTime


            String msgId = mBooMessage.getMsgId();
            if (msgId == null || msgId.equals("")) {
                msgId = mBooMessage.getBoo_message_from_id() + mBooMessage.getSendTime();
            }

            //判断是否已经接收到了 ，
            if (!isHaveLocalMsg(msgId, messageType)) {
                insertMsg(messageType, mBooMessage, room_id, pubNubTime,
                        isOfflineMsg, isCurrentConversation, msgId, ConversationMimeType.FRIEND_CHAT,false);
            }
        }
    }


}
