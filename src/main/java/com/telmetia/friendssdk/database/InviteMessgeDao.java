/*
 * Names the new_friends_msgs table and its columns as string constants; the constructor keeps no
 * state. Its column set overlaps heavily with BoomojiFriendsListDao, repeating most friend,
 * boomoji and URL columns with identical strings.
 */
package com.telmetia.friendssdk.database;

import android.content.Context;

public class InviteMessgeDao {
    public static final String TABLE_NAME = "new_friends_msgs";
    /**
     * The sender is stored under "username", so COLUMN_NAME_FROM is the same string as the
     * username columns of the other DAOs.
     */
    public static final String COLUMN_NAME_FROM = "username";
    /**
     * "groupname" and "groupid" are written in lower case here, unlike the "groupName" and
     * "groupId" strings in GroupMemberDao and GroupDao.
     */
    public static final String COLUMN_NAME_GROUP_Name = "groupname";
    public static final String COLUMN_NAME_GROUP_ID = "groupid";
    public static final String COLUMN_NAME_GROUPINVITER = "groupinviter";
    public static final String COLUMN_NAME_REASON = "reason";
    public static final String COLUMN_NAME_TIME = "time";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_ISINVITEFROMME = "isInviteFromMe";
    public static final String COLUMN_NAME_UNREAD_MSG_COUNT = "unreadMsgCount";
    public static final String COLUMN_NICKNAME = "nickname";
    public static final String COLUMN_SORTLETTERS = "sortLetters";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_IMID = "imid";
    public static final String COLUMN_BOOID= "booid";
    public static final String COLUMN_NEW_SCHOOL_ID = "newSchooleId";
    public static final String COLUMN_AVATAR = "avatar";
    public static final String COLUMN_IS_DELETED = "isDeleted";
    public static final String COLUMN_FIRST_OPEN = "frist_open";
    public static final String COLUMN_MCC = "mcc";
    /**
     * "isJsonChange" also names a column in BoomojiFriendsListDao and UserDao.
     */
    public static final String COLUMN_IS_JSON_CHANGE = "isJsonChange"; //boomoji相关的字段
    public static final String COLUMN_DELETE_TIME = "delete_time";
    public static final String COLUMN_NEW_SCHOOL_GRANDD_YEAR = "newSchoolGrandYear"; //用户年级id

    /**
     * The fields from here down repeat BoomojiFriendsListDao's strings one for one, except
     * COLUMN_SEX ("sex") and COLUMN_MSG_TIME ("msg_time"), which that class does not have.
     */
    public static final String COLUMN_BOOMOJI_TYPE = "boomojitype";
    public static final String COLUMN_CONTACTNAME = "contactName"; //系统联系人姓名
    public static final String COLUMN_SEX= "sex";
    public static final String COLUMN_IN_MY_CONTACTS = "inMyContacts";
    public static final String COLUMN_BE_IN_CONTACTS = "beInContacts";
    public static final String COLUMN_IS_PUSHED = "isPushed";
    public static final String COLUMN_WHERE_FRIEND = "where_friend";
    public static final String COLUMN_MOJI_ICON = "icon";
    public static final String COLUMN_MOJI_SELFIE = "selfie";
    public static final String COLUMN_IS_BOOMOJI = "is_boomoji"; //boomoji相关的字段
    /**
     * This is "is_active" here, versus "isActive" in UserDao.COLUMN_IS_ACTIVE.
     */
    public static final String COLUMN_IS_ACTIVE = "is_active"; //boomoji相关的字段
    public static final String COLUMN_IS_CONTACT_FRIEND = "is_contact_friend"; //来自通讯录
    public static final String COLUMN_IS_CONTACT_INVITE = "is_contact_invite"; //来自通讯录的邀请
    /**
     * "i_index_of_recommendation_word" also appears in BoomojiFriendsListDao and, as
     * COLUMN_I_INDEX_OF_RECOMMENDATION_WORD, in LocalInviteDao.
     */
    public static final String COLUMN_INDEX_OF_RECOMMENDATION_WORD = "i_index_of_recommendation_word"; //boomoji相关的字段
    public static final String COLUMN_IS_FOLLOWED = "isFollowed";
    public static final String COLUMN_IS_FOLLOWER = "isFollower";
    public static final String COLUMN_IS_BE_DELETED = "isBeDeleted";
    public static final String COLUMN_MOJI_ME_STANDARD_URL = "me_standard_url";
    public static final String COLUMN_MOJI_ME_TUMBLE_URL = "me_tumble_url";
    public static final String COLUMN_MOJI_AVATAR_3D_URL = "avatar_3d_url";
    public static final String COLUMN_MOJI_ME_BIGSTANDARD_URL = "me_bigstandard_url";
    public static final String COLUMN_MOJI_ME_ACTIVE_URL = "me_active_url";
    public static final String COLUMN_MOJI_CHAT_STANDARD_URL = "chat_standard_url";
    /**
     * "msg_time" matches GroupMemberDao.COLUMN_MSG_TIME, while UserDao uses "last_msg_time"
     * instead.
     */
    public static final String COLUMN_MSG_TIME = "msg_time";
    /**
     * Keeps no state; the Context argument is not stored.
     */
    public InviteMessgeDao(Context context) {

    }

}
