/*
 * Stores and reads anonymous-chat data in three SQLite tables reached through one open helper:
 * message rows in AnonymousChatMSG, per-room time buckets in AnonymousChatTimeGroup, and one row
 * per room in AnonymousChatConversation that holds unread counts, delete time, visibility and both
 * participants' display fields. Callers normally reach it through getInstance, which builds the
 * manager once and keeps it. Each public method is synchronized on the manager and takes a
 * database handle from the helper. It checks isOpen, then either writes ContentValues or runs a
 * query. Query results are copied column by column into AnonChatMsg, AnonChatTimeGroup or
 * AnonymousChatConversation objects before the cursor is closed. The boolean flags isRead and
 * is_sending are stored as 1 or 0 and are read back by comparing with 1.
 */
package com.telmetia.discover.anonymous.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telmetia.discover.anonymous.chat.model.AnonChatMsg;
import com.telmetia.discover.anonymous.chat.model.AnonChatTimeGroup;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the helper reference, so every read and write goes through the methods
 * below. Adding a message column means touching saveChatMsg and every cursor-to-AnonChatMsg copy
 * block. Adding a conversation column means touching saveCounts, saveAnonymousConversation, both
 * updateAnonymousConversation variants and the two conversation readers.
 */
public class AnonymousDBManager {
    /**
     * Shared instance handed out by getInstance. It stays null until the first call, and this
     * class assigns it nowhere else, so once built it lives for the rest of the process.
     */
    private static AnonymousDBManager dbMgr = null;
    /**
     * Source of the readable and writable SQLiteDatabase handles. It is assigned once in the
     * constructor and used by every method.
     */
    private AnonymousDbOpenHelper dbHelper = null;

    /**
     * Wraps the helper returned by AnonymousDbOpenHelper.getInstance for the given context.
     * getInstance is the route that reuses one manager, while calling this constructor directly
     * gives a separate object with its own monitor.
     */
    public AnonymousDBManager(Context mContext) {
        super();
        dbHelper = AnonymousDbOpenHelper.getInstance(mContext);
    }

    /**
     * Builds the manager on the first call only. Being static synchronized, it locks the class, so
     * two threads cannot both see null and each build a manager. On later calls the context
     * argument is ignored and the existing instance is returned.
     */
    public static synchronized AnonymousDBManager getInstance(Context mContext) {
        if (dbMgr == null) {
            dbMgr = new AnonymousDBManager(mContext);
        }

        return dbMgr;
    }

    /**
     * 保存聊天信息
     *
     * @param chatMsg
     */
    public synchronized void saveChatMsg(AnonChatMsg chatMsg) {
        // Inserts one message row. When the handle reports closed, the method returns without
        // writing anything.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();

            // These column names must match the names read back by getColumnIndex in every query
            // method below. The message id column comes from the shared constant, and the rest are
            // literals.
            values.put(AnonymousDao.COLUMN_MSG_ID, chatMsg.getMsg_id()); //消息id
            values.put("room_id", chatMsg.getRoom_id());

            values.put("content", chatMsg.getContent()); //输入内容
            values.put("direct", chatMsg.getDirect());
            values.put("down_status", chatMsg.getDown_status());
            values.put("send_status", chatMsg.getSend_status()); //发送的状态
            values.put("file_local_url", chatMsg.getFile_local_url()); //本地路径
            values.put("file_remote_url", chatMsg.getFile_remote_url());//网络路径
            values.put("group_id", chatMsg.getGroup_id());
            values.put("receiver_id", chatMsg.getReceiver_id());


            // SQLite has no boolean type, so the flag is stored as 1 or 0. Readers turn it back
            // with isRead == 1, so any other stored value reads as false.
            if (chatMsg.isRead()) {
                values.put("isRead", 1);
            } else {
                values.put("isRead", 0);
            }

            // Uses the same 1/0 encoding for the in-transfer flag. getAllSendingChatmsg selects
            // exactly the rows where this column is 1.
            if (chatMsg.is_sending()) {
                values.put("is_sending", 1);
            } else {
                values.put("is_sending", 0);
            }

            values.put("mime_type", chatMsg.getMime_type());
            values.put("thumb_local_url", chatMsg.getThumb_local_url());//缩略本地路径
            values.put("msg_type", chatMsg.getMsg_type());//消息类型
            values.put("sender_id", chatMsg.getSender_id());
            values.put("thumb_height", chatMsg.getThumb_height());
            values.put("thumb_url", chatMsg.getThumb_url());
            values.put("thumb_width", chatMsg.getThumb_width());
            values.put("timestamp", chatMsg.getTimestamp());

            // insert returns the new row id, or -1 when SQLite rejects the row, for example on a
            // constraint clash. The value is only logged, and any exception is printed, not
            // rethrown, so the caller gets no result either way.
            try {
                long in = db.insert("AnonymousChatMSG", null, values);
                LOGUtils.LOGE("保存Anonymous chat msg  = " + in + " // receiver_id   =   " + chatMsg.getReceiver_id() + " // values = " + values);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 查询数据库中，指定msgid的聊天记录
     */
    public synchronized AnonChatMsg getChatAboutMsgId(String msgid) {
        // Stays null when no row matches or the handle is closed, so callers must null-check the
        // result.
        AnonChatMsg msg = null;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                String sql = "select * from AnonymousChatMSG where " + AnonymousDao.COLUMN_MSG_ID + " = ? ";
                cursor = db.rawQuery(sql, new String[]{msgid});
                // A new AnonChatMsg is built per row and assigned to the same variable. If several
                // rows share this message id, the one the cursor returns last is what comes back.
                while (cursor.moveToNext()) {
                    msg = new AnonChatMsg();
                    // getColumnIndex looks each column up by name, so the physical column order of
                    // the table does not matter. A name absent from the table gives -1, and the
                    // get call that follows then throws.
                    String msg_id = cursor.getString(cursor.getColumnIndex(AnonymousDao.COLUMN_MSG_ID));
                    String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                    String receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));
                    String group_id = cursor.getString(cursor.getColumnIndex("group_id"));

                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    int direct = cursor.getInt(cursor.getColumnIndex("direct"));
                    String file_remote_url = cursor.getString(cursor.getColumnIndex("file_remote_url"));
                    String file_local_url = cursor.getString(cursor.getColumnIndex("file_local_url"));

                    int mime_type = cursor.getInt(cursor.getColumnIndex("mime_type"));

                    int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                    int send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    String thumb_url = cursor.getString(cursor.getColumnIndex("thumb_url"));
                    String thumb_local_url = cursor.getString(cursor.getColumnIndex("thumb_local_url"));
                    int down_status = cursor.getInt(cursor.getColumnIndex("down_status"));
                    String sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));

