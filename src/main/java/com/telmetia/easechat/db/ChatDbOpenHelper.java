/*
 * Creates and versions a per-user SQLite chat database through Android's SQLiteOpenHelper, keeping
 * one shared helper in a static field. The file name is built from the registered user id when the
 * helper is constructed. onCreate builds the whole current schema in one pass, while onUpgrade
 * walks an existing file forward one version at a time through the upgrade steps. Those steps
 * create tables with the same CREATE strings that onCreate uses, and add a column only after
 * checkColumnExists reports it missing. closeDB closes the database and clears the shared helper,
 * so the next getInstance call builds a new one.
 */
package com.telmetia.easechat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.db.migration.DataMiGration;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.orhanobut.logger.Logger;

/**
 * @desc: ChatDbOpenHelper  Database helper class
 */
public class ChatDbOpenHelper extends SQLiteOpenHelper {
    private String  TAG                                   = ChatDbOpenHelper.class.getSimpleName();
    /**
     * Schema version handed to SQLiteOpenHelper. Raising it needs a matching case in onUpgrade for
     * the previous number, and the CREATE strings must already hold the new columns so that fresh
     * installs, which skip onUpgrade, get the same schema.
     */
    private static final int     DATABASE_VERSION                       = 13;



    /**
     * Shared helper returned by getInstance; closeDB resets it to null.
     */
    private static ChatDbOpenHelper instance;
    //Create table sql (ChatMSG)
    private static final String CREATE_CHATMSG_TABLE =
            "CREATE TABLE ChatMSG (" + ChatDao.COLUMN_MSG_ID
            + " TEXT PRIMARY KEY, timestamp TEXT, room_id TEXT, receiver_id TEXT, group_id TEXT, direct INT, isRead INT, send_status INT, down_status INT, sender_id TEXT, is_sending INT, mime_type INT, msg_type INT, content TEXT, file_remote_url TEXT, thumb_local_url TEXT, md5 TEXT, file_local_url TEXT, album_source_path TEXT, album_is_compress INT, is_delete INT, thumb_url TEXT, thumb_width INT, msg_file_status INT, msg_sticker_id TEXT, msg_game_id TEXT, msg_sst TEXT, thumb_height INT);";

    private static final String CREATE_CHATTIMEGROUP_TABLE =
            "CREATE TABLE ChatTimeGroup (group_id TEXT PRIMARY KEY, room_id TEXT, group_time TEXT);";

    /**
     * Already holds every column that the later conversation upgrades add (is_at, is_stick_top,
     * stick_time, conver_type, conver_mini_sub_type), so a table created by upgrade3to4 makes
     * those later guarded steps skip.
     */
    private static final String CREATE_CHAT_CONVERSATION_TABLE =
            "CREATE TABLE ChatConversation (room_id TEXT PRIMARY KEY, delete_time TEXT , boo_id TEXT, is_delete INT, update_time TEXT, is_at INT, is_stick_top INT, stick_time TEXT, conver_type INT, conver_mini_sub_type INT DEFAULT 0, offline_unread INT);";

    private static final String CREATE_CHAT_STICKER_TABLE =
            "CREATE TABLE ChatSticker (sticker_id TEXT PRIMARY KEY, sticker_name TEXT , sticker_gif_url TEXT, sticker_width INT, sticker_thumb_url TEXT, sticker_gif_local_url TEXT, sticker_thumb_local_url TEXT, sticker_height INT);";

    private static final String CREATE_CHAT_SYS_TABLE =
            "CREATE TABLE ChatSysMSG (msg_id TEXT PRIMARY KEY, sys_from TEXT , sys_to TEXT, type INT);";

    private static final String CREATE_CHAT_USERCARD_TABLE =
            "CREATE TABLE ChatUserCard (msg_id TEXT PRIMARY KEY, nick_name TEXT , user_name TEXT, avatar TEXT, booid TEXT);";

    /**
     * Column names match the ChatGameDao constants; upgrade11to12 uses those constants to add
     * bg_image and share_image to this table.
     */
    private static final String CREATE_CHAT_GAME_TABLE =
            "CREATE TABLE ChatGame (gameid TEXT PRIMARY KEY, icon TEXT, create_at TEXT, players INT, name TEXT, source TEXT, update_at TEXT, version TEXT, type INT, player_count INT, landscape INT, desc TEXT, source_zip TEXT, source_md5 TEXT, sorted INT, bg_image TEXT, share_image TEXT, emoji_enabled INT);";

