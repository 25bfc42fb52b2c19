/*
 * Records a voice call as a local chat message and updates the matching conversation, running on
 * the caller's thread. It finds the other party's user record, skips the call when that record is
 * missing or belongs to a nearby user outside a "game_chat" room, then saves a time group, a
 * message row and the call details under one message id. Afterwards it posts a START send event
 * and a sticky chat-list event, and resets the stored call-open value to 0.
 */
package com.telmetia.easechat.chatim.send;

import android.content.ContentValues;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.chatim.receive.ChatImReceiveManager;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.easechat.objectbox.ChatVoiceCall;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class ChatIMVoiceCallSend {

    private String TAG = ChatIMVoiceCallSend.class.getSimpleName();

    public static ChatIMVoiceCallSend newInstance() {
        return new ChatIMVoiceCallSend();
    }

    /**
     * roomId and from_id are dereferenced directly and must not be null; the other party is to_id
     * when from_id is the registered user, and from_id otherwise.
     */
    public void sendVoiceCallMsg(String roomId, String from_id, String to_id, ChatVoiceCall chatVoiceCall) {
        EaseUser mEaseUser;
        if (from_id.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(to_id);
        } else {
            mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(from_id);
        }

        // Nearby users get a call entry only in "game_chat" rooms, and a missing user record skips
        // the call entirely, so nothing is written.
        if (mEaseUser != null) {
            if (!roomId.contains("game_chat")) {
                if (mEaseUser.getUserType() == UserType.NEARBY_USER.getValue()) {
                    return;
                }
            }
        } else {
            return;
        }

        Logger.d(TAG + " from_id= " + from_id + " to_id= " + to_id + " self= " + PreferenceManager.getInstance().getRegisterBooId());
        long timeStamp = System.currentTimeMillis();
        // The message id and any new group id both use the caller's from_id plus the current
        // millisecond time, not always the registered user's id.
        String msgid = from_id + timeStamp;
        String group_id;
        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOne(roomId);
        if (mChatTimeGroup == null) {
            group_id = from_id + timeStamp;
            mChatTimeGroup = new ChatTimeGroup();
            mChatTimeGroup.setRoom_id(roomId);
            mChatTimeGroup.setGroup_time(timeStamp);
            mChatTimeGroup.setGroup_id(group_id);
            ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup);
        } else {
            group_id = mChatTimeGroup.getGroup_id();
            // Same five-minute rule as other senders: a gap of 300001 ms starts a new group, while
            // 300000 ms keeps the last one.
            if (timeStamp - mChatTimeGroup.getGroup_time() > 1000 * 60 * 5) {
                group_id = from_id + timeStamp;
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
        // Direction follows who started the call: SEND when from_id is the registered user, ACCEPT
        // otherwise.
        if (from_id.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            mChatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
        } else {
            mChatMsg.setDirect(ChatMsgDirectType.ACCEPT.getValue());
        }

        mChatMsg.setSender_id(from_id);
        mChatMsg.setReceiver_id(to_id);
        mChatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
        // The entry counts as read only when its room is the one currently open in the receive
        // manager.
        if (roomId.equals(ChatImReceiveManager.getInstance().getCurrentChatRoomId())) {
            mChatMsg.setRead(true);
        } else {
            mChatMsg.setRead(false);
        }
        mChatMsg.setSend_status(0);
        mChatMsg.setDown_status(0);
        mChatMsg.setIs_sending(false);
        mChatMsg.setMime_type(ChatMsgMimeType.VOICE_CALL.getValue());
        mChatMsg.setContent("");
        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(mChatMsg);

        // The call record is tied to the message by room and message id before it is stored.
        chatVoiceCall.setRoom_id(roomId);
        chatVoiceCall.setMsg_id(msgid);
        chatVoiceCall.setCallStatus(chatVoiceCall.getCallStatus());
        chatVoiceCall.setVoice_time(chatVoiceCall.getVoice_time());
        ChatDBManager.getInstance(BooApplication.applicationContext).insertChatVoiceCall(chatVoiceCall);

        // Posted before the conversation update, so listeners may see the message before the
        // conversation row changes.
        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, mChatMsg.getMsg_id()));

        ContentValues contentValues = new ContentValues();
        contentValues.put("room_id", roomId);
        // The conversation stores the other party's id, chosen the same way as the user lookup
        // above.
        if (from_id.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            contentValues.put("boo_id", to_id);
        } else {
            contentValues.put("boo_id", from_id);
        }
        contentValues.put("is_delete", 0);
        contentValues.put("is_at", 0);
        // The conversation type comes from the room id alone: rooms containing "game_chat" become
        // nearby-user chats, and all others become friend chats.
        if (roomId.contains("game_chat")) {
            contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
        } else {
            contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
        }
        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);
        // Sticky, so a chat list that subscribes later still receives the refresh.
        EventBus.getDefault().postSticky(new IMChatListEvent());

        // Runs only after a call entry has been recorded; the early returns above leave this value
        // unchanged.
        PreferenceManager.getInstance().setCallMyOpen(0);


    }

}