                    int thumb_width = cursor.getInt(cursor.getColumnIndex("thumb_width"));
                    int thumb_height = cursor.getInt(cursor.getColumnIndex("thumb_height"));
                    int is_sending = cursor.getInt(cursor.getColumnIndex("is_sending"));
                    int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));

                    msg.setMsg_id(msg_id);
                    msg.setRoom_id(roomid);
                    msg.setGroup_id(group_id);
                    msg.setContent(content);
                    msg.setDirect(direct);
                    msg.setFile_remote_url(file_remote_url);
                    msg.setFile_local_url(file_local_url);
                    msg.setMime_type(mime_type);
                    msg.setMsg_type(msg_type);
                    msg.setSend_status(send_status);
                    msg.setTimestamp(timestamp);
                    msg.setThumb_url(thumb_url);
                    msg.setDown_status(down_status);
                    msg.setSender_id(sender_id);
                    msg.setThumb_height(thumb_height);
                    msg.setThumb_local_url(thumb_local_url);
                    msg.setThumb_width(thumb_width);
                    // Turns the stored 1/0 back into booleans. Any value other than 1, including
                    // NULL read as 0 by getInt, becomes false.
                    msg.setRead(isRead == 1);
                    msg.setIs_sending(is_sending == 1);
                    msg.setReceiver_id(receiver_id);
                }
            } finally {
                // Closing in finally releases the cursor even when a column read throws. The null
                // check covers rawQuery failing before cursor was assigned.
                if (cursor != null)
                    cursor.close();
            }
        }

        return msg;
    }

    /**
     * Returns every message whose file_local_url equals path exactly, case included. The list is
     * empty, never null, when nothing matches or the handle is closed.
     */
    public synchronized List<AnonChatMsg> getChatAboutLocalPath(String path) {
        List<AnonChatMsg> msgs = new ArrayList<AnonChatMsg>();
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                // String.format fills in only the fixed table and column names. The caller's path
                // still travels as the bound argument for the ? placeholder.
                String sql = String.format("select * from %s where %s = ? ", "AnonymousChatMSG",
                        "file_local_url");
                cursor = db.rawQuery(sql, new String[]{path});
                while (cursor.moveToNext()) {
                    AnonChatMsg msg = new AnonChatMsg();
                    String msg_id = cursor.getString(cursor.getColumnIndex(AnonymousDao.COLUMN_MSG_ID));
                    String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                    String receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));

                    String group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    int direct = cursor.getInt(cursor.getColumnIndex("direct"));
                    String file_remote_url = cursor.getString(cursor.getColumnIndex("file_remote_url"));
                    String file_local_url = cursor.getString(cursor.getColumnIndex("file_local_url"));

                    int mime_type = cursor.getInt(cursor.getColumnIndex("mime_type"));

                    int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                    int send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    String thumb_url = cursor.getString(cursor.getColumnIndex("thumb_url"));
                    String thumb_local_url = cursor.getString(cursor.getColumnIndex("thumb_local_url"));
                    int down_status = cursor.getInt(cursor.getColumnIndex("down_status"));
                    String sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));

                    int thumb_width = cursor.getInt(cursor.getColumnIndex("thumb_width"));
                    int thumb_height = cursor.getInt(cursor.getColumnIndex("thumb_height"));
                    int is_sending = cursor.getInt(cursor.getColumnIndex("is_sending"));
                    int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));

                    msg.setMsg_id(msg_id);
                    msg.setRoom_id(roomid);
                    msg.setGroup_id(group_id);
                    msg.setContent(content);
                    msg.setDirect(direct);
                    msg.setFile_remote_url(file_remote_url);
                    msg.setFile_local_url(file_local_url);
                    msg.setMime_type(mime_type);
                    msg.setMsg_type(msg_type);
                    msg.setSend_status(send_status);
                    msg.setTimestamp(timestamp);
                    msg.setThumb_url(thumb_url);
                    msg.setDown_status(down_status);
                    msg.setSender_id(sender_id);
                    msg.setThumb_height(thumb_height);
                    msg.setThumb_local_url(thumb_local_url);
                    msg.setThumb_width(thumb_width);
                    msg.setRead(isRead == 1);
                    msg.setIs_sending(is_sending == 1);
                    msg.setReceiver_id(receiver_id);
                    msgs.add(msg);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return msgs;
    }

    /**
     * Works like the local-path lookup but matches file_remote_url. If several rows point at the
     * same remote file, all of them are returned.
     */
    public synchronized List<AnonChatMsg> getChatAboutRemotePath(String path) {
        List<AnonChatMsg> msgs = new ArrayList<AnonChatMsg>();

        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                String sql = String.format("select * from %s where %s = ? ", "AnonymousChatMSG",
                        "file_remote_url");
                cursor = db.rawQuery(sql, new String[]{path});
                while (cursor.moveToNext()) {
                    AnonChatMsg msg = new AnonChatMsg();
                    String msg_id = cursor.getString(cursor.getColumnIndex(AnonymousDao.COLUMN_MSG_ID));
                    String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                    String receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));

                    String group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    int direct = cursor.getInt(cursor.getColumnIndex("direct"));
                    String file_remote_url = cursor.getString(cursor.getColumnIndex("file_remote_url"));
                    String file_local_url = cursor.getString(cursor.getColumnIndex("file_local_url"));

                    int mime_type = cursor.getInt(cursor.getColumnIndex("mime_type"));

                    int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                    int send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    String thumb_url = cursor.getString(cursor.getColumnIndex("thumb_url"));
                    String thumb_local_url = cursor.getString(cursor.getColumnIndex("thumb_local_url"));
                    int down_status = cursor.getInt(cursor.getColumnIndex("down_status"));
                    String sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));

                    int thumb_width = cursor.getInt(cursor.getColumnIndex("thumb_width"));
                    int thumb_height = cursor.getInt(cursor.getColumnIndex("thumb_height"));
                    int is_sending = cursor.getInt(cursor.getColumnIndex("is_sending"));
                    int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));

                    msg.setMsg_id(msg_id);
                    msg.setRoom_id(roomid);
                    msg.setGroup_id(group_id);
                    msg.setContent(content);
                    msg.setDirect(direct);
                    msg.setFile_remote_url(file_remote_url);
                    msg.setFile_local_url(file_local_url);
                    msg.setMime_type(mime_type);
                    msg.setMsg_type(msg_type);
                    msg.setSend_status(send_status);
                    msg.setTimestamp(timestamp);
                    msg.setThumb_url(thumb_url);
                    msg.setDown_status(down_status);
                    msg.setSender_id(sender_id);
                    msg.setThumb_height(thumb_height);
                    msg.setThumb_local_url(thumb_local_url);
                    msg.setThumb_width(thumb_width);
                    msg.setRead(isRead == 1);
                    msg.setIs_sending(is_sending == 1);
                    msg.setReceiver_id(receiver_id);
                    msgs.add(msg);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return msgs;
    }

    /**
     * 更新聊天信息
     *
     * @param msgid
     * @param values
     */
    public synchronized void updateChatMsg(String msgid, ContentValues values) {
        // Applies caller-built ContentValues to every row carrying this message id. The keys must
        // be real AnonymousChatMSG column names. The count of changed rows is only logged, and
        // unlike saveChatMsg there is no try/catch, so an SQL error reaches the caller.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int re = db.update("AnonymousChatMSG", values, AnonymousDao.COLUMN_MSG_ID
                    + " = ? ", new String[]{msgid});
            LOGUtils.LOGE("更新Anonymous ChatMsg信息 = " + re + "  msgid    = " + msgid
                    + "  values = " + values);

        }
    }

    /**
     * 删除所有聊天记录
     */

    public synchronized void deleteAllChatMsg() {
        // A null where clause deletes every message row in all rooms. The time-group and
        // conversation tables are untouched, so clearing all chat data also needs
        // deleteAllChatTimeGroup and deleteAllCounts.
        try {

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                int dd = db.delete("AnonymousChatMSG", null, null);
                LOGUtils.LOGE("删除所有chat Anonymous  msg表数据 " + dd);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 删除指定msgid的聊天记录
     */

    public synchronized void deleteChatMsgAboutMsgId(String msgid) {
        try {

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                // Removes the rows with this message id. Exceptions from opening or deleting are
                // printed and not rethrown.
                int dd = db.delete("AnonymousChatMSG",
                        AnonymousDao.COLUMN_MSG_ID + " = ?", new String[]{msgid});
                LOGUtils.LOGE("删除msgid Anonymous chat msg表数据 " + dd);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 查询数据库中，指定group的聊天记录
     *
     * @param group_id
     */
    public synchronized List<AnonChatMsg> queryChatMsgByGroup(String group_id) {

        // Returns all messages tagged with group_id. The query has no ORDER BY, so the list
        // follows whatever row order SQLite yields.
        List<AnonChatMsg> msgs = new ArrayList<AnonChatMsg>();
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                String sql = String.format("select * from %s where %s = ? ", "AnonymousChatMSG",
                        "group_id");
                cursor = db.rawQuery(sql, new String[]{group_id});
                // The count check only guards the loop. moveToNext on an empty cursor already
                // returns false, so the result would be the same empty list either way.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        AnonChatMsg msg = new AnonChatMsg();
                        String msg_id = cursor.getString(cursor.getColumnIndex(AnonymousDao.COLUMN_MSG_ID));
                        String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                        String receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));

                        // Copies the stored group_id into the message rather than reusing the
                        // argument, though the where clause makes the two equal.
                        String groupid = cursor.getString(cursor.getColumnIndex("group_id"));

                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        int direct = cursor.getInt(cursor.getColumnIndex("direct"));
                        String file_remote_url = cursor.getString(cursor.getColumnIndex("file_remote_url"));
                        String file_local_url = cursor.getString(cursor.getColumnIndex("file_local_url"));

                        int mime_type = cursor.getInt(cursor.getColumnIndex("mime_type"));

                        int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                        int send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                        long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                        String thumb_url = cursor.getString(cursor.getColumnIndex("thumb_url"));
                        String thumb_local_url = cursor.getString(cursor.getColumnIndex("thumb_local_url"));
                        int down_status = cursor.getInt(cursor.getColumnIndex("down_status"));
                        String sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));

                        int thumb_width = cursor.getInt(cursor.getColumnIndex("thumb_width"));
                        int thumb_height = cursor.getInt(cursor.getColumnIndex("thumb_height"));
                        int is_sending = cursor.getInt(cursor.getColumnIndex("is_sending"));
                        int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));

                        msg.setMsg_id(msg_id);
                        msg.setRoom_id(roomid);
                        msg.setGroup_id(groupid);
                        msg.setContent(content);
                        msg.setDirect(direct);
                        msg.setFile_remote_url(file_remote_url);
                        msg.setFile_local_url(file_local_url);
                        msg.setMime_type(mime_type);
                        msg.setMsg_type(msg_type);
                        msg.setSend_status(send_status);
                        msg.setTimestamp(timestamp);
                        msg.setThumb_url(thumb_url);
                        msg.setThumb_local_url(thumb_local_url);
                        msg.setDown_status(down_status);
                        msg.setSender_id(sender_id);
                        msg.setThumb_height(thumb_height);
                        msg.setThumb_width(thumb_width);
                        msg.setRead(isRead == 1);
                        msg.setIs_sending(is_sending == 1);
                        msg.setReceiver_id(receiver_id);
                        msgs.add(msg);
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return msgs;

    }


    /**
     * 查询数据库中，指定会话中 mime_type 为 2 或 3 的聊天记录
     *
     * @param room_id
     */
    public synchronized List<AnonChatMsg> queryChatMsgByRoomId(String room_id) {

        // Returns only the messages of the room whose mime_type is 2 or 3. Rows of other types in
        // the same room are left out, and the list is empty when there are none.
        List<AnonChatMsg> msgs = new ArrayList<AnonChatMsg>();
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                // In SQLite, == means the same as =. The parentheses matter because AND binds
                // tighter than OR. Without them the filter would read (room match and type 2) or
                // type 3, pulling in type-3 rows from every room.
                String sql = String.format("select * from %s where %s = ? and (mime_type == 2 or mime_type == 3) ",
                        "AnonymousChatMSG",
                        "room_id");
                cursor = db.rawQuery(sql, new String[]{room_id});
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        AnonChatMsg msg = new AnonChatMsg();
                        String msg_id = cursor.getString(cursor.getColumnIndex(AnonymousDao.COLUMN_MSG_ID));
                        String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                        String receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));
                        String groupid = cursor.getString(cursor.getColumnIndex("group_id"));

                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        int direct = cursor.getInt(cursor.getColumnIndex("direct"));
                        String file_remote_url = cursor.getString(cursor.getColumnIndex("file_remote_url"));
                        String file_local_url = cursor.getString(cursor.getColumnIndex("file_local_url"));

                        int mime_type = cursor.getInt(cursor.getColumnIndex("mime_type"));

                        int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                        int send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                        long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                        String thumb_url = cursor.getString(cursor.getColumnIndex("thumb_url"));
                        String thumb_local_url = cursor.getString(cursor.getColumnIndex("thumb_local_url"));
                        int down_status = cursor.getInt(cursor.getColumnIndex("down_status"));
                        String sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));

                        int thumb_width = cursor.getInt(cursor.getColumnIndex("thumb_width"));
                        int thumb_height = cursor.getInt(cursor.getColumnIndex("thumb_height"));
                        int is_sending = cursor.getInt(cursor.getColumnIndex("is_sending"));
                        int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));

                        msg.setMsg_id(msg_id);
                        msg.setRoom_id(roomid);
                        msg.setGroup_id(groupid);
                        msg.setContent(content);
                        msg.setDirect(direct);
                        msg.setFile_remote_url(file_remote_url);
                        msg.setFile_local_url(file_local_url);
                        msg.setMime_type(mime_type);
                        msg.setMsg_type(msg_type);
                        msg.setSend_status(send_status);
                        msg.setTimestamp(timestamp);
                        msg.setThumb_url(thumb_url);
                        msg.setDown_status(down_status);
                        msg.setSender_id(sender_id);
                        msg.setThumb_local_url(thumb_local_url);
                        msg.setThumb_height(thumb_height);
                        msg.setThumb_width(thumb_width);
                        msg.setRead(isRead == 1);
                        msg.setIs_sending(is_sending == 1);
                        msg.setReceiver_id(receiver_id);
                        msgs.add(msg);
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return msgs;

    }

    /**
     * 查询数据库中，指定会话中最早的一条聊天记录
     *
     * @param room_id
     */

    public synchronized AnonChatMsg queryChatFirstMsgByRoomId(String room_id) {

        // Sorting by timestamp ascending and keeping only the first row yields the room's earliest
        // message, or null when the room has no rows. Rows with equal timestamps come in SQLite's
        // own order.
        AnonChatMsg msg = null;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                String sql = String.format("select * from %s where %s = ? order by %s asc ", "AnonymousChatMSG",
                        "room_id", "timestamp");
                cursor = db.rawQuery(sql, new String[]{room_id});
                if (cursor.getCount() > 0) {
                    // Only the first row is copied. Any further rows the query produced are never
                    // read.
                    cursor.moveToFirst();
                    msg = new AnonChatMsg();
                    String msg_id = cursor.getString(cursor.getColumnIndex(AnonymousDao.COLUMN_MSG_ID));
                    String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                    String receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));

                    String groupid = cursor.getString(cursor.getColumnIndex("group_id"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    int direct = cursor.getInt(cursor.getColumnIndex("direct"));
                    String file_remote_url = cursor.getString(cursor.getColumnIndex("file_remote_url"));
                    String file_local_url = cursor.getString(cursor.getColumnIndex("file_local_url"));

                    int mime_type = cursor.getInt(cursor.getColumnIndex("mime_type"));

                    int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                    int send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    String thumb_url = cursor.getString(cursor.getColumnIndex("thumb_url"));
                    String thumb_local_url = cursor.getString(cursor.getColumnIndex("thumb_local_url"));
                    int down_status = cursor.getInt(cursor.getColumnIndex("down_status"));
                    String sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));

                    int thumb_width = cursor.getInt(cursor.getColumnIndex("thumb_width"));
                    int thumb_height = cursor.getInt(cursor.getColumnIndex("thumb_height"));
                    int is_sending = cursor.getInt(cursor.getColumnIndex("is_sending"));
                    int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));

                    msg.setMsg_id(msg_id);
                    msg.setRoom_id(roomid);
                    msg.setGroup_id(groupid);
                    msg.setContent(content);
                    msg.setDirect(direct);
                    msg.setFile_remote_url(file_remote_url);
                    msg.setFile_local_url(file_local_url);
                    msg.setMime_type(mime_type);
                    msg.setMsg_type(msg_type);
                    msg.setSend_status(send_status);
                    msg.setTimestamp(timestamp);
                    msg.setThumb_url(thumb_url);
                    msg.setDown_status(down_status);
                    msg.setSender_id(sender_id);
                    msg.setThumb_local_url(thumb_local_url);
                    msg.setThumb_height(thumb_height);
                    msg.setThumb_width(thumb_width);
                    msg.setRead(isRead == 1);
                    msg.setIs_sending(is_sending == 1);
                    msg.setReceiver_id(receiver_id);

                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return msg;

    }

    /**
     * 查询数据库中，指定会话中最新的一条聊天记录
     *
     * @param room_id
     */

    public synchronized AnonChatMsg queryChatLastMsgByRoomId(String room_id) {

        // Mirrors the earliest-message query with descending order, so the first row is the
        // newest. For example, timestamps 100, 250 and 180 give the row stamped 250, and an empty
        // room gives null.
        AnonChatMsg msg = null;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                String sql = String.format("select * from %s where %s = ? order by %s desc ", "AnonymousChatMSG",
                        "room_id", "timestamp");
                cursor = db.rawQuery(sql, new String[]{room_id});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    msg = new AnonChatMsg();
                    String msg_id = cursor.getString(cursor.getColumnIndex(AnonymousDao.COLUMN_MSG_ID));
                    String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                    String receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));

                    String groupid = cursor.getString(cursor.getColumnIndex("group_id"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    int direct = cursor.getInt(cursor.getColumnIndex("direct"));
                    String file_remote_url = cursor.getString(cursor.getColumnIndex("file_remote_url"));
                    String file_local_url = cursor.getString(cursor.getColumnIndex("file_local_url"));

                    int mime_type = cursor.getInt(cursor.getColumnIndex("mime_type"));

                    int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                    int send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    String thumb_url = cursor.getString(cursor.getColumnIndex("thumb_url"));
                    String thumb_local_url = cursor.getString(cursor.getColumnIndex("thumb_local_url"));
                    int down_status = cursor.getInt(cursor.getColumnIndex("down_status"));
                    String sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));

                    int thumb_width = cursor.getInt(cursor.getColumnIndex("thumb_width"));
                    int thumb_height = cursor.getInt(cursor.getColumnIndex("thumb_height"));
                    int is_sending = cursor.getInt(cursor.getColumnIndex("is_sending"));
                    int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));

                    msg.setMsg_id(msg_id);
                    msg.setRoom_id(roomid);
                    msg.setGroup_id(groupid);
                    msg.setContent(content);
                    msg.setDirect(direct);
                    msg.setFile_remote_url(file_remote_url);
                    msg.setFile_local_url(file_local_url);
                    msg.setMime_type(mime_type);
                    msg.setMsg_type(msg_type);
                    msg.setSend_status(send_status);
                    msg.setTimestamp(timestamp);
                    msg.setThumb_url(thumb_url);
                    msg.setDown_status(down_status);
                    msg.setSender_id(sender_id);
                    msg.setThumb_local_url(thumb_local_url);
                    msg.setThumb_height(thumb_height);
                    msg.setThumb_width(thumb_width);
                    msg.setRead(isRead == 1);
                    msg.setIs_sending(is_sending == 1);
                    msg.setReceiver_id(receiver_id);

                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return msg;

    }

    /**
     * 查询指定会话的未读消息数
     *
     * @param room_id
     */
    public synchronized int queryUnreadChatMsgByRoomId(String room_id) {
        // count(*) without GROUP BY always returns exactly one row, so the getCount checks pass
        // whenever the query ran. A room with no unread rows yields 0 from the counts column.
        int msgcount = 0;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                // Unread means isRead stored as 0, which is what saveChatMsg writes for an unread
                // message. updateAllMsgRead flips such rows to 1.
                String sql = String.format("select count(*) as counts from %s where %s = ? and isRead == 0 ",
                        "AnonymousChatMSG",
                        "room_id");
                cursor = db.rawQuery(sql, new String[]{room_id});
                if (cursor.getCount() > 0) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        msgcount = cursor.getInt(cursor.getColumnIndex("counts"));
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return msgcount;
    }

    /**
     * 查询指定会话的已读消息数
     *
     * @param room_id
     */
    public synchronized int queryReadChatMsgByRoomId(String room_id) {
        // Counts the room's rows already marked read. updateAnonymousConversation uses this result
        // to decide whether nicknames may still be overwritten.
        int msgcount = 0;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                String sql = String.format("select count(*) as counts from %s where %s = ? and isRead == 1 ",
                        "AnonymousChatMSG",
                        "room_id");
                cursor = db.rawQuery(sql, new String[]{room_id});
                if (cursor.getCount() > 0) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        msgcount = cursor.getInt(cursor.getColumnIndex("counts"));
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return msgcount;
    }


    /**
     * 查询所有会话的未读消息数
     *
     */
    public synchronized int queryUnreadChatMsgAll() {
        // Counts unread messages across all rooms from the message table. queryCounts gives a
        // separate total from the conversation table's offline_unread column, and this method does
        // not combine the two.
        int msgcount = 0;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                String sql = String.format("select count(*) as counts from %s where isRead == 0 ",
                        "AnonymousChatMSG");
                // There are no ? placeholders in this statement, so null selection arguments are
                // passed.
                cursor = db.rawQuery(sql, null);
                if (cursor.getCount() > 0) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        msgcount = cursor.getInt(cursor.getColumnIndex("counts"));
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return msgcount;
    }

    /**
     * 更新未读消息
     *
     */

    public synchronized void updateAllMsgRead(String room_id) {//更新所有消息 已读
        // Marks every message of the room as read with one UPDATE inside a transaction.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            db.beginTransaction();
            try {
                String strSql = "UPDATE AnonymousChatMSG SET isRead = 1 "
                        + " WHERE room_id = ?";
                db.execSQL(strSql, new Object[]{room_id});

                // endTransaction commits only if this line was reached. An exception therefore
                // rolls the update back and is swallowed by the empty catch, leaving the rows as
                // they were.
                db.setTransactionSuccessful();
            } catch (Exception ex) {
            } finally {
                db.endTransaction();
            }


        }
    }


    /**
     * 删除联系人聊天所有记录
     *
     * @param roomid
     * @return
     */
    public synchronized long deleteChatMsg(String roomid) {
        // Deletes every message of the room. The removed-row count goes only to the log, and the
        // room's time buckets are removed separately by deleteChatTimeGroup.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long result = 0;
        if (db.isOpen()) {
            int deletedRows = db.delete("AnonymousChatMSG",
                    "room_id = ?", new String[]{roomid});
            LOGUtils.LOGE("Anonymous 删除要求视频: " + deletedRows);

        }
        return result;

    }

    /*
     * 获取所有正在传输的消息 下载 上传
     */
    public synchronized List<AnonChatMsg> getAllSendingChatmsg() {

        // Collects messages from all rooms whose is_sending column is stored as 1. The list is
        // empty, not null, when none are flagged or the handle is closed.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<AnonChatMsg> msgs = new ArrayList<>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                String sql = "select * from AnonymousChatMSG where is_sending == 1 ";
                cursor = db.rawQuery(sql, null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        AnonChatMsg msg = new AnonChatMsg();
                        String id = cursor.getString(cursor.getColumnIndex(AnonymousDao.COLUMN_MSG_ID));
                        String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                        String receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));

                        String groupid = cursor.getString(cursor.getColumnIndex("group_id"));

                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        int direct = cursor.getInt(cursor.getColumnIndex("direct"));
                        String file_remote_url = cursor.getString(cursor.getColumnIndex("file_remote_url"));
                        String file_local_url = cursor.getString(cursor.getColumnIndex("file_local_url"));

                        int mime_type = cursor.getInt(cursor.getColumnIndex("mime_type"));

                        int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                        int send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                        long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                        String thumb_url = cursor.getString(cursor.getColumnIndex("thumb_url"));
                        String thumb_local_url = cursor.getString(cursor.getColumnIndex("thumb_local_url"));
                        int down_status = cursor.getInt(cursor.getColumnIndex("down_status"));
                        String sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));

                        int thumb_width = cursor.getInt(cursor.getColumnIndex("thumb_width"));
                        int thumb_height = cursor.getInt(cursor.getColumnIndex("thumb_height"));
                        int is_sending = cursor.getInt(cursor.getColumnIndex("is_sending"));
                        int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));

                        msg.setMsg_id(id);
                        msg.setRoom_id(roomid);
                        msg.setGroup_id(groupid);
                        msg.setContent(content);
                        msg.setDirect(direct);
                        msg.setFile_remote_url(file_remote_url);
                        msg.setFile_local_url(file_local_url);
                        msg.setMime_type(mime_type);
                        msg.setMsg_type(msg_type);
                        msg.setSend_status(send_status);
                        msg.setTimestamp(timestamp);
                        msg.setThumb_url(thumb_url);
                        msg.setDown_status(down_status);
                        msg.setSender_id(sender_id);
                        msg.setThumb_local_url(thumb_local_url);
                        msg.setThumb_height(thumb_height);
                        msg.setThumb_width(thumb_width);
                        msg.setRead(isRead == 1);
                        msg.setIs_sending(is_sending == 1);
                        msg.setReceiver_id(receiver_id);

                        msgs.add(msg);
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return msgs;
    }

    /**
     * This overload takes a time group and inserts a bucket row linking group_id, room_id and
     * group_time. It shares its name with the message save, so the argument type decides which
     * table is written.
     */
    public synchronized void saveChatMsg(AnonChatTimeGroup chatTimeGroup) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("group_id", chatTimeGroup.getGroup_id());
            values.put("room_id", chatTimeGroup.getRoom_id());
            values.put("group_time", chatTimeGroup.getGroup_time());
            try {
                long in = db.insert("AnonymousChatTimeGroup", null, values);
                LOGUtils.LOGE("保存 Anonymous chat time group   = " + in + " // roomid    =   " + chatTimeGroup.getRoom_id() + " // values = " + values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the room's bucket with the largest group_time, or null when the room has no buckets.
     */
    public synchronized AnonChatTimeGroup getChatGroupLastOne(String roomId) {
        AnonChatTimeGroup msg = null;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                String sql = String.format("select * from %s where %s=? order by %s desc ",
                        "AnonymousChatTimeGroup",
                        "room_id", "group_time");
                cursor = db.rawQuery(sql, new String[]{roomId});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    msg = new AnonChatTimeGroup();
                    String groupid = cursor.getString(cursor.getColumnIndex("group_id"));
                    String room_id = cursor.getString(cursor.getColumnIndex("room_id"));
                    long grouptime = cursor.getLong(cursor.getColumnIndex("group_time"));
                    msg.setGroup_id(groupid);
                    msg.setRoom_id(room_id);
                    msg.setGroup_time(grouptime);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return msg;
    }

    /**
     * Finds the newest bucket strictly earlier than time. For example, with buckets at 100, 200
     * and 300, a time of 250 gives the 200 bucket, while a time of 100 gives null because no
     * group_time is below it.
     */
    public synchronized AnonChatTimeGroup getChatGroupLastOneAboutTime(String roomId, long time) {
        AnonChatTimeGroup msg = null;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                // The long is joined into the text before String.format runs, so the string holds
                // a plain digit literal. The three %s slots are filled in order with group_time,
                // room_id and group_time, and room_id is bound through the ? argument.
                String sql = String.format("select * from %s where %s < " + time + " and %s = ? order by %s desc ",
                        "AnonymousChatTimeGroup",
                        "group_time",
                        "room_id", "group_time");
                cursor = db.rawQuery(sql, new String[]{roomId});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    msg = new AnonChatTimeGroup();
                    String groupid = cursor.getString(cursor.getColumnIndex("group_id"));
                    String room_id = cursor.getString(cursor.getColumnIndex("room_id"));
                    long grouptime = cursor.getLong(cursor.getColumnIndex("group_time"));
                    msg.setGroup_id(groupid);
                    msg.setRoom_id(room_id);
                    msg.setGroup_time(grouptime);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return msg;
    }

    /**
     * Pages through a room's buckets newest first. The list is empty when the offset is past the
     * end.
     */
    public synchronized List<AnonChatTimeGroup> queryChatTimeGroup(String room_id, int page, int size) {

        List<AnonChatTimeGroup> msgs = new ArrayList<AnonChatTimeGroup>();
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                // SQLite reads LIMIT a,b as offset a and count b, so page is a row offset, not a
                // page number. For example, page 20 with size 10 returns rows 21 through 30 of the
                // newest-first order.
                String sql = "select * from AnonymousChatTimeGroup where room_id = ? ORDER BY group_time desc " + " limit " + page + "," + size;
                cursor = db.rawQuery(sql, new String[]{room_id});
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        AnonChatTimeGroup msg = new AnonChatTimeGroup();
                        String groupid = cursor.getString(cursor.getColumnIndex("group_id"));

                        String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                        long grouptime = cursor.getLong(cursor.getColumnIndex("group_time"));

                        msg.setGroup_id(groupid);
                        msg.setRoom_id(roomid);
                        msg.setGroup_time(grouptime);

                        msgs.add(msg);
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return msgs;

    }

    /**
     * Clears the buckets of every room. Message and conversation rows are not touched.
     */
    public synchronized void deleteAllChatTimeGroup() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("AnonymousChatTimeGroup", null, null);
        }
    }

    /**
     * Removes only this room's buckets. The deleted count is only logged.
     */
    public synchronized void deleteChatTimeGroup(String roomid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int deletedRows = db.delete("AnonymousChatTimeGroup",
                    "room_id = ?", new String[]{roomid});
            LOGUtils.LOGE("Anonymous 删除要求视频: " + deletedRows);
        }

    }

    /**
     * Returns the timestamp of the oldest message within one newest-first page of the room, or 0
     * when that page is empty. For example, with timestamps 500, 400, 300 and 200, page 1 and size
     * 2 select 400 and 300, and moveToLast yields 300.
     */
    public synchronized long queryChatMsgPage(String room_id, int page, int size) {

        long timestamp = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // This uses the same offset,count LIMIT form as queryChatTimeGroup, so page counts
                // rows, not pages.
                String sql = "select * from AnonymousChatMSG where room_id = ? ORDER BY timestamp desc " + " limit " + page + "," + size;
                cursor = db.rawQuery(sql, new String[]{room_id});
                if (cursor.getCount() > 0) {
                    cursor.moveToLast();
                    timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                }
            } finally {
                cursor.close();
            }
        }
        return timestamp;

    }

    /**
     * Reports whether the room has any rows in its message list sorted by message id descending,
     * capped by the row limit the caller supplies. It gives false when nothing is found or the
     * handle is closed.
     */
    public synchronized boolean queryAnonyChatMsgPage(String room_id, String msg_id) {

        boolean ifData = true;
        SQLiteDatabase dbSQLite = dbHelper.getReadableDatabase();
        if (dbSQLite.isOpen()) {
            Cursor cursor = null;
            // The msg_id argument is appended after LIMIT, so its text becomes the row limit; for
            // example, "20" caps the read at 20 rows. The text must parse as an SQL limit, or
            // rawQuery throws.
            cursor = dbSQLite.rawQuery("select * from AnonymousChatMSG where room_id = ? ORDER BY " + AnonymousDao.COLUMN_MSG_ID + " desc " + " limit " + msg_id, new String[]{room_id});
            // Any row at all is enough for true. Both branches close the cursor before the method
            // returns.
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                cursor.getLong(cursor.getColumnIndex(AnonymousDao.COLUMN_MSG_ID));
                cursor.close();
            } else {
                cursor.close();
                ifData = false;
            }
        } else {
            ifData = false;
        }
        return ifData;
    }

    public synchronized List<AnonChatMsg> queryChatMsgByPage(String room_id, int page, int size) {

        // Uses the same SQL as queryChatMsgPage but returns the full messages of that page, newest
        // first. The last element's timestamp equals what queryChatMsgPage reports for the same
        // arguments.
        List<AnonChatMsg> msgs = new ArrayList<AnonChatMsg>();
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                // Offset is page and count is size. For example, page 0 with size 15 gives the 15
                // newest messages of the room.
                String sql = "select * from AnonymousChatMSG where room_id = ? ORDER BY timestamp desc " + " limit " + page + "," + size;
                cursor = db.rawQuery(sql, new String[]{room_id});
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        AnonChatMsg msg = new AnonChatMsg();
                        String msg_id = cursor.getString(cursor.getColumnIndex(AnonymousDao.COLUMN_MSG_ID));
                        String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                        String receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));
                        String groupid = cursor.getString(cursor.getColumnIndex("group_id"));

                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        int direct = cursor.getInt(cursor.getColumnIndex("direct"));
                        String file_remote_url = cursor.getString(cursor.getColumnIndex("file_remote_url"));
                        String file_local_url = cursor.getString(cursor.getColumnIndex("file_local_url"));

                        int mime_type = cursor.getInt(cursor.getColumnIndex("mime_type"));

                        int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                        int send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                        long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                        String thumb_url = cursor.getString(cursor.getColumnIndex("thumb_url"));
                        String thumb_local_url = cursor.getString(cursor.getColumnIndex("thumb_local_url"));
                        int down_status = cursor.getInt(cursor.getColumnIndex("down_status"));
                        String sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));

                        int thumb_width = cursor.getInt(cursor.getColumnIndex("thumb_width"));
                        int thumb_height = cursor.getInt(cursor.getColumnIndex("thumb_height"));
                        int is_sending = cursor.getInt(cursor.getColumnIndex("is_sending"));
                        int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));

                        msg.setMsg_id(msg_id);
                        msg.setRoom_id(roomid);
                        msg.setGroup_id(groupid);
                        msg.setContent(content);
                        msg.setDirect(direct);
                        msg.setFile_remote_url(file_remote_url);
                        msg.setFile_local_url(file_local_url);
                        msg.setMime_type(mime_type);
                        msg.setMsg_type(msg_type);
                        msg.setSend_status(send_status);
                        msg.setTimestamp(timestamp);
                        msg.setThumb_url(thumb_url);
                        msg.setThumb_local_url(thumb_local_url);
                        msg.setDown_status(down_status);
                        msg.setSender_id(sender_id);
                        msg.setThumb_height(thumb_height);
                        msg.setThumb_width(thumb_width);
                        msg.setRead(isRead == 1);
                        msg.setIs_sending(is_sending == 1);
                        msg.setReceiver_id(receiver_id);
                        msgs.add(msg);
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return msgs;

    }

    /**
     * 保存 或更新会话列表中的数据
     */
    public synchronized void saveCounts(List<AnonymousChatConversation> countList) {

        // Upserts one conversation row per list entry: it tries an update by room_id first and
        // inserts only when the update matched nothing. There is no enclosing transaction, so if
        // an update throws midway, the entries already handled stay written.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {

            // If the list holds two entries with the same room_id, the later one wins. The first
            // inserts or updates the row, and the second then updates that same row.
            for (AnonymousChatConversation chatConversation : countList) {
                ContentValues values = new ContentValues();
                values.put("room_id", chatConversation.getRoom_id());
                values.put("offline_unread", chatConversation.getOffline_unread());//offlineUnread
                values.put("delete_time", chatConversation.getDelete_time());
                values.put("last_msg_time", chatConversation.getLast_msg_time());//最后一条消息的时间

                values.put("user_anon_avater_color", chatConversation.getUser_anon_avater_color());
                values.put("user_anon_booid", chatConversation.getUser_anon_booid());
                values.put("user_anon_emoJi", chatConversation.getUser_anon_emoJi());

                values.put("user_public_booid", chatConversation.getUser_public_booid());
                values.put("user_public_avater_color", chatConversation.getUser_public_avater_color());
                values.put("user_public_emoJi", chatConversation.getUser_public_emoJi());
                // show controls visibility: getAllAnonymousChatConversation lists only rows with
                // show = 1.
                values.put("show", chatConversation.getShow());
                values.put("user_anon_nickname", chatConversation.getUser_anon_nickname());
                values.put("user_public_nickname", chatConversation.getUser_public_nickname());


                // update returns the number of matching rows. A result of 0 means no row has this
                // room_id yet.
                int re = db.update("AnonymousChatConversation", values, "room_id = ? ",
                        new String[]{chatConversation.getRoom_id()});
                if (re == 0) {
                    try {
                        // Runs only when the update matched no row, so each entry ends up as
                        // exactly one write. A rejected insert returns -1, which is logged rather
                        // than thrown.
                        long in = db.insert("AnonymousChatConversation", null, values);
                        Logger.e("保存 离线未读数 = " + in + " //room id  =   " + chatConversation.getRoom_id() + " // values = " + values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 返回
     * 未读消息总数
     */
    public synchronized int queryCounts() {
        // Returns the total of offline_unread across all conversation rows.
        int msgcount = 0;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                // For example, offline_unread values 3, 0 and 5 sum to 8. When every row is 0, or
                // the table is empty, the filter leaves nothing to sum and SQL sum() returns NULL
                // rather than 0.
                String sql = "select sum(offline_unread) as counts from AnonymousChatConversation where " +
                        "offline_unread != 0 ";

                cursor = db.rawQuery(sql, null);

                if (cursor.getCount() > 0) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        msgcount = cursor.getInt(cursor.getColumnIndex("counts"));
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return msgcount;
    }

    /**
     * Reads offline_unread from the room's conversation row, giving 0 when the room has no row.
     */
    public synchronized int queryCount(String room_id) {
        int msgcount = 0;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                String sql = String.format("select * from %s where %s = ? ",
                        "AnonymousChatConversation",
                        "room_id");
                cursor = db.rawQuery(sql, new String[]{room_id});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Only the first matching row is read, so if a room appears twice, the second
                    // row's count is ignored.
                    msgcount = cursor.getInt(cursor.getColumnIndex("offline_unread"));
                }
            } catch (Exception e) {
                return msgcount;
            } finally {
                cursor.close();

            }
        }
        return msgcount;
    }

    /**
     * Sets the room's offline_unread to zero inside a transaction. The isRead flags in the message
     * table are left unchanged; updateAllMsgRead is the matching call for those.
     */
    public synchronized void updateCounts(String room_id) {//更新未读消息为0

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            db.beginTransaction();
            try {
                String strSql = "UPDATE AnonymousChatConversation SET offline_unread = 0 "
                        + " WHERE room_id = ?";
                db.execSQL(strSql, new Object[]{room_id});

                // As in updateAllMsgRead, the change commits only when this line is reached. An
                // exception rolls it back and is swallowed.
                db.setTransactionSuccessful();
            } catch (Exception ex) {

            } finally {
                db.endTransaction();
            }
        }
    }

    //更新删除时间
    public synchronized void updateRoomidDeleteTime(String room_id, String deletetime) {

        // Records a delete time and hides the room by setting show to 0, both inside one
        // transaction.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            db.beginTransaction();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("room_id", room_id);
                // deletetime arrives as a String, while queryDeleteTime and the conversation
                // readers read this column with getLong. It needs to hold a numeric value for
                // those reads to return the intended number.
                contentValues.put("delete_time", deletetime);
                contentValues.put("show", 0);

                // If no conversation row exists yet for the room, the insert below creates one
                // holding only these three columns. Every other column is left unset by that
                // insert.
                int id = db.update("AnonymousChatConversation", contentValues, "room_id=?", new String[]{room_id});
                if (id == 0) {
                    db.insert("AnonymousChatConversation", null, contentValues);
                }
                // Reaching this line commits both the update and any fallback insert together. An
                // exception logs its text and the transaction is rolled back.
                db.setTransactionSuccessful();

            } catch (Exception e) {
                LOGUtils.LOGE("e====" + e.toString());
            } finally {
                db.endTransaction();
            }

        }
    }

    /**
     * 删除所有会话数据
     */

    public synchronized void deleteAllCounts() {
        // Drops every conversation row. Afterwards queryCounts returns 0 and
        // getAllAnonymousChatConversation returns an empty list, while messages and buckets
        // remain.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int dd = db.delete("AnonymousChatConversation", null, null);
            LOGUtils.LOGE("删除所有OnlineMsgDao 表数据 " + dd);
        }


    }

    /**
     * Returns the room's delete_time as a long, or 0 when the room has no conversation row.
     */
    public synchronized long queryDeleteTime(String room_id) {
        long time = 0;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                String sql = String.format("select * from %s where %s = ? ",
                        "AnonymousChatConversation",
                        "room_id");
                cursor = db.rawQuery(sql, new String[]{room_id});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    time = cursor.getLong(cursor.getColumnIndex("delete_time"));
                }
            } catch (Exception e) {
                return time;
            } finally {
                cursor.close();

            }
        }
        return time;
    }

    /**
     * Looks the conversation up by room_id, the only filter in the SQL. It returns null when
     * nothing matches or the handle is closed.
     */
    public synchronized AnonymousChatConversation findAnonymousUserByBooId(String room_id) {
        AnonymousChatConversation anonymousUser = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                String sql = String.format("select * from %s where room_id = ?",
                        "AnonymousChatConversation");

                cursor = db.rawQuery(sql, new String[]{room_id});
                if (cursor != null && cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {
                        // A fresh object is built for each row and assigned to the same variable.
                        // If several rows share the room, the last one read is returned.
                        anonymousUser = new AnonymousChatConversation();
                        String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                        String user_public_booid = cursor.getString(cursor.getColumnIndex("user_public_booid"));
                        String user_anon_booid = cursor.getString(cursor.getColumnIndex("user_anon_booid"));
                        String user_public_nickname = cursor.getString(cursor.getColumnIndex("user_public_nickname"));
                        String user_anon_nickname = cursor.getString(cursor.getColumnIndex("user_anon_nickname"));
                        String user_public_avater_color = cursor.getString(cursor.getColumnIndex("user_public_avater_color"));
                        String user_anon_avater_color = cursor.getString(cursor.getColumnIndex("user_anon_avater_color"));

                        String user_public_emoJi = cursor.getString(cursor.getColumnIndex("user_public_emoJi"));
                        String user_anon_emoJi = cursor.getString(cursor.getColumnIndex("user_anon_emoJi"));

                        long last_msg_time = cursor.getLong(cursor.getColumnIndex("last_msg_time"));
                        int offline_unread = cursor.getInt(cursor.getColumnIndex("offline_unread"));

                        long delete_time = cursor.getLong(cursor.getColumnIndex("delete_time"));
                        // show is returned as the raw stored integer, not turned into a boolean,
                        // so callers compare it themselves.
                        int show = cursor.getInt(cursor.getColumnIndex("show"));


                        anonymousUser.setRoom_id(roomid);
                        anonymousUser.setUser_public_booid(user_public_booid);

                        anonymousUser.setUser_anon_nickname(user_anon_nickname);
                        anonymousUser.setUser_public_nickname(user_public_nickname);

                        anonymousUser.setUser_anon_booid(user_anon_booid);

                        anonymousUser.setUser_public_avater_color(user_public_avater_color);
                        anonymousUser.setUser_anon_avater_color(user_anon_avater_color);

                        anonymousUser.setUser_public_emoJi(user_public_emoJi);
                        anonymousUser.setUser_anon_emoJi(user_anon_emoJi);

                        anonymousUser.setLast_msg_time(last_msg_time);
                        anonymousUser.setOffline_unread(offline_unread);
                        anonymousUser.setDelete_time(delete_time);
                        anonymousUser.setShow(show);


                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return anonymousUser;
    }


    /**
     * 删除会话记录
     */
    public synchronized long deleteAnonymousConversation(String room_id) {
        // Returns the number of deleted conversation rows; the room's messages and buckets are not
        // touched. The handle is closed afterwards, and the next getWritableDatabase call on the
        // helper opens the database again.
        long result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            result = db.delete("AnonymousChatConversation", "room_id = ?", new String[]{room_id});
            db.close();
        }
        return result;
    }

    /**
     * 保存Anonymous 会话信息
     */
    public synchronized long saveAnonymousConversation(AnonymousChatConversation anonymousUser) {
        // Inserts a conversation row and returns the new row id, or -1 when SQLite rejects it.
        // Unlike saveCounts, it does not check for an existing row with this room_id first, so a
        // repeated save for a room either adds a row or fails, depending on the table's
        // constraints.
        long result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();

            values.put("room_id", anonymousUser.getRoom_id());
            values.put("delete_time", anonymousUser.getDelete_time());
            values.put("last_msg_time", anonymousUser.getLast_msg_time());
            values.put("offline_unread", anonymousUser.getOffline_unread());


            values.put("user_anon_avater_color", anonymousUser.getUser_anon_avater_color());
            values.put("user_anon_booid", anonymousUser.getUser_anon_booid());
            values.put("user_anon_emoJi", anonymousUser.getUser_anon_emoJi());

            values.put("user_public_booid", anonymousUser.getUser_public_booid());
            values.put("user_public_avater_color", anonymousUser.getUser_public_avater_color());
            values.put("user_public_emoJi", anonymousUser.getUser_public_emoJi());
            values.put("show", anonymousUser.getShow());
            values.put("user_anon_nickname", anonymousUser.getUser_anon_nickname());
            values.put("user_public_nickname", anonymousUser.getUser_public_nickname());


            try {
                result = db.insert("AnonymousChatConversation", null, values);
                LOGUtils.LOGE("保存 Anonymous Conversation   = " + result + " // Room_id    =   " + anonymousUser.getRoom_id() + " // values = " + values);
            } catch (Exception e) {
                e.printStackTrace();
                LOGUtils.LOGE("保存 Anonymous Conversation 失败" + e.getMessage());
            } finally {
                // The handle is closed in finally, so it is released whether or not the insert
                // threw.
                db.close();
            }
        }
        return result;
    }

    /**
     * 更新 Anonymous Conversation 会话信息
     */
    public synchronized long updateAnonymousConversation(AnonymousChatConversation anonymousUser) {
        // Updates the room's conversation row and returns the number of rows changed. It returns 0
        // when the room has no row yet, and in that case nothing is inserted.
        long result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("room_id", anonymousUser.getRoom_id());
            values.put("delete_time", anonymousUser.getDelete_time());
            values.put("last_msg_time", anonymousUser.getLast_msg_time());
            values.put("offline_unread", anonymousUser.getOffline_unread());


            values.put("user_anon_avater_color", anonymousUser.getUser_anon_avater_color());
            values.put("user_anon_booid", anonymousUser.getUser_anon_booid());
            values.put("user_anon_emoJi", anonymousUser.getUser_anon_emoJi());

            values.put("user_public_booid", anonymousUser.getUser_public_booid());
            values.put("user_public_avater_color", anonymousUser.getUser_public_avater_color());
            values.put("user_public_emoJi", anonymousUser.getUser_public_emoJi());
            // Forcing show to 1 makes the room visible again in getAllAnonymousChatConversation
            // after updateRoomidDeleteTime hid it.
            values.put("show", 1);
            // 昵称只在还没有已读消息时更新
            if (queryReadChatMsgByRoomId(anonymousUser.getRoom_id()) < 1) {
                // The condition above calls another synchronized method of this manager while the
                // lock is already held. Java monitors are reentrant, so that call does not block.
                // For example, a room with 2 read messages keeps its stored nicknames, while a
                // room with 0 takes these new ones.
                values.put("user_anon_nickname", anonymousUser.getUser_anon_nickname());
                values.put("user_public_nickname", anonymousUser.getUser_public_nickname());
            }


            try {
                // When the nickname keys were skipped, the update leaves those two columns at
                // their stored values and overwrites every other column listed above.
                result = db.update("AnonymousChatConversation", values, "room_id=?", new String[]{anonymousUser.getRoom_id()});
                LOGUtils.LOGE("保存 Anonymous Conversation   = " + result + " // Room_id    =   " + anonymousUser.getRoom_id() + " // values = " + values);
            } catch (Exception e) {
                e.printStackTrace();
                LOGUtils.LOGE("保存 Anonymous Conversation 失败" + e.getMessage());
            } finally {
                db.close();
            }
        }
        return result;
    }

    /**
     * 更新Anonymous 会话信息
     */
    public synchronized long updateAnonymousConversation(String roomid, ContentValues values) {
        // Applies caller-built ContentValues to the room's conversation row and returns the number
        // of rows changed. It returns 0 when no row exists, and no row is created. The keys must
        // be AnonymousChatConversation column names.
        long result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {


            try {
                result = db.update("AnonymousChatConversation", values, "room_id=?", new String[]{roomid});
                LOGUtils.LOGE("更新 updateAnonymous Conversation Conversation   = " + result + " // roomid    =   " + roomid + " // values = " + values);
            } catch (Exception e) {
                e.printStackTrace();
                LOGUtils.LOGE("更新 Anonymous Conversation 失败" + e.getMessage());
            } finally {
                db.close();
            }
        }
        return result;
    }

    /**
     * 判断指定时间戳是否为该组中最早的一条消息
     */
    public synchronized boolean isFirstChatMsgByTimeStamp(long time_stamp, String group_id) {

        // Compares time_stamp with the smallest timestamp in the group. For example, group
        // timestamps 120, 90 and 300 give true only for 90. An empty group or a closed handle
        // gives false.
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {

            try {

                String sql = String.format("select * from %s where %s = ? ORDER BY timestamp ASC ",
                        "AnonymousChatMSG",
                        "group_id");
                cursor = db.rawQuery(sql, new String[]{group_id});
                if (cursor.getCount() > 0) {
                    // On a fresh cursor, moveToNext lands on the first row, the same as
                    // moveToFirst. The ascending order makes that first row the earliest message
                    // of the group.
                    cursor.moveToNext();
                    long timeStamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    // Returning from inside the try still runs the finally block, so the cursor is
                    // closed on both the true and the false path.
                    if (timeStamp == time_stamp) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return false;
    }

    /**
     * 查询所有显示中的会话
     */
    public synchronized List<AnonymousChatConversation> getAllAnonymousChatConversation() {
        // Lists visible conversations, those with show = 1, ordered by last_msg_time with the most
        // recent first. Rooms hidden by updateRoomidDeleteTime drop out of this list until
        // updateAnonymousConversation sets show back to 1.
        List<AnonymousChatConversation> userList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                String sql = "select * from AnonymousChatConversation where show = 1 order by last_msg_time  desc ";
                cursor = db.rawQuery(sql, null);
                if (cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {
                        AnonymousChatConversation anonymousUser = new AnonymousChatConversation();


                        String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                        String user_public_booid = cursor.getString(cursor.getColumnIndex("user_public_booid"));
                        String user_anon_booid = cursor.getString(cursor.getColumnIndex("user_anon_booid"));

                        String user_public_nickname = cursor.getString(cursor.getColumnIndex("user_public_nickname"));
                        String user_anon_nickname = cursor.getString(cursor.getColumnIndex("user_anon_nickname"));

                        String user_public_avater_color = cursor.getString(cursor.getColumnIndex("user_public_avater_color"));
                        String user_anon_avater_color = cursor.getString(cursor.getColumnIndex("user_anon_avater_color"));
                        String user_public_emoJi = cursor.getString(cursor.getColumnIndex("user_public_emoJi"));
                        String user_anon_emoJi = cursor.getString(cursor.getColumnIndex("user_anon_emoJi"));


                        long last_msg_time = cursor.getLong(cursor.getColumnIndex("last_msg_time"));
                        int offline_unread = cursor.getInt(cursor.getColumnIndex("offline_unread"));

                        long delete_time = cursor.getLong(cursor.getColumnIndex("delete_time"));
                        int show = cursor.getInt(cursor.getColumnIndex("show"));


                        anonymousUser.setRoom_id(roomid);
                        anonymousUser.setUser_anon_nickname(user_anon_nickname);
                        anonymousUser.setUser_public_nickname(user_public_nickname);
                        anonymousUser.setUser_public_booid(user_public_booid);
                        anonymousUser.setUser_anon_booid(user_anon_booid);

                        anonymousUser.setUser_public_avater_color(user_public_avater_color);
                        anonymousUser.setUser_anon_avater_color(user_anon_avater_color);

                        anonymousUser.setUser_public_emoJi(user_public_emoJi);
                        anonymousUser.setUser_anon_emoJi(user_anon_emoJi);

                        anonymousUser.setLast_msg_time(last_msg_time);
                        anonymousUser.setOffline_unread(offline_unread);
                        anonymousUser.setDelete_time(delete_time);
                        anonymousUser.setShow(show);

                        // Each row becomes its own object, so the list has one entry per visible
                        // conversation row. It is empty, not null, when none are visible or the
                        // handle is closed.
                        userList.add(anonymousUser);
                    }
                }

            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return userList;
    }


}
