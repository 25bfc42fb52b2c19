/*
 * Turns the stored conversation rows into the rows the lists draw. queryConversations reads every
 * shown ChatConversation row once, then uses the requested list type and the row's own type to
 * choose the create method that builds the row. It drops rows that a method returns null for and
 * sorts the rest. Each create method starts from base, adds user, group, mini-site or notice data
 * and the room's unread count from ChatDBManager and BoomDBManager, then hands the last message to
 * setLastMsg. getLastMsgContent and getMsgText turn a message into one line of text. Every call
 * reads the stores directly on the calling thread.
 */
package com.telmetia.easechat.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.db.ChatConversation;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.objectbox.ChatMiniNotify;
import com.telmetia.easechat.objectbox.ChatTextAt;
import com.telmetia.easechat.objectbox.ChatWebsite;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.easechat.objectbox.PublicGroupNotice;
import com.telmetia.easechat.room.util.DateUtils;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Builds the rows of the conversation lists from the local chat store, and the one-line text of a
 * conversation's last message.
 */
public class ChatConversationHelper {

    /**
     * The rows of one list, pinned rows first, then by last message, newest first.
     *
     * @param converMimeType a ConversationMimeType value: FRIEND_CHAT is the chat list (friend and
     *                       group chats, the mini sites, the public group requests and the games
     *                       row), SEND_TO the friend chats to send to, NEARBYUSER_CHAT the nearby
     *                       chats, MINISITES_CHAT the rooms of one mini site
     * @param miniSubType    for MINISITES_CHAT, the ConversationMiniSubType of the rooms
     * @param miniId         for MINISITES_CHAT, the mini site (empty for all)
     */
    public static ArrayList<Conversation> queryConversations(int converMimeType, int miniSubType, String miniId) {
        ChatDBManager dbManager = ChatDBManager.getInstance(BooApplication.applicationContext);
        // The store returns the rows newest change first, but the sort at the end sets the final
        // order, so this order only decides ties that the comparator leaves equal.
        List<ChatConversation> rows = dbManager.queryAllShowConversation();
        ArrayList<Conversation> conversations = new ArrayList<>();
        for (ChatConversation row : rows) {
            int type = row.getConverType();
            Conversation conversation = null;
            // The chat list mixes several stored types. A mini site appears here only through its
            // DEFAULT row, so its chat and notice rooms are left out of this list and are listed
            // inside the mini site instead.
            if (converMimeType == ConversationMimeType.FRIEND_CHAT.getValue()) {
                if (type == ConversationMimeType.FRIEND_CHAT.getValue()) {
                    conversation = createUserConversation(row);
                } else if (type == ConversationMimeType.MINISITES_CHAT.getValue()
                        && row.getConver_mini_sub_type() == ConversationMiniSubType.DEFAULT.getValue()) {
                    conversation = createMiniSiteConversation(row);
                } else if (type == ConversationMimeType.PUBLIC_GROUP_CHAT.getValue()) {
                    conversation = createPublicGroupConversation(row);
                } else if (type == ConversationMimeType.BOO_PLAY.getValue()) {
                    conversation = createBooPlayConversation(row);
                }
            } else if (converMimeType == ConversationMimeType.SEND_TO.getValue()) {
                // The send-to list offers only rows stored as FRIEND_CHAT, which covers friend and
                // group chats; nearby, mini-site, notice and games rows are skipped.
                if (type == ConversationMimeType.FRIEND_CHAT.getValue()) {
                    conversation = createUserConversation(row);
                }
            } else if (converMimeType == ConversationMimeType.NEARBYUSER_CHAT.getValue()) {
                if (type == ConversationMimeType.NEARBYUSER_CHAT.getValue()) {
                    conversation = createUserConversation(row);
                }
            } else if (converMimeType == ConversationMimeType.MINISITES_CHAT.getValue()) {
                // A row must match the type, the requested sub type and the mini site. For
                // example, with miniSubType MINI_CHAT (1) and miniId "42", a MINI_CHAT row is kept
                // when its boo_id is "42", when its room id starts with "mn_42_", or when its
                // stored MinisitesUser has mini_id "42".
                if (type == ConversationMimeType.MINISITES_CHAT.getValue()
                        && row.getConver_mini_sub_type() == miniSubType
                        && belongsToMiniSite(row, miniId)) {
                    // A DEFAULT row is drawn as the mini site itself. Chat and notice rooms go to
                    // createMiniRoomConversation, which picks their look from the sub type.
                    if (miniSubType == ConversationMiniSubType.DEFAULT.getValue()) {
                        conversation = createMiniSiteConversation(row);
                    } else {
                        conversation = createMiniRoomConversation(row, miniSubType);
                    }
                }
            } else if (type == converMimeType) {
                if (type == ConversationMimeType.PUBLIC_GROUP_CHAT.getValue()) {
                    conversation = createPublicGroupConversation(row);
                } else if (type == ConversationMimeType.BOO_PLAY.getValue()) {
                    conversation = createBooPlayConversation(row);
                }
            }
            // A create method returns null when the row cannot be shown, for example a friend chat
            // whose user is not stored, and such rows drop out of the list.
            if (conversation != null) {
                conversations.add(conversation);
            }
        }
        // Pinned rows come before all others, and among pinned rows the later stick time comes
        // first. Every remaining tie falls back to last_timestamp, newest first. Example: pinned A
        // (stick 200), pinned B (stick 100) and unpinned C with the newest message sort as A, B,
        // C.
        Collections.sort(conversations, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isStickTop != b.isStickTop) {
                    return a.isStickTop ? -1 : 1;
                }
                if (a.isStickTop && a.stickTime != b.stickTime) {
                    return a.stickTime > b.stickTime ? -1 : 1;
                }
                // Long.compare with b first gives descending order without subtracting two longs,
                // which could overflow an int result.
                return Long.compare(b.last_timestamp, a.last_timestamp);
            }
        });
        return conversations;
    }

    /**
     * Checks whether a mini-site row belongs to miniId. An empty id accepts every row. Otherwise
     * it tries the row's boo_id, then the notice-room prefix, and last the room's stored
     * MinisitesUser. That last check costs a store query, so it runs only when the cheaper checks
     * fail.
     */
    private static boolean belongsToMiniSite(ChatConversation row, String miniId) {
        if (TextUtils.isEmpty(miniId)) {
            return true;
        }
        // The trailing "_" in the prefix keeps similar ids apart: id "4" gives prefix "mn_4_",
        // which does not match room "mn_42_x".
        if (miniId.equals(row.getBoo_id()) || row.getRoom_id().startsWith("mn_" + miniId + "_")) {
            return true;
        }
        MinisitesUser user = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(row.getRoom_id());
        // A room with no stored user does not belong to any given mini site.
        return user != null && miniId.equals(user.getMini_id());
    }

    /**
     * Fills the flags, last message and unread count that every row kind shares.
     */
    private static Conversation base(ChatConversation row, ChatConversationItemType itemType) {
        Conversation conversation = new Conversation();
        conversation.itemType = itemType;
        conversation.room_id = row.getRoom_id();
        // The stored flags are 1 or 0, and only 1 counts as set.
        conversation.isStickTop = row.getIs_stick_top() == 1;
        conversation.stickTime = row.getStick_time();
        conversation.isAtMe = row.getIs_at() == 1;
        // update_time is the fallback time. setLastMsg replaces it with the last message's time
        // when the room has a message; the public group row always keeps it.
        conversation.last_timestamp = row.getUpdate_time();
        return conversation;
    }

    /**
     * Copies the time, sending state and text of the last message onto the row. With no message,
     * the row keeps update_time from base and its empty text. The time label is built in both
     * cases.
     */
    private static void setLastMsg(Conversation conversation, ChatMsg lastMsg, String content) {
        if (lastMsg != null) {
            conversation.last_timestamp = lastMsg.getTimestamp();
            conversation.is_sending = lastMsg.is_sending();
            // Only messages this user sent have a send state to mark, so received messages get 0.
            conversation.sendStatus = lastMsg.getDirect() == ChatMsgDirectType.SEND.getValue() ? lastMsg.getSend_status() : 0;
            conversation.lastMsgContent = content;
        }
        // A zero time (no message and no update_time) gives an empty label instead of a date at
        // the epoch.
        conversation.last_msg_time = conversation.last_timestamp > 0
                ? DateUtils.getTimestampString(new Date(conversation.last_timestamp)) : "";
    }

    /**
     * A friend, group or nearby chat; null when its user is no longer stored.
     */
    private static Conversation createUserConversation(ChatConversation row) {
        ChatDBManager dbManager = ChatDBManager.getInstance(BooApplication.applicationContext);
        EaseUser easeUser = null;
        // A failing user lookup is printed and treated like a missing user, so only this row is
        // dropped and the rest of the list still loads.
        try {
            easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(row.getBoo_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (easeUser == null) {
            return null;
        }
        Conversation conversation = base(row, ChatConversationItemType.FRIENDS);
        conversation.easeUser = easeUser;
        conversation.userType = easeUser.getUserType();
        conversation.name = getDisplayName(easeUser);
        conversation.avatar = easeUser.getAvatar();
        conversation.default_avatar = R.drawable.me_avatar;
        // For a group room, isMute takes the stored group's isNotification value; the user's value
        // is used when the group is not stored.
        if (row.getRoom_id().startsWith("group_chat_")) {
            GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(row.getBoo_id());
            conversation.isMute = groupInfo != null ? groupInfo.isNotification() : easeUser.isNotification();
        } else {
            conversation.isMute = easeUser.isNotification();
        }
        // The unread count is the room's stored unread messages plus the offline count kept on the
        // row. Example: 3 stored unread and 2 offline show as 5.
        conversation.unReadNumber = dbManager.queryUnreadNearbyMsgAll(row.getRoom_id()) + row.getOffline_unread();
        ChatMsg lastMsg = dbManager.queryChatLastMsgByRoomId(row.getRoom_id());
        // getLastMsgContent receives an empty name, so for a group room it looks up the sender of
        // the message itself.
        setLastMsg(conversation, lastMsg, lastMsg != null ? getLastMsgContent("", lastMsg, easeUser) : "");
        return conversation;
    }

    /**
     * A mini site's own row: its name and icon, and the newest message and unread count of all its
     * rooms.
     */
    private static Conversation createMiniSiteConversation(ChatConversation row) {
        ChatDBManager dbManager = ChatDBManager.getInstance(BooApplication.applicationContext);
        String miniId = row.getBoo_id();
        // A mini site without stored info still gets a row. It is keyed by its id, named "", and
        // shows the default icon.
        MinisitesInfo info = dbManager.queryMinisitesInfo(miniId);
        if (info == null) {
            info = new MinisitesInfo();
            info.setMiniId(miniId);
        }
        Conversation conversation = base(row, ChatConversationItemType.MINISITE);
        conversation.minisitesInfo = info;
        conversation.name = info.getName() != null ? info.getName() : "";
        conversation.avatar = info.getIcon();
        conversation.default_avatar = R.drawable.minisite_default_ic;
        conversation.isMute = info.isMute();
        ChatMsg lastMsg = null;
        // Starts from the mini-site row's own offline count and adds each room's stored unread and
        // offline counts. Example: own count 1, one room with 2 stored unread and 0 offline,
        // another with 0 and 3, gives 6.
        int unread = row.getOffline_unread();
        for (ChatConversation room : dbManager.queryAllConversationByMiniId(miniId)) {
            // Rooms hidden from the list add to neither the unread count nor the last message,
            // because queryAllConversationByMiniId also returns hidden rows.
            if (room.getIs_delete() == 1) {
                continue;
            }
            unread += dbManager.queryUnreadNearbyMsgAll(room.getRoom_id()) + room.getOffline_unread();
            // An @ mark on any room also sets the mini site's mark, on top of the one base copied
            // from the row itself.
            if (room.getIs_at() == 1) {
                conversation.isAtMe = true;
            }
            ChatMsg msg = dbManager.queryChatLastMsgByRoomId(room.getRoom_id());
            // Keeps the newest message over all rooms. When two messages have the same time, the
            // room found first wins.
            if (msg != null && (lastMsg == null || msg.getTimestamp() > lastMsg.getTimestamp())) {
                lastMsg = msg;
            }
        }
        conversation.unReadNumber = unread;
        setLastMsg(conversation, lastMsg, lastMsg != null ? getLastMsgContent("", lastMsg, null) : "");
        return conversation;
    }

    /**
     * A chat or notice room inside a mini site: a chat room shows the other side, a notice room
     * the mini site.
     */
    private static Conversation createMiniRoomConversation(ChatConversation row, int miniSubType) {
        ChatDBManager dbManager = ChatDBManager.getInstance(BooApplication.applicationContext);
        MinisitesUser user = dbManager.queryMinisiteUser(row.getRoom_id());
        Conversation conversation;
        // A notice room is drawn as the mini site. The site is found through the room's user when
        // one is stored, else through the row's boo_id, and the row is named with the common
        // notifications label.
        if (miniSubType == ConversationMiniSubType.MINI_NOTIFY.getValue()) {
            conversation = base(row, ChatConversationItemType.MINISITE);
            String miniId = user != null ? user.getMini_id() : row.getBoo_id();
            MinisitesInfo info = dbManager.queryMinisitesInfo(miniId);
            if (info == null) {
                info = new MinisitesInfo();
                info.setMiniId(miniId);
            }
            conversation.minisitesInfo = info;
            conversation.name = BooApplication.applicationContext.getString(R.string.s_common_notifications);
            conversation.isMute = info.isMute();
        } else {
            // A chat room shows the other side from the stored MinisitesUser. With no user, the
            // name and avatar stay "" and only the default avatar shows.
            conversation = base(row, ChatConversationItemType.FRIENDS);
            if (user != null) {
                conversation.name = user.getTo_name();
                conversation.avatar = user.getTo_avatar();
                MinisitesInfo info = dbManager.queryMinisitesInfo(user.getMini_id());
                conversation.minisitesInfo = info;
                // A room whose mini site is not stored is treated as not muted.
                conversation.isMute = info != null && info.isMute();
            }
            conversation.default_avatar = R.drawable.me_avatar;
        }
        conversation.unReadNumber = dbManager.queryUnreadNearbyMsgAll(row.getRoom_id()) + row.getOffline_unread();
        ChatMsg lastMsg = dbManager.queryChatLastMsgByRoomId(row.getRoom_id());
        setLastMsg(conversation, lastMsg, lastMsg != null ? getLastMsgContent("", lastMsg, null) : "");
        return conversation;
    }

    /**
     * The public group requests row: the newest request and the number of unread ones.
     */
    private static Conversation createPublicGroupConversation(ChatConversation row) {
        ChatDBManager dbManager = ChatDBManager.getInstance(BooApplication.applicationContext);
        // This row uses no ChatMsg: its text and unread count come from the ObjectBox notices, and
        // its time comes from the row's update_time.
        Conversation conversation = base(row, ChatConversationItemType.PUBLIC_GROUP);
        conversation.name = BooApplication.applicationContext.getString(R.string.s_chat_public_group_notice);
        PublicGroupNotice notice = dbManager.queryLastPublicGroupNotice();
        if (notice != null) {
            String groupName = notice.getGroup_name() != null ? notice.getGroup_name() : "";
            String note = notice.getNote() != null ? notice.getNote() : "";
            // Joins the group name and the note, dropping whichever is empty. ("Club", "hi") gives
            // "Club: hi", ("Club", "") gives "Club", and ("", "hi") gives "hi".
            conversation.lastMsgContent = TextUtils.isEmpty(note) ? groupName : (TextUtils.isEmpty(groupName) ? note : groupName + ": " + note);
        }
        // Counts every unread notice in the store, not only those tied to this row.
        conversation.unReadNumber = dbManager.queryUnreadPublicGroupNoticeCount();
        conversation.last_msg_time = conversation.last_timestamp > 0
                ? DateUtils.getTimestampString(new Date(conversation.last_timestamp)) : "";
        return conversation;
    }

    /**
     * The games row: the last game name it was told about.
     */
    private static Conversation createBooPlayConversation(ChatConversation row) {
        ChatDBManager dbManager = ChatDBManager.getInstance(BooApplication.applicationContext);
        Conversation conversation = base(row, ChatConversationItemType.BOO_PLAY);
        conversation.name = BooApplication.applicationContext.getString(R.string.s_chat_booplay);
        // Only stored unread messages count here; unlike the other rows, the row's offline_unread
        // is not added.
        conversation.unReadNumber = dbManager.queryUnreadNearbyMsgAll(row.getRoom_id());
        ChatMsg lastMsg = dbManager.queryChatLastMsgByRoomId(row.getRoom_id());
        // Shows the raw message content, without the type labels that getMsgText would give.
        setLastMsg(conversation, lastMsg, lastMsg != null ? lastMsg.getContent() : "");
        // Reset after setLastMsg, so the games row shows no sending or failed mark whatever the
        // last message's state.
        conversation.sendStatus = 0;
        conversation.is_sending = false;
        return conversation;
    }

    /**
     * Remark name, else nickname, else user name.
     */
    public static String getDisplayName(EaseUser easeUser) {
        // A null user gives "", so callers can use the result directly without a check.
        if (easeUser == null) {
            return "";
        }
        if (!TextUtils.isEmpty(easeUser.getRemarkName())) {
            return easeUser.getRemarkName();
        }
        if (!TextUtils.isEmpty(easeUser.getNickname())) {
            return easeUser.getNickname();
        }
        if (!TextUtils.isEmpty(easeUser.getUsername())) {
            return easeUser.getUsername();
        }
        // The last fallback is booname, and "" when that is also null.
        return easeUser.getBooname() != null ? easeUser.getBooname() : "";
    }

    /**
     * The last message's text; in a group chat a message from someone else starts with the
     * sender's name (name when given, else the stored contact's).
     */
    public static String getLastMsgContent(String name, ChatMsg chatMsg, EaseUser easeUser) {
        // Group rooms are recognised only by the "group_chat_" room id prefix. A null message or
        // room id counts as not a group, and any room without the prefix gets no sender name.
        boolean isGroup = chatMsg != null && chatMsg.getRoom_id() != null && chatMsg.getRoom_id().startsWith("group_chat_");
        return getLastMsgContent(name, chatMsg, easeUser, isGroup);
    }

    /**
     * The last message's text; with showChatType a message from someone else starts with the
     * sender's name.
     */
    public static String getLastMsgContent(String name, ChatMsg chatMsg, EaseUser easeUser, boolean showChatType) {
        if (chatMsg == null) {
            return "";
        }
        String content = getMsgText(chatMsg);
        // Only received, non-system messages get a sender name, so this user's own messages and
        // system notices read the same in every chat.
        if (showChatType && chatMsg.getDirect() == ChatMsgDirectType.ACCEPT.getValue()
                && chatMsg.getMsg_type() != ChatMsgType.MSG_SYS.getValue()) {
            String sender = name;
            // When no name is passed, the sender is looked up in BoomDBManager. This is skipped
            // when the sender id is empty or is this user's registered id from PreferenceManager.
            if (TextUtils.isEmpty(sender) && !TextUtils.isEmpty(chatMsg.getSender_id())
                    && !chatMsg.getSender_id().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                EaseUser senderUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(chatMsg.getSender_id());
                sender = getDisplayName(senderUser);
            }
            // When no name is found, the text stays plain. Example: "Ann: hello" with a known
            // sender, "hello" without one.
            if (!TextUtils.isEmpty(sender)) {
                content = sender + ": " + content;
            }
        }
        return content;
    }

    /**
     * Picks the text by message type first, then by mime type. System and unknown message types
     * win over any mime type. Text shows its content, @ messages their stored text, web links the
     * link label plus title, and mini notices the mini name. Other media show a fixed label. An
     * unmatched mime type falls back to the raw content, or "" when that is null.
     */
    private static String getMsgText(ChatMsg chatMsg) {
        Context context = BooApplication.applicationContext;
        ChatDBManager dbManager = ChatDBManager.getInstance(context);
        if (chatMsg.getMsg_type() == ChatMsgType.MSG_SYS.getValue()) {
            return context.getString(R.string.s_chat_msg_system);
        }
        if (chatMsg.getMsg_type() == ChatMsgType.MSG_UNKNOWN.getValue()) {
            return context.getString(R.string.s_common_unknown_msg);
        }
        int mimeType = chatMsg.getMime_type();
        if (mimeType == ChatMsgMimeType.TEXT.getValue()) {
            return chatMsg.getContent() != null ? chatMsg.getContent() : "";
        } else if (mimeType == ChatMsgMimeType.ATCARD.getValue()) {
            // The text of an @ message is kept in ObjectBox under the message id, not in the
            // message row; a missing entry gives "".
            ChatTextAt textAt = dbManager.queryChatTextAt(chatMsg.getMsg_id());
            return textAt != null && textAt.getC() != null ? textAt.getC() : "";
        } else if (mimeType == ChatMsgMimeType.PHOTO.getValue()) {
            return context.getString(R.string.s_chat_msg_photo);
        } else if (mimeType == ChatMsgMimeType.VIDEO.getValue()) {
            return context.getString(R.string.s_chat_msg_video);
        } else if (mimeType == ChatMsgMimeType.GIPHY.getValue() || mimeType == ChatMsgMimeType.GIF.getValue()) {
            return context.getString(R.string.s_chat_msg_gif);
        } else if (mimeType == ChatMsgMimeType.STICKER.getValue()) {
            return context.getString(R.string.s_chat_msg_sticker);
        } else if (mimeType == ChatMsgMimeType.SYSTEM.getValue()) {
            return context.getString(R.string.s_chat_msg_system);
        } else if (mimeType == ChatMsgMimeType.USERCARD.getValue()) {
            return context.getString(R.string.s_chat_msg_card);
        } else if (mimeType == ChatMsgMimeType.GAME.getValue()) {
            return context.getString(R.string.s_chat_msg_game);
        } else if (mimeType == ChatMsgMimeType.MINISITE.getValue()) {
            return context.getString(R.string.s_chat_msg_minisite);
        } else if (mimeType == ChatMsgMimeType.VOICE_NOTE.getValue()) {
            return context.getString(R.string.s_chat_msg_voice);
        } else if (mimeType == ChatMsgMimeType.LOCATION.getValue()) {
            return context.getString(R.string.s_chat_msg_location);
        } else if (mimeType == ChatMsgMimeType.WEBSITE.getValue()) {
            ChatWebsite website = dbManager.queryChatWebsite(chatMsg.getMsg_id());
            String title = website != null && website.getShareTitle() != null ? website.getShareTitle() : "";
            // With no stored title, only the link label shows; with one, the label and the title
            // are joined by a space.
            return TextUtils.isEmpty(title) ? context.getString(R.string.s_chat_msg_link) : context.getString(R.string.s_chat_msg_link) + " " + title;
        } else if (mimeType == ChatMsgMimeType.VOICE_CALL.getValue()) {
            return context.getString(R.string.s_chat_msg_voice_call);
        } else if (mimeType == ChatMsgMimeType.MINI_NOTIFY.getValue()) {
            ChatMiniNotify notify = dbManager.queryChatMiniNotify(chatMsg.getMsg_id());
            // A mini notice with no stored entry, or no name, reads as a system message.
            return notify != null && notify.getMiniName() != null ? notify.getMiniName() : context.getString(R.string.s_chat_msg_system);
        }
        return chatMsg.getContent() != null ? chatMsg.getContent() : "";
    }
}
