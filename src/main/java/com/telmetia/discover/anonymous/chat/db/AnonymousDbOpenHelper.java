/*
 * Creates the anonymous chat database file at schema version 1 and hands out a single shared
 * helper. onCreate runs the three CREATE TABLE statements once, when the file does not exist yet.
 * Column names come from the DAO classes' constants, so renaming one there changes the schema
 * built here. getInstance is synchronized, so concurrent first calls still produce one helper.
 */
package com.telmetia.discover.anonymous.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the anonymous chat database with its three tables: messages (AnonymousDao), time groups
 * (AnonymousTimeGroupDao) and one conversation row per room (AnonymousChatConversationDao).
 */
public class AnonymousDbOpenHelper extends SQLiteOpenHelper {

    /**
     * Stored inside the database file. Raising it makes SQLiteOpenHelper call onUpgrade on
     * existing installs instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "anonymous_chat.db";

    /**
     * Lazily set by getInstance and never cleared, so it lives for the whole process.
     */
    private static AnonymousDbOpenHelper instance;

    /**
     * Rows are keyed by a local autoincrement id. msg_id is plain TEXT with no constraint, so two
     * rows may carry the same message id. Boolean fields such as is_sending and is_read are kept
     * as INTEGER columns.
     */
    private static final String CREATE_MSG_TABLE = "CREATE TABLE " + AnonymousDao.TABLE_NAME + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + AnonymousDao.COLUMN_MSG_ID + " TEXT, "
            + AnonymousDao.COLUMN_ROOM_ID + " TEXT, "
            + AnonymousDao.COLUMN_GROUP_ID + " TEXT, "
            + AnonymousDao.COLUMN_SENDER_ID + " TEXT, "
            + AnonymousDao.COLUMN_RECEIVER_ID + " TEXT, "
            + AnonymousDao.COLUMN_CONTENT + " TEXT, "
            + AnonymousDao.COLUMN_DIRECT + " INTEGER, "
            + AnonymousDao.COLUMN_MSG_TYPE + " INTEGER, "
            + AnonymousDao.COLUMN_MIME_TYPE + " INTEGER, "
            + AnonymousDao.COLUMN_SEND_STATUS + " INTEGER, "
            + AnonymousDao.COLUMN_DOWN_STATUS + " INTEGER, "
            + AnonymousDao.COLUMN_IS_SENDING + " INTEGER, "
            + AnonymousDao.COLUMN_IS_READ + " INTEGER, "
            + AnonymousDao.COLUMN_TIMESTAMP + " INTEGER, "
            + AnonymousDao.COLUMN_FILE_LOCAL_URL + " TEXT, "
            + AnonymousDao.COLUMN_FILE_REMOTE_URL + " TEXT, "
            + AnonymousDao.COLUMN_THUMB_URL + " TEXT, "
            + AnonymousDao.COLUMN_THUMB_LOCAL_URL + " TEXT, "
            + AnonymousDao.COLUMN_THUMB_WIDTH + " INTEGER, "
            + AnonymousDao.COLUMN_THUMB_HEIGHT + " INTEGER, "
            + AnonymousDao.COLUMN_MD5 + " TEXT);";

    /**
     * group_id is unique, so a time group is stored once even if two senders create it.
     */
    private static final String CREATE_TIME_GROUP_TABLE = "CREATE TABLE " + AnonymousTimeGroupDao.TABLE_NAME + " ("
            + AnonymousTimeGroupDao.COLUMN_GROUP_ID + " TEXT PRIMARY KEY, "
            + AnonymousTimeGroupDao.COLUMN_ROOM_ID + " TEXT, "
            + AnonymousTimeGroupDao.COLUMN_GROUP_TIME + " INTEGER);";

    /**
     * room_id is the primary key, so a room has at most one conversation row. The DEFAULT values
     * apply when an insert leaves a column out: unread 0, delete time 0, show 1.
     */
    private static final String CREATE_CONVERSATION_TABLE = "CREATE TABLE " + AnonymousChatConversationDao.TABLE_NAME + " ("
            + AnonymousChatConversationDao.COLUMN_ROOM_ID + " TEXT PRIMARY KEY, "
            + AnonymousChatConversationDao.COLUMN_OFFLINE_UNREAD + " INTEGER DEFAULT 0, "
            + AnonymousChatConversationDao.COLUMN_DELETE_TIME + " INTEGER DEFAULT 0, "
            + AnonymousChatConversationDao.COLUMN_USER_PUBLIC_NICKNAME + " TEXT, "
            + AnonymousChatConversationDao.COLUMN_USER_ANON_NICKNAME + " TEXT, "
            + AnonymousChatConversationDao.COLUMN_USER_PUBLIC_BOOID + " TEXT, "
            + AnonymousChatConversationDao.COLUMN_USER_ANON_BOOID + " TEXT, "
            + AnonymousChatConversationDao.COLUMN_USER_PUBLIC_AVATER_COLOR + " TEXT, "
            + AnonymousChatConversationDao.COLUMN_USER_ANON_AVATER_COLOR + " TEXT, "
            + AnonymousChatConversationDao.COLUMN_USER_PUBLIC_EMOJI + " TEXT, "
            + AnonymousChatConversationDao.COLUMN_USER_ANON_EMOJI + " TEXT, "
            + AnonymousChatConversationDao.COLUMN_LAST_MSG_TIME + " INTEGER, "
            + AnonymousChatConversationDao.COLUMN_SHOW + " INTEGER DEFAULT 1);";

    /**
     * Private, so getInstance is the only way to build a helper.
     */
    private AnonymousDbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The application context is kept, so the helper outlives the screen that first asked for it.
     */
    public static synchronized AnonymousDbOpenHelper getInstance(Context context) {
        // The first caller decides the context. Later calls ignore their argument and return the
        // same helper.
        if (instance == null) {
            instance = new AnonymousDbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Called only when the database file is first created. Existing installs at version 1 never
     * run it again, so changing these statements does not touch their tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_MSG_TABLE);
        db.execSQL(CREATE_TIME_GROUP_TABLE);
        db.execSQL(CREATE_CONVERSATION_TABLE);
    }

    /**
     * Reached only when DATABASE_VERSION is raised above the version stored in the file. Because
     * the body is empty, raising the version alone leaves the existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
