/*
 * Creates the game table on first open. When DATABASE_VERSION rises, it drops the table and
 * creates it again, discarding its rows.
 */
package com.telmetia.game.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of the games seen in the game lists (table SQLAllHelper.GAME_TABLE), used by
 * GameDao.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "game_updata.db";
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQLAllHelper.getCreateSQL());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no data: the table is dropped, and onCreate builds it again from
        // SQLAllHelper's statement.
        db.execSQL("DROP TABLE IF EXISTS " + SQLAllHelper.GAME_TABLE);
        onCreate(db);
    }
}
