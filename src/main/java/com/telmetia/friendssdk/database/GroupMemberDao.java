/*
 * Names the group_member table and its columns as string constants; besides the group fields it
 * repeats many per-user columns with the same strings found in BoomojiFriendsListDao and UserDao.
 * The constructor keeps no state.
 */
package com.telmetia.friendssdk.database;

import android.content.Context;

public class GroupMemberDao {
    public static final String TABLE_NAME = "group_member";
    /**
     * The group name is stored as "groupName" here, not GroupDao's "name", while the id string
     * "groupId" matches GroupDao.
     */
    public static final String COLUMN_NAME_GROUP_NAME = "groupName";
    public static final String COLUMN_NAME_GROUP_ID = "groupId";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_JOIN_TIME = "join_time";
    public static final String COLUMN_UPDATED_AT = "updated_at";
    public static final String COLUMN_MSG_TIME = "msg_time";
    public static final String COLUMN_ROLE = "role";
    public static final String COLUMN_NICKNAME = "nickname";
    public static final String COLUMN_REMARKNAME = "remarkName";
    public static final String COLUMN_AVATAR = "avatar";
    public static final String COLUMN_NAME_USERNAME = "username";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_MCC = "mcc";
    /**
     * "imid" and "booid" match the strings in InviteMessgeDao and UserDao.
     */
    public static final String COLUMN_IMID = "imid";
    public static final String COLUMN_BOOID= "booid";
    public static final String COLUMN_NAME_REASON = "reason";
    /**
     * The six follow, contact and delete flags from here down share their strings with
     * BoomojiFriendsListDao and InviteMessgeDao.
     */
    public static final String COLUMN_IS_FOLLOWED = "isFollowed";
    public static final String COLUMN_IS_FOLLOWER = "isFollower";
    public static final String COLUMN_IS_DELETED = "isDeleted";
    public static final String COLUMN_IN_MY_CONTACTS = "inMyContacts";
    public static final String COLUMN_BE_IN_CONTACTS = "beInContacts";
    public static final String COLUMN_IS_BE_DELETED = "isBeDeleted";
    public static final String COLUMN_SORTLETTERS = "sortLetters";
    public static final String COLUMN_CONTACT_BIO = "bio"; //个性签名
    public static final String COLUMN_CONTACT_BIRTHDAY = "birthday"; //用户生日
    public static final String COLUMN_CONTACT_SCHOOL_NAME = "newSchoolName"; //用户学校名字
    public static final String COLUMN_CONTACT_SEX = "sex"; //用户性别
    /**
     * Keeps no state; the Context argument is not stored.
     */
    public GroupMemberDao(Context context) {

    }
}
