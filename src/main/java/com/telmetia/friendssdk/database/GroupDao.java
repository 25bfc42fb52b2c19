/*
 * Names the groupInfo table and its columns as string constants for group records; the constructor
 * keeps no state.
 */
package com.telmetia.friendssdk.database;

import android.content.Context;

public class GroupDao {
    public static final String TABLE_NAME = "groupInfo";
    public static final String COLUMN_NAME_GROUP_ID = "groupId";
    /**
     * The group name column is "name" here, while GroupMemberDao uses "groupName" and
     * InviteMessgeDao uses "groupname".
     */
    public static final String COLUMN_NAME_GROUP_NAME = "name";
    /**
     * This is "active", whereas UserDao.COLUMN_NAME_ACTIVE uses "group_active".
     */
    public static final String COLUMN_NAME_ACTIVE = "active";
    public static final String COLUMN_GROUP_CARD = "group_card";
    public static final String COLUMN_IN_GROUP = "in_group";
    public static final String COLUMN_AVATAR = "avatar";
    public static final String COLUMN_LOCAL_AVATAR = "localavatar";
    public static final String COLUMN_TAGS = "group_tags";
    public static final String COLUMN_CATEGORY_ID = "category_id";
    public static final String COLUMN_NOTIFICATION = "notification";
    public static final String COLUMN_TOP = "top";
    public static final String COLUMN_INVITE_OPEN = "invited";
    public static final String COLUMN_DESCRIBE = "describe";
    public static final String COLUMN_SORTLETTERS = "sortLetters";
    public static final String COLUMN_MEMBER_COUNT = "memberCount";
    /**
     * "school_name" and "school_id" differ from the "newSchoolName" and "newSchooleId" strings
     * used by the friend tables.
     */
    public static final String COLUMN_SCHOOL_NAME = "school_name";
    public static final String COLUMN_SCHOOL_ID = "school_id";
    public static final String COLUMN_LIMIT = "group_limit";
    /**
     * UserDao reuses "group_check", "group_card", "group_tags", "notification", "top",
     * "memberCount" and "localavatar" with the same strings.
     */
    public static final String COLUMN_CHECK = "group_check";
    public static final String COLUMN_CREATOR = "creator";

    public GroupDao(Context context) {

    }
}