    /**
     * Already includes boo_id, extramsg, bg_image and share_image, so when upgrade7to8 creates
     * this table, the guarded ALTERs in steps 8 to 12 find the columns and do nothing.
     */
    private static final String CREATE_CHAT_MSG_GAME_TABLE =
            "CREATE TABLE ChatGameMsg (msg_id  TEXT PRIMARY KEY, gameid TEXT,icon TEXT, players INT, name TEXT, source TEXT, version TEXT, type INT, player_count INT, landscape INT, desc TEXT, game_status INT, win_booid TEXT, lose_booid TEXT, room_id TEXT, msg_direct INT, game_result INT, source_zip TEXT, source_md5 TEXT, boo_id TEXT, bg_image TEXT, share_image TEXT, extramsg TEXT, emoji_enabled INT);";

    private static final String CREATE_CHAT_MSG_MINISITE_TABLE =
            "CREATE TABLE ChatMinisite (msg_id  TEXT PRIMARY KEY, gameid TEXT,icon TEXT, players INT, name TEXT, source TEXT, version TEXT, type INT, player_count INT, landscape INT, desc TEXT, room_id TEXT, source_zip TEXT, source_md5 TEXT, boo_id TEXT, mt TEXT, mid TEXT, mc TEXT, mn TEXT, dl TEXT, ext TEXT, emoji_enabled INT);";

    private Context              mContext                               = null;

