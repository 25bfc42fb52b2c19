/*
 * Creates and versions the SQLite schema for the sticker store. onCreate builds five tables, two
 * of them from the CREATE_TABLE strings in the Giphy classes. onUpgrade calls upgrade once per
 * version step; for example, going from 4 to 6 calls upgrade(db, 5) and then upgrade(db, 6).
 * upgrade has only a default branch, so existing tables stay as they are.
 */
package com.telmetia.chat.stick.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DBHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 6;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
        super(context, name, cursorFactory, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Stick_Group(_id INTEGER PRIMARY KEY, group_id TEXT, createAt TEXT, updateAt TEXT, name TEXT, icon TEXT, tags TEXT, indextop INTEGER, top INTEGER, product_id TEXT, id TEXT, date TEXT); ");
        db.execSQL("CREATE TABLE Stick_Detailed(_id INTEGER PRIMARY KEY, serverid TEXT, createAt TEXT, updateAt TEXT, name TEXT, icon TEXT, data TEXT, tags TEXT, indextop INTEGER, id TEXT, date TEXT); ");
        db.execSQL(Giphy_Str.CREATE_TABLE);
        db.execSQL(Giphy_DefualtData.CREATE_TABLE);
        db.execSQL("CREATE TABLE Stick_Temp(_id INTEGER PRIMARY KEY, name TEXT, icon TEXT, data TEXT, tags TEXT, path TEXT, id TEXT, isgiphy INTEGER,date TEXT); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int i = oldVersion; i < newVersion; i++) {
            upgrade(db, i + 1);
        }
    }

    private void upgrade(SQLiteDatabase db, int nextVersion) {
        switch (nextVersion) {
            default:
                break;
        }
    }
   // 判断某张表是否存在
    public boolean tabIsExist(String tabName){
        boolean result = false;
        if(tabName == null){
            return false;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =?" ;
            cursor = db.rawQuery(sql, new String[]{tabName.trim()});
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }

        } catch (Exception e) {
        }
        return result;
    }
}
