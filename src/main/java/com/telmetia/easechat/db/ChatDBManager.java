/*
 * Reads and writes the signed-in user's chat data. Message rows pass through toValues and
 * toChatMsg. The shared cursor helpers (queryChatMsgs, queryOneChatMsg, queryInt and their
 * siblings) always close their cursor and return an empty list, null or 0 when the database is not
 * open. Conversation rows are written by updateConversation as update-then-insert. The mini-site
 * methods find a site's rooms through queryMiniRoomIds, which combines ObjectBox users with SQLite
 * rows. ObjectBox parts are keyed by msg_id or room: each insert looks up the stored entity and
 * reuses its ObjectBox id, so put replaces it instead of adding a second one. Nested calls between
 * the synchronized methods re-enter the same lock.
 */
package com.telmetia.easechat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.ChatMsgType;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.game.battle.ChatBattleGameMsgStatus;
import com.telmetia.easechat.objectbox.ChatLocation;
import com.telmetia.easechat.objectbox.ChatLocation_;
import com.telmetia.easechat.objectbox.ChatMiniNotify;
import com.telmetia.easechat.objectbox.ChatMiniNotify_;
import com.telmetia.easechat.objectbox.ChatMsgExtra;
import com.telmetia.easechat.objectbox.ChatMsgExtra_;
import com.telmetia.easechat.objectbox.ChatPinMsg;
import com.telmetia.easechat.objectbox.ChatPinMsg_;
import com.telmetia.easechat.objectbox.ChatTextAt;
import com.telmetia.easechat.objectbox.ChatTextAt_;
import com.telmetia.easechat.objectbox.ChatVoiceCall;
import com.telmetia.easechat.objectbox.ChatVoiceCall_;
import com.telmetia.easechat.objectbox.ChatVoiceNote;
import com.telmetia.easechat.objectbox.ChatVoiceNote_;
import com.telmetia.easechat.objectbox.ChatWebsite;
import com.telmetia.easechat.objectbox.ChatWebsite_;
import com.telmetia.easechat.objectbox.MiniChatScene;
import com.telmetia.easechat.objectbox.MiniChatScene_;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.easechat.objectbox.MinisitesInfo_;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.easechat.objectbox.MinisitesUser_;
import com.telmetia.easechat.objectbox.PublicGroupNotice;
import com.telmetia.easechat.objectbox.PublicGroupNotice_;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The local chat store of the signed-in user. Messages, time groups, conversations, stickers,
 * system parts, user cards, games and mini-site cards live in the SQLite tables of
 * ChatDbOpenHelper; the other parts of a message (location, voice note, web site, @ text, pins,
 * mini-site users and infos, public group notices, ...) are ObjectBox entities in the
 * application's store. Every public method is synchronized on the one instance.
 */
public class ChatDBManager {
    /**
     * Created once, by the first getInstance call, and kept for the life of the process.
     */
    private static ChatDBManager dbMgr = null;
    private Context mContext;

    private ChatDBManager(Context context) {
        // Keeps the application context when one is available, so the singleton does not hold on
        // to an activity passed in by the first caller.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context builds the instance; later calls return it whatever they pass.
     */
    public static synchronized ChatDBManager getInstance(Context context) {
        if (dbMgr == null) {
            dbMgr = new ChatDBManager(context);
        }
        return dbMgr;
    }

    /**
     * The open helper is looked up on every call, so after a sign-out (ChatDbOpenHelper.closeDB)
     * the next call opens the database of the user signed in then.
     */
    private SQLiteDatabase writable() {
        return ChatDbOpenHelper.getInstance(mContext).getWritableDatabase();
    }

    /**
     * Same per-call lookup as writable, for reads.
     */
    private SQLiteDatabase readable() {
        return ChatDbOpenHelper.getInstance(mContext).getReadableDatabase();
    }

    /**
     * Looks up the Box on every call from the application's BoxStore; the entity class decides
     * which box is returned.
     */
    private <T> Box<T> box(Class<T> entityClass) {
        return BooApplication.getInstance().getBoxStore().boxFor(entityClass);
    }

    // ======================================= ChatMSG =======================================

    private ContentValues toValues(ChatMsg chatMsg) {
        // Maps every ChatMsg field to its ChatMSG column. Booleans are stored as 1 or 0, which
        // matches toChatMsg reading only 1 back as true.
        ContentValues values = new ContentValues();
        values.put(ChatDao.COLUMN_MSG_ID, chatMsg.getMsg_id());
        values.put("timestamp", chatMsg.getTimestamp());
        values.put("room_id", chatMsg.getRoom_id());
        values.put("receiver_id", chatMsg.getReceiver_id());
        values.put("group_id", chatMsg.getGroup_id());
        values.put("direct", chatMsg.getDirect());
        values.put("isRead", chatMsg.isRead() ? 1 : 0);
        values.put("send_status", chatMsg.getSend_status());
        values.put("down_status", chatMsg.getDown_status());
        values.put("sender_id", chatMsg.getSender_id());
        values.put("is_sending", chatMsg.is_sending() ? 1 : 0);
        values.put("mime_type", chatMsg.getMime_type());
        values.put("msg_type", chatMsg.getMsg_type());
        values.put("content", chatMsg.getContent());
        values.put("file_remote_url", chatMsg.getFile_remote_url());
        values.put("thumb_local_url", chatMsg.getThumb_local_url());
        values.put("file_local_url", chatMsg.getFile_local_url());
        values.put("album_source_path", chatMsg.getAlbum_source_path());
        values.put("album_is_compress", chatMsg.isAlbum_is_compress() ? 1 : 0);
        values.put("is_delete", chatMsg.is_delete() ? 1 : 0);
        values.put("thumb_url", chatMsg.getThumb_url());
        values.put("thumb_width", chatMsg.getThumb_width());
        values.put("thumb_height", chatMsg.getThumb_height());
        values.put("msg_file_status", chatMsg.getMsg_file_status());
        values.put("msg_sticker_id", chatMsg.getMsg_sticker_id());
        values.put("msg_sst", chatMsg.getMsg_sst());
        return values;
    }

    /**
     * A null value, or a column the query did not select (index below 0), reads as "". A row built
     * with these helpers therefore never holds a null string from the cursor.
     */
    private static String str(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return "";
        }
        return cursor.getString(index);
    }

