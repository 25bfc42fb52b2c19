/*
 * Holds the column names of the chat message table and a lazily created single instance. Its one
 * query wraps the database manager's offline unread count in an Observable.
 */
package com.telmetia.easechat.db;

import com.telmetia.app.BooApplication;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

/**
 * Table and column names of the chat message table ChatMSG, and the unread count that the app
 * badge shows.
 */
public class ChatDao {
    /**
     * Created on the first call to getInstance and kept for the life of the process.
     */
    private static ChatDao instance;

    public final static String TABLE_NAME = "ChatMSG";
    /*
    消息id
     */
    public final static String COLUMN_MSG_ID = "msg_id";
    public final static String COLUMN_ROOM_ID = "room_id";
    public final static String COLUMN_GROUP_ID = "group_id";
    public final static String COLUMN_TIMESTAMP = "timestamp";
    public final static String COLUMN_IS_READ = "isRead";
    public final static String COLUMN_IS_DELETE = "is_delete";

    private ChatDao() {
    }

    /**
     * synchronized so that two threads calling at once both get the same instance, not two.
     */
    public static synchronized ChatDao getInstance() {
        if (instance == null) {
            instance = new ChatDao();
        }
        return instance;
    }

    /**
     * Emits the number of unread messages of the conversations shown in the chat list, offline
     * counts included; run it off the main thread.
     */
    public Observable<Integer> queryUnreadChatMsgAll() {
        // fromCallable defers the count until subscription, so the database is read on whatever
        // scheduler the subscriber picks. An exception from the query reaches onError.
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return ChatDBManager.getInstance(BooApplication.applicationContext).queryAllOfflineUnread();
            }
        });
    }
}
