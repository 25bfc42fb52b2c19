/*
 * Creates and upgrades the SQLite file that holds saved logins, and hands out one lazily built
 * helper so every caller works through the same instance.
 */
package com.telmetia.user.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the login history database: one LoginHistory table of booid and username per saved
 * login. One helper is shared, built from the application context of the first caller.
 */
public class LoginDbOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "login_history.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which here drops and
     * recreates the table, so all saved logins are lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static LoginDbOpenHelper instance;

    private static final String LOGIN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
            + LoginDao.TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + LoginDao.COLUMN_BOOID + " TEXT, "
            + LoginDao.COLUMN_USERNAME + " TEXT);";

    private LoginDbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads racing on first use cannot build two helpers; once the helper
     * exists, the context argument is ignored.
     */
    public static synchronized LoginDbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // Uses the given context only if getApplicationContext returns null; holding the
            // application context keeps the static field from keeping an activity alive.
            Context app = context.getApplicationContext();
            instance = new LoginDbOpenHelper(app != null ? app : context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LOGIN_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + LoginDao.TABLE_NAME);
        onCreate(db);
    }
}
