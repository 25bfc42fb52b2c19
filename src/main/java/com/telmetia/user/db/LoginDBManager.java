/*
 * Saves and looks up login history rows, each a booid with a username, in the table named by
 * LoginDao, using a database obtained from LoginDbOpenHelper. getInstance lazily creates one
 * shared instance and hands it out. Both operations are synchronized on the instance they are
 * called on, and each closes the database when done.
 */
package com.telmetia.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

public class LoginDBManager {
    private LoginDbOpenHelper dbHelper;
    private static LoginDBManager dbMgr = null;

    public LoginDBManager(Context mContext) {
        dbHelper = LoginDbOpenHelper.getInstance(mContext);
    }

    /**
     * Only the first caller's Context is used; later calls return the existing instance.
     */
    public static synchronized LoginDBManager getInstance(Context mContext) {
        if (dbMgr == null) {
            dbMgr = new LoginDBManager(mContext);
        }
        return dbMgr;
    }

    public synchronized void saveLoginInfo(LoginHistory loginHistory) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(LoginDao.COLUMN_BOOID, loginHistory.getBooid());
            values.put(LoginDao.COLUMN_USERNAME, loginHistory.getUsername());
            try {
                // insert returns the new row id, or -1 when the row was not stored; either value
                // is logged.
                long rows = db.insert(LoginDao.TABLE_NAME, null, values);
                LOGUtils.LOGE("保存 login History = " + rows + " // username   =   " + loginHistory.getUsername() + " // values = " + values);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    public synchronized LoginHistory getLoginAboutBooid(String booid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        LoginHistory msg = null;
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // The booid is bound as a query parameter rather than spliced into the SQL.
                cursor = db.rawQuery("select * from " + LoginDao.TABLE_NAME + " where " +
                        LoginDao.COLUMN_BOOID + " = ? ", new String[]{booid});
                // If several rows share the booid, the last one read wins; with no match the
                // method returns null.
                while (cursor.moveToNext()) {
                    msg = new LoginHistory();
                    String boo_id = cursor.getString(cursor.getColumnIndex(LoginDao.COLUMN_BOOID));
                    String username = cursor.getString(cursor.getColumnIndex(LoginDao.COLUMN_USERNAME));
                    msg.setBooid(boo_id);
                    msg.setUsername(username);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
        return msg;
    }
}