    /**
     * Same rule for ints: a missing or null column reads as 0.
     */
    private static int integer(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    /**
     * Same rule for longs: a missing or null column reads as 0.
     */
    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    /**
     * Builds a ChatMsg from the current cursor row. Columns missing from the row come back as ""
     * or 0 through the helpers, so a query that selects fewer columns still maps.
     */
    private ChatMsg toChatMsg(Cursor cursor) {
        ChatMsg msg = new ChatMsg();
        msg.setMsg_id(str(cursor, ChatDao.COLUMN_MSG_ID));
        msg.setRoom_id(str(cursor, "room_id"));
        msg.setReceiver_id(str(cursor, "receiver_id"));
        msg.setGroup_id(str(cursor, "group_id"));
        msg.setContent(str(cursor, "content"));
        msg.setDirect(integer(cursor, "direct"));
        msg.setFile_remote_url(str(cursor, "file_remote_url"));
        msg.setFile_local_url(str(cursor, "file_local_url"));
        msg.setMime_type(integer(cursor, "mime_type"));
        msg.setMsg_type(integer(cursor, "msg_type"));
        msg.setSend_status(integer(cursor, "send_status"));
        msg.setTimestamp(number(cursor, "timestamp"));
        msg.setThumb_url(str(cursor, "thumb_url"));
        msg.setThumb_local_url(str(cursor, "thumb_local_url"));
        msg.setDown_status(integer(cursor, "down_status"));
        msg.setSender_id(str(cursor, "sender_id"));
        msg.setThumb_width(integer(cursor, "thumb_width"));
        msg.setThumb_height(integer(cursor, "thumb_height"));
        // Flags are stored as 1 or 0; only 1 reads as true.
        msg.setIs_sending(integer(cursor, "is_sending") == 1);
        msg.setRead(integer(cursor, "isRead") == 1);
        msg.setAlbum_source_path(str(cursor, "album_source_path"));
        msg.setAlbum_is_compress(integer(cursor, "album_is_compress") == 1);
        msg.setIs_delete(integer(cursor, "is_delete") == 1);
        msg.setMsg_file_status(integer(cursor, "msg_file_status"));
        msg.setMsg_sticker_id(str(cursor, "msg_sticker_id"));
        msg.setMsg_sst(number(cursor, "msg_sst"));
        return msg;
    }

    /**
     * Runs the query on the readable database and maps every row. A closed database gives an empty
     * list, and the finally block closes the cursor even when mapping throws.
     */
    private List<ChatMsg> queryChatMsgs(String sql, String[] args) {
        List<ChatMsg> msgs = new ArrayList<>();
        SQLiteDatabase db = readable();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, args);
                while (cursor.moveToNext()) {
                    msgs.add(toChatMsg(cursor));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }

    /**
     * Keeps the first row only; any further rows are read and dropped.
     */
    private ChatMsg queryOneChatMsg(String sql, String[] args) {
        List<ChatMsg> msgs = queryChatMsgs(sql, args);
        return msgs.size() > 0 ? msgs.get(0) : null;
    }

    /**
     * Reads the first column of the first row as an int. No row, or a null such as sum() over no
     * rows, gives 0.
     */
    private int queryInt(String sql, String[] args) {
        int result = 0;
        SQLiteDatabase db = readable();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, args);
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    result = cursor.getInt(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Saves a new message. A message whose id is already stored keeps its row (a history replay of
     * a known message changes nothing); resending deletes the old row first.
     */
    public synchronized void saveChatMsg(ChatMsg chatMsg) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            // The caller gets no result: the insert's return value is ignored and any exception is
            // only printed.
            try {
                db.insert(ChatDao.TABLE_NAME, null, toValues(chatMsg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the given columns of one message, e.g. send_status and is_sending once it is sent.
     */
    public synchronized int updateChatMsg(String msgId, ContentValues values) {
        SQLiteDatabase db = writable();
        // Null or empty values write nothing and return 0; otherwise the result is the number of
        // rows changed.
        if (db.isOpen() && values != null && values.size() > 0) {
            return db.update(ChatDao.TABLE_NAME, values, ChatDao.COLUMN_MSG_ID + " = ?", new String[]{msgId});
        }
        return 0;
    }

    /**
     * 查询数据库中，指定msgid的聊天记录; null when no row has that id.
     */
    public synchronized ChatMsg getChatAboutMsgId(String msgId) {
        return queryOneChatMsg("select * from ChatMSG where " + ChatDao.COLUMN_MSG_ID + " = ?", new String[]{msgId});
    }

    /**
     * The same lookup as getChatAboutMsgId, under a second name.
     */
    public synchronized ChatMsg queryChatMsgByMsgId(String msgId) {
        return getChatAboutMsgId(msgId);
    }

    /**
     * The messages whose local file is the given path (the camera and album send paths find
     * their just-saved messages this way).
     */
    public synchronized List<ChatMsg> getChatAboutLocalPath(String path) {
        return queryChatMsgs("select * from ChatMSG where file_local_url = ?", new String[]{path});
    }

    public synchronized void deleteChatMsgAboutMsgId(String msgId) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            db.delete(ChatDao.TABLE_NAME, ChatDao.COLUMN_MSG_ID + " = ?", new String[]{msgId});
        }
    }

    /**
     * Deletes every message of the room.
     */
    public synchronized long deleteChatMsg(String roomId) {
        // Returns the number of rows removed, or 0 when the database is not open. The conversation
        // row and the time groups are not touched.
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            return db.delete(ChatDao.TABLE_NAME, "room_id = ?", new String[]{roomId});
        }
        return 0;
    }

    public synchronized void deleteAllChatMsg() {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            db.delete(ChatDao.TABLE_NAME, null, null);
        }
    }

    /**
     * The rooms of a mini site: the chat rooms its MinisitesUser rows name and its notice rooms
     * ("mn_" + mini id + "_" + user).
     */
    private Set<String> queryMiniRoomIds(String miniId) {
        // The LinkedHashSet drops a room named both by a user and by a conversation row and keeps
        // first-seen order: user rooms first, then notice rooms. Users with an empty room id add
        // nothing.
        Set<String> roomIds = new LinkedHashSet<>();
        List<MinisitesUser> users = box(MinisitesUser.class).query().equal(MinisitesUser_.mini_id, miniId).build().find();
        for (MinisitesUser user : users) {
            if (!TextUtils.isEmpty(user.getRoom_id())) {
                roomIds.add(user.getRoom_id());
            }
        }
        SQLiteDatabase db = readable();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                String prefix = "mn_" + miniId + "_";
                // substr with length(?) compares the exact prefix. LIKE would treat the "_" in the
                // prefix, and any "_" or "%" in the id, as wildcards. Example: prefix "mn_7_"
                // matches "mn_7_abc" but not "mn_71_abc".
                cursor = db.rawQuery("select room_id from ChatConversation where substr(room_id, 1, length(?)) = ?", new String[]{prefix, prefix});
                while (cursor.moveToNext()) {
                    roomIds.add(cursor.getString(0));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return roomIds;
    }

    public synchronized void deleteAllChatMsgByMiniId(String miniId) {
        // Removes the messages of every chat and notice room of the mini site; the conversation
        // rows and time groups stay.
        for (String roomId : queryMiniRoomIds(miniId)) {
            deleteChatMsg(roomId);
        }
    }

    /**
     * Hides one message from the room without removing its row.
     */
    public synchronized void markChatMsgDelete(String msgId) {
        // The shown queries filter on is_delete, so the message leaves pages, last message and
        // unread counts. Lookups by id still find it.
        ContentValues values = new ContentValues();
        values.put("is_delete", 1);
        updateChatMsg(msgId, values);
    }

    /**
     * One page of the room's shown messages, newest first: page is the number of newest messages
     * skipped, size the most returned.
     */
    public synchronized List<ChatMsg> queryChatMsgByPage(String roomId, int page, int size) {
        // Example: page 20 and size 20 return the 21st to 40th newest messages. The cast makes the
        // order numeric whatever type the column holds, and ifnull treats a null is_delete as
        // shown.
        return queryChatMsgs("select * from ChatMSG where room_id = ? and ifnull(is_delete, 0) = 0 "
                        + "order by cast(timestamp as integer) desc limit ? offset ?",
                new String[]{roomId, String.valueOf(size), String.valueOf(page)});
    }

    /**
     * All shown messages of the room, oldest first.
     */
    public synchronized List<ChatMsg> queryChatMsgByRoomId(String roomId) {
        return queryChatMsgs("select * from ChatMSG where room_id = ? and ifnull(is_delete, 0) = 0 order by cast(timestamp as integer) asc",
                new String[]{roomId});
    }

    /**
     * The newest shown message, or null; the list rows show this as the last message.
     */
    public synchronized ChatMsg queryChatLastMsgByRoomId(String roomId) {
        return queryOneChatMsg("select * from ChatMSG where room_id = ? and ifnull(is_delete, 0) = 0 order by cast(timestamp as integer) desc limit 1",
                new String[]{roomId});
    }

    public synchronized List<ChatMsg> queryAllChatMsg() {
        // Every row in store order, hidden ones included.
        return queryChatMsgs("select * from ChatMSG", null);
    }

    /**
     * System messages stored before ChatSysMSG existed (no row there): the "not a friend yet"
     * notices that the 5 to 6 upgrade moves into the system table.
     */
    public synchronized List<ChatMsg> queryNotFriendSysMsg() {
        return queryChatMsgs("select * from ChatMSG where msg_type = ? and " + ChatDao.COLUMN_MSG_ID
                        + " not in (select msg_id from ChatSysMSG)",
                new String[]{String.valueOf(ChatMsgType.MSG_SYS.getValue())});
    }

    /**
     * Messages stored as unknown although their system part is known (an older version could not
     * show them).
     */
    public synchronized List<ChatMsg> querySysUnKnownMsg() {
        return queryChatMsgs("select * from ChatMSG where msg_type = ? and " + ChatDao.COLUMN_MSG_ID
                        + " in (select msg_id from ChatSysMSG)",
                new String[]{String.valueOf(ChatMsgType.MSG_UNKNOWN.getValue())});
    }

    /**
     * True when no shown message of the time group is older than the given one, i.e. the message
     * opens its group and shows the time.
     */
    public synchronized boolean isFirstChatMsgByTimeStamp(long timeStamp, String groupId) {
        // Example: group g has shown messages at 100 and 200. For 100 the count is 0, so the
        // message opens the group; for 200 it is 1.
        int older = queryInt("select count(*) from ChatMSG where group_id = ? and ifnull(is_delete, 0) = 0 and cast(timestamp as integer) < ?",
                new String[]{groupId, String.valueOf(timeStamp)});
        return older == 0;
    }

    //更新所有消息 已读
    public synchronized void updateAllMsgRead(String roomId) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("isRead", 1);
            // Only rows not yet read are touched, so a room that is already all read gets no
            // writes.
            db.update(ChatDao.TABLE_NAME, values, "room_id = ? and isRead != 1", new String[]{roomId});
        }
    }

    /**
     * Unread messages of one room.
     */
    public synchronized int queryUnreadNearbyMsgAll(String roomId) {
        // A null isRead counts as unread; hidden messages are not counted.
        return queryInt("select count(*) from ChatMSG where room_id = ? and ifnull(isRead, 0) != 1 and ifnull(is_delete, 0) = 0",
                new String[]{roomId});
    }

