/*
 * Stores suggested phone contacts in the SQLite table named by FriendContactDao and reads them
 * back as FriendContactsInfo objects. getInstance hands out one shared manager built on the
 * FriendContactDbOpenHelper singleton. Every public method is synchronized on that manager, so
 * calls through it never overlap. Each method asks the helper for a database and works only if it
 * is open; otherwise it returns its empty default. updateFriendContacts moves a contact's delete
 * state from 0 to 1, and the filtered and limited queries use that value to select or prefer rows
 * still at 0.
 */
package com.telmetia.friends.schooltool.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telmetia.friends.schooltool.bean.FriendContactsInfo;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐联系人 数据库管理
 */

public class FriendContactDBManager {


    /**
     * Comes from FriendContactDbOpenHelper.getInstance, so every manager shares the same helper.
     */
    private FriendContactDbOpenHelper dbHelper;
    /**
     * Set on the first getInstance call; the Context passed in later calls is ignored.
     */
    private static FriendContactDBManager dbMgr = null;

    public FriendContactDBManager(Context mContext) {
        // Public, so code can also build a manager apart from the shared one, though it still uses
        // the same helper.
        dbHelper = FriendContactDbOpenHelper.getInstance(mContext);
    }

    /**
     * 单例模式
     */
    public synchronized static FriendContactDBManager getInstance(Context context) {
        if (dbMgr == null) {
            dbMgr = new FriendContactDBManager(context);
        }
        return dbMgr;
    }

    /**
     * 推荐数据的存储 （存储数据到本地）
     */
    public synchronized void saveFriendContact(FriendContactsInfo chatMsg) {

        // Inserts a new row each time. The table has no key on the phone column, so saving the
        // same phone twice gives two rows.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (db.isOpen()) {
            ContentValues values = new ContentValues();


            values.put(FriendContactDao.COLUMN_FRIEND_CONTACT_NAME, chatMsg.getContact_name());
            values.put(FriendContactDao.COLUMN_FRIEND_CONTACT_MCC, chatMsg.getContact_mcc());
            values.put(FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE, chatMsg.getContact_phone());
            values.put(FriendContactDao.COLUMN_FRIEND_CONTACT_DELETE_STATE, chatMsg.getContact_delete_state());
            values.put(FriendContactDao.COLUMN_NEW_FRIEND_SOUCE_TYPE, chatMsg.getFriend_soucetype());


            try {
                // insert returns the new row id, or -1 when the row could not be written.
                // Exceptions are printed and not passed on to the caller.
                long in = db.insert(FriendContactDao.TABLE_NAME, null, values);
                LOGUtils.LOGE("保存contacts刷新的数据  = " + in + " // phoneNumber   =   " + chatMsg.getContact_phone() + " // values = " + values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * 修改数据库推荐 跟新状态
     */
    public synchronized int updateFriendContacts(String phoneNumber) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int re = 0;

        if (db.isOpen()) {

            ContentValues values = new ContentValues();
            // Marks every row with this phone as deleted (state 1), so getLocalFriendSchool(int)
            // leaves it out afterwards.
            values.put(FriendContactDao.COLUMN_FRIEND_CONTACT_DELETE_STATE, 1);


            re = db.update(FriendContactDao.TABLE_NAME, values, FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE + " = ?", new String[]{phoneNumber});
            Logger.e("更新推荐好友 = " + re + "  phoneNumber = " + phoneNumber + " values = " + values);
        }

        // Number of rows changed; 0 when none matched or the database was not open.
        return re;
    }

    /**
     * 修改数据库推荐 更新来源类型、mcc和名字
     */
    public synchronized int updateFriendContactsName(String phoneNumber, FriendContactsInfo mContactsList) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int re = 0;

        if (db.isOpen()) {

            ContentValues values = new ContentValues();

            // Source type is always set to 5, while mcc and name come from the given info. The
            // phone and delete state stay as they were.
            values.put(FriendContactDao.COLUMN_NEW_FRIEND_SOUCE_TYPE, 5);
            values.put(FriendContactDao.COLUMN_FRIEND_CONTACT_MCC, mContactsList.getContact_mcc());
            values.put(FriendContactDao.COLUMN_FRIEND_CONTACT_NAME, mContactsList.getContact_name());


            re = db.update(FriendContactDao.TABLE_NAME, values, FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE + " = ?", new String[]{phoneNumber});
            Logger.e("更新invite好友 = " + re + "  phoneNumber = " + phoneNumber + " values = " + values);
        }

        return re;
    }


    /**
     * 按手机号 删除本地数据
     */
    public synchronized long deleteContactFriend(String username) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Stays -1 when the database is not open; otherwise it holds the count of deleted rows,
        // which can be 0.
        int ddd = -1;
        if (db.isOpen()) {
            // The given value is matched against the phone column.
            ddd = db.delete(FriendContactDao.TABLE_NAME, FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE + " = ?", new String[]{username});
            LOGUtils.LOGE("删除对应的SchoolFriend消息: " + ddd + "  booid = " + username);
        }


        return ddd;
    }


