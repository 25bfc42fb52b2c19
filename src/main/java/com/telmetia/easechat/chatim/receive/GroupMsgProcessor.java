package com.telmetia.easechat.chatim.receive;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.orhanobut.logger.Logger;

public class GroupMsgProcessor extends BaseMsgProcessor {
    private static String TAG = GroupMsgProcessor.class.getSimpleName();

    public static void processor(final int messageType,
                                 final BooMessage mBooMessage, String room_id, long pubNubTime, boolean isOfflineMsg, boolean isCurrentConversation) {
        Logger.d(TAG + " start processor messageType= " + messageType + " mBooMessageSystemType= " + mBooMessage.getBooMessageSystem().getType());
        if (isValidMsg(mBooMessage.getBoo_message_from_id(), mBooMessage.getBoo_message_to_id())) {
            //群聊内有消息时，若数据库中没有发送者信息，就把user信息直接插入数据库里
            try {
                GroupMember storedSender = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfoNoAbout(mBooMessage.getBoo_message_from_id());
                if (storedSender == null) {
                    GroupMember mGroupMember = new GroupMember();
                    mGroupMember.setUsername(mBooMessage.getBoo_from_user_username());
                    mGroupMember.setBooid(mBooMessage.getBoo_message_from_id());
                    mGroupMember.setAvatar(mBooMessage.getBoo_from_user_avatar());
                    mGroupMember.setNickname(mBooMessage.getBoo_from_user_nickname());
                    mGroupMember.setGroupId("");
                    mGroupMember.setStatus(GroupMember.GroupMemberStatus.ADD);
                    BoomDBManager.getInstance(BooApplication.applicationContext).saveGroupMemeber(mGroupMember);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            GroupInfo mGroupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(mBooMessage.getBoo_message_to_id());
            //时间戳有效，或本地没有该群/群不活跃时，处理该消息
            if (isValidMsg(room_id, pubNubTime) || (mGroupInfo == null || mGroupInfo.getActive() != 1)) {

                String msgId = mBooMessage.getMsgId();
                if (msgId == null || msgId.equals("")) {
                    msgId = mBooMessage.getBoo_message_from_id() + mBooMessage.getSendTime();
                }

                //判断是否已经接收到了 ，
                if (!isHaveLocalMsg(msgId, messageType)) {
                    insertMsg(messageType, mBooMessage, room_id, pubNubTime, isOfflineMsg, isCurrentConversation, msgId, ConversationMimeType.FRIEND_CHAT,false);
                }
            }
        }
    }


}