    private ChatDbOpenHelper(Context context) {
        // The name is read once, here; opening is deferred by SQLiteOpenHelper until a readable or
        // writable database is first requested, and that first open runs onCreate or onUpgrade.
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * @desc: getInstance Open the database instance (singleton)
     */
    public static ChatDbOpenHelper getInstance(Context context) {
        // Only the context passed on the first call is kept; later callers' contexts are ignored
        // until closeDB clears the instance.
        if (instance == null) {
            instance = new ChatDbOpenHelper(context);
        }
        return instance;
    }

    /**
     * @desc: getUserDatabaseName 获取数据库名字
     */
    private static String getUserDatabaseName() {
        // The database file is per registered user id, so switching users needs closeDB first;
        // otherwise the existing helper keeps the earlier file.
        return PreferenceManager.getInstance().getRegisterBooId() +
                "_boom_chat.db";
    }

    /**
     * Creates all tables when the database is created for the first time
     */
    @Override public void onCreate(SQLiteDatabase db) {
        // Runs only when no database file exists yet, and creates the full version-13 schema
        // directly, so none of the upgrade steps run for a new install.
        Log.d(TAG,"  onCreate ");
        //聊天数据库
        db.execSQL(CREATE_CHATMSG_TABLE);
        db.execSQL(CREATE_CHATTIMEGROUP_TABLE);
        db.execSQL(CREATE_CHAT_CONVERSATION_TABLE);
        db.execSQL(CREATE_CHAT_STICKER_TABLE);
        db.execSQL(CREATE_CHAT_SYS_TABLE);
        db.execSQL(CREATE_CHAT_USERCARD_TABLE);
        db.execSQL(CREATE_CHAT_GAME_TABLE);
        db.execSQL(CREATE_CHAT_MSG_GAME_TABLE);
        db.execSQL(CREATE_CHAT_MSG_MINISITE_TABLE);
    }

    /**
     * The database upgrade process, applying each version step in turn
     */
    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG,"  onUpgrade oldVersion= "+oldVersion+" ,newVersion= "+newVersion);
        Logger.d(TAG+ "  onUpgrade oldVersion= "+oldVersion+" ,newVersion= "+newVersion);
        // Each pass applies the step from i to i+1. For example, oldVersion 10 and newVersion 13
        // give i = 10, 11, 12, which run upgrade10to11, upgrade11to12 and upgrade12to13 in that
        // order. Values of i below 2 match no case and change nothing.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 2:
                    upgrade2to3(db);
                    break;
                case 3:
                    upgrade3to4(db);
                    break;
                case 4:
                    upgrade4to5(db);
                    break;
                case 5:
                    upgrade5to6(db);
                    break;
                case 6:
                    upgrade6to7(db);
                    break;
                case 7:
                    upgrade7to8(db);
                    break;
                case 8:
                    upgrade8to9(db);
                    break;
                case 9:
                    upgrade9to10(db);
                    break;
                case 10:
                    upgrade10to11(db);
                    break;
                case 11:
                    upgrade11to12(db);
                    break;
                case 12:
                    upgrade12to13(db);
                    break;
            }
        }
    }

    /**
     * SQLite's ALTER TABLE ADD COLUMN fails if the column already exists, so each add here and in
     * the later steps is guarded by checkColumnExists.
     */
    private void upgrade2to3(SQLiteDatabase db){
        Log.d(TAG, "    upgrade2to3 ");
        Logger.d(TAG+ "  upgrade2to3");
        /* Add the md5 column to the chat record table */
        if (!checkColumnExists(db, "ChatMSG", "md5")) {
            db.execSQL("ALTER TABLE ChatMSG ADD COLUMN md5 TEXT ;");
        }
        /* Add the thumb local path column to the chat record table */
        if (!checkColumnExists(db, "ChatMSG", "thumb_local_url")) {
            db.execSQL("ALTER TABLE ChatMSG ADD COLUMN thumb_local_url TEXT ;");
        }
    }


    private void upgrade3to4(SQLiteDatabase db){
        Log.d(TAG, "    upgrade3to4 ");
        Logger.d(TAG+ "  upgrade3to4");
        /* 会话表 */
        db.execSQL(CREATE_CHAT_CONVERSATION_TABLE);
        /* 增加本地原图字段 */
        if (!checkColumnExists(db, "ChatMSG", "album_source_path")) {
            db.execSQL("ALTER TABLE ChatMSG ADD COLUMN album_source_path TEXT ;");
        }
        /* 本地原图是否压缩了字段 */
        if (!checkColumnExists(db, "ChatMSG", "album_is_compress")) {
            db.execSQL("ALTER TABLE ChatMSG ADD COLUMN album_is_compress INT ;");
        }
        /* 增加是否删除消息字段 */
        if (!checkColumnExists(db, "ChatMSG", "is_delete")) {
            db.execSQL("ALTER TABLE ChatMSG ADD COLUMN is_delete INT ;");
        }
        /*增加文件消息进度字段*/
        if (!checkColumnExists(db, "ChatMSG", "msg_file_status")) {
            db.execSQL("ALTER TABLE ChatMSG ADD COLUMN msg_file_status INT ;");
        }
    }

    //1、贴图表 2、增加贴图消息的id
    private void upgrade4to5(SQLiteDatabase db){
        // Creates the sticker table before adding the msg_sticker_id column to ChatMSG.
        db.execSQL(CREATE_CHAT_STICKER_TABLE);
        /* 贴图消息的id */
        if (!checkColumnExists(db, "ChatMSG", "msg_sticker_id")) {
            db.execSQL("ALTER TABLE ChatMSG ADD COLUMN msg_sticker_id TEXT ;");
        }
    }

    //1.增加表系统消息
    private void upgrade5to6(SQLiteDatabase db){
        // The system-message table is created before the migration runs. The migration is built
        // with the application context, not with the db passed to this step.
        db.execSQL(CREATE_CHAT_SYS_TABLE);
        DataMiGration dataMiGration = new DataMiGration(BooApplication.applicationContext);
        dataMiGration.migrationSysMsg();
    }

    //1.增加表usercard
    private void upgrade6to7(SQLiteDatabase db){
        db.execSQL(CREATE_CHAT_USERCARD_TABLE);
    }

    //1.增加表game、GameMsg
    private void upgrade7to8(SQLiteDatabase db){
        db.execSQL(CREATE_CHAT_GAME_TABLE);
        db.execSQL(CREATE_CHAT_MSG_GAME_TABLE);
        if (!checkColumnExists(db, "ChatMSG", "msg_game_id")) {
            db.execSQL("ALTER TABLE ChatMSG ADD COLUMN msg_game_id TEXT ;");
        }
        if (!checkColumnExists(db, "ChatMSG", "msg_sst")) {
            db.execSQL("ALTER TABLE ChatMSG ADD COLUMN msg_sst TEXT ;");
        }
    }

    //1.GameMsg表增加字段 boo_id
    private void upgrade8to9(SQLiteDatabase db){
        if (!checkColumnExists(db, "ChatGameMsg", "boo_id")) {
            db.execSQL("ALTER TABLE ChatGameMsg ADD COLUMN boo_id TEXT ;");
        }
    }

    //1.新建minisite表 GameMsg表增加新的字段extramsg
    private void upgrade9to10(SQLiteDatabase db){
        // Creates the minisite table with its full column list; only ChatGameMsg needs a column
        // added here.
        db.execSQL(CREATE_CHAT_MSG_MINISITE_TABLE);
        // Guarded like upgrade8to9, since extramsg may already exist.
        if (!checkColumnExists(db, "ChatGameMsg", "extramsg")) {
            db.execSQL("ALTER TABLE ChatGameMsg ADD COLUMN extramsg TEXT ;");
        }
    }

    //1.conversasion表增加IsAt、is_stick_top、stick_time
    private void upgrade10to11(SQLiteDatabase db){
        if (!checkColumnExists(db, "ChatConversation", "is_at")) {
            // DEFAULT gives rows that already exist 0 here (and '0' for stick_time below) instead
            // of null.
            db.execSQL("ALTER TABLE ChatConversation ADD COLUMN is_at INT DEFAULT 0 ;");
        }
        if (!checkColumnExists(db, "ChatConversation", "is_stick_top")) {
            db.execSQL("ALTER TABLE ChatConversation ADD COLUMN is_stick_top INT DEFAULT 0 ;");
        }
        if (!checkColumnExists(db, "ChatConversation", "stick_time")) {
            db.execSQL("ALTER TABLE ChatConversation ADD COLUMN stick_time TEXT DEFAULT '0' ;");
        }
    }

    //1.conversasion表增加会话类型 默认0
    //2.GAME APP表增加背景图片layout 和 卡片分享图片
    //3.Game_msg表增加背景图片layout 和 卡片分享图片
    private void upgrade11to12(SQLiteDatabase db){
        if (!checkColumnExists(db, "ChatConversation", "conver_type")) {
            db.execSQL("ALTER TABLE ChatConversation ADD COLUMN conver_type INT DEFAULT 0 ;");
        }
        // Uses the ChatGameDao names, which point at the same ChatGame table and columns as
        // CREATE_CHAT_GAME_TABLE.
        if (!checkColumnExists(db, ChatGameDao.TABLE_NAME, ChatGameDao.COLUMN_BG_IMAGE)) {
            db.execSQL("ALTER TABLE " + ChatGameDao.TABLE_NAME +
                    " ADD COLUMN " + ChatGameDao.COLUMN_BG_IMAGE + " TEXT ;");
        }
        if (!checkColumnExists(db, ChatGameDao.TABLE_NAME, ChatGameDao.COLUMN_SHARE_IMAGE)) {
            db.execSQL("ALTER TABLE " + ChatGameDao.TABLE_NAME +
                    " ADD COLUMN " + ChatGameDao.COLUMN_SHARE_IMAGE + " TEXT ;");
        }
        if (!checkColumnExists(db, "ChatGameMsg", "bg_image")) {
            db.execSQL("ALTER TABLE ChatGameMsg ADD COLUMN bg_image TEXT ;");
        }
        if (!checkColumnExists(db, "ChatGameMsg", "share_image")) {
            db.execSQL("ALTER TABLE ChatGameMsg ADD COLUMN share_image TEXT ;");
        }
    }

    private void upgrade12to13(SQLiteDatabase db){
        // Matches the DEFAULT 0 in CREATE_CHAT_CONVERSATION_TABLE, so upgraded and new databases
        // give existing rows the same value.
        if (!checkColumnExists(db, "ChatConversation", "conver_mini_sub_type")) {
            db.execSQL("ALTER TABLE ChatConversation ADD COLUMN conver_mini_sub_type INT DEFAULT 0 ;");
        }
    }

    /**
     * Acts on the static instance, not on this object. The shared field is cleared even if closing
     * throws, and getWritableDatabase may open or create the file just before it is closed.
     */
    public void closeDB() {
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

    /**
     * Check whether the field already exists in the chat table
     */
    private boolean checkColumnExists(SQLiteDatabase db,String tableName, String columnName){
        boolean result = false ;
        Cursor cursor = null ;
        try{
            // Looks up the sqlite_master row for tableName and checks whether its stored CREATE
            // statement contains columnName anywhere, using LIKE with % on both sides. A query
            // error is logged and leaves the result false.
            cursor = db.rawQuery( "select * from sqlite_master where name = ? and sql like ?", new String[]{tableName , "%" + columnName + "%"} );
            if(null != cursor && cursor.moveToFirst()){
                result = true ;
            }
        }catch (Exception e) {
            LOGUtils.LOGE("checkColumnExists..." + e.getMessage());
        }finally{
            if(null != cursor && !cursor.isClosed()){
                cursor.close();
            }
        }
        return result ;
    }

    /**
     * @desc: tabbleIsExist  Determine if table exists
     */
    public boolean tabbleIsExist(SQLiteDatabase db, String tableName) {
        boolean result = false;
        // A null name returns false without querying; any other name is trimmed before the lookup.
        if(tableName == null){
            return false;
        }
        Cursor cursor = null;
        try {
            // Counts only objects of type 'table'. An exception is swallowed and leaves the result
            // false.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