    /**
     * 删除所有信息（清空数据库）
     */
    public synchronized void deleteAllFriendSchool() {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (db.isOpen()) {
            // A null where clause removes every row and still reports how many went.
            int deletedRows = db.delete(FriendContactDao.TABLE_NAME, null, null);
            LOGUtils.LOGE("删除保存SchoolFriends刷新的数据 = " + deletedRows);
        }
    }

    /**
     * 查询本地联系人 选择查询
     */
    public synchronized List<FriendContactsInfo> getLocalFriendSchool(int rings) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<FriendContactsInfo> msgs = new ArrayList<>();
        if (db.isOpen()) {
            Cursor cursor = null;

            try {
                // Contacts not marked deleted whose source type is rings.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and  %s = ?", FriendContactDao.TABLE_NAME,
                        FriendContactDao.COLUMN_FRIEND_CONTACT_DELETE_STATE, FriendContactDao.COLUMN_NEW_FRIEND_SOUCE_TYPE), new String[]{"0", String.valueOf(rings)});

                // Both query arguments are bound as strings, for example "0" and "5" when rings is
                // 5. No match gives an empty list, never null.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        FriendContactsInfo mFriendsSchoolBean = new FriendContactsInfo();

                        String newContactName = cursor.getString(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_NAME));
                        String newContactPhone = cursor.getString(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE));
                        String newContactMcc = cursor.getString(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_MCC));
                        int newContactDeleteState = cursor.getInt(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_DELETE_STATE));
                        int newFriendSouceType = cursor.getInt(cursor.getColumnIndex(FriendContactDao.COLUMN_NEW_FRIEND_SOUCE_TYPE));

                        mFriendsSchoolBean.setContact_delete_state(newContactDeleteState);
                        mFriendsSchoolBean.setContact_mcc(newContactMcc);
                        mFriendsSchoolBean.setContact_name(newContactName);
                        mFriendsSchoolBean.setContact_phone(newContactPhone);
                        mFriendsSchoolBean.setFriend_soucetype(newFriendSouceType);

                        msgs.add(mFriendsSchoolBean);
                    }

                }
            } finally {
                // The cursor is closed even when reading a row throws.
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        return msgs;
    }


    /**
     * 获取所有的联系人数据
     */
    public synchronized List<FriendContactsInfo> getLocalFriendSchool() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        List<FriendContactsInfo> msgs = new ArrayList<>();

        if (db.isOpen()) {

            Cursor cursor = null;

            try {
                // Reads the same table as TABLE_NAME with no filter, so rows marked deleted are
                // included.
                cursor = db.rawQuery("select * from new_friends_contact_msgs", null);

                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        FriendContactsInfo mFriendsSchoolBean = new FriendContactsInfo();

                        String newContactName = cursor.getString(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_NAME));
                        String newContactPhone = cursor.getString(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE));
                        String newContactMcc = cursor.getString(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_MCC));
                        int newContactDeleteState = cursor.getInt(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_DELETE_STATE));
                        int newFriendSouceType = cursor.getInt(cursor.getColumnIndex(FriendContactDao.COLUMN_NEW_FRIEND_SOUCE_TYPE));
                        mFriendsSchoolBean.setContact_delete_state(newContactDeleteState);
                        mFriendsSchoolBean.setContact_mcc(newContactMcc);
                        mFriendsSchoolBean.setContact_name(newContactName);
                        mFriendsSchoolBean.setContact_phone(newContactPhone);
                        mFriendsSchoolBean.setFriend_soucetype(newFriendSouceType);

                        msgs.add(mFriendsSchoolBean);
                    }

                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        return msgs;
    }


    /**
     * 按手机号获取联系人数据，无则返回null
     */
    public synchronized FriendContactsInfo getLocalFriendPhoneNumnber(String phone) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Stays null when no row matches or the database is not open.
        FriendContactsInfo mFriendsSchoolBean = null;

        if (db.isOpen()) {

            if (db.isOpen()) {
                Cursor cursor = null;
                String sql = "select * from " + FriendContactDao.TABLE_NAME + " where " + FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE + " = ? ";
                cursor = db.rawQuery(String.format(sql, FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE), new String[]{phone});

                // When several rows share the phone, each pass replaces the bean, so the last row
                // wins. The phone field is not set on the bean; the caller already holds it.
                while (cursor.moveToNext()) {
                    mFriendsSchoolBean = new FriendContactsInfo();

                    String newContactName = cursor.getString(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_NAME));
                    String newContactMcc = cursor.getString(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_MCC));
                    int newContactDeleteState = cursor.getInt(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_DELETE_STATE));
                    int newFriendSouceType = cursor.getInt(cursor.getColumnIndex(FriendContactDao.COLUMN_NEW_FRIEND_SOUCE_TYPE));

                    mFriendsSchoolBean.setContact_delete_state(newContactDeleteState);
                    mFriendsSchoolBean.setContact_mcc(newContactMcc);
                    mFriendsSchoolBean.setContact_name(newContactName);
                    mFriendsSchoolBean.setFriend_soucetype(newFriendSouceType);

                }
                cursor.close();
            }


        }

        return mFriendsSchoolBean;
    }


    /**
     * 获取联系人数据
     * 仅仅获取五条数据  （智能推荐使用）
     */
    public synchronized List<FriendContactsInfo> getLocalFriendContacts() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        List<FriendContactsInfo> msgs = new ArrayList<>();

        if (db.isOpen()) {

            Cursor cursor = null;

            try {
                // Ascending delete state puts rows at 0 before rows at 1, and limit 5 caps the
                // result. With four undeleted and three deleted rows, this returns the four
                // undeleted plus one deleted.
                String whereSql = " order by " + FriendContactDao.COLUMN_FRIEND_CONTACT_DELETE_STATE + " asc limit 5 ";
                cursor = db.rawQuery(String.format("select * from %s   " + whereSql, FriendContactDao.TABLE_NAME), null);

                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        FriendContactsInfo mFriendsSchoolBean = new FriendContactsInfo();

                        String newContactName = cursor.getString(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_NAME));
                        String newContactPhone = cursor.getString(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_PHONE));
                        String newContactMcc = cursor.getString(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_MCC));
                        int newContactDeleteState = cursor.getInt(cursor.getColumnIndex(FriendContactDao.COLUMN_FRIEND_CONTACT_DELETE_STATE));
                        int newFriendSouceType = cursor.getInt(cursor.getColumnIndex(FriendContactDao.COLUMN_NEW_FRIEND_SOUCE_TYPE));
                        mFriendsSchoolBean.setContact_delete_state(newContactDeleteState);
                        mFriendsSchoolBean.setContact_mcc(newContactMcc);
                        mFriendsSchoolBean.setContact_name(newContactName);
                        mFriendsSchoolBean.setContact_phone(newContactPhone);
                        mFriendsSchoolBean.setFriend_soucetype(newFriendSouceType);

                        msgs.add(mFriendsSchoolBean);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        return msgs;
    }


}
