/*
 * Creates and versions the SQLite file personboo.db that LoginBooPersonProvider reads and writes.
 * SQLiteOpenHelper calls onCreate the first time the file is opened and onUpgrade when the stored
 * version is lower than DATABASE_VERSION.
 */
package com.telmetia.user.myprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PersonBooLoginDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "personboo.db";
    /**
     * Raising this runs onUpgrade on existing installs, which drops the table and every stored
     * row.
     */
    private static final int DATABASE_VERSION = 1;

    public PersonBooLoginDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id as INTEGER PRIMARY KEY becomes SQLite's rowid, so the id returned by insert is the
        // same number the provider's "/#" Uris carry. IS_LOGIN_STATE is the only INTEGER column;
        // all others are TEXT. The column list must stay in step with PersonColumns, with insert's
        // defaults and with the provider's projection map.
        db.execSQL("CREATE TABLE " + PersonBooProvider.PersonColumns.TABLE_NAME + " ("
                + PersonBooProvider.PersonColumns._ID + " INTEGER PRIMARY KEY,"
                + PersonBooProvider.PersonColumns.BOOID + " TEXT,"
                + PersonBooProvider.PersonColumns.USERNAME + " TEXT,"
                + PersonBooProvider.PersonColumns.ACCESS_TOKEN + " TEXT,"
                + PersonBooProvider.PersonColumns.IMID + " TEXT,"
                + PersonBooProvider.PersonColumns.IMTOKEN + " TEXT,"
                + PersonBooProvider.PersonColumns.REG_TIME + " TEXT,"
                + PersonBooProvider.PersonColumns.IS_LOGIN_STATE + " INTEGER,"
                + PersonBooProvider.PersonColumns.GENDER+ " TEXT,"
                + PersonBooProvider.PersonColumns.STICKER_BUNDLE_PATH+ " TEXT,"
                + PersonBooProvider.PersonColumns.STICKER_PIC_PATH+ " TEXT,"
                + PersonBooProvider.PersonColumns.STICKER_GIF_PATH+ " TEXT,"
                + PersonBooProvider.PersonColumns.BOOMOJI_BUNDLE_PATH+ " TEXT,"
                + PersonBooProvider.PersonColumns.SPARE_COUNT+ " TEXT,"	
                + PersonBooProvider.PersonColumns.SPARE_MESSAGE+ " TEXT,"
                + PersonBooProvider.PersonColumns.SPARE_PATH+ " TEXT,"
                + PersonBooProvider.PersonColumns.SPARE_BIUND_PATH+ " TEXT,"
                + PersonBooProvider.PersonColumns.SPARE_ICON+ " TEXT,"
                + PersonBooProvider.PersonColumns.SPARE_TIME+ " TEXT,"
                + PersonBooProvider.PersonColumns.SPARE_BOOMOJI+ " TEXT,"
                + PersonBooProvider.PersonColumns.SPARE_ITEM_ICON+ " TEXT,"
                + PersonBooProvider.PersonColumns.SPARE_ITEM_PATH+ " TEXT,"
                + PersonBooProvider.PersonColumns.SPARE_ITEM_MESSAGE+ " TEXT,"
                + PersonBooProvider.PersonColumns.SPARE_ITEM_DETAIL+ " TEXT,"
                + PersonBooProvider.PersonColumns.SPARE_ITEM_BOOMOJI+ " TEXT,"
                + PersonBooProvider.PersonColumns.PHONE+ " TEXT"
                + ");");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Ignores oldVersion and newVersion: any upgrade rebuilds an empty table, so no earlier
        // data survives.
        db.execSQL("DROP TABLE IF EXISTS " + PersonBooProvider.PersonColumns.TABLE_NAME);
        onCreate(db);
    }
}
