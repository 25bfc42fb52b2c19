/*
 * Searches the local_contact table for contacts whose name contains a given substring and turns
 * each matching row into a LocalContactsInfo. One instance is created when the class loads and is
 * returned by getInstance. The query method is synchronized on that instance, so concurrent
 * searches run one at a time.
 */
package com.telmetia.discover.anonymous.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telmetia.friendssdk.database.DbOpenHelper;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;

import java.util.ArrayList;
import java.util.List;

public class BooDBUtils {
    private static BooDBUtils dbMgr = new BooDBUtils();
    private Context mContext;

    public synchronized static BooDBUtils getInstance() {
        // dbMgr is already set when the class loads, so this branch runs only if the field has
        // been cleared.
        if (dbMgr == null) {
            dbMgr = new BooDBUtils();
        }

        return dbMgr;
    }

    /**
     * 根据name 查询本地contact表的数据
     *
     * @param str_contact_name
     */
    public synchronized List<LocalContactsInfo> getLocalContactsInfoForPhoneName(String str_contact_name) {
        DbOpenHelper dbHelper = DbOpenHelper.getInstance(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<LocalContactsInfo> msgs = new ArrayList<>();

        // If the database is not open, no query runs and the method returns an empty list.
        if (db.isOpen()) {
            // The name is bound as a parameter inside % wildcards, so it matches anywhere in
            // str_contact_name; for example "ann" becomes "%ann%" and matches "Joanne". An empty
            // string matches every row. Any % or _ in the input also act as wildcards, and
            // SQLite's LIKE ignores ASCII case by default.
            Cursor cursor = db.rawQuery("select * from local_contact where "

                    + "str_contact_name LIKE ?", new String[]{"%" + str_contact_name + "%"});

            // This check only skips the loop; on an empty cursor moveToNext would return false
            // straight away anyway.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    LocalContactsInfo mLocalContactsInfo = new LocalContactsInfo();

                    // Each column is looked up by name. A column missing from the table gives
                    // index -1, and the read fails.
                    String name = cursor.getString(cursor.getColumnIndex("str_contact_name"));
                    String phonenumber = cursor.getString(cursor.getColumnIndex("str_phone_number"));
                    String email = cursor.getString(cursor.getColumnIndex("str_email"));
                    String letter = cursor.getString(cursor.getColumnIndex("str_letter"));

                    String avater = cursor.getString(cursor.getColumnIndex("avater"));
                    String mcc = cursor.getString(cursor.getColumnIndex("str_mcc"));
                    int is_shield = cursor.getInt(cursor.getColumnIndex("is_shield"));
                    int is_remind = cursor.getInt(cursor.getColumnIndex("is_remind"));
                    int i_index_of_recommendation_word = cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
                    int isboo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                    int ispush = cursor.getInt(cursor.getColumnIndex("isPush"));
                    int phone_relation_ount = cursor.getInt(cursor.getColumnIndex("phone_relation_ount"));


                    mLocalContactsInfo.setStr_phone_number(phonenumber);
                    mLocalContactsInfo.setStr_mcc(mcc);
                    mLocalContactsInfo.setStr_letter(letter);
                    mLocalContactsInfo.setStr_email(email);
                    mLocalContactsInfo.setPhone_relation_ount(phone_relation_ount);
                    mLocalContactsInfo.setAvater(avater);
                    mLocalContactsInfo.setIsBoo(isboo);
                    mLocalContactsInfo.setIsPush(ispush);
                    mLocalContactsInfo.setStr_contact_name(name);
                    mLocalContactsInfo.setI_index_of_recommendation_word(i_index_of_recommendation_word);
                    // is_shield is stored as an integer, and only the value 1 counts as shielded.
                    mLocalContactsInfo.setIs_shield(is_shield == 1 ? true : false);
                    mLocalContactsInfo.setRemind(is_remind);

                    msgs.add(mLocalContactsInfo);

                }
            }
            cursor.close();
        }
        return msgs;
    }
}
