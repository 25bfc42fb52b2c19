/*
 * Stores outgoing and system chat messages in the local chat database and settles each message's
 * send state once it has been published. insertSystemMsg and handleResendMsg place a row in a
 * room's five-minute time group and post a START SendMsgEvent. startImSend publishes a BooMessage
 * and, for each outcome, updates the row's send_status and is_sending, posts SendMsgEvent and
 * IMChatListEvent, and broadcasts a success or failure intent carrying the peer id.
 * handleMsgSuccess and handleMsgFail update the contact and conversation rows for a peer. They
 * pick the room from the chat type currently held by ChatIMHelper, so that global state must match
 * the chat the message came from.
 */
package com.telmetia.easechat.chatim.send;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.chatim.history.ChatHistoryUtil;
import com.telmetia.easechat.chatim.receive.BaseMsgProcessor;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.conversation.ConversationMiniSubType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatSysMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.easechat.net.MiniApi;
import com.telmetia.easechat.net.MiniApiService;
import com.telmetia.easechat.net.response.MiniRoomStateResponse;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.easechat.room.event.SendMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.minisite.MinisiteChatFormat;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no per-instance state beyond the log tag: every method reaches the databases, preferences,
 * event bus and application context through singletons.
 */
public abstract class ChatIMBaseSend {
    private String TAG = ChatIMBaseSend.class.getSimpleName();

    /**
     * Passes empty miniId and roomId, so the room id is always derived from type and the
     * minisite-name lookup is skipped.
     */
    public void insertSystemMsg(int system_type, final String booid, String type) {
        insertSystemMsg(system_type, booid, type, "", "");
    }

