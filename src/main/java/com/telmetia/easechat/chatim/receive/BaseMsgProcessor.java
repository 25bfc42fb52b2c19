/*
 * Turns one incoming chat message into local database rows and conversation-list state, then
 * decides whether to play a notification tone. insertMsg is the entry point: it first handles two
 * system types that either skip the message or block another one, places the message into a time
 * group, builds a ChatMsg, and writes a separate side record for types that carry extra data. It
 * then either saves the ChatMsg or upgrades a placeholder row stored earlier for the same message
 * id, and finally calls updateConversation, which refreshes the conversation row, posts EventBus
 * events and plays tones. The static isPlaySound flag is shared by every caller and limits tones
 * for rooms that are not open. The isValidMsg overloads and isHaveLocalMsg only read data and
 * write nothing.
 */
package com.telmetia.easechat.chatim.receive;

import android.content.ContentValues;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.ChatMsgDownStatus;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.chatim.model.TextAtFModel;
import com.telmetia.easechat.chatim.send.ChatIMSysSend;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.conversation.ConversationMiniSubType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.db.ChatMinisite;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatSysMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.easechat.db.ChatUserCard;
import com.telmetia.easechat.event.BlockMsgEvent;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.easechat.event.RefreshRoomEvent;
import com.telmetia.easechat.game.ChatGameExtraMsg;
import com.telmetia.easechat.game.battle.ChatBattleGameMsgStatus;
import com.telmetia.easechat.group.util.GroupUtil;
import com.telmetia.easechat.minisites.MiniRepository;
import com.telmetia.easechat.objectbox.ChatLocation;
import com.telmetia.easechat.objectbox.ChatMiniNotify;
import com.telmetia.easechat.objectbox.ChatMsgExtra;
import com.telmetia.easechat.objectbox.ChatTextAt;
import com.telmetia.easechat.objectbox.ChatVoiceNote;
import com.telmetia.easechat.objectbox.ChatWebsite;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.easechat.room.event.ReceiveMsgEvent;
import com.telmetia.easechat.room.event.RemoveMsgEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.MySoundPool;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageAt;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageGameCard;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageLink;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageLocation;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageMiniCard;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageVoiceNote;
import com.telmetia.pubnubsdk.type.minisite.MinisiteChatFormat;
import com.telmetia.pubnubsdk.type.minisite.MinisiteNoticeDic;
import com.telmetia.pubnubsdk.util.IMPreferenceManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static, so all callers share the one isPlaySound flag and no instance state is
 * involved; the class declares no abstract methods.
 */
public abstract class BaseMsgProcessor {
    /**
     * Starts false, so rooms that are not open get no tone until setPlaySound(true) is called or a
     * timer from startPlaySoundTimer completes. Tones for the open room never read this flag; they
     * only restart the timer.
     */
    private static boolean isPlaySound = false;