    /**
     * Unread messages of all shown nearby conversations.
     */
    public synchronized int queryUnreadNearbyMsgAll() {
        // Only rooms with a shown nearby conversation row count; messages of hidden or removed
        // nearby rows are left out.
        return queryInt("select count(*) from ChatMSG where ifnull(isRead, 0) != 1 and ifnull(is_delete, 0) = 0 and room_id in "
                        + "(select room_id from ChatConversation where conver_type = ? and ifnull(is_delete, 0) = 0)",
                new String[]{String.valueOf(ConversationMimeType.NEARBYUSER_CHAT.getValue())});
    }

    /**
     * Offline unread counts of all shown nearby conversations.
     */
    public synchronized int queryNearbyConversionOfflineUnread() {
        // sum() over no rows is null, which queryInt turns into 0.
        return queryInt("select sum(offline_unread) from ChatConversation where conver_type = ? and ifnull(is_delete, 0) = 0",
                new String[]{String.valueOf(ConversationMimeType.NEARBYUSER_CHAT.getValue())});
    }

    /**
     * Unread count of the chat list (nearby chats have their own): the offline unread counts of the
     * shown conversations plus their unread stored messages.
     */
    public synchronized int queryAllOfflineUnread() {
        // Both counts exclude nearby rows. A null conver_type counts as 0 (FRIEND_CHAT) and the
        // cast compares the bound text as a number. Example: offline counts summing to 2 plus 5
        // stored unread messages give 7.
        String type = String.valueOf(ConversationMimeType.NEARBYUSER_CHAT.getValue());
        int offline = queryInt("select sum(offline_unread) from ChatConversation where ifnull(is_delete, 0) = 0 and ifnull(conver_type, 0) != cast(? as integer)",
                new String[]{type});
        int unread = queryInt("select count(*) from ChatMSG where ifnull(isRead, 0) != 1 and ifnull(is_delete, 0) = 0 and room_id in "
                        + "(select room_id from ChatConversation where ifnull(is_delete, 0) = 0 and ifnull(conver_type, 0) != cast(? as integer))",
                new String[]{type});
        return offline + unread;
    }

    // ==================================== ChatTimeGroup ====================================

    public synchronized void saveChatTimeGroup(ChatTimeGroup chatTimeGroup) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(ChatTimeGroupDao.COLUMN_GROUP_ID, chatTimeGroup.getGroup_id());
            values.put(ChatTimeGroupDao.COLUMN_ROOM_ID, chatTimeGroup.getRoom_id());
            values.put(ChatTimeGroupDao.COLUMN_GROUP_TIME, chatTimeGroup.getGroup_time());
            try {
                // On a key conflict the stored group is replaced; any other error is printed and
                // dropped.
                db.insertWithOnConflict(ChatTimeGroupDao.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps only the first row; no row or a closed database gives null.
     */
    private ChatTimeGroup queryTimeGroup(String sql, String[] args) {
        ChatTimeGroup group = null;
        SQLiteDatabase db = readable();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, args);
                if (cursor.moveToFirst()) {
                    group = new ChatTimeGroup();
                    group.setGroup_id(str(cursor, ChatTimeGroupDao.COLUMN_GROUP_ID));
                    group.setRoom_id(str(cursor, ChatTimeGroupDao.COLUMN_ROOM_ID));
                    group.setGroup_time(number(cursor, ChatTimeGroupDao.COLUMN_GROUP_TIME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return group;
    }

    /**
     * The room's newest time group, or null when the room has none.
     */
    public synchronized ChatTimeGroup getChatGroupLastOne(String roomId) {
        return queryTimeGroup("select * from ChatTimeGroup where room_id = ? order by cast(group_time as integer) desc limit 1",
                new String[]{roomId});
    }

    /**
     * The room's newest time group that began before the given time (where a history message of
     * that time belongs), or null.
     */
    public synchronized ChatTimeGroup getChatGroupLastOneAboutTime(String roomId, long time) {
        // Strictly earlier: a group that starts exactly at time is not returned. Example: groups
        // at 100 and 300 with time 250 give the group at 100.
        return queryTimeGroup("select * from ChatTimeGroup where room_id = ? and cast(group_time as integer) < ? "
                        + "order by cast(group_time as integer) desc limit 1",
                new String[]{roomId, String.valueOf(time)});
    }

    public synchronized void deleteChatTimeGroup(String roomId) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            db.delete(ChatTimeGroupDao.TABLE_NAME, "room_id = ?", new String[]{roomId});
        }
    }

    public synchronized void deleteAllChatTimeGroup() {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            db.delete(ChatTimeGroupDao.TABLE_NAME, null, null);
        }
    }

    public synchronized void deleteAllChatTimeGroupByMiniId(String miniId) {
        // Clears the time groups of every chat and notice room of the mini site; messages are
        // handled by deleteAllChatMsgByMiniId.
        for (String roomId : queryMiniRoomIds(miniId)) {
            deleteChatTimeGroup(roomId);
        }
    }

    // ================================== ChatConversation ===================================

    private ChatConversation toConversation(Cursor cursor) {
        // Absent or null columns read as 0 or "", so rows stored before a column existed load with
        // defaults; conver_type 0 is FRIEND_CHAT.
        ChatConversation conversation = new ChatConversation();
        conversation.setRoom_id(str(cursor, "room_id"));
        conversation.setDelete_time(number(cursor, "delete_time"));
        conversation.setBoo_id(str(cursor, "boo_id"));
        conversation.setIs_delete(integer(cursor, "is_delete"));
        conversation.setUpdate_time(number(cursor, "update_time"));
        conversation.setIs_at(integer(cursor, "is_at"));
        conversation.setIs_stick_top(integer(cursor, "is_stick_top"));
        conversation.setStick_time(number(cursor, "stick_time"));
        conversation.setConverType(integer(cursor, "conver_type"));
        conversation.setConver_mini_sub_type(integer(cursor, "conver_mini_sub_type"));
        conversation.setOffline_unread(integer(cursor, "offline_unread"));
        return conversation;
    }

    private List<ChatConversation> queryConversations(String sql, String[] args) {
        List<ChatConversation> list = new ArrayList<>();
        SQLiteDatabase db = readable();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, args);
                while (cursor.moveToNext()) {
                    list.add(toConversation(cursor));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Writes the conversation row and creates it when missing. The row is the one named by the
     * values' room_id when they carry one (a mini-site message updates "mini_" + mini id), else
     * the given room. update_time is set to now unless the values carry it, so the list orders
     * rows by their last change.
     */
    public synchronized void updateConversation(String roomId, ContentValues values) {
        // Example: roomId "r1" with values holding room_id "mini_5" writes the row "mini_5". A
        // null or empty room_id in the values falls back to "r1".
        String key = values != null && values.containsKey("room_id") && !TextUtils.isEmpty(values.getAsString("room_id"))
                ? values.getAsString("room_id") : roomId;
        // Works on a copy, so the caller's values are not changed by the room_id and update_time
        // added here.
        ContentValues row = values != null ? new ContentValues(values) : new ContentValues();
        row.put("room_id", key);
        if (!row.containsKey("update_time")) {
            row.put("update_time", System.currentTimeMillis());
        }
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            // Update first. An existing row keeps every column the values do not name, such as the
            // pin, delete time and type.
            int updated = db.update("ChatConversation", row, "room_id = ?", new String[]{key});
            if (updated == 0) {
                // A new row is shown unless the caller set is_delete. An update leaves a stored
                // is_delete as it is, so a hidden row stays hidden until a write sets it back to
                // 0.
                if (!row.containsKey("is_delete")) {
                    row.put("is_delete", 0);
                }
                // The insert's result is not checked.
                db.insert("ChatConversation", null, row);
            }
        }
    }

    /**
     * Writes the given columns of an existing conversation row only.
     */
    public synchronized int updateConversationOne(String roomId, ContentValues values) {
        // Returns the number of rows changed. It is 0 when the room has no row, and this method
        // does not create one.
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            return db.update("ChatConversation", values, "room_id = ?", new String[]{roomId});
        }
        return 0;
    }

    /**
     * Writes the row of the room; with isInsert a missing row is created.
     */
    public synchronized void updateConversationByRoomId(String roomId, ContentValues values, boolean isInsert) {
        if (isInsert) {
            updateConversation(roomId, values);
        } else {
            updateConversationOne(roomId, values);
        }
    }

    /**
     * Writes every field, so each stored row takes all values of the given object, is_delete and
     * update_time included. Each row goes through updateConversation's update-or-insert.
     */
    public synchronized void saveChatConversations(List<ChatConversation> conversations) {
        for (ChatConversation conversation : conversations) {
            ContentValues values = new ContentValues();
            values.put("room_id", conversation.getRoom_id());
            values.put("delete_time", conversation.getDelete_time());
            values.put("boo_id", conversation.getBoo_id());
            values.put("is_delete", conversation.getIs_delete());
            values.put("update_time", conversation.getUpdate_time());
            values.put("is_at", conversation.getIs_at());
            values.put("is_stick_top", conversation.getIs_stick_top());
            values.put("stick_time", conversation.getStick_time());
            values.put("conver_type", conversation.getConverType());
            values.put("conver_mini_sub_type", conversation.getConver_mini_sub_type());
            values.put("offline_unread", conversation.getOffline_unread());
            updateConversation(conversation.getRoom_id(), values);
        }
    }

