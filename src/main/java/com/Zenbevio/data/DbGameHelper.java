/*
 * Opens the game database through SQLiteOpenHelper, which calls onCreate on the first open and
 * onUpgrade when the stored version is lower than DB_VERSION.
 */
package com.Zenbevio.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the camera game database; version 1 holds the single BooGame table of GameTable.
 */
public class DbGameHelper extends SQLiteOpenHelper {

    private final static int DB_VERSION = 1;

    public DbGameHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(GameTable.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no rows: the table is dropped and built again by onCreate, so every
        // stored game entry is lost.
        db.execSQL("DROP TABLE IF EXISTS " + GameTable.TABLE_NAME);
        onCreate(db);
    }
}