    /**
     * Limits non-current-room tones to roughly one per second: the flag is cleared at once and set
     * back only when the one-second timer completes. Both tone paths in updateConversation call
     * this right after playing.
     */
    private static void startPlaySoundTimer() {
        isPlaySound = false;
        //一秒后允许播放声音
        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            // The single-shot timer emits once and then completes; this is the only place besides
            // setPlaySound that sets the flag back to true.
            @Override
            public void onComplete() {
                isPlaySound = true;
            }
        });
    }

    /**
     * Sets the throttle flag directly. A value of true here lets the next non-current-room tone
     * play at once, without waiting for a timer.
     */
    public static void setPlaySound(boolean playSound) {
        isPlaySound = playSound;
    }

    /**
     * Returns false only when both ids equal the registered user id, meaning a message from the
     * user to the user; if only one side matches, it returns true. Example: from = me, to = friend
     * gives true; from = me, to = me gives false. fromId and toId must be non-null because equals
     * is called on them.
     */
    public static boolean isValidMsg(String fromId, String toId) {
        if (!(fromId.equals(PreferenceManager.getInstance().getRegisterBooId()) && toId.equals(PreferenceManager.getInstance().getRegisterBooId()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts a message only if its timeline is at or after the later of two cutoffs: the room's
     * conversation delete time stored in the database, and the login history mark kept in
     * IMPreferenceManager.
     */
    public static boolean isValidMsg(String room_id, long timeLine) {
        long cutoffTime = 0;
        // The delete time is read per room, so deleting one conversation hides only that room's
        // older history.
        long deleteTime = ChatDBManager.getInstance(BooApplication.applicationContext).queryConversationDeleteTime(room_id); //历史记录删除时间：来自于DB
        LOGUtils.LOGE("HISTORY 离线时间 接口返回  时间戳  delete time ：   " + deleteTime);
        long markLoginHistoryTime = IMPreferenceManager.getInstance(BooApplication.applicationContext).getMarkLoginHistoryTime();
        // This picks the larger of the two times. Example: delete time 500 and login mark 800 give
        // a cutoff of 800; with delete time 900 the cutoff becomes 900. On a tie both values are
        // equal, so the branch taken does not matter.
        if (markLoginHistoryTime >= deleteTime) {
            cutoffTime = markLoginHistoryTime;
        } else {
            cutoffTime = deleteTime;
        }
        // The comparison is inclusive: a timeline equal to the cutoff still counts as valid, and
        // one unit below it is rejected.
        if (timeLine >= cutoffTime)
            return true;
        else
            return false;
    }

    /**
     * @param chatMsgId
     * @return 判断某些消息类型是否已经存在本地
     * true == 已经存在
     */
    public static boolean isHaveLocalMsg(String chatMsgId, int type) {
        // Looks up the main message row by id first; every answer below depends on whether this
        // row exists.
        ChatMsg mChatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(chatMsgId);
        // If there is no main row, the result is always false. For the listed types, which keep
        // their content in a side table, a main row alone is not enough: the matching side record
        // must also exist. For any other type, a main row by itself returns true at the end.
        if (mChatMsg == null ||
                type == 16 ||
                type == 19 ||
                type == 6 ||
                type == 5 ||
                type == 8) {
            // Example: type 16 with a main row but no ChatSysMsg returns false, so the caller
            // treats the message as missing and insertMsg can fill in the side record and upgrade
            // the row.
            if (mChatMsg != null && type == 16) {
                ChatSysMsg chatSysMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatSysMsgByMsgId(mChatMsg.getMsg_id());
                if (chatSysMsg != null) {
                    return true;
                }
            } else if (mChatMsg != null && type == 19) {
                // Checks the ChatTextAt side record, the table written by insertMsg for msgType
                // 19.
                ChatTextAt chatTextAt = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatTextAt(mChatMsg.getMsg_id());
                if (chatTextAt != null) {
                    return true;
                }
            } else if (mChatMsg != null && type == 6) {
                // Checks the ChatVoiceNote side record, written by insertMsg for msgType 6.
                ChatVoiceNote chatVoiceNote = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatVoiceNote(mChatMsg.getMsg_id());
                if (chatVoiceNote != null) {
                    return true;
                }
            } else if (mChatMsg != null && type == 5) {
                // Checks the ChatLocation side record, written by insertMsg for msgType 5.
                ChatLocation chatLocation = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatLocation(mChatMsg.getMsg_id());
                if (chatLocation != null) {
                    return true;
                }
            } else if (mChatMsg != null && type == 8) {
                // Checks the ChatWebsite side record, written by insertMsg for msgType 8.
                ChatWebsite chatWebsite = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatWebsite(mChatMsg.getMsg_id());
                if (chatWebsite != null) {
                    return true;
                }
            }
            // Reached when the main row is missing, or when it exists but its side record does
            // not; both cases count as not stored locally.
            return false;
        }
        // Only for a type outside the side-table list whose main row already exists.
        return true;
    }

    /**
     * Stores one message. msgType selects the content branch, pubnubTimetoken becomes the stored
     * timestamp and drives time grouping, isHistory marks replayed messages, which are stored as
     * read and trigger no live events or tones, and isCurrentRoom says whether the room is open.
     * msgId becomes the row key for ChatMsg and every side record. The system-type checks at the
     * top run for every msgType, not only for system messages.
     */
    public static void insertMsg(int msgType,
                                 BooMessage booMessage,
                                 String currentRoomId,
                                 long pubnubTimetoken,
                                 boolean isHistory,
                                 boolean isCurrentRoom,
                                 String msgId,
                                 ConversationMimeType conversationMimeType,
                                 boolean isMiniNotify) {
        // 113：自己发出的忽略
        if (booMessage.getBooMessageSystem().getType() == 113) {
            // Only the first from entry is read, so the from list needs at least one element with
            // a "booid" key; if that id is the current user, nothing is stored or posted.
            List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
            if (from_map.get(0).get("booid").equals(PreferenceManager.getInstance().getRegisterBooId())) {
                return;
            }
        } else if (booMessage.getBooMessageSystem().getType() == 114) {// 114：屏蔽并删除消息
            // For this type, the first from entry carries the msg_id of an earlier message that is
            // being blocked, not the id of this carrier message.
            List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
            // toString is called on the value, so the first from entry must contain a "msg_id"
            // key.
            String msgid = from_map.get(0).get("msg_id").toString();

            //查询消息的拓展
            ChatMsgExtra chatMsgExtra = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMsgExtra(msgid);
            // A blocked message may have no extra row yet, so a new one is created and keyed by
            // the target id before the status is set.
            if (chatMsgExtra == null) {
                chatMsgExtra = new ChatMsgExtra();
                chatMsgExtra.setMsg_id(msgid);
            }
            // The "ban" status is stored on the target message's extra row; the UI is told about
            // it through the BlockMsgEvent posted next.
            chatMsgExtra.setStatus("ban");
            //更新拓展
            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsgExtra(chatMsgExtra);

            //刷新界面
            EventBus.getDefault().post(new BlockMsgEvent(msgid));
            // Removes the carrier message, looked up with booMessage.getMsgId() rather than the
            // msgId parameter, and tells an open room to drop it from view.
            ChatDBManager.getInstance(BooApplication.applicationContext).deleteChatMsgAboutMsgId(booMessage.getMsgId());
            EventBus.getDefault().post(new RemoveMsgEvent(booMessage.getMsgId()));
            // Returns before any time group, ChatMsg or conversation update, so a block notice
            // never shows up as a message or bumps the conversation list.
            return;
        }
        // History messages look up a time group relative to their own timetoken because they can
        // arrive out of order; live messages always attach to the room's latest group.
        ChatTimeGroup mChatTimeGroup = null;
        if (isHistory)
            mChatTimeGroup = ChatDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOneAboutTime(currentRoomId, pubnubTimetoken);
        else
            mChatTimeGroup = ChatDBManager.getInstance(BooApplication.applicationContext).getChatGroupLastOne(currentRoomId);

        // Every ChatMsg gets a group_id. Messages in the same group share one time header, and a
        // new group begins when a message is far enough past the group's start.
        String group_id;
        // The group id is the receiver id joined with the timetoken as text. Example: receiver
        // "abc" with token 12345 gives "abc12345".
        if (mChatTimeGroup == null) {//房间初次存储，创建保存即可！
            group_id = booMessage.getBoo_message_to_id() + pubnubTimetoken;
            mChatTimeGroup = new ChatTimeGroup();
            mChatTimeGroup.setRoom_id(currentRoomId);
            mChatTimeGroup.setGroup_time(pubnubTimetoken);
            mChatTimeGroup.setGroup_id(group_id);

            ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup);
        } else {//房间有数据，看看时间差，是否生成新的时间组
            // By default the message joins the existing group and keeps its id.
            group_id = mChatTimeGroup.getGroup_id();
            // A new group starts only when the gap is strictly greater than 300000. Example:
            // group_time 1000 and token 301000 differ by exactly 300000, so the message joins the
            // existing group; token 301001 starts a new group with id receiver + "301001".
            if (pubnubTimetoken - mChatTimeGroup.getGroup_time() > 300000) {
                group_id = booMessage.getBoo_message_to_id() + pubnubTimetoken;
                // A separate object is saved so the group found by the lookup is left unchanged;
                // only group_id moves on to the new group.
                ChatTimeGroup mChatTimeGroup1 = new ChatTimeGroup();
                mChatTimeGroup1.setRoom_id(currentRoomId);
                mChatTimeGroup1.setGroup_time(pubnubTimetoken);
                mChatTimeGroup1.setGroup_id(group_id);
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatTimeGroup(mChatTimeGroup1);
            }

        }
        //level 1 start create message
        ChatMsg chatMsg = new ChatMsg();
        // Every side record written below copies room_id and msg_id back from this object, so both
        // must be set before the type branches run.
        chatMsg.setRoom_id(currentRoomId);
        chatMsg.setMsg_id(msgId);
        chatMsg.setTimestamp(pubnubTimetoken);
        chatMsg.setGroup_id(group_id);
        // The sender's sst value is copied here; the game-card branch later measures invite age
        // from it in milliseconds.
        chatMsg.setMsg_sst(booMessage.getSst());
        // A message whose sender is the registered user, for example one synced from another
        // device, is stored as sent and already successful; all others are stored as received with
        // no send status.
        if (booMessage.getBoo_message_from_id().equals(PreferenceManager.getInstance().getRegisterBooId())) {
            chatMsg.setDirect(ChatMsgDirectType.SEND.getValue());
            chatMsg.setSend_status(ChatMsgSendStatus.MSG_SUCCESS.getValue());
        } else {
            chatMsg.setDirect(ChatMsgDirectType.ACCEPT.getValue());
            chatMsg.setSend_status(ChatMsgSendStatus.NONE.getValue());
        }
        // History messages and every msgType 16 message are stored as read; live messages are read
        // only when their room is open, so only those raise the unread state.
        if ((isHistory == true) || (msgType == 16))
            chatMsg.setRead(true);
        else {
            if (isCurrentRoom)
                chatMsg.setRead(true);
            else
                chatMsg.setRead(false);
        }
        // These are defaults: msg_type stays NORMAL unless a system or unknown branch below
        // overwrites it.
        chatMsg.setDown_status(ChatMsgDownStatus.NONE.getValue());
        chatMsg.setMsg_type(ChatMsgType.MSG_TYPE_NORMAL.getValue());
        chatMsg.setSender_id(booMessage.getBoo_message_from_id());
        chatMsg.setReceiver_id(booMessage.getBoo_message_to_id());
        chatMsg.setIs_sending(false);
        //判断at
        boolean isAtMe = false;
        // Minisite chat messages carry extra data of their own, stored alongside whatever the
        // msgType branch stores below.
        if (conversationMimeType == ConversationMimeType.MINISITES_CHAT) {
            MinisiteChatFormat minisiteChatFormat = booMessage.getMinisiteChatFormat();
            // When the format block is missing, only a debug log is written; the message itself is
            // still stored.
            if (minisiteChatFormat != null) {
                String miniId = minisiteChatFormat.getMsid();
                String postId = minisiteChatFormat.getPid();
                String senderId = minisiteChatFormat.getFid();
                String senderName = minisiteChatFormat.getFun();
                String senderAvatar = minisiteChatFormat.getFua();
                int senderGender = minisiteChatFormat.getFug();
                String receiverId = minisiteChatFormat.getTid();
                String receiverName = minisiteChatFormat.getTun();
                String receiverAvatar = minisiteChatFormat.getTua();
                int receiverGender = minisiteChatFormat.getTug();

                // The first message from a minisite creates a bare info row holding only the mini
                // id and post id and starts a remote fetch for the rest; later messages only
                // update the post id.
                MinisitesInfo minisitesInfo = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(miniId);
                if (minisitesInfo == null) {
                    MinisitesInfo info = new MinisitesInfo();
                    info.setMiniId(miniId);
                    info.setPostId(postId);
                    ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisitesInfo(info);
                    //通过接口请求 miniinfo
                    MiniRepository.getRepository().getMiniInfo(miniId);
                } else {
                    minisitesInfo.setPostId(postId);
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateMinisitesInfo(minisitesInfo);
                }
                // The user row's from_* fields are filled from the format's receiver values (t*),
                // and its to_* fields from its sender values (f*).
                MinisitesUser minisitesUser = new MinisitesUser();
                minisitesUser.setFrom_avatar(receiverAvatar);
                minisitesUser.setFrom_gender(receiverGender);
                minisitesUser.setFrom_id(receiverId);
                minisitesUser.setFrom_name(receiverName);
                minisitesUser.setTo_avatar(senderAvatar);
                minisitesUser.setTo_gender(senderGender);
                minisitesUser.setTo_id(senderId);
                minisitesUser.setTo_name(senderName);
                minisitesUser.setRoom_id(currentRoomId);
                minisitesUser.setMini_id(miniId);
                ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisiteUser(minisitesUser);
            } else {
                Logger.d("BaseMsgProcessor minisiteChatFormat == null");
            }
            // The notice block is independent of the format block, so either can be present
            // without the other; the ChatMiniNotify is keyed by this message's id.
            MinisiteNoticeDic noticeDic = booMessage.getMinisiteNoticeDic();
            if (noticeDic != null) {
                ChatMiniNotify chatMiniNotify = new ChatMiniNotify();
                chatMiniNotify.setMsg_id(chatMsg.getMsg_id());
                chatMiniNotify.setMiniUrl(noticeDic.getMnl());
                chatMiniNotify.setMiniName(noticeDic.getMnc());
                ChatDBManager.getInstance(BooApplication.applicationContext).insertChatMiniNotify(chatMiniNotify);
            } else {
                Logger.d("BaseMsgProcessor MinisiteNoticeDic == null");
            }


        }

        // The text body is copied into content; no side table is used for this type.
        if (msgType == 3) {//文字
            chatMsg.setMime_type(ChatMsgMimeType.TEXT.getValue());
            chatMsg.setContent(booMessage.getBoo_message_chat().getContent());
        }else if(msgType == 19){//AT@
            // The @ content and its target list go into a ChatTextAt side row, while the ChatMsg
            // content stays empty; isHaveLocalMsg and the history upgrade below check for that
            // same row.
            chatMsg.setMime_type(ChatMsgMimeType.ATCARD.getValue());
            BooMessageAt booMessageAt = booMessage.getAtd();
            ChatTextAt chatTextAt = new ChatTextAt();
            chatTextAt.setC(booMessageAt.getContent());
            chatTextAt.setF(booMessageAt.getF());
            chatTextAt.setMsg_id(chatMsg.getMsg_id());
            chatTextAt.setRoom_id(chatMsg.getRoom_id());
            // Decided from the target list alone, before storing; the result is used later by
            // updateConversation.
            isAtMe = TextAtFModel.isAtMe(booMessageAt.getF());
            ChatDBManager.getInstance(BooApplication.applicationContext).insertChatTextAt(chatTextAt);

        }else if (msgType == 1) {//视频
            // Video stores only remote and thumbnail URLs; the local path starts empty.
            chatMsg.setMime_type(ChatMsgMimeType.VIDEO.getValue());
            chatMsg.setFile_local_url("");
            chatMsg.setFile_remote_url(booMessage.getBoo_message_video().getWeb_url());
            chatMsg.setThumb_url(booMessage.getBoo_message_video().getThumbnail_url());
            int tnW = booMessage.getBoo_message_video().getTnW();
            int tnH = booMessage.getBoo_message_video().getTnH();
            // A zero thumbnail size is replaced with 180, so the layout never gets a zero
            // dimension. Example: 0 x 240 is stored as 180 x 240.
            if (tnW == 0)
                tnW = 180;

            if (tnH == 0)
                tnH = 180;

            chatMsg.setThumb_width(tnW);
            chatMsg.setThumb_height(tnH);

        } else if (msgType == 2) {//图片
            // Photo uses the same URL and thumbnail handling as video, with the same 180 fallback
            // for a missing size.
            chatMsg.setMime_type(ChatMsgMimeType.PHOTO.getValue());
            chatMsg.setFile_local_url("");
            chatMsg.setFile_remote_url(booMessage.getBoo_message_photo().getWeb_url());
            chatMsg.setThumb_url(booMessage.getBoo_message_photo().getThumbnail_url());
            int tnW = booMessage.getBoo_message_photo().getTnW();
            int tnH = booMessage.getBoo_message_photo().getTnH();
            if (tnW == 0)
                tnW = 180;

            if (tnH == 0)
                tnH = 180;

            chatMsg.setThumb_width(tnW);
            chatMsg.setThumb_height(tnH);
        } else if (msgType == 6) {//语音
            // Voice data lives only in the ChatVoiceNote side row; the local_url stays empty.
            chatMsg.setMime_type(ChatMsgMimeType.VOICE_NOTE.getValue());
            BooMessageVoiceNote messageVoiceNote = booMessage.getBoo_message_voice();
            ChatVoiceNote chatVoiceNote = new ChatVoiceNote();
            chatVoiceNote.setWeb_url(messageVoiceNote.getWeb_url());
            chatVoiceNote.setRoom_id(chatMsg.getRoom_id());
            chatVoiceNote.setMsg_id(chatMsg.getMsg_id());
            chatVoiceNote.setSize(messageVoiceNote.getSize());
            chatVoiceNote.setFormat(messageVoiceNote.getFormet());
            chatVoiceNote.setLocal_url("");
            chatVoiceNote.setDuration(messageVoiceNote.getDuration());
            ChatDBManager.getInstance(BooApplication.applicationContext).insertChatVoiceNote(chatVoiceNote);
        } else if (msgType == 5) {//定位
            // Location maps the short protocol fields into the ChatLocation side row as they
            // stand: ap to web_url, an and ad to the address fields, la and lo to the coordinates.
            chatMsg.setMime_type(ChatMsgMimeType.LOCATION.getValue());
            BooMessageLocation messageLocation = booMessage.getBoo_message_location();
            ChatLocation chatLocation = new ChatLocation();
            chatLocation.setLocal_url("");
            chatLocation.setWeb_url(messageLocation.getAp());
            chatLocation.setAddress_name(messageLocation.getAn());
            chatLocation.setAddress_detail(messageLocation.getAd());
            chatLocation.setLat(messageLocation.getLa());
            chatLocation.setLng(messageLocation.getLo());
            chatLocation.setMsg_id(chatMsg.getMsg_id());
            chatLocation.setRoom_id(chatMsg.getRoom_id());
            ChatDBManager.getInstance(BooApplication.applicationContext).insertChatLocation(chatLocation);

        } else if (msgType == 4) {//gif
            // Gif is handled like photo and video, including the 180 fallback for a missing
            // thumbnail size.
            chatMsg.setMime_type(ChatMsgMimeType.GIPHY.getValue());

            chatMsg.setFile_local_url("");
            chatMsg.setFile_remote_url(booMessage.getBoo_message_gif().getWeb_url());
            chatMsg.setThumb_url(booMessage.getBoo_message_gif().getThumbnail_url());
            int tnW = booMessage.getBoo_message_gif().getTnW();
            int tnH = booMessage.getBoo_message_gif().getTnH();
            if (tnW == 0)
                tnW = 180;

            if (tnH == 0)
                tnH = 180;

            chatMsg.setThumb_width(tnW);
            chatMsg.setThumb_height(tnH);

        } else if (msgType == 14) {//贴纸
            // Stickers fall back to 120 rather than 180 when a thumbnail size is zero, and also
            // store the sticker id.
            chatMsg.setMime_type(ChatMsgMimeType.STICKER.getValue());

            chatMsg.setFile_local_url("");
            chatMsg.setFile_remote_url(booMessage.getBoo_message_sticker().getWeb_url());
            chatMsg.setThumb_url(booMessage.getBoo_message_sticker().getThumbnail_url());
            int tnW = booMessage.getBoo_message_sticker().getTnW();
            int tnH = booMessage.getBoo_message_sticker().getTnH();
            if (tnW == 0)
                tnW = 120;

            if (tnH == 0)
                tnH = 120;

            chatMsg.setThumb_width(tnW);
            chatMsg.setThumb_height(tnH);
            chatMsg.setMsg_sticker_id(booMessage.getBoo_message_sticker().getSticker_id());
        } else if (msgType == 16) {//系统消息
            // Every system message is already marked read above. Each known subtype stores a
            // ChatSysMsg holding the raw from and to lists as Gson JSON, and sets msg_type and
            // mime_type to the system values.
            if (booMessage.getBooMessageSystem().getType() == 100) {
                chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
                chatMsg.setMime_type(ChatMsgMimeType.SYSTEM.getValue());
                ChatSysMsg chatSysMsg = new ChatSysMsg();
                chatSysMsg.setMsg_id(chatMsg.getMsg_id());
                chatSysMsg.setType(booMessage.getBooMessageSystem().getType());
                List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
                List<HashMap> to_map = booMessage.getBooMessageSystem().getTo();
                Gson gson = new Gson();
                chatSysMsg.setSys_from(gson.toJson(from_map));
                chatSysMsg.setSys_to(gson.toJson(to_map));
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);

                // The group info is refreshed only for live messages, so replaying history does
                // not start one request per old event.
                if (!isHistory) {
                    try {
                        GroupUtil.getInstance().getGroupInfo(booMessage.getBoo_message_to_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (booMessage.getBooMessageSystem().getType() == 101) {
                chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
                chatMsg.setMime_type(ChatMsgMimeType.SYSTEM.getValue());
                ChatSysMsg chatSysMsg = new ChatSysMsg();
                chatSysMsg.setMsg_id(chatMsg.getMsg_id());
                chatSysMsg.setType(booMessage.getBooMessageSystem().getType());
                List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
                List<HashMap> to_map = booMessage.getBooMessageSystem().getTo();
                Gson gson = new Gson();
                chatSysMsg.setSys_from(gson.toJson(from_map));
                chatSysMsg.setSys_to(gson.toJson(to_map));
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);
                try {
                    // Flattens every key and value of every to entry into one string. Example:
                    // [{booid=A, name=N}] gives "/booid/A/name/N"; entries from a HashMap come in
                    // no fixed order.
                    String toEntriesText = "";
                    if (to_map != null && to_map.size() > 0) {
                        for (HashMap hashMap : to_map) {
                            Iterator iter = hashMap.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                Object key = entry.getKey();
                                Object val = entry.getValue();

                                toEntriesText = toEntriesText + "/" + key + "/" + val;
                            }
                        }
                    }
                    if (!toEntriesText.equals("")) {
                        // This is a plain substring test on the flattened text, so it matches if
                        // the registered id appears anywhere in any key or value.
                        if (toEntriesText.contains(PreferenceManager.getInstance().getRegisterBooId())) {
                            ContentValues values = new ContentValues();
                            values.put("notification", 0);
                            // When the user is among the targets, the group's "notification"
                            // column is set to 0 in the friends database.
                            BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupInfo(booMessage.getBoo_message_to_id(), values);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isHistory) {
                    try {
                        GroupUtil.getInstance().getGroupInfo(booMessage.getBoo_message_to_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (booMessage.getBooMessageSystem().getType() == 201) {
                chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
                chatMsg.setMime_type(ChatMsgMimeType.SYSTEM.getValue());
                ChatSysMsg chatSysMsg = new ChatSysMsg();
                chatSysMsg.setMsg_id(chatMsg.getMsg_id());
                chatSysMsg.setType(booMessage.getBooMessageSystem().getType());
                List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
                List<HashMap> to_map = booMessage.getBooMessageSystem().getTo();
                Gson gson = new Gson();
                chatSysMsg.setSys_from(gson.toJson(from_map));
                chatSysMsg.setSys_to(gson.toJson(to_map));
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);
                {
                    // The stored JSON is parsed back so that to_booid is read from the same data
                    // that was persisted.
                    List<HashMap> to_list = gson.fromJson(chatSysMsg.getSys_to(), new TypeToken<List<HashMap>>() {
                    }.getType());
                    // Only the first to entry is checked, and the list must not be empty.
                    String to_booid = (String) to_list.get(0).get("booid");
                    List<HashMap> from_list = gson.fromJson(chatSysMsg.getSys_from(), new TypeToken<List<HashMap>>() {
                    }.getType());
                    if (!TextUtils.isEmpty(to_booid)) {
                        // Only when the current user is that first target, and the group is known
                        // locally, is a follow-up system message created.
                        if (to_booid.equals(PreferenceManager.getInstance().getRegisterBooId())) {//发信给我
                            GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(chatMsg.getReceiver_id());
                            if (groupInfo != null) {

                                List<HashMap> to_list1 = new ArrayList<>();
                                HashMap to_hashMap = new HashMap();
                                to_hashMap.put("booid", chatMsg.getReceiver_id());
                                to_hashMap.put("name", groupInfo.getName());
                                to_list1.add(to_hashMap);

                                // The reply uses a timestamp one unit after this message, so it
                                // sorts right after it, and its id is the registered id joined
                                // with that timestamp. Example: timestamp 5000 gives 5001 and the
                                // id me + "5001".
                                long timeStamp = chatMsg.getTimestamp() + 1;
                                String msgid = PreferenceManager.getInstance().getRegisterBooId() + timeStamp;
                                // The follow-up is created with system type 202 and a to list
                                // holding only the group id and name; its from text is empty.
                                ChatIMSysSend.newInstance().createNewSysMsg(currentRoomId, chatMsg.getReceiver_id(), msgid, timeStamp, "", gson.toJson(to_list1), 202, true);
                            }

                        }
                    }
                }
                if (!isHistory) {
                    try {
                        GroupUtil.getInstance().getGroupInfo(booMessage.getBoo_message_to_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (booMessage.getBooMessageSystem().getType() == 200) {
                // This subtype is only stored; it changes no group data and triggers no refresh.
                chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
                chatMsg.setMime_type(ChatMsgMimeType.SYSTEM.getValue());
                ChatSysMsg chatSysMsg = new ChatSysMsg();
                chatSysMsg.setMsg_id(chatMsg.getMsg_id());
                chatSysMsg.setType(booMessage.getBooMessageSystem().getType());
                List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
                List<HashMap> to_map = booMessage.getBooMessageSystem().getTo();
                Gson gson = new Gson();
                chatSysMsg.setSys_from(gson.toJson(from_map));
                chatSysMsg.setSys_to(gson.toJson(to_map));
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);

            } else if (booMessage.getBooMessageSystem().getType() == 102) {
                // Stored only, like 200.
                chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
                chatMsg.setMime_type(ChatMsgMimeType.SYSTEM.getValue());
                ChatSysMsg chatSysMsg = new ChatSysMsg();
                chatSysMsg.setMsg_id(chatMsg.getMsg_id());
                chatSysMsg.setType(booMessage.getBooMessageSystem().getType());
                List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
                List<HashMap> to_map = booMessage.getBooMessageSystem().getTo();
                Gson gson = new Gson();
                chatSysMsg.setSys_from(gson.toJson(from_map));
                chatSysMsg.setSys_to(gson.toJson(to_map));
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);
            } else if (booMessage.getBooMessageSystem().getType() == 104) {
                // Handled like 101: the flattened to text is searched for the registered id, and a
                // match resets the group's notification column to 0.
                chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
                chatMsg.setMime_type(ChatMsgMimeType.SYSTEM.getValue());
                ChatSysMsg chatSysMsg = new ChatSysMsg();
                chatSysMsg.setMsg_id(chatMsg.getMsg_id());
                chatSysMsg.setType(booMessage.getBooMessageSystem().getType());
                List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
                List<HashMap> to_map = booMessage.getBooMessageSystem().getTo();
                Gson gson = new Gson();
                chatSysMsg.setSys_from(gson.toJson(from_map));
                chatSysMsg.setSys_to(gson.toJson(to_map));
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);
                try {
                    String toEntriesText = "";
                    if (to_map != null && to_map.size() > 0) {
                        for (HashMap hashMap : to_map) {
                            Iterator iter = hashMap.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                Object key = entry.getKey();
                                Object val = entry.getValue();
                                toEntriesText = toEntriesText + "/" + key + "/" + val;
                            }
                        }
                    }
                    if (!toEntriesText.equals("")) {
                        if (toEntriesText.contains(PreferenceManager.getInstance().getRegisterBooId())) {
                            ContentValues values = new ContentValues();
                            values.put("notification", 0);
                            BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupInfo(booMessage.getBoo_message_to_id(), values);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Live messages again trigger a group info refresh.
                if (!isHistory) {
                    GroupUtil.getInstance().getGroupInfo(booMessage.getBoo_message_to_id());
                }
            } else if (booMessage.getBooMessageSystem().getType() == 108) {
                chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
                chatMsg.setMime_type(ChatMsgMimeType.SYSTEM.getValue());
                ChatSysMsg chatSysMsg = new ChatSysMsg();
                chatSysMsg.setMsg_id(chatMsg.getMsg_id());
                chatSysMsg.setType(booMessage.getBooMessageSystem().getType());
                List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
                List<HashMap> to_map = booMessage.getBooMessageSystem().getTo();
                Gson gson = new Gson();
                chatSysMsg.setSys_from(gson.toJson(from_map));
                chatSysMsg.setSys_to(gson.toJson(to_map));
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);

                // The first from member is set to role 3 and the first to member to role 1 in the
                // group member table; only the to member also gets a new updated_at. Both lists
                // must have at least one entry, and an empty booid skips that update.
                ContentValues fromMemberValues = new ContentValues();
                fromMemberValues.put("role", 3);
                String from_booid = (String) from_map.get(0).get("booid");
                if (!TextUtils.isEmpty(from_booid))
                    BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutGroupid(booMessage.getBoo_message_to_id(), from_booid, fromMemberValues);
                ContentValues toMemberValues = new ContentValues();
                toMemberValues.put("role", 1);
                toMemberValues.put("updated_at", "" + System.currentTimeMillis());
                String to_booid = (String) to_map.get(0).get("booid");
                if (!TextUtils.isEmpty(to_booid))
                    BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutGroupid(booMessage.getBoo_message_to_id(), to_booid, toMemberValues);
            } else if (booMessage.getBooMessageSystem().getType() == 109) {
                // The first to member gets role 2 and a new updated_at.
                chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
                chatMsg.setMime_type(ChatMsgMimeType.SYSTEM.getValue());
                ChatSysMsg chatSysMsg = new ChatSysMsg();
                chatSysMsg.setMsg_id(chatMsg.getMsg_id());
                chatSysMsg.setType(booMessage.getBooMessageSystem().getType());
                List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
                List<HashMap> to_map = booMessage.getBooMessageSystem().getTo();
                Gson gson = new Gson();
                chatSysMsg.setSys_from(gson.toJson(from_map));
                chatSysMsg.setSys_to(gson.toJson(to_map));
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);
                ContentValues toMemberValues = new ContentValues();
                toMemberValues.put("role", 2);
                toMemberValues.put("updated_at", "" + System.currentTimeMillis());
                String to_booid = (String) to_map.get(0).get("booid");
                if (!TextUtils.isEmpty(to_booid))
                    BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutGroupid(booMessage.getBoo_message_to_id(), to_booid, toMemberValues);

                // Posted so an open room reloads after the membership change; this is sent even
                // for history messages.
                EventBus.getDefault().post(new RefreshRoomEvent());

            } else if (booMessage.getBooMessageSystem().getType() == 110) {
                // The first to member gets role 3 and a new updated_at, followed by the same room
                // refresh event.
                chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
                chatMsg.setMime_type(ChatMsgMimeType.SYSTEM.getValue());
                ChatSysMsg chatSysMsg = new ChatSysMsg();
                chatSysMsg.setMsg_id(chatMsg.getMsg_id());
                chatSysMsg.setType(booMessage.getBooMessageSystem().getType());
                List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
                List<HashMap> to_map = booMessage.getBooMessageSystem().getTo();
                Gson gson = new Gson();
                chatSysMsg.setSys_from(gson.toJson(from_map));
                chatSysMsg.setSys_to(gson.toJson(to_map));
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);

                ContentValues toMemberValues = new ContentValues();
                toMemberValues.put("role", 3);
                toMemberValues.put("updated_at", "" + System.currentTimeMillis());
                String to_booid = (String) to_map.get(0).get("booid");
                if (!TextUtils.isEmpty(to_booid))
                    BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutGroupid(booMessage.getBoo_message_to_id(), to_booid, toMemberValues);
                EventBus.getDefault().post(new RefreshRoomEvent());
            } else if (booMessage.getBooMessageSystem().getType() == 111 || booMessage.getBooMessageSystem().getType() == 112) {
                chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
                chatMsg.setMime_type(ChatMsgMimeType.SYSTEM.getValue());
                ChatSysMsg chatSysMsg = new ChatSysMsg();
                chatSysMsg.setMsg_id(chatMsg.getMsg_id());
                chatSysMsg.setType(booMessage.getBooMessageSystem().getType());
                List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
                List<HashMap> to_map = booMessage.getBooMessageSystem().getTo();
                Gson gson = new Gson();
                chatSysMsg.setSys_from(gson.toJson(from_map));
                chatSysMsg.setSys_to(gson.toJson(to_map));
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);
                if (!isHistory) {
                    try {
                        GroupUtil.getInstance().getGroupInfo(booMessage.getBoo_message_to_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (booMessage.getBooMessageSystem().getType() == 113) {
                // Reached only when the first from booid is not the current user, because the
                // check at the top of the method returns otherwise.
                chatMsg.setMsg_type(ChatMsgType.MSG_SYS.getValue());
                chatMsg.setMime_type(ChatMsgMimeType.SYSTEM.getValue());
                ChatSysMsg chatSysMsg = new ChatSysMsg();
                chatSysMsg.setMsg_id(chatMsg.getMsg_id());
                chatSysMsg.setType(booMessage.getBooMessageSystem().getType());
                List<HashMap> from_map = booMessage.getBooMessageSystem().getFrom();
                List<HashMap> to_map = booMessage.getBooMessageSystem().getTo();
                Gson gson = new Gson();
                chatSysMsg.setSys_from(gson.toJson(from_map));
                chatSysMsg.setSys_to(gson.toJson(to_map));
                ChatDBManager.getInstance(BooApplication.applicationContext).saveChatSysMsg(chatSysMsg);

            } else {
                // An unrecognized system subtype becomes a text row marked MSG_UNKNOWN with an
                // update prompt. Because msg_type is unknown, a later history replay can upgrade
                // the row once the subtype is handled.
                chatMsg.setMime_type(ChatMsgMimeType.TEXT.getValue());
                chatMsg.setMsg_type(ChatMsgType.MSG_UNKNOWN.getValue());
                chatMsg.setContent("**This new message requires the latest verison. Please update.**");
            }
        }else if(msgType == 10){//用户名片
            // The user card side row is keyed by the msgId parameter, the same value the ChatMsg
            // uses.
            chatMsg.setMime_type(ChatMsgMimeType.USERCARD.getValue());
            ChatUserCard userCard = new ChatUserCard();
            userCard.setMsg_id(msgId);
            userCard.setAvatar(booMessage.getBoo_message_name_card().getAvatar());
            userCard.setBooid(booMessage.getBoo_message_name_card().getBooId());
            userCard.setNick_name(booMessage.getBoo_message_name_card().getNickname());
            userCard.setUser_name(booMessage.getBoo_message_name_card().getUsername());
            ChatDBManager.getInstance(BooApplication.applicationContext).saveChatUserCard(userCard);
        } else if (msgType == 15) {//小游戏
            // The game card is copied field by field into a ChatGameMsg; win and lose ids start
            // empty.
            chatMsg.setMime_type(ChatMsgMimeType.GAME.getValue());
            BooMessageGameCard gameCard = booMessage.getGcd();
            Logger.d("gameCard source_zip_url= " + gameCard.getSource_zip() + " md5= " + gameCard.getSource_md5());
            ChatGameMsg chatGameMsg = new ChatGameMsg();
            chatGameMsg.setVersion(gameCard.getVersion());
            // The card's type arrives as a string and must be numeric, because parseInt throws on
            // anything else.
            chatGameMsg.setType(Integer.parseInt(gameCard.getType()));
            chatGameMsg.setSource(gameCard.getSource());
            chatGameMsg.setPlayers(gameCard.getPlayers());
            chatGameMsg.setPlayer_count(gameCard.getPlayer_count());
            chatGameMsg.setName(gameCard.getName());
            chatGameMsg.setLandscape(gameCard.getLandscape());
            chatGameMsg.setIcon(gameCard.getIcon());
            chatGameMsg.setGameid(gameCard.getGameid());
            chatGameMsg.setEmoji_enabled(gameCard.getEmoji_enabled());
            chatGameMsg.setDesc(gameCard.getDesc());
            chatGameMsg.setSource_zip(gameCard.getSource_zip());
            chatGameMsg.setSource_md5(gameCard.getSource_md5());
            chatGameMsg.setBg_image(gameCard.getBg_image());
            chatGameMsg.setShare_image(gameCard.getShare_image());

            // The em value is copied only when non-empty, so an empty em leaves the field at its
            // default.
            if(! TextUtils.isEmpty(gameCard.getEm()))
                chatGameMsg.setEm(gameCard.getEm());

            //邀请过期判断：超过30秒即过期
            long currentTime = System.currentTimeMillis();
            // Invite age is the current time minus the sender's sst, in whole seconds, truncated.
            // Example: sst 31500 ms ago gives 31 seconds and EXPIRED; 30999 ms ago gives 30
            // seconds and ACCEPT, because only more than 30 seconds expires.
            int elapsedSeconds = (int) ((currentTime - chatMsg.getMsg_sst()) / 1000);
            if(elapsedSeconds > 30){//过期
                chatGameMsg.setGame_status(ChatBattleGameMsgStatus.EXPIRED.getValue());
            }else{//没过
                chatGameMsg.setGame_status(ChatBattleGameMsgStatus.ACCEPT.getValue());
            }
            chatGameMsg.setMsg_id(chatMsg.getMsg_id());
            chatGameMsg.setWin_booid("");
            chatGameMsg.setLose_booid("");
            chatGameMsg.setRoom_id(currentRoomId);
            chatGameMsg.setMsg_direct(chatMsg.getDirect());
            chatGameMsg.setBoo_id(chatMsg.getSender_id());
            // When em is empty or its et value is 0, the sender's earlier accepted games in this
            // room are expired first. This runs before insertChatGameMsg, so the new card's row
            // does not exist yet when the update runs.
            if(TextUtils.isEmpty(gameCard.getEm()) || ChatGameExtraMsg.toObject(gameCard.getEm()).et == 0)
                ChatDBManager.getInstance(BooApplication.applicationContext).updateAcceptGameMsgExpired(currentRoomId,chatGameMsg.getBoo_id());

            ChatDBManager.getInstance(BooApplication.applicationContext).insertChatGameMsg(chatGameMsg);
        }else if(msgType == 17){//小程序
            // Minisite cards copy every card field into ChatMinisite and record the room and the
            // sender.
            chatMsg.setMime_type(ChatMsgMimeType.MINISITE.getValue());
            BooMessageMiniCard miniCard = booMessage.getMcd();

            ChatMinisite chatMinisite = new ChatMinisite();
            chatMinisite.setVersion(miniCard.getVersion());
            // As with game cards, the type string must be numeric because parseInt throws
            // otherwise.
            chatMinisite.setType(Integer.parseInt(miniCard.getType()));
            chatMinisite.setSource(miniCard.getSource());
            chatMinisite.setPlayers(miniCard.getPlayers());
            chatMinisite.setPlayer_count(miniCard.getPlayer_count());
            chatMinisite.setName(miniCard.getName());
            chatMinisite.setLandscape(miniCard.getLandscape());
            chatMinisite.setIcon(miniCard.getIcon());
            chatMinisite.setGameid(miniCard.getGameid());
            chatMinisite.setEmoji_enabled(miniCard.getEmoji_enabled());
            chatMinisite.setDesc(miniCard.getDesc());
            chatMinisite.setSource_zip(miniCard.getSource_zip());
            chatMinisite.setSource_md5(miniCard.getSource_md5());
            chatMinisite.setMt(miniCard.getMt());
            chatMinisite.setMid(miniCard.getMid());
            chatMinisite.setMc(miniCard.getMc());
            chatMinisite.setMn(miniCard.getMn());
            chatMinisite.setDl(miniCard.getDl());
            chatMinisite.setExt(miniCard.getExt());
            chatMinisite.setMsg_id(chatMsg.getMsg_id());
            //归属房间
            chatMinisite.setRoom_id(currentRoomId);
            //发送者
            chatMinisite.setBoo_id(chatMsg.getSender_id());
            ChatDBManager.getInstance(BooApplication.applicationContext).insertChatMinisite(chatMinisite);
        }else if(msgType == 8){//website 网站
            // Link previews go into a ChatWebsite side row keyed by message id and room.
            chatMsg.setMime_type(ChatMsgMimeType.WEBSITE.getValue());
            BooMessageLink link = booMessage.getBoo_message_link();
            ChatWebsite chatWebsite = new ChatWebsite();
            chatWebsite.setDescriptionText(link.getDescriptionText());
            chatWebsite.setDestinationURL(link.getDestinationURL());
            chatWebsite.setShareTitle(link.getShareTitle());
            chatWebsite.setSourceIcon(link.getSourceIcon());
            chatWebsite.setSourceName(link.getSourceName());
            chatWebsite.setWebPicURL(link.getwebPicURL());
            chatWebsite.setMsg_id(chatMsg.getMsg_id());
            chatWebsite.setRoom_id(currentRoomId);
            ChatDBManager.getInstance(BooApplication.applicationContext).insertChatWebsite(chatWebsite);

        }else if (msgType == 21) {
            // This branch calls getters on the notice block without a null check, so a msgType 21
            // message must carry it; the minisite chat path above logs instead when it is missing.
            MinisiteNoticeDic minisiteNoticeDic = booMessage.getMinisiteNoticeDic();
            chatMsg.setMime_type(ChatMsgMimeType.MINI_NOTIFY.getValue());
            ChatMiniNotify chatMiniNotify = new ChatMiniNotify();
            chatMiniNotify.setMsg_id(chatMsg.getMsg_id());
            chatMiniNotify.setMiniName(minisiteNoticeDic.getMnc());
            chatMiniNotify.setMiniUrl(minisiteNoticeDic.getMnl());
            ChatDBManager.getInstance(BooApplication.applicationContext).insertChatMiniNotify(chatMiniNotify);
        }else{//文本客户端不识别的 提示消息
            // Any msgType not handled above is kept as a visible placeholder marked MSG_UNKNOWN,
            // which a later history replay can upgrade.
            chatMsg.setMime_type(ChatMsgMimeType.TEXT.getValue());
            chatMsg.setMsg_type(ChatMsgType.MSG_UNKNOWN.getValue());
            chatMsg.setContent("**This new message requires the latest verison. Please update.**");
        }

        // Looked up after the side rows above were written in this same call, so the upgrade
        // checks below find the records just inserted.
        ChatMsg historyMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(chatMsg.getMsg_id());
        //历史消息的补登记
        if (isHistory && (historyMsg != null) && (historyMsg.getMsg_type() == ChatMsgType.MSG_UNKNOWN.getValue()))
        {
            // A stored placeholder for this id is upgraded in place, not saved again: mime_type
            // and msg_type are set from the side table and the placeholder content is cleared.
            // Only msgType 16, 19, 6, 5, 8 and 21 have an upgrade here; any other type with an
            // unknown row on replay leaves that row unchanged.
            ContentValues v = new ContentValues();
            if (msgType == 16) {
                // Type 16 is upgraded only when a ChatSysMsg exists; an unknown system subtype
                // stores none, so its placeholder stays as it is.
                ChatSysMsg chatSysMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatSysMsgByMsgId(chatMsg.getMsg_id());
                if (chatSysMsg != null) {
                    v.put("mime_type", ChatMsgMimeType.SYSTEM.getValue());
                    v.put("msg_type", ChatMsgType.MSG_SYS.getValue());
                    v.put("content", "");
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), v);
                }
            } else if (msgType == 19) {
                // The at row written earlier in this call makes this lookup succeed for a 19
                // message.
                ChatTextAt chatTextAt = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatTextAt(chatMsg.getMsg_id());
                if (chatTextAt != null) {
                    v.put("mime_type", ChatMsgMimeType.ATCARD.getValue());
                    v.put("msg_type", ChatMsgType.MSG_TYPE_NORMAL.getValue());
                    v.put("content", "");
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), v);
                }
            } else if (msgType == 6) {
                ChatVoiceNote chatVoiceNote = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatVoiceNote(chatMsg.getMsg_id());
                if (chatVoiceNote != null) {
                    v.put("mime_type", ChatMsgMimeType.VOICE_NOTE.getValue());
                    v.put("msg_type", ChatMsgType.MSG_TYPE_NORMAL.getValue());
                    v.put("content", "");
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), v);
                }
            } else if (msgType == 5) {
                ChatLocation chatLocation = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatLocation(chatMsg.getMsg_id());
                if (chatLocation != null) {
                    v.put("mime_type", ChatMsgMimeType.LOCATION.getValue());
                    v.put("msg_type", ChatMsgType.MSG_TYPE_NORMAL.getValue());
                    v.put("content", "");
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), v);
                }
            } else if (msgType == 8) {
                ChatWebsite chatWebsite = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatWebsite(chatMsg.getMsg_id());
                if (chatWebsite != null) {
                    v.put("mime_type", ChatMsgMimeType.WEBSITE.getValue());
                    v.put("msg_type", ChatMsgType.MSG_TYPE_NORMAL.getValue());
                    v.put("content", "");
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), v);
                }
            } else if (msgType == 21) {
                ChatMiniNotify chatMiniNotify = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMiniNotify(chatMsg.getMsg_id());
                if (chatMiniNotify != null) {
                    v.put("mime_type", ChatMsgMimeType.MINI_NOTIFY.getValue());
                    v.put("msg_type", ChatMsgType.MSG_TYPE_NORMAL.getValue());
                    v.put("content", "");
                    ChatDBManager.getInstance(BooApplication.applicationContext).updateChatMsg(chatMsg.getMsg_id(), v);
                }
            }
        } else {
            // Used for live messages, for history messages with no row yet, and for history
            // messages whose stored row is not MSG_UNKNOWN.
            ChatDBManager.getInstance(BooApplication.applicationContext).saveChatMsg(chatMsg);
        }

        //更新会话列表
        updateConversation(isHistory, currentRoomId, booMessage, isCurrentRoom, isAtMe,conversationMimeType,chatMsg,isMiniNotify);
    }

    /**
     * For live messages, updates the conversation row for currentRoomId, posts IMChatListEvent and
     * ReceiveMsgEvent, and plays tones. For history messages, it only marks the conversation as
     * @-mentioned when needed.
     */
    private static void updateConversation(boolean isHistory, String currentRoomId, BooMessage booMessage, boolean isCurrentRoom, boolean isAtMe,ConversationMimeType conversationMimeType, ChatMsg chatMsg,boolean isMiniNotify) {
        // Starts false, so a room with no group or minisite info is treated as not muted.
        boolean isMute = false;//是否静音推送 不播放提示音
        if (!isHistory) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("room_id", currentRoomId);
                // Group conversations are keyed by the group id, which is the message's receiver;
                // one-to-one conversations are keyed by the other party, the sender.
                if (currentRoomId.contains("group_chat_"))
                    contentValues.put("boo_id", booMessage.getBoo_message_to_id());
                else
                    contentValues.put("boo_id", booMessage.getBoo_message_from_id());
                // For minisite chat, the row's room_id and boo_id columns are replaced with the
                // minisite id, prefixed with "mini_" for room_id, while the update is still keyed
                // by currentRoomId.
                if(conversationMimeType == ConversationMimeType.MINISITES_CHAT){
                    MinisiteChatFormat minisiteChatFormat = booMessage.getMinisiteChatFormat();
                    contentValues.put("room_id","mini_"+minisiteChatFormat.getMsid());
                    contentValues.put("boo_id", minisiteChatFormat.getMsid());

                    // Runs first on the same room key; the update below then writes
                    // conver_mini_sub_type 0 and boo_id set to the minisite id to that same key.
                    updateMiniListConversation(currentRoomId,isMiniNotify,minisiteChatFormat.getFid());
                }
                // Setting is_delete to 0 brings back a conversation the user had deleted once a
                // new live message arrives.
                contentValues.put("is_delete", 0);
                //设置at
                if (!isCurrentRoom && isAtMe) {
                    // is_at is only ever set to 1 here, never cleared, and only while the room is
                    // closed; the mention indicator is not raised for a conversation the user is
                    // viewing.
                    contentValues.put("is_at", 1);
                }
                contentValues.put("conver_type", conversationMimeType.getValue());
                contentValues.put("conver_mini_sub_type", 0);

                // Any exception in this block is printed and ignored, so the sound logic below
                // still runs even if the conversation update fails.
                ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(currentRoomId, contentValues);
                //发送消息
                EventBus.getDefault().post(new IMChatListEvent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置静音isMute
            if(currentRoomId.contains("mc_") || currentRoomId.contains("mn_"))
            {
                // Rooms whose id contains "mc_" or "mn_" take their mute setting from the minisite
                // info; a missing format block or info row means not muted.
                MinisiteChatFormat minisiteChatFormat = booMessage.getMinisiteChatFormat();
                MinisitesInfo info = minisiteChatFormat == null ? null : ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo(minisiteChatFormat.getMsid());
                isMute = info != null && info.isMute();
            }else{
                // Every other room reads the group record for the receiver id, and isMute takes
                // the value of isNotification; for a one-to-one room with no group record it stays
                // false.
                GroupInfo groupInfo =
                        BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(booMessage.getBoo_message_to_id());
                if (groupInfo != null) {
                    isMute = groupInfo.isNotification();
                }
            }
            //是当前房间？发信通知更新房间UI
            if (isCurrentRoom) {
                // The stored ChatMsg travels with the event so the open room can add it without
                // another database read.
                ReceiveMsgEvent mReceiveMsgEvent = new ReceiveMsgEvent(chatMsg.getMsg_id());
                mReceiveMsgEvent.chatMsg = chatMsg;
                EventBus.getDefault().post(mReceiveMsgEvent);
                // The open room plays its own tone when the app is in the foreground, the room is
                // not muted, and the message type is not 16. It does not check isPlaySound, but it
                // still restarts the throttle timer, which also silences other rooms for about a
                // second.
                if (PreferenceManager.newInstance(BooApplication.applicationContext).getBOO_isForeground()
                        && !isMute && booMessage.getBoo_message_type() != 16) {
                    //播放提示音
                    MySoundPool.playTone(BooApplication.applicationContext, R.raw.chatroom_audio);
                    startPlaySoundTimer();
                }
            } else {//非当前房间的提示音
                // Other rooms need the app in the foreground and the throttle flag set. A mention
                // overrides mute, and type 16 never plays. Example: a muted group with isAtMe true
                // still plays the tone if isPlaySound is true.
                if (PreferenceManager.newInstance(BooApplication.applicationContext).getBOO_isForeground()
                        && isPlaySound
                        && (!isMute || isAtMe) &&
                        booMessage.getBoo_message_type() != 16) {
                    // Uses MySoundPool's default tone rather than the chat-room sound above.
                    MySoundPool.playTone(BooApplication.applicationContext);//sound
                    startPlaySoundTimer();
                }
            }
        } else {//历史消息设置AT
            // History never posts events or plays sounds; it only raises the mention marker so a
            // replayed mention still shows in the list.
            if (isAtMe) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("is_at", 1);
                ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(currentRoomId, contentValues);
            }

        }
    }

    /**
     * Writes the minisite list fields for roomId: it un-deletes the row, clears is_at, sets the
     * conversation type to minisite chat, and picks the notify or chat subtype from isMiniNotify.
     * It then posts IMChatListEvent, and any exception is printed and ignored.
     */
    public static void updateMiniListConversation(String roomId,boolean isMiniNotify,String booId) {

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("boo_id", booId);
            contentValues.put("is_delete", 0);
            // Here is_at is reset to 0 whatever the message contains; when called from
            // updateConversation, the later update can set it back to 1 for a mention in a closed
            // room.
            contentValues.put("is_at", 0);
            contentValues.put("conver_type", ConversationMimeType.MINISITES_CHAT.getValue());
            // The subtype separates minisite notification conversations from minisite chat
            // conversations in the list.
            if(isMiniNotify)
                contentValues.put("conver_mini_sub_type", ConversationMiniSubType.MINI_NOTIFY.getValue());
            else
                contentValues.put("conver_mini_sub_type", ConversationMiniSubType.MINI_CHAT.getValue());
            ChatDBManager.getInstance(BooApplication.applicationContext).updateConversation(roomId, contentValues);
            //发送消息
            EventBus.getDefault().post(new IMChatListEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
