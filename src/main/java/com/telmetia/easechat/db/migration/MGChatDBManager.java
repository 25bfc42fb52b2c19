/*
 * Reads whole chat tables (messages, time groups and conversations) from the local SQLite file
 * boom_chat.db into lists of model objects, and empties those same tables. Every method opens the
 * database by name through the application context and is synchronized on the class, so calls to
 * these six methods run one at a time. Each reader walks its cursor row by row and closes it in a
 * finally block. Readers and deletes are independent, so a caller that wants to copy a table and
 * then clear it must call the getter before the matching delete.
 */
package com.telmetia.easechat.db.migration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.db.ChatConversation;
import com.telmetia.easechat.db.ChatDao;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.db.ChatTimeGroup;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * helper methods for managing the database
 */
public class MGChatDBManager {

    /**
     * Builds one ChatMsg per ChatMSG row, reading every column by name so the table's column order
     * does not matter; an empty table gives an empty list, and a database that is not open gives
     * an empty list without any query.
     */
    public synchronized static List<ChatMsg> getChatMsgAll() {
        // The file is created if absent, so a missing table makes
        // the query throw rather than the method return empty.
        SQLiteDatabase db = BooApplication.applicationContext.openOrCreateDatabase(
                "boom_chat.db", Context.MODE_PRIVATE, null);

        // The list is created before the open check, so callers never receive null.
        List<ChatMsg> msgs = new ArrayList<>();
        if(db.isOpen())
        {
            Cursor cursor = null;
            try
            {
                // The format call only inserts a constant name, giving select * from ChatMSG with
                // no filter or ordering, so rows come back in whatever order SQLite returns them.
                String stmt_msg = String.format("select * from %s ", "ChatMSG");
                cursor = db.rawQuery(stmt_msg, null);
                while(cursor.moveToNext()){
                    ChatMsg msg = new ChatMsg();
                    String msg_id = cursor.getString(cursor.getColumnIndex(ChatDao.COLUMN_MSG_ID));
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
                    // is_sending and isRead are stored as integers; below, only the value 1
                    // becomes true, so 0 or any other number becomes false.
                    int is_sending  = cursor.getInt(cursor.getColumnIndex("is_sending"));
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
                    msg.setIs_sending(is_sending==1);
                    msg.setReceiver_id(receiver_id);
                    msgs.add(msg);
                }
            }finally{
                if(cursor != null){
                    cursor.close();
                }
            }

        }

        return msgs;
    }
    /**
     * Removes every ChatMSG row: a null where clause matches all rows, and delete returns how many
     * were removed, which is logged. Unlike the other two delete methods, any failure here, such
     * as a missing table, is caught and printed instead of thrown.
     */
    public synchronized static void deleteAllChatMsg() {
        try {
            SQLiteDatabase db = BooApplication.applicationContext.openOrCreateDatabase(
                    "boom_chat.db", Context.MODE_PRIVATE, null);

            if(db.isOpen()) {

                int deletedRows = db.delete("ChatMSG", null, null);

                LOGUtils.LOGE("删除所有chat msg表数据 " + deletedRows);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns one ChatTimeGroup per row of the ChatTimeGroup table with its group id, room id and
     * group_time; an empty table or a closed database yields an empty list.
     */
    public synchronized static List<ChatTimeGroup> getAllTimeGroup() {
        SQLiteDatabase db = BooApplication.applicationContext.openOrCreateDatabase(
                "boom_chat.db", Context.MODE_PRIVATE, null);

        List<ChatTimeGroup> msgs = new ArrayList<>();
        if(db.isOpen())
        {
            Cursor cursor = null;
            try
            {
                cursor = db.rawQuery("select * from ChatTimeGroup" , null);
                // With a row count of zero the loop is skipped and the list stays empty.
                int rowCount = cursor.getCount();
                if(rowCount > 0){
                    while(cursor.moveToNext()){
                        ChatTimeGroup msg = new ChatTimeGroup();
                        String groupid = cursor.getString(cursor.getColumnIndex("group_id"));
                        String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                        long grouptime = cursor.getLong(cursor.getColumnIndex("group_time"));

                        msg.setGroup_id(groupid);
                        msg.setRoom_id(roomid);
                        msg.setGroup_time(grouptime);
                        msgs.add(msg);
                    }
                }
            }finally{
                if(cursor != null){
                    cursor.close();
                }
            }

        }

        return msgs;
    }
    /**
     * Empties ChatTimeGroup and logs the removed row count; exceptions from opening or deleting
     * propagate to the caller.
     */
    public synchronized static void deleteAllChatTimeGroup() {
        SQLiteDatabase db = BooApplication.applicationContext.openOrCreateDatabase(
                "boom_chat.db", Context.MODE_PRIVATE, null);

        if(db.isOpen())
        {
            int deletedRows = db.delete("ChatTimeGroup", null, null);
            LOGUtils.LOGE("删除所有chat group time 表数据 " + deletedRows);
        }

    }

    /**
     * Maps each ChatConversation row to a ChatConversation, keeping is_delete as the raw integer
     * rather than turning it into a boolean as the message reader does with its flags.
     */
    public synchronized static List<ChatConversation> getAllChatConversation() {
        SQLiteDatabase db = BooApplication.applicationContext.openOrCreateDatabase(
                "boom_chat.db", Context.MODE_PRIVATE, null);

        List<ChatConversation> msgs = new ArrayList<>();
        if(db.isOpen())
        {
            Cursor cursor = null;
            try
            {
                cursor = db.rawQuery("select * from ChatConversation" , null);
                int rowCount = cursor.getCount();
                if(rowCount > 0){
                    while(cursor.moveToNext()){
                        ChatConversation msg = new ChatConversation();
                        String roomid = cursor.getString(cursor.getColumnIndex("room_id"));
                        int offlineunread = cursor.getInt(cursor.getColumnIndex("offline_unread"));
                        long deletetime = cursor.getLong(cursor.getColumnIndex("delete_time"));
                        String boo_id = cursor.getString(cursor.getColumnIndex("boo_id"));

                        int isDelete = cursor.getInt(cursor.getColumnIndex("is_delete"));
                        long update_time = cursor.getLong(cursor.getColumnIndex("update_time"));

                        msg.setRoom_id(roomid);
                        msg.setOffline_unread(offlineunread);
                        msg.setDelete_time(deletetime);
                        msg.setBoo_id(boo_id);
                        msg.setIs_delete(isDelete);
                        msg.setUpdate_time(update_time);
                        msgs.add(msg);
                    }
                }
            }finally{
                if(cursor != null){
                    cursor.close();
                }
            }

        }

        return msgs;
    }
    /**
     * Empties ChatConversation the same way as deleteAllChatTimeGroup and logs the row count;
     * errors are not caught.
     */
    public synchronized static void deleteAllConversation() {
        SQLiteDatabase db = BooApplication.applicationContext.openOrCreateDatabase(
                "boom_chat.db", Context.MODE_PRIVATE, null);

        if(db.isOpen())
        {
            int deletedRows = db.delete("ChatConversation", null, null);
            LOGUtils.LOGE("删除所有OnlineMsgDao 表数据 " + deletedRows);
        }


    }
}