    public synchronized ChatConversation queryConversation(String roomId) {
        // Null when the room has no row; hidden rows are returned as well.
        List<ChatConversation> list = queryConversations("select * from ChatConversation where room_id = ?", new String[]{roomId});
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * When the room's history was last cleared (0 when never): history older than that is not
     * stored again.
     */
    public synchronized long queryConversationDeleteTime(String roomId) {
        ChatConversation conversation = queryConversation(roomId);
        return conversation != null ? conversation.getDelete_time() : 0;
    }

    public synchronized void updateConversationDeleteTime(String roomId, String deleteTime) {
        ContentValues values = new ContentValues();
        // Only an existing row is changed; a room without a row does not get one here.
        values.put("delete_time", deleteTime);
        updateConversationOne(roomId, values);
    }

    /**
     * Clears the room's offline unread count.
     */
    public synchronized void updateConversationOfflineUnread(String roomId) {
        ContentValues values = new ContentValues();
        // Stored unread messages are not touched; updateAllMsgRead clears those.
        values.put("offline_unread", 0);
        updateConversationOne(roomId, values);
    }

    /**
     * Shown conversations of one type (ConversationMimeType value).
     */
    public synchronized List<ChatConversation> queryAllConversation(int converType) {
        // A null conver_type matches type 0, and the cast compares the bound text as a number.
        return queryConversations("select * from ChatConversation where ifnull(conver_type, 0) = cast(? as integer) and ifnull(is_delete, 0) = 0",
                new String[]{String.valueOf(converType)});
    }

    public synchronized List<ChatConversation> queryAllConversation(int converType, int miniSubType) {
        // The same rule for the sub type: a null sub type counts as 0 (DEFAULT).
        return queryConversations("select * from ChatConversation where ifnull(conver_type, 0) = cast(? as integer) and ifnull(conver_mini_sub_type, 0) = cast(? as integer) and ifnull(is_delete, 0) = 0",
                new String[]{String.valueOf(converType), String.valueOf(miniSubType)});
    }

    /**
     * Every conversation row the chat list can show, newest change first.
     */
    public synchronized List<ChatConversation> queryAllShowConversation() {
        // Newest change first. ChatConversationHelper.queryConversations then sorts again by pin
        // and last message.
        return queryConversations("select * from ChatConversation where ifnull(is_delete, 0) = 0 order by cast(update_time as integer) desc", null);
    }

    /**
     * The chat and notice rooms of a mini site that have a conversation row.
     */
    public synchronized List<ChatConversation> queryAllConversationByMiniId(String miniId) {
        // Rooms without a conversation row are skipped and hidden rows are included;
        // createMiniSiteConversation checks is_delete itself.
        List<ChatConversation> list = new ArrayList<>();
        for (String roomId : queryMiniRoomIds(miniId)) {
            ChatConversation conversation = queryConversation(roomId);
            if (conversation != null) {
                list.add(conversation);
            }
        }
        return list;
    }

    /**
     * Removes the room's row from the chat list; its messages stay and show again when the room
     * gets a new message.
     */
    public synchronized void deleteConversation(String roomId) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            db.delete("ChatConversation", "room_id = ?", new String[]{roomId});
        }
        // Marks the room's messages read, so when a new message brings the row back, only that
        // message counts as unread.
        updateAllMsgRead(roomId);
    }

    /**
     * Removes a mini site's own row and the rows of its chat and notice rooms.
     */
    public synchronized void deleteMiniConversation(String roomId, String miniId) {
        // Removes the room rows first, then the mini site's own row; every delete also marks that
        // room's messages read.
        for (String miniRoomId : queryMiniRoomIds(miniId)) {
            deleteConversation(miniRoomId);
        }
        deleteConversation(roomId);
    }

    /**
     * Hides the room's row from the list and clears its unread and @ marks; the row stays so that
     * its delete time is kept.
     */
    public synchronized void clearConversation(String roomId) {
        // Unlike deleteConversation, the row stays and the messages keep their read state.
        ContentValues values = new ContentValues();
        values.put("is_delete", 1);
        values.put("is_at", 0);
        values.put("offline_unread", 0);
        updateConversationOne(roomId, values);
    }

    /**
     * clearConversation for every row.
     */
    public synchronized void clearConversation() {
        // One update over the whole table: every row is kept, and no message is touched.
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("is_delete", 1);
            values.put("is_at", 0);
            values.put("offline_unread", 0);
            db.update("ChatConversation", values, null, null);
        }
    }

    // ===================================== ChatSticker =====================================

    public synchronized long insertChatSticker(ChatSticker sticker) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(ChatStickerDao.COLUMN_STICKER_ID, sticker.getSticker_id());
            values.put(ChatStickerDao.COLUMN_STICKER_NAME, sticker.getSticker_name());
            values.put(ChatStickerDao.COLUMN_STICKER_H, sticker.getSticker_height());
            values.put(ChatStickerDao.COLUMN_STICKER_W, sticker.getSticker_width());
            values.put(ChatStickerDao.COLUMN_STICKER_THUMB_URL, sticker.getSticker_thumb_url());
            values.put(ChatStickerDao.COLUMN_STICKER_GIF_URL, sticker.getSticker_gif_url());
            values.put(ChatStickerDao.COLUMN_STICKER_GIF_LOCAL_URL, sticker.getSticker_gif_local_url());
            values.put(ChatStickerDao.COLUMN_STICKER_THUMB_LOCAL_URL, sticker.getSticker_thumb_local_url());
            // On a key conflict the stored sticker is replaced. Returns the new rowid, or -1 when
            // the database is not open or the insert fails.
            return db.insertWithOnConflict(ChatStickerDao.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        return -1;
    }

    private List<ChatSticker> queryStickers(String sql, String[] args) {
        List<ChatSticker> list = new ArrayList<>();
        SQLiteDatabase db = readable();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, args);
                while (cursor.moveToNext()) {
                    ChatSticker sticker = new ChatSticker();
                    sticker.setSticker_id(str(cursor, ChatStickerDao.COLUMN_STICKER_ID));
                    sticker.setSticker_name(str(cursor, ChatStickerDao.COLUMN_STICKER_NAME));
                    sticker.setSticker_height(integer(cursor, ChatStickerDao.COLUMN_STICKER_H));
                    sticker.setSticker_width(integer(cursor, ChatStickerDao.COLUMN_STICKER_W));
                    sticker.setSticker_thumb_url(str(cursor, ChatStickerDao.COLUMN_STICKER_THUMB_URL));
                    sticker.setSticker_gif_url(str(cursor, ChatStickerDao.COLUMN_STICKER_GIF_URL));
                    sticker.setSticker_gif_local_url(str(cursor, ChatStickerDao.COLUMN_STICKER_GIF_LOCAL_URL));
                    sticker.setSticker_thumb_local_url(str(cursor, ChatStickerDao.COLUMN_STICKER_THUMB_LOCAL_URL));
                    list.add(sticker);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * The saved stickers, in the order they were saved.
     */
    public synchronized List<ChatSticker> queryAllSticker() {
        // rowid follows insert order.
        return queryStickers("select * from ChatSticker order by rowid asc", null);
    }

    public synchronized ChatSticker queryChatStickerByID(String stickerId) {
        // The first match, or null.
        List<ChatSticker> list = queryStickers("select * from ChatSticker where " + ChatStickerDao.COLUMN_STICKER_ID + " = ?", new String[]{stickerId});
        return list.size() > 0 ? list.get(0) : null;
    }

    // ===================================== ChatSysMSG ======================================

    public synchronized void saveChatSysMsg(ChatSysMsg chatSysMsg) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(ChatSysMsgDao.COLUMN_MSG_ID, chatSysMsg.getMsg_id());
            values.put(ChatSysMsgDao.COLUMN_FROM, chatSysMsg.getSys_from());
            values.put(ChatSysMsgDao.COLUMN_TO, chatSysMsg.getSys_to());
            values.put(ChatSysMsgDao.COLUMN_TYPE, chatSysMsg.getType());
            // On a conflict the stored row is replaced; nothing is returned.
            db.insertWithOnConflict(ChatSysMsgDao.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Null when no row matches or the database is not open.
     */
    public synchronized ChatSysMsg queryChatSysMsgByMsgId(String msgId) {
        ChatSysMsg chatSysMsg = null;
        SQLiteDatabase db = readable();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from ChatSysMSG where " + ChatSysMsgDao.COLUMN_MSG_ID + " = ?", new String[]{msgId});
                if (cursor.moveToFirst()) {
                    chatSysMsg = new ChatSysMsg();
                    chatSysMsg.setMsg_id(str(cursor, ChatSysMsgDao.COLUMN_MSG_ID));
                    chatSysMsg.setSys_from(str(cursor, ChatSysMsgDao.COLUMN_FROM));
                    chatSysMsg.setSys_to(str(cursor, ChatSysMsgDao.COLUMN_TO));
                    chatSysMsg.setType(integer(cursor, ChatSysMsgDao.COLUMN_TYPE));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return chatSysMsg;
    }

    // ==================================== ChatUserCard =====================================

    public synchronized void saveChatUserCard(ChatUserCard userCard) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(ChatUserCardDao.COLUMN_MSG_ID, userCard.getMsg_id());
            values.put(ChatUserCardDao.COLUMN_NICK_NAME, userCard.getNick_name());
            values.put(ChatUserCardDao.COLUMN_USER_NAME, userCard.getUser_name());
            values.put(ChatUserCardDao.COLUMN_AVATAR, userCard.getAvatar());
            values.put(ChatUserCardDao.COLUMN_BOOID, userCard.getBooid());
            db.insertWithOnConflict(ChatUserCardDao.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Null when no card is stored for the message or the database is not open.
     */
    public synchronized ChatUserCard queryChatUserCard(String msgId) {
        ChatUserCard userCard = null;
        SQLiteDatabase db = readable();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from ChatUserCard where " + ChatUserCardDao.COLUMN_MSG_ID + " = ?", new String[]{msgId});
                if (cursor.moveToFirst()) {
                    userCard = new ChatUserCard();
                    userCard.setMsg_id(str(cursor, ChatUserCardDao.COLUMN_MSG_ID));
                    userCard.setNick_name(str(cursor, ChatUserCardDao.COLUMN_NICK_NAME));
                    userCard.setUser_name(str(cursor, ChatUserCardDao.COLUMN_USER_NAME));
                    userCard.setAvatar(str(cursor, ChatUserCardDao.COLUMN_AVATAR));
                    userCard.setBooid(str(cursor, ChatUserCardDao.COLUMN_BOOID));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return userCard;
    }

    // ====================================== ChatGame =======================================

    public synchronized void insertChatGame(ChatGame chatGame) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(ChatGameDao.COLUMN_GAME_ID, chatGame.getGameid());
            values.put(ChatGameDao.COLUMN_ICON, chatGame.getIcon());
            values.put(ChatGameDao.COLUMN_CREATE_AT, chatGame.getCreate_at());
            values.put(ChatGameDao.COLUMN_PLAYERS, chatGame.getPlayers());
            values.put(ChatGameDao.COLUMN_NAME, chatGame.getName());
            values.put(ChatGameDao.COLUMN_SOURCE, chatGame.getSource());
            values.put(ChatGameDao.COLUMN_UPDATE_AT, chatGame.getUpdate_at());
            values.put(ChatGameDao.COLUMN_VERSION, chatGame.getVersion());
            values.put(ChatGameDao.COLUMN_TYPE, chatGame.getType());
            values.put(ChatGameDao.COLUMN_PLAYER_COUNT, chatGame.getPlayer_count());
            values.put(ChatGameDao.COLUMN_LANDSCAPE, chatGame.getLandscape());
            values.put(ChatGameDao.COLUMN_EMOJI_ENABLED, chatGame.getEmoji_enabled());
            values.put(ChatGameDao.COLUMN_DESC, chatGame.getDesc());
            values.put(ChatGameDao.COLUMN_SOURCE_ZIP, chatGame.getSource_zip());
            values.put(ChatGameDao.COLUMN_SOURCE_MD5, chatGame.getSource_md5());
            values.put(ChatGameDao.COLUMN_SORTED, chatGame.getSorted());
            values.put(ChatGameDao.COLUMN_BG_IMAGE, chatGame.getBg_image());
            values.put(ChatGameDao.COLUMN_SHARE_IMAGE, chatGame.getShare_image());
            // On a key conflict the stored game is replaced with all of these values.
            db.insertWithOnConflict(ChatGameDao.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Maps every row into a ChatGame; null text columns read as "" and null number columns as 0.
     */
    private List<ChatGame> queryChatGames(String sql, String[] args) {
        List<ChatGame> list = new ArrayList<>();
        SQLiteDatabase db = readable();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, args);
                while (cursor.moveToNext()) {
                    ChatGame game = new ChatGame();
                    game.setGameid(str(cursor, ChatGameDao.COLUMN_GAME_ID));
                    game.setIcon(str(cursor, ChatGameDao.COLUMN_ICON));
                    game.setCreate_at(str(cursor, ChatGameDao.COLUMN_CREATE_AT));
                    game.setPlayers(integer(cursor, ChatGameDao.COLUMN_PLAYERS));
                    game.setName(str(cursor, ChatGameDao.COLUMN_NAME));
                    game.setSource(str(cursor, ChatGameDao.COLUMN_SOURCE));
                    game.setUpdate_at(str(cursor, ChatGameDao.COLUMN_UPDATE_AT));
                    game.setVersion(str(cursor, ChatGameDao.COLUMN_VERSION));
                    game.setType(integer(cursor, ChatGameDao.COLUMN_TYPE));
                    game.setPlayer_count(integer(cursor, ChatGameDao.COLUMN_PLAYER_COUNT));
                    game.setLandscape(integer(cursor, ChatGameDao.COLUMN_LANDSCAPE));
                    game.setEmoji_enabled(integer(cursor, ChatGameDao.COLUMN_EMOJI_ENABLED));
                    game.setDesc(str(cursor, ChatGameDao.COLUMN_DESC));
                    game.setSource_zip(str(cursor, ChatGameDao.COLUMN_SOURCE_ZIP));
                    game.setSource_md5(str(cursor, ChatGameDao.COLUMN_SOURCE_MD5));
                    game.setSorted(integer(cursor, ChatGameDao.COLUMN_SORTED));
                    game.setBg_image(str(cursor, ChatGameDao.COLUMN_BG_IMAGE));
                    game.setShare_image(str(cursor, ChatGameDao.COLUMN_SHARE_IMAGE));
                    list.add(game);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    public synchronized List<ChatGame> queryAllGames() {
        // Ordered by the sorted column, ascending.
        return queryChatGames("select * from ChatGame order by sorted asc", null);
    }

    /**
     * The games of one type, in their server order.
     */
    public synchronized List<ChatGame> queryGames(int type) {
        return queryChatGames("select * from ChatGame where type = ? order by sorted asc", new String[]{String.valueOf(type)});
    }

    public synchronized ChatGame queryChatGameByID(String gameId) {
        List<ChatGame> list = queryChatGames("select * from ChatGame where " + ChatGameDao.COLUMN_GAME_ID + " = ?", new String[]{gameId});
        // The first match, or null.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * The game whose package is downloaded from the given address.
     */
    public synchronized ChatGame queryChatGameBySourceUrl(String sourceUrl) {
        List<ChatGame> list = queryChatGames("select * from ChatGame where " + ChatGameDao.COLUMN_SOURCE_ZIP + " = ?", new String[]{sourceUrl});
        // The first match on the package address, or null.
        return list.size() > 0 ? list.get(0) : null;
    }

    public synchronized void deleteChatGame(String gameId) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            db.delete(ChatGameDao.TABLE_NAME, ChatGameDao.COLUMN_GAME_ID + " = ?", new String[]{gameId});
        }
    }

    // ===================================== ChatGameMsg =====================================

    public synchronized void insertChatGameMsg(ChatGameMsg msg) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(ChatGameMsgDao.COLUMN_MSG_ID, msg.getMsg_id());
            values.put(ChatGameMsgDao.COLUMN_GAME_ID, msg.getGameid());
            values.put(ChatGameMsgDao.COLUMN_ICON, msg.getIcon());
            values.put(ChatGameMsgDao.COLUMN_PLAYERS, msg.getPlayers());
            values.put(ChatGameMsgDao.COLUMN_NAME, msg.getName());
            values.put(ChatGameMsgDao.COLUMN_SOURCE, msg.getSource());
            values.put(ChatGameMsgDao.COLUMN_VERSION, msg.getVersion());
            values.put(ChatGameMsgDao.COLUMN_TYPE, msg.getType());
            values.put(ChatGameMsgDao.COLUMN_PLAYER_COUNT, msg.getPlayer_count());
            values.put(ChatGameMsgDao.COLUMN_LANDSCAPE, msg.getLandscape());
            values.put(ChatGameMsgDao.COLUMN_DESC, msg.getDesc());
            values.put(ChatGameMsgDao.COLUMN_GAME_STATUS, msg.getGame_status());
            values.put(ChatGameMsgDao.COLUMN_WIN_BOOID, msg.getWin_booid());
            values.put(ChatGameMsgDao.COLUMN_LOSE_BOOID, msg.getLose_booid());
            values.put(ChatGameMsgDao.COLUMN_ROOM_ID, msg.getRoom_id());
            values.put(ChatGameMsgDao.COLUMN_MSG_DIRECT, msg.getMsg_direct());
            values.put(ChatGameMsgDao.COLUMN_GAME_RESULT, msg.getGame_result());
            values.put(ChatGameMsgDao.COLUMN_SOURCE_ZIP, msg.getSource_zip());
            values.put(ChatGameMsgDao.COLUMN_SOURCE_MD5, msg.getSource_md5());
            values.put(ChatGameMsgDao.COLUMN_BOO_ID, msg.getBoo_id());
            values.put(ChatGameMsgDao.COLUMN_BG_IMAGE, msg.getBg_image());
            values.put(ChatGameMsgDao.COLUMN_SHARE_IMAGE, msg.getShare_image());
            values.put(ChatGameMsgDao.COLUMN_EM, msg.getEm());
            values.put(ChatGameMsgDao.COLUMN_EMOJI_ENABLED, msg.getEmoji_enabled());
            db.insertWithOnConflict(ChatGameMsgDao.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Maps only the first row; queryChatGameMsgByUrl relies on this to return its newest row.
     */
    private ChatGameMsg queryOneChatGameMsg(String sql, String[] args) {
        ChatGameMsg msg = null;
        SQLiteDatabase db = readable();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, args);
                if (cursor.moveToFirst()) {
                    msg = new ChatGameMsg();
                    msg.setMsg_id(str(cursor, ChatGameMsgDao.COLUMN_MSG_ID));
                    msg.setGameid(str(cursor, ChatGameMsgDao.COLUMN_GAME_ID));
                    msg.setIcon(str(cursor, ChatGameMsgDao.COLUMN_ICON));
                    msg.setPlayers(integer(cursor, ChatGameMsgDao.COLUMN_PLAYERS));
                    msg.setName(str(cursor, ChatGameMsgDao.COLUMN_NAME));
                    msg.setSource(str(cursor, ChatGameMsgDao.COLUMN_SOURCE));
                    msg.setVersion(str(cursor, ChatGameMsgDao.COLUMN_VERSION));
                    msg.setType(integer(cursor, ChatGameMsgDao.COLUMN_TYPE));
                    msg.setPlayer_count(integer(cursor, ChatGameMsgDao.COLUMN_PLAYER_COUNT));
                    msg.setLandscape(integer(cursor, ChatGameMsgDao.COLUMN_LANDSCAPE));
                    msg.setDesc(str(cursor, ChatGameMsgDao.COLUMN_DESC));
                    msg.setGame_status(integer(cursor, ChatGameMsgDao.COLUMN_GAME_STATUS));
                    msg.setWin_booid(str(cursor, ChatGameMsgDao.COLUMN_WIN_BOOID));
                    msg.setLose_booid(str(cursor, ChatGameMsgDao.COLUMN_LOSE_BOOID));
                    msg.setRoom_id(str(cursor, ChatGameMsgDao.COLUMN_ROOM_ID));
                    msg.setMsg_direct(integer(cursor, ChatGameMsgDao.COLUMN_MSG_DIRECT));
                    msg.setGame_result(integer(cursor, ChatGameMsgDao.COLUMN_GAME_RESULT));
                    msg.setSource_zip(str(cursor, ChatGameMsgDao.COLUMN_SOURCE_ZIP));
                    msg.setSource_md5(str(cursor, ChatGameMsgDao.COLUMN_SOURCE_MD5));
                    msg.setBoo_id(str(cursor, ChatGameMsgDao.COLUMN_BOO_ID));
                    msg.setBg_image(str(cursor, ChatGameMsgDao.COLUMN_BG_IMAGE));
                    msg.setShare_image(str(cursor, ChatGameMsgDao.COLUMN_SHARE_IMAGE));
                    msg.setEm(str(cursor, ChatGameMsgDao.COLUMN_EM));
                    msg.setEmoji_enabled(integer(cursor, ChatGameMsgDao.COLUMN_EMOJI_ENABLED));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msg;
    }

    public synchronized ChatGameMsg queryChatGameMsgByMsgId(String msgId) {
        return queryOneChatGameMsg("select * from ChatGameMsg where " + ChatGameMsgDao.COLUMN_MSG_ID + " = ?", new String[]{msgId});
    }

    /**
     * The newest game message whose game package is downloaded from the given address.
     */
    public synchronized ChatGameMsg queryChatGameMsgByUrl(String sourceUrl) {
        // rowid desc puts the last inserted row first, and queryOneChatGameMsg keeps only that
        // one.
        return queryOneChatGameMsg("select * from ChatGameMsg where " + ChatGameMsgDao.COLUMN_SOURCE_ZIP + " = ? order by rowid desc",
                new String[]{sourceUrl});
    }

    public synchronized int updateChatGameMsg(String msgId, ContentValues values) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            // Returns the number of rows changed, or 0 when the database is not open.
            return db.update(ChatGameMsgDao.TABLE_NAME, values, ChatGameMsgDao.COLUMN_MSG_ID + " = ?", new String[]{msgId});
        }
        return 0;
    }

    /**
     * Whether the user has a game invitation in the room that is still waiting, accepted or being
     * played.
     */
    public synchronized boolean haveSendGameMsgByGroup(String roomId, String booId) {
        // The six values are bound as text in order: room, user, SEND direction, then the three
        // open statuses. Any match makes the result true.
        return queryInt("select count(*) from ChatGameMsg where " + ChatGameMsgDao.COLUMN_ROOM_ID + " = ? and "
                        + ChatGameMsgDao.COLUMN_BOO_ID + " = ? and " + ChatGameMsgDao.COLUMN_MSG_DIRECT + " = ? and "
                        + ChatGameMsgDao.COLUMN_GAME_STATUS + " in (?, ?, ?)",
                new String[]{roomId, booId, String.valueOf(ChatMsgDirectType.SEND.getValue()),
                        String.valueOf(ChatBattleGameMsgStatus.WAITING.getValue()),
                        String.valueOf(ChatBattleGameMsgStatus.ACCEPT.getValue()),
                        String.valueOf(ChatBattleGameMsgStatus.PLAYING.getValue())}) > 0;
    }

    /**
     * Sets EXPIRED on messages still WAITING or ACCEPT; PLAYING messages are not touched. The two
     * status arguments are bound first because the status clause comes first in the where text,
     * followed by the caller's arguments. With a null where, every open message expires.
     */
    private void expireGameMsgs(String where, String[] args) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(ChatGameMsgDao.COLUMN_GAME_STATUS, ChatBattleGameMsgStatus.EXPIRED.getValue());
            List<String> all = new ArrayList<>();
            all.add(String.valueOf(ChatBattleGameMsgStatus.WAITING.getValue()));
            all.add(String.valueOf(ChatBattleGameMsgStatus.ACCEPT.getValue()));
            if (args != null) {
                for (String arg : args) {
                    all.add(arg);
                }
            }
            String open = ChatGameMsgDao.COLUMN_GAME_STATUS + " in (?, ?)";
            // Example: updateSendGameMsgExpired("r") runs "status in (?, ?) and room = ? and
            // direct = ?" with WAITING, ACCEPT, "r" and SEND, in that order.
            db.update(ChatGameMsgDao.TABLE_NAME, values, where == null ? open : open + " and " + where, all.toArray(new String[0]));
        }
    }

    /**
     * The invitations this user sent in the room and nobody took up yet expire.
     */
    public synchronized void updateSendGameMsgExpired(String roomId) {
        expireGameMsgs(ChatGameMsgDao.COLUMN_ROOM_ID + " = ? and " + ChatGameMsgDao.COLUMN_MSG_DIRECT + " = ?",
                new String[]{roomId, String.valueOf(ChatMsgDirectType.SEND.getValue())});
    }

    /**
     * The earlier open invitations that the given user sent to this room expire (a new one came).
     */
    public synchronized void updateAcceptGameMsgExpired(String roomId, String booId) {
        expireGameMsgs(ChatGameMsgDao.COLUMN_ROOM_ID + " = ? and " + ChatGameMsgDao.COLUMN_BOO_ID + " = ? and "
                        + ChatGameMsgDao.COLUMN_MSG_DIRECT + " = ?",
                new String[]{roomId, booId, String.valueOf(ChatMsgDirectType.ACCEPT.getValue())});
    }

    /**
     * Every open invitation expires.
     */
    public synchronized void updateGameMsgExpired() {
        expireGameMsgs(null, null);
    }

    // ===================================== ChatMinisite ====================================

    public synchronized void insertChatMinisite(ChatMinisite minisite) {
        SQLiteDatabase db = writable();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(ChatMinisiteDao.COLUMN_MSG_ID, minisite.getMsg_id());
            values.put(ChatMinisiteDao.COLUMN_GAME_ID, minisite.getGameid());
            values.put(ChatMinisiteDao.COLUMN_ICON, minisite.getIcon());
            values.put(ChatMinisiteDao.COLUMN_PLAYERS, minisite.getPlayers());
            values.put(ChatMinisiteDao.COLUMN_NAME, minisite.getName());
            values.put(ChatMinisiteDao.COLUMN_SOURCE, minisite.getSource());
            values.put(ChatMinisiteDao.COLUMN_VERSION, minisite.getVersion());
            values.put(ChatMinisiteDao.COLUMN_TYPE, minisite.getType());
            values.put(ChatMinisiteDao.COLUMN_PLAYER_COUNT, minisite.getPlayer_count());
            values.put(ChatMinisiteDao.COLUMN_LANDSCAPE, minisite.getLandscape());
            values.put(ChatMinisiteDao.COLUMN_DESC, minisite.getDesc());
            values.put(ChatMinisiteDao.COLUMN_ROOM_ID, minisite.getRoom_id());
            values.put(ChatMinisiteDao.COLUMN_SOURCE_ZIP, minisite.getSource_zip());
            values.put(ChatMinisiteDao.COLUMN_SOURCE_MD5, minisite.getSource_md5());
            values.put(ChatMinisiteDao.COLUMN_BOO_ID, minisite.getBoo_id());
            values.put(ChatMinisiteDao.COLUMN_MT, minisite.getMt());
            values.put(ChatMinisiteDao.COLUMN_MID, minisite.getMid());
            values.put(ChatMinisiteDao.COLUMN_MC, minisite.getMc());
            values.put(ChatMinisiteDao.COLUMN_MN, minisite.getMn());
            values.put(ChatMinisiteDao.COLUMN_DL, minisite.getDl());
            values.put(ChatMinisiteDao.COLUMN_EXT, minisite.getExt());
            values.put(ChatMinisiteDao.COLUMN_EMOJI_ENABLED, minisite.getEmoji_enabled());
            // On a conflict the stored card is replaced with all of these values.
            db.insertWithOnConflict(ChatMinisiteDao.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Null when no card is stored for the message or the database is not open.
     */
    public synchronized ChatMinisite queryChatMinisiteByMsgID(String msgId) {
        ChatMinisite minisite = null;
        SQLiteDatabase db = readable();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from ChatMinisite where " + ChatMinisiteDao.COLUMN_MSG_ID + " = ?", new String[]{msgId});
                if (cursor.moveToFirst()) {
                    minisite = new ChatMinisite();
                    minisite.setMsg_id(str(cursor, ChatMinisiteDao.COLUMN_MSG_ID));
                    minisite.setGameid(str(cursor, ChatMinisiteDao.COLUMN_GAME_ID));
                    minisite.setIcon(str(cursor, ChatMinisiteDao.COLUMN_ICON));
                    minisite.setPlayers(integer(cursor, ChatMinisiteDao.COLUMN_PLAYERS));
                    minisite.setName(str(cursor, ChatMinisiteDao.COLUMN_NAME));
                    minisite.setSource(str(cursor, ChatMinisiteDao.COLUMN_SOURCE));
                    minisite.setVersion(str(cursor, ChatMinisiteDao.COLUMN_VERSION));
                    minisite.setType(integer(cursor, ChatMinisiteDao.COLUMN_TYPE));
                    minisite.setPlayer_count(integer(cursor, ChatMinisiteDao.COLUMN_PLAYER_COUNT));
                    minisite.setLandscape(integer(cursor, ChatMinisiteDao.COLUMN_LANDSCAPE));
                    minisite.setDesc(str(cursor, ChatMinisiteDao.COLUMN_DESC));
                    minisite.setRoom_id(str(cursor, ChatMinisiteDao.COLUMN_ROOM_ID));
                    minisite.setSource_zip(str(cursor, ChatMinisiteDao.COLUMN_SOURCE_ZIP));
                    minisite.setSource_md5(str(cursor, ChatMinisiteDao.COLUMN_SOURCE_MD5));
                    minisite.setBoo_id(str(cursor, ChatMinisiteDao.COLUMN_BOO_ID));
                    minisite.setMt(str(cursor, ChatMinisiteDao.COLUMN_MT));
                    minisite.setMid(str(cursor, ChatMinisiteDao.COLUMN_MID));
                    minisite.setMc(str(cursor, ChatMinisiteDao.COLUMN_MC));
                    minisite.setMn(str(cursor, ChatMinisiteDao.COLUMN_MN));
                    minisite.setDl(str(cursor, ChatMinisiteDao.COLUMN_DL));
                    minisite.setExt(str(cursor, ChatMinisiteDao.COLUMN_EXT));
                    minisite.setEmoji_enabled(integer(cursor, ChatMinisiteDao.COLUMN_EMOJI_ENABLED));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return minisite;
    }

    // ============================ ObjectBox parts of a message =============================

    public synchronized void insertChatLocation(ChatLocation chatLocation) {
        // Reusing the stored entity's ObjectBox id makes put overwrite it. An entity with id 0
        // would otherwise be added as a second location for the same message. An entity that
        // already carries an id keeps it.
        ChatLocation old = queryChatLocation(chatLocation.getMsg_id());
        if (old != null && chatLocation.getId() == 0) {
            chatLocation.setId(old.getId());
        }
        box(ChatLocation.class).put(chatLocation);
    }

    public synchronized void updateChatLocation(ChatLocation chatLocation) {
        // The same upsert as insertChatLocation.
        insertChatLocation(chatLocation);
    }

    public synchronized ChatLocation queryChatLocation(String msgId) {
        return (ChatLocation) box(ChatLocation.class).query().equal(ChatLocation_.msg_id, msgId).build().findFirst();
    }

    public synchronized void insertChatMiniNotify(ChatMiniNotify chatMiniNotify) {
        // Looks up the stored entity only when the message id is set and the entity is new. A new
        // notify without msg_id is always stored as a new entity.
        if (!TextUtils.isEmpty(chatMiniNotify.getMsg_id()) && chatMiniNotify.getId() == 0) {
            ChatMiniNotify old = queryChatMiniNotify(chatMiniNotify.getMsg_id());
            if (old != null) {
                chatMiniNotify.setId(old.getId());
            }
        }
        box(ChatMiniNotify.class).put(chatMiniNotify);
    }

    public synchronized ChatMiniNotify queryChatMiniNotify(String msgId) {
        return (ChatMiniNotify) box(ChatMiniNotify.class).query().equal(ChatMiniNotify_.msg_id, msgId).build().findFirst();
    }

    public synchronized void insertChatMsgExtra(ChatMsgExtra chatMsgExtra) {
        // Delegates to the msg_id upsert in updateChatMsgExtra.
        updateChatMsgExtra(chatMsgExtra);
    }

    /**
     * Stores the extra state of a message, replacing the one stored for the same message.
     */
    public synchronized void updateChatMsgExtra(ChatMsgExtra chatMsgExtra) {
        ChatMsgExtra old = queryChatMsgExtra(chatMsgExtra.getMsg_id());
        if (old != null && chatMsgExtra.getId() == 0) {
            chatMsgExtra.setId(old.getId());
        }
        box(ChatMsgExtra.class).put(chatMsgExtra);
    }

    public synchronized ChatMsgExtra queryChatMsgExtra(String msgId) {
        return (ChatMsgExtra) box(ChatMsgExtra.class).query().equal(ChatMsgExtra_.msg_id, msgId).build().findFirst();
    }

    public synchronized void insertChatTextAt(ChatTextAt chatTextAt) {
        // The same msg_id upsert as insertChatLocation.
        ChatTextAt old = queryChatTextAt(chatTextAt.getMsg_id());
        if (old != null && chatTextAt.getId() == 0) {
            chatTextAt.setId(old.getId());
        }
        box(ChatTextAt.class).put(chatTextAt);
    }

    public synchronized ChatTextAt queryChatTextAt(String msgId) {
        return (ChatTextAt) box(ChatTextAt.class).query().equal(ChatTextAt_.msg_id, msgId).build().findFirst();
    }

    public synchronized void insertChatVoiceCall(ChatVoiceCall chatVoiceCall) {
        // The same msg_id upsert as insertChatLocation.
        ChatVoiceCall old = queryChatVoiceCall(chatVoiceCall.getMsg_id());
        if (old != null && chatVoiceCall.getId() == 0) {
            chatVoiceCall.setId(old.getId());
        }
        box(ChatVoiceCall.class).put(chatVoiceCall);
    }

    public synchronized ChatVoiceCall queryChatVoiceCall(String msgId) {
        return (ChatVoiceCall) box(ChatVoiceCall.class).query().equal(ChatVoiceCall_.msg_id, msgId).build().findFirst();
    }

    public synchronized void insertChatVoiceNote(ChatVoiceNote chatVoiceNote) {
        // The same msg_id upsert; updateChatVoiceNote goes through it too.
        ChatVoiceNote old = queryChatVoiceNote(chatVoiceNote.getMsg_id());
        if (old != null && chatVoiceNote.getId() == 0) {
            chatVoiceNote.setId(old.getId());
        }
        box(ChatVoiceNote.class).put(chatVoiceNote);
    }

    public synchronized void updateChatVoiceNote(ChatVoiceNote chatVoiceNote) {
        insertChatVoiceNote(chatVoiceNote);
    }

    public synchronized ChatVoiceNote queryChatVoiceNote(String msgId) {
        return (ChatVoiceNote) box(ChatVoiceNote.class).query().equal(ChatVoiceNote_.msg_id, msgId).build().findFirst();
    }

    /**
     * The voice note whose audio is downloaded from the given address.
     */
    public synchronized ChatVoiceNote queryChatVoiceNoteByWebUrl(String webUrl) {
        // The first match by web_url, or null.
        return (ChatVoiceNote) box(ChatVoiceNote.class).query().equal(ChatVoiceNote_.web_url, webUrl).build().findFirst();
    }

    public synchronized void insertChatWebsite(ChatWebsite chatWebsite) {
        // The same msg_id upsert as insertChatLocation.
        ChatWebsite old = queryChatWebsite(chatWebsite.getMsg_id());
        if (old != null && chatWebsite.getId() == 0) {
            chatWebsite.setId(old.getId());
        }
        box(ChatWebsite.class).put(chatWebsite);
    }

    public synchronized ChatWebsite queryChatWebsite(String msgId) {
        return (ChatWebsite) box(ChatWebsite.class).query().equal(ChatWebsite_.msg_id, msgId).build().findFirst();
    }

    // ====================================== Pinned =========================================

    /**
     * The room's pin (a room keeps one), or null.
     */
    public synchronized ChatPinMsg queryChatPinMsg(String roomId) {
        return (ChatPinMsg) box(ChatPinMsg.class).query().equal(ChatPinMsg_.roomId, roomId).build().findFirst();
    }

    public synchronized ChatPinMsg queryChatPinMsg(String roomId, String msgId) {
        return (ChatPinMsg) box(ChatPinMsg.class).query().equal(ChatPinMsg_.roomId, roomId).equal(ChatPinMsg_.msgId, msgId).build().findFirst();
    }

    public synchronized void insertChatPinMsg(ChatPinMsg chatPinMsg) {
        updateChatPinMsg(chatPinMsg);
    }

    /**
     * Stores the pin, replacing the stored pin of the same room and message.
     */
    public synchronized void updateChatPinMsg(ChatPinMsg chatPinMsg) {
        if (chatPinMsg == null) {
            return;
        }
        // Matches on both room and message. A pin of another message in the same room stays a
        // separate entity, and queryChatPinMsg(roomId) returns the first one found.
        ChatPinMsg old = queryChatPinMsg(chatPinMsg.getRoomId(), chatPinMsg.getMsgId());
        // The id is always overwritten, unlike in the other upserts: even an entity that carries
        // its own id is stored under the matching pin's id, or as new with 0.
        chatPinMsg.setId(old != null ? old.getId() : 0);
        box(ChatPinMsg.class).put(chatPinMsg);
    }

    /**
     * Removes every pin of the room.
     */
    public synchronized void deleteChatPinMsg(String roomId) {
        // remove() on the query deletes all matching pins at once.
        box(ChatPinMsg.class).query().equal(ChatPinMsg_.roomId, roomId).build().remove();
    }

    // ==================================== Mini sites =======================================

    public synchronized MiniChatScene queryMiniScene(String roomId) {
        return (MiniChatScene) box(MiniChatScene.class).query().equal(MiniChatScene_.room_id, roomId).build().findFirst();
    }

    public synchronized void insertMiniScene(MiniChatScene miniChatScene) {
        updateMiniScene(miniChatScene);
    }

    /**
     * Stores the scene of the room, replacing the stored one.
     */
    public synchronized void updateMiniScene(MiniChatScene miniChatScene) {
        // Keyed by room_id; an entity that already carries an id keeps it.
        MiniChatScene old = queryMiniScene(miniChatScene.getRoom_id());
        if (old != null && miniChatScene.getId() == 0) {
            miniChatScene.setId(old.getId());
        }
        box(MiniChatScene.class).put(miniChatScene);
    }

    public synchronized MinisitesInfo queryMinisitesInfo(String miniId) {
        return (MinisitesInfo) box(MinisitesInfo.class).query().equal(MinisitesInfo_.miniId, miniId).build().findFirst();
    }

    /**
     * Stores the mini site, replacing the one stored under the same mini id.
     */
    public synchronized void insertMinisitesInfo(MinisitesInfo minisitesInfo) {
        // Keyed by mini id, so a second save of the same mini site updates the stored entity.
        MinisitesInfo old = queryMinisitesInfo(minisitesInfo.getMiniId());
        if (old != null && minisitesInfo.getId() == 0) {
            minisitesInfo.setId(old.getId());
        }
        box(MinisitesInfo.class).put(minisitesInfo);
    }

    public synchronized void updateMinisitesInfo(MinisitesInfo minisitesInfo) {
        insertMinisitesInfo(minisitesInfo);
    }

    /**
     * The two sides of the mini-site chat room, or null.
     */
    public synchronized MinisitesUser queryMinisiteUser(String roomId) {
        return (MinisitesUser) box(MinisitesUser.class).query().equal(MinisitesUser_.room_id, roomId).build().findFirst();
    }

    /**
     * The mini site's user of the given room; when that room has none (the mini site's own list
     * row), the first user stored for the mini site.
     */
    public synchronized MinisitesUser queryMinisiteUser(String miniId, String roomId) {
        // Example: mini site "5" has users in rooms "a" and "b". roomId "a" gives a's user, and
        // roomId "mini_5", which has no user, gives the first user found for "5". The result is
        // null only when the site has no user.
        MinisitesUser user = (MinisitesUser) box(MinisitesUser.class).query().equal(MinisitesUser_.mini_id, miniId)
                .equal(MinisitesUser_.room_id, roomId).build().findFirst();
        if (user == null) {
            user = (MinisitesUser) box(MinisitesUser.class).query().equal(MinisitesUser_.mini_id, miniId).build().findFirst();
        }
        return user;
    }

    /**
     * Stores the room's users, replacing the ones stored for the room; the block flags of the
     * stored row are kept when the new one comes from a message.
     */
    public synchronized void insertMinisiteUser(MinisitesUser minisitesUser) {
        MinisitesUser old = queryMinisiteUser(minisitesUser.getRoom_id());
        if (old != null && minisitesUser.getId() == 0) {
            minisitesUser.setId(old.getId());
            // When the new entity has both block flags false, the stored flags are copied over; if
            // either flag is set, the new flags are written as given. Through this method, an
            // entity without flags therefore never clears a stored block.
            if (!minisitesUser.isSelfBlock() && !minisitesUser.isTargetBlock()) {
                minisitesUser.setSelfBlock(old.isSelfBlock());
                minisitesUser.setTargetBlock(old.isTargetBlock());
            }
        }
        box(MinisitesUser.class).put(minisitesUser);
    }

    public synchronized void updateMinisiteUser(MinisitesUser minisitesUser) {
        // The same room_id lookup as insertMinisiteUser, but the block flags are written as given,
        // so this path can clear them.
        if (minisitesUser.getId() == 0) {
            MinisitesUser old = queryMinisiteUser(minisitesUser.getRoom_id());
            if (old != null) {
                minisitesUser.setId(old.getId());
            }
        }
        box(MinisitesUser.class).put(minisitesUser);
    }

    // ================================ Public group notices =================================

    public synchronized void insertPublicGroupNotice(PublicGroupNotice notice) {
        // No lookup: a notice with id 0 is always added as a new entity, and one with an id
        // overwrites that entity.
        box(PublicGroupNotice.class).put(notice);
    }

    /**
     * The newest notice by creation time, or null.
     */
    public synchronized PublicGroupNotice queryLastPublicGroupNotice() {
        // orderDesc on created_at followed by findFirst gives the largest creation time.
        return (PublicGroupNotice) box(PublicGroupNotice.class).query().orderDesc(PublicGroupNotice_.created_at).build().findFirst();
    }

    /**
     * Notices not read yet.
     */
    public synchronized int queryUnreadPublicGroupNoticeCount() {
        // count() runs in the store without loading the notices; the long result is cast to int.
        return (int) box(PublicGroupNotice.class).query().equal(PublicGroupNotice_.isRead, false).build().count();
    }

    public synchronized void deleteAllPublicGroupNotice() {
        box(PublicGroupNotice.class).removeAll();
    }

    /**
     * Removes the notices of the given notice id that nobody has confirmed yet (a newer copy of
     * the notice replaces them).
     */
    public synchronized void deletePublicGroupNoticeNullConfrim(String noticeId) {
        List<PublicGroupNotice> notices = box(PublicGroupNotice.class).query().equal(PublicGroupNotice_.s_id, noticeId).build().find();
        List<PublicGroupNotice> unconfirmed = new ArrayList<>();
        for (PublicGroupNotice notice : notices) {
            // Only copies with an empty confrim_boo_id are removed; confirmed copies of the same
            // notice stay.
            if (TextUtils.isEmpty(notice.getConfrim_boo_id())) {
                unconfirmed.add(notice);
            }
        }
        box(PublicGroupNotice.class).remove(unconfirmed);
    }
}
