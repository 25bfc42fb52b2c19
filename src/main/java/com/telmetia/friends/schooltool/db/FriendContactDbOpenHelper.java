/*
 * Creates and upgrades the SQLite file "school_contact.db" that holds the suggested-contacts
 * table. getInstance keeps one helper for the process, and FriendContactDBManager opens every
 * database through it. onCreate builds the table from the five FriendContactDao columns. For
 * databases older than version 3, onUpgrade adds the phone column when checkColumnExists does not
 * find it in the table's stored CREATE statement.
 */
package com.telmetia.friends.schooltool.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

/**
 * 推荐联系人 数据库创建与升级
 */
public class FriendContactDbOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, with the old number, on the next
     * open.
     */
    private static final int DATABASE_VERSION = 3;
    private static FriendContactDbOpenHelper instance;
    private Context mContext = null;

    private FriendContactDbOpenHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
        mContext = context;
    }

    public static FriendContactDbOpenHelper getInstance(Context context) {
        // Creates the helper on the first call; later calls get it back whatever Context they
        // pass.
        if (instance == null) {
            instance = new FriendContactDbOpenHelper(context);
        }
        return instance;
    }

    private static String getUserDatabaseName() {
        return "school_contact.db";
    }

    /**
     * Delete state is a TEXT column, so the 0 and 1 the manager writes are stored as text. Queries
     * match them against the string "0".
     */
    private static final String CREATE_SCHOOL_FRIEND_TABLE =
            "CREATE TABLE " + FriendContactDao.TABLE_NAME + " ("
                    + FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE + " TEXT, "
                    + FriendContactDao.COLUMN_FRIEND_CONTACT_NAME + " TEXT, "
                    + FriendContactDao.COLUMN_FRIEND_CONTACT_MCC + " TEXT, "
                    + FriendContactDao.COLUMN_FRIEND_CONTACT_DELETE_STATE + " TEXT, "
                    + FriendContactDao.COLUMN_NEW_FRIEND_SOUCE_TYPE + " INT);";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SCHOOL_FRIEND_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion < 3) { //旧版本 非第一次安装
            if (!checkColumnExists(db, FriendContactDao.TABLE_NAME, FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE)) {
                db.execSQL("ALTER TABLE " + FriendContactDao.TABLE_NAME
                        + " ADD COLUMN " + FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE + " TEXT ;");
            }

            if (!checkColumnExists(db, FriendContactDao.TABLE_NAME, FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE)) {
                db.execSQL("ALTER TABLE " + FriendContactDao.TABLE_NAME
                        + " ADD COLUMN " + FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE + " TEXT ;");
            }

        }
    }

    private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // Finds the table's row in sqlite_master and matches its CREATE text with LIKE, so
            // "contact_phone" is found through "%contact_phone%". Any column whose name contains
            // that text would match as well.
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?"
                    , new String[]{tableName, "%" + columnName + "%"});
            // True only when a row came back. An exception is logged and leaves false, which makes
            // the caller run the ALTER.
            result = null != cursor && cursor.moveToFirst();
        } catch (Exception e) {
            LOGUtils.LOGE("checkColumnExists..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

}
