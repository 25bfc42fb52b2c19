/*
 * Holds the table name and the five column names used by FriendContactDBManager and
 * FriendContactDbOpenHelper, so both build their SQL from the same strings; the constructor keeps
 * nothing.
 */
package com.telmetia.friends.schooltool.db;

import android.content.Context;

/**
 * 推荐联系人 数据库表名和列名
 */
public class FriendContactDao {

    public FriendContactDao(Context context) {
    }

    public static final String TABLE_NAME = "new_friends_contact_msgs";
    public static final String COLUMN_FRIEND_CONTACT_NAME = "contact_name";
    public static final String COLUMN_FRIEND_CONTACT_MCC = "contact_mcc";
    public static final String COLUMN_FRIEND_CONTACT_PHONE = "contact_phone";
    public static final String COLUMN_FRIEND_CONTACT_DELETE_STATE = "contact_delete_state";
    public static final String COLUMN_NEW_FRIEND_SOUCE_TYPE = "friend_soucetype";


}