    /**
     * The message id and any new group id are the peer booid joined to the current millisecond
     * time, e.g. booid "abc" at 123456 gives "abc123456". Two calls for the same peer in the same
     * millisecond therefore produce the same id.
     */
    public void insertSystemMsg(int system_type, final String booid, String type, String miniId, String roomId) {
        final long timeStamp = System.currentTimeMillis();
        String msgidsys = booid + timeStamp;
        // A room id is derived only when the caller passes none. "mini_chat" takes the current
        // mini room from ChatIMHelper, "game_chat" builds a game room from the local registered id
        // and the peer, and any other type builds a private room. type must be non-null on this
        // path because equals is called on it.
        if (TextUtils.isEmpty(roomId)) {
            if (type.equals("mini_chat")) {
                roomId = ChatIMHelper.getInstance().getMiniRoomId();

            } else if (type.equals("game_chat")) {
                roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);

            } else {
                roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
            }
        }
        String group_id;
        // Messages in a room share a group id while they fall within 300000 ms of the latest
        // group's start time. With a group started at 1000, a message at 200000 reuses it (diff
        // 199000), but a message at 302000 opens a new group (diff 301000). A reused group keeps
        // its start time, so a group spans five minutes from its first message.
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
            if (timeStamp - mChatTimeGroup.getGroup_time() > 5 * 60 * 1000) {
                group_id = booid + timeStamp;
                mChatTimeGroup = new ChatTimeGroup();
                mChatTimeGroup.setRoom_id(roomId);
                mChatTimeGroup.setGroup_time(timeStamp);
                mChatTimeGroup.setGroup_id(group_id);
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup);
            }

        }

        // The row is saved as already read, not sending and of type MSG_SYS, with the local
        // registered id as sender and empty content. The detail lives in the ChatSysMsg saved
        // below under the same msg_id.
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setRoom_id(roomId);
        chatMsg.setMsg_id(msgidsys);
        chatMsg.setTimestamp(timeStamp);
        chatMsg.setGroup_id(group_id);
        chatMsg.setDirect(1);
        chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
        chatMsg.setRead(true);
        chatMsg.setSend_status(0);
        chatMsg.setDown_status(0);
        chatMsg.setSender_id(PreferenceManager.getInstance().getRegisterBooId());
        chatMsg.setReceiver_id(booid);
        chatMsg.setIs_sending(false);
        chatMsg.setMime_type(1);
        chatMsg.setContent("");
        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatMsg);

        // Linked to the message row only through msg_id, so it must reuse chatMsg's id.
        ChatSysMsg chatSysMsg = new ChatSysMsg();
        chatSysMsg.setType(system_type);
        chatSysMsg.setMsg_id(chatMsg.getMsg_id());
        chatSysMsg.setSys_from("");
        chatSysMsg.setSys_to("");
        // Only system type 6 with a mini id fills sys_to with the minisite name. The mini id must
        // have a stored MinisitesInfo row, because its name is read directly.
        if (!TextUtils.isEmpty(miniId) && system_type == 6) {
            MinisitesInfo minisitesInfo = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(miniId);
            chatSysMsg.setSys_to(minisitesInfo.getName());

        }
        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);
        // START is posted only after both rows are saved, so listeners that reload by msg id find
        // the complete message.
        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, chatMsg.getMsg_id()));
    }

    /**
     * Re-stamps an existing message for a resend using the caller's timeStamp. It applies the same
     * five-minute grouping as insertSystemMsg, but builds a new group id from the old message's
     * receiver id instead of a booid argument.
     */
    public void handleResendMsg(long timeStamp, ChatMsg chatMsgOld, String roomId) {
        String group_id;
        ChatTimeGroup mChatTimeGroup = ChatDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOne(roomId);
        if (mChatTimeGroup == null) {
            group_id = chatMsgOld.getReceiver_id() + timeStamp;
            mChatTimeGroup = new ChatTimeGroup();
            mChatTimeGroup.setRoom_id(roomId);
            mChatTimeGroup.setGroup_time(timeStamp);
            mChatTimeGroup.setGroup_id(group_id);
            ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup);

        } else {
            group_id = mChatTimeGroup.getGroup_id();
            if (timeStamp - mChatTimeGroup.getGroup_time() > 5 * 60 * 1000) {
                group_id = chatMsgOld.getReceiver_id() + timeStamp;
                mChatTimeGroup = new ChatTimeGroup();
                mChatTimeGroup.setRoom_id(roomId);
                mChatTimeGroup.setGroup_time(timeStamp);
                mChatTimeGroup.setGroup_id(group_id);
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup);
            }

        }

        // The old row is removed and the same object is saved back with its original msg id, a new
        // group and timestamp, and is_sending set. The resent message therefore sorts at its new
        // time.
        ChatDBManager.getInstance(BooApplication.applicationContext).deleteChatMsgAboutMsgId(chatMsgOld.getMsg_id());
        chatMsgOld.setMsg_id(chatMsgOld.getMsg_id());
        chatMsgOld.setGroup_id(group_id);
        chatMsgOld.setIs_sending(true);
        chatMsgOld.setTimestamp(timeStamp);
        // msg_sst is device time corrected by the stored PubNub time difference, e.g. device time
        // 10000 with a difference of 300 gives 9700.
        long diff_time = GamePreferenceManager.getInstance().getPubnubTimeDifference();
        chatMsgOld.setMsg_sst(System.currentTimeMillis() - diff_time);
        ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatMsgOld);
        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.START, chatMsgOld.getMsg_id()));
    }

    /**
     * Publishes through a new IMGenericFramework for each call. All handling happens in the
     * onSuccess callback, which separates outcomes by status. A null status and most errors are
     * failures; a status without error is a success. A 403 access-denied error is checked further
     * before any state is written.
     */
    public void startImSend(final BooMessage booMessage) {

        IMGenericFramework mIMGenericFramework = new IMGenericFramework();
        mIMGenericFramework.send(booMessage, new IMGenericFramework.OnCallBacklistener() {
            @Override
            public void onSuccess(int index, PNPublishResult result, PNStatus status) {

                // A missing status is treated like a failed publish: the row stops sending and is
                // marked SEND_MSG_FAIL.
                if (status == null) {
                    LOGUtils.LOGE("send ddd status == null -- onFaiture  ");
                    // 发送消息失败
                    ContentValues values = new ContentValues();
                    values.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                    values.put("is_sending", 0);
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(booMessage.getMsgId(), values);
                    EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, booMessage.getMsgId()));
                    EventBus.getDefault().post(new IMChatListEvent());
                    Intent intent = new Intent("action_news_send_failure");
                    intent.putExtra("imid", booMessage.getBoo_message_to_id());
                    BooApplication.applicationContext.sendBroadcast(intent);
                } else if (status.isError()) {
                    LOGUtils.LOGE("send ddd -- onFaiture  ");
                    // Only an access-denied category with status code 403 gets the extra check.
                    // Every other error falls to the plain failure branch below.
                    if (status.getCategory().equals(PNStatusCategory.PNAccessDeniedCategory) && status.getStatusCode() == 403) {
                        // 发送消息失败
                        if (!booMessage.getRoomId().contains("mc_") && !booMessage.getRoomId().contains("mn_")) {
//                                    需要调用加好友判断接口
                            String toid = booMessage.getBoo_message_to_id();
                            changeIsContact(toid, booMessage.getMsgId());
                        } else {
//                                    需要调用mini聊天验证接口
                            MinisiteChatFormat minisiteChatFormat = booMessage.getMinisiteChatFormat();
                            String roomId = booMessage.getRoomId();
                            String toId = booMessage.getBoo_message_to_id();
                            String msg_id = booMessage.getMsgId();
                            MiniApi miniApi = MiniApiService.getInstance().getMiniApi();
                            Observable<MiniRoomStateResponse> responseObservable = miniApi.getMiniRoomState(minisiteChatFormat.getMsid(), roomId, toId);
                            responseObservable.subscribeOn(Schedulers.io()).subscribe(new Consumer<MiniRoomStateResponse>() {
                                @Override
                                public void accept(MiniRoomStateResponse miniRoomStateResponse) throws Exception {
                                    // Only four codes act, each when allow is false. "2001" and
                                    // "2004" mark the message failed and add a local system
                                    // message of type 3 or 6. "2002" and "2003" mark it sent. Any
                                    // other code, or allow true, changes nothing, so the row keeps
                                    // its earlier send state.
                                    if (miniRoomStateResponse.data.code.equals("2001") && !miniRoomStateResponse.data.allow) {
                                        // 发送消息失败
                                        ContentValues values = new ContentValues();
                                        values.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                                        values.put("is_sending", 0);
                                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msg_id, values);
                                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, msg_id));
                                        EventBus.getDefault().post(new IMChatListEvent());
                                        Intent intent = new Intent("action_news_send_failure");
                                        intent.putExtra("imid", toId);
                                        BooApplication.applicationContext.sendBroadcast(intent);
                                        // The room id is passed explicitly, so insertSystemMsg
                                        // skips its own room derivation; the empty mini id leaves
                                        // sys_to empty.
                                        ChatIMSysSend.newInstance().insertSystemMsg(3, toId, "mini_chat", "", roomId);
                                    } else if (miniRoomStateResponse.data.code.equals("2002") && !miniRoomStateResponse.data.allow) {
                                        // 发送消息成功
                                        ContentValues values = new ContentValues();
                                        values.put("send_status", ChatMsgSendStatus.MSG_SUCCESS.getValue());
                                        values.put("is_sending", 0);
                                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msg_id, values);
                                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.COMPLETE, msg_id));
                                        EventBus.getDefault().post(new IMChatListEvent());
                                        Intent intent = new Intent("action_news_send_success");
                                        intent.putExtra("imid", toId);
                                        BooApplication.applicationContext.sendBroadcast(intent);

                                    } else if (miniRoomStateResponse.data.code.equals("2003") && !miniRoomStateResponse.data.allow) {
                                        // 发送消息成功
                                        ContentValues values = new ContentValues();
                                        values.put("send_status", ChatMsgSendStatus.MSG_SUCCESS.getValue());
                                        values.put("is_sending", 0);
                                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msg_id, values);
                                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.COMPLETE, msg_id));
                                        EventBus.getDefault().post(new IMChatListEvent());
                                        Intent intent = new Intent("action_news_send_success");
                                        intent.putExtra("imid", toId);
                                        BooApplication.applicationContext.sendBroadcast(intent);

                                    } else if (miniRoomStateResponse.data.code.equals("2004") && !miniRoomStateResponse.data.allow) {
                                        // 发送消息失败
                                        ContentValues values = new ContentValues();
                                        values.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                                        values.put("is_sending", 0);
                                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msg_id, values);
                                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, msg_id));
                                        EventBus.getDefault().post(new IMChatListEvent());
                                        Intent intent = new Intent("action_news_send_failure");
                                        intent.putExtra("imid", toId);
                                        BooApplication.applicationContext.sendBroadcast(intent);
                                        // Passing the mini id together with type 6 makes
                                        // insertSystemMsg fill sys_to with the minisite name.
                                        ChatIMSysSend.newInstance().insertSystemMsg(6, toId, "mini_chat", minisiteChatFormat.getMsid(), roomId);
                                    }
                                }

                            }, new Consumer<Throwable>() {
                                // Any error from the room-state request counts as a failed send.
                                // Unlike codes "2001" and "2004", no system message is added.
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // 发送消息失败
                                    ContentValues values = new ContentValues();
                                    values.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                                    values.put("is_sending", 0);
                                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msg_id, values);
                                    EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, msg_id));
                                    EventBus.getDefault().post(new IMChatListEvent());
                                    Intent intent = new Intent("action_news_send_failure");
                                    intent.putExtra("imid", toId);
                                    BooApplication.applicationContext.sendBroadcast(intent);
                                }
                            });
                        }

                    } else {
                        // 发送消息失败
                        ContentValues values = new ContentValues();
                        // Non-403 publish errors: mark the row failed and notify, with no further
                        // check.
                        values.put("send_status", ChatMsgSendStatus.SEND_MSG_FAIL.getValue());
                        values.put("is_sending", 0);
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(booMessage.getMsgId(), values);
                        EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, booMessage.getMsgId()));
                        EventBus.getDefault().post(new IMChatListEvent());
                        Intent intent = new Intent("action_news_send_failure");
                        intent.putExtra("imid", booMessage.getBoo_message_to_id());
                        BooApplication.applicationContext.sendBroadcast(intent);
                    }
                } else {
                    LOGUtils.LOGE("send ddd -- onSuccess ");
                    // 发送消息成功
                    ContentValues values = new ContentValues();
                    // Success clears is_sending together with setting MSG_SUCCESS, so the row
                    // stops showing as in progress.
                    values.put("send_status", ChatMsgSendStatus.MSG_SUCCESS.getValue());
                    values.put("is_sending", 0);
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(booMessage.getMsgId(), values);
                    EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.COMPLETE, booMessage.getMsgId()));
                    EventBus.getDefault().post(new IMChatListEvent());
                    Intent intent = new Intent("action_news_send_success");
                    intent.putExtra("imid", booMessage.getBoo_message_to_id());
                    BooApplication.applicationContext.sendBroadcast(intent);

                }
            }
        });
    }

    /**
     * Acts only when both the peer's contact row and the stored message exist; otherwise it does
     * nothing. The chat kind passed to ChatHistoryUtil.getAuthImError is "game_chat" when the room
     * id contains it. Otherwise user type 1 or 2 gives "private_chat" and type 4 gives
     * "group_chat". Any other user type leads to no call.
     */
    public void changeIsContact(final String toid, String msgId) {
        final String booid = PreferenceManager.getInstance().getRegisterBooId();
        EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(toid);
        ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgByMsgId(msgId);
        if (chatMsg != null && easeUser != null) {
            if (chatMsg.getRoom_id().contains("game_chat")) {
                new ChatHistoryUtil().getAuthImError(booid, toid, "game_chat", msgId);

            } else if (easeUser.getUserType() == 1 || easeUser.getUserType() == 2) {
                new ChatHistoryUtil().getAuthImError(booid, toid, "private_chat", msgId);

            } else if (easeUser.getUserType() == 4) {
                new ChatHistoryUtil().getAuthImError(booid, toid, "group_chat", msgId);

            }
        }
    }

    /**
     * Returns true for every input; neither argument is read.
     */
    public boolean isBeInContact(EaseUser mEaseUser, String msgid) {
        return true;

    }

    /**
     * Does nothing when booid is empty. When the contact exists, it sets haveMsg, raises
     * reMsgNumber by one (4 becomes 5), stamps last_msg_time and updates the conversation. The
     * FAIL event and failure broadcast are sent whether or not the contact was found. The message
     * row's send_status is not written here.
     */
    public void handleMsgFail(String booid, String msg_id) {
        if (!TextUtils.isEmpty(booid)) {
            EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
            if(mEaseUser != null ) {
                ContentValues values1 = new ContentValues();
                values1.put("haveMsg", 1);
                values1.put("reMsgNumber", mEaseUser.getReMsgNumber()+1);
                values1.put("last_msg_time", System.currentTimeMillis());
                BoomDBManager.getInstance(BooApplication.applicationContext).updateContact(mEaseUser.getUsername(), values1);

                String roomId;
                // The room comes from ChatIMHelper's current chat type, not from the message. The
                // order matters: a minisite or nearby chat type wins even when the peer is a group
                // user.
                if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
                    roomId = ChatIMHelper.getInstance().getMiniRoomId();
                } else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
                    roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
                } else if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
                    roomId = "group_chat_" + booid;
                } else {
                    roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
                }

                // Invite users skip the conversation update. For all others, room_id is rewritten
                // and is_delete is cleared to 0.
                if (mEaseUser.getUserType() != UserType.INVITE_USER.getValue()) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("room_id", roomId);
                    contentValues.put("is_delete", 0);
                    if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
                        // setMiniContentValue replaces room_id with "mini_" plus the mini id and
                        // sets boo_id to that mini id, e.g. mini id "m9" gives "mini_m9" and "m9".
                        // updateConversation is still called with the original room id.
                        setMiniContentValue(contentValues, roomId, booid);
                    } else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
                        contentValues.put("boo_id", booid);
                        contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
                    } else {
                        contentValues.put("boo_id", booid);
                        contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
                    }
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);
                }
            }

            // 发送消息失败
            EventBus.getDefault().post(new IMChatListEvent());
            EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.FAIL, msg_id));
            Intent intent = new Intent("action_news_send_failure");
            intent.putExtra("imid", booid);
            BooApplication.applicationContext.sendBroadcast(intent);
        }
    }

    /**
     * A resend that failed before it was sent stops showing as sending and, while its row is still
     * there, is handled as a failed send.
     */
    protected void handleResendFail(String msgidOld) {
        ContentValues values = new ContentValues();
        values.put("is_sending", 0);
        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(msgidOld, values);
        // The row is read again after is_sending is cleared. Its receiver id becomes the peer for
        // handleMsgFail, and a missing row means no events are sent.
        ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgidOld);
        if (chatMsg != null) {
            handleMsgFail(chatMsg.getReceiver_id(), msgidOld);
        }
    }

    /**
     * Mirrors handleMsgFail step for step, including the reMsgNumber increment and the room
     * choice. It differs only in posting COMPLETE and broadcasting the success action, so a change
     * to one usually belongs in the other.
     */
    public void handleMsgSuccess(String booid, String msg_id) {
        if (!TextUtils.isEmpty(booid)) {
            EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
            if(mEaseUser != null ) {
                ContentValues values1 = new ContentValues();
                values1.put("haveMsg", 1);
                values1.put("reMsgNumber", mEaseUser.getReMsgNumber()+1);
                values1.put("last_msg_time", System.currentTimeMillis());
                BoomDBManager.getInstance(BooApplication.applicationContext).updateContact(mEaseUser.getUsername(), values1);

                String roomId;
                if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
                    roomId = ChatIMHelper.getInstance().getMiniRoomId();
                } else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
                    roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
                } else if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
                    roomId = "group_chat_" + booid;
                } else {
                    roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
                }

                if (mEaseUser.getUserType() != UserType.INVITE_USER.getValue()) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("room_id", roomId);
                    contentValues.put("is_delete", 0);
                    if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
                        setMiniContentValue(contentValues, roomId, booid);
                    } else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
                        contentValues.put("boo_id", booid);
                        contentValues.put("conver_type", ConversationMimeType.NEARBYUSER_CHAT.getValue());
                    } else {
                        contentValues.put("boo_id", booid);
                        contentValues.put("conver_type", ConversationMimeType.FRIEND_CHAT.getValue());
                    }
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);
                }
            }
            // 发送消息成功
            EventBus.getDefault().post(new IMChatListEvent());
            EventBus.getDefault().post(new SendMsgEvent(SendMsgEvent.SendStatus.COMPLETE, msg_id));
            Intent intent = new Intent("action_news_send_success");
            intent.putExtra("imid", booid);
            BooApplication.applicationContext.sendBroadcast(intent);
        }
    }

    /**
     * Marks the contact found by boo id, not by username, as having messages and stamps
     * last_msg_time. reMsgNumber is left unchanged.
     */
    public void updateUserHaveMsg(String boo_id) {
        ContentValues values1 = new ContentValues();
        values1.put("haveMsg", 1);
        values1.put("last_msg_time", System.currentTimeMillis());
        BoomDBManager.getInstance(BooApplication.applicationContext).updateContactBooid(boo_id, values1);
    }

    /**
     * Fills the conversation values in place for a minisite chat and returns the same object. The
     * room must have a stored MinisitesUser, whose mini id is read directly. It also calls
     * BaseMsgProcessor.updateMiniListConversation for the original room id as a side effect, even
     * before the caller saves the values.
     */
    public ContentValues setMiniContentValue(ContentValues values, String roomId, String booId) {
        MinisitesUser minisitesUser = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(roomId);
        String miniId = minisitesUser.getMini_id();
        values.put("room_id", "mini_" + miniId);
        values.put("boo_id", miniId);
        values.put("conver_type", ConversationMimeType.MINISITES_CHAT.getValue());
        values.put("conver_mini_sub_type", ConversationMiniSubType.DEFAULT.getValue());
        BaseMsgProcessor.updateMiniListConversation(roomId, false, booId);
        return values;

    }

    /**
     * Builds the minisite header for an outgoing message from stored rows. The room's
     * MinisitesUser supplies the mini id and the from and to user fields, and the MinisitesInfo
     * for that mini id supplies the post id. Both rows must exist, since their getters are called
     * directly.
     */
    public MinisiteChatFormat toMiniInfo(String roomId) {
        MinisitesUser minisitesUser = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(roomId);
        MinisitesInfo minisitesInfo = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(minisitesUser.getMini_id());
        MinisiteChatFormat minisiteChatFormat = new MinisiteChatFormat();
        minisiteChatFormat.setMsid(minisitesUser.getMini_id());
        minisiteChatFormat.setPid(minisitesInfo.getPostId());
        minisiteChatFormat.setFid(minisitesUser.getFrom_id());
        minisiteChatFormat.setFun(minisitesUser.getFrom_name());
        minisiteChatFormat.setFua(minisitesUser.getFrom_avatar());
        minisiteChatFormat.setFug(minisitesUser.getFrom_gender());
        minisiteChatFormat.setTid(minisitesUser.getTo_id());
        minisiteChatFormat.setTun(minisitesUser.getTo_name());
        minisiteChatFormat.setTua(minisitesUser.getTo_avatar());
        minisiteChatFormat.setTug(minisitesUser.getTo_gender());
        return minisiteChatFormat;

    }
}
