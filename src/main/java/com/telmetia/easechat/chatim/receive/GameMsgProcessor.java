package com.telmetia.easechat.chatim.receive;

import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.orhanobut.logger.Logger;

public class GameMsgProcessor extends BaseMsgProcessor {
    private static String TAG = GameMsgProcessor.class.getSimpleName();

    public static void processor(int messageType, BooMessage mBooMessage, String room_id, long pubNubTime, boolean isOfflineMsg, boolean isCurrentConversation) {
        Logger.d(TAG + " start processor");
        if (isValidMsg(mBooMessage.getBoo_message_from_id(), mBooMessage.getBoo_message_to_id())
                && isValidMsg(room_id, pubNubTime)) {
            String msgId = mBooMessage.getMsgId();
            if (msgId == null || msgId.equals("")) {
                msgId = mBooMessage.getBoo_message_from_id() + mBooMessage.getSendTime();
            }
            //判断是否已经接收到了 ，
            if (!isHaveLocalMsg(msgId, messageType)) {
                insertMsg(messageType, mBooMessage, room_id, pubNubTime, isOfflineMsg, isCurrentConversation, msgId, ConversationMimeType.NEARBYUSER_CHAT,false);
            }
        }
    }
}
