/*
 * Creates the full-list game table in its own database file, separate from DBHelper's. On a
 * version rise it drops and recreates that table.
 */
package com.telmetia.game.db.gameupdataDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of the game server's full game list (table SQLHelper.GAME_TABLE), used by
 * GameAllDao.
 */
public class GameAllDBHelper extends SQLiteOpenHelper {

    /**
     * The separate file name keeps this table apart from DBHelper's game_updata.db. Raising
     * DATABASE_VERSION forces a drop-and-recreate that loses all rows.
     */
    private static final String DATABASE_NAME = "game_all.db";
    private static final int DATABASE_VERSION = 1;

    public GameAllDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQLHelper.getCreateSQL());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SQLHelper.GAME_TABLE);
        onCreate(db);
    }
}
