/*
 * Names the new_friends_school_msgs table and its columns as string constants; the constructor
 * keeps no state.
 */
package com.telmetia.friendssdk.database;

import android.content.Context;

public class FriendSchoolDao {
    public static final String TABLE_NAME = "new_friends_school_msgs";
    /**
     * Among the DAOs shown, "did" and "dtype" (COLUMN_SCHOOL_TYPE) appear only in this table.
     */
    public static final String COLUMN_SCHOOL_DID = "did";
    public static final String COLUMN_SCHOOL_BOOID = "booid";
    public static final String COLUMN_SCHOOL_USER_NAME = "username";
    /**
     * "newSchoolName" is the same string that GroupMemberDao and UserDao use for
     * COLUMN_CONTACT_SCHOOL_NAME, whereas GroupDao uses "school_name".
     */
    public static final String COLUMN_SCHOOL_NAME = "newSchoolName";
    public static final String COLUMN_SCHOOL_NAME_SEX = "sex";
    public static final String COLUMN_SCHOOL_TYPE = "dtype";
    public static final String COLUMN_NEW_FRIEND_TYPE = "friend_type";
    public static final String COLUMN_NEW_FRIEND_SOUCE_TYPE = "friend_soucetype"; //用户来源
    public static final String COLUMN_NEW_FRIEND_COMMON_COUNT = "friend_common_count"; //好友共同
    public static final String COLUMN_SCHOOL_AVATAR = "avatar";
    public static final String COLUMN_SCHOOL_NICKNAME = "nickname";
    public static final String COLUMN_SCHOOL_REMARK_NAME = "remarkName";
    public static final String COLUMN_NEW_SCHOOL_ID = "newSchooleId";
    public static final String COLUMN_NEW_SCHOOL_GRANDD_YEAR = "newSchoolGrandYear";
    /**
     * "delete_time" also appears as InviteMessgeDao.COLUMN_DELETE_TIME.
     */
    public static final String COLUMN_SCHOOL_DELETE_TIME = "delete_time";


    public FriendSchoolDao(Context context) {

    }

}
