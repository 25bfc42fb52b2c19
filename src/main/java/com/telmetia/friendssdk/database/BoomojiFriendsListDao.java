/*
 * Names the boomoji_friends table and its columns as string constants, so other code can refer to
 * them by field instead of by literal. The constructor keeps nothing, so an instance adds no state
 * beyond these constants.
 */
package com.telmetia.friendssdk.database;

import android.content.Context;

public class BoomojiFriendsListDao {
    public static final String TABLE_NAME = "boomoji_friends";
    public static final String COLUMN_NAME_USERNAME = "username";
    /**
     * The same "is_boo" string is also held by UserDao.COLUMN_IS_BOO and
     * LocalInviteDao.COLUMN_IS_BOO.
     */
    public static final String COLUMN_NAME_IS_BOO = "is_boo";
    public static final String COLUMN_NAME_UNREAD_MSG_COUNT = "unreadMsgCount";
    public static final String COLUMN_NAME_ISINVITEFROMME = "isInviteFromMe";
    public static final String COLUMN_BOOMOJI_TYPE = "boomojitype";
    /**
     * The string here is "booname", while UserDao.COLUMN_BOONAME names a different column,
     * "my_booname".
     */
    public static final String COLUMN_NAME_BOONAME = "booname";
    /**
     * The "newSchooleId" spelling is repeated verbatim in FriendSchoolDao, InviteMessgeDao and
     * UserDao, so editing it here alone makes the names differ.
     */
    public static final String COLUMN_NEW_SCHOOL_ID = "newSchooleId"; //用户学校id
    public static final String COLUMN_NEW_SCHOOL_GRANDD_YEAR = "newSchoolGrandYear"; //用户年级id
    public static final String COLUMN_AVATAR = "avatar";
    public static final String COLUMN_CONTACTNAME = "contactName"; //系统联系人姓名
    public static final String COLUMN_NICKNAME = "nickname"; //用户nickname
    public static final String COLUMN_SORTLETTERS = "sortLetters";
    public static final String COLUMN_REMARKNAME = "remarkName"; //用户备注
    public static final String COLUMN_IS_FOLLOWED = "isFollowed";
    public static final String COLUMN_IS_FOLLOWER = "isFollower";
    public static final String COLUMN_IS_DELETED = "isDeleted";
    public static final String COLUMN_IN_MY_CONTACTS = "inMyContacts";
    public static final String COLUMN_BE_IN_CONTACTS = "beInContacts";
    public static final String COLUMN_IS_BE_DELETED = "isBeDeleted";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_MCC = "mcc";
    public static final String COLUMN_IS_PUSHED = "isPushed";
    public static final String COLUMN_WHERE_FRIEND = "where_friend"; //用户来源
    public static final String COLUMN_MOJI_ICON = "icon";
    public static final String COLUMN_MOJI_SELFIE = "selfie";
    public static final String COLUMN_IS_BOOMOJI = "is_boomoji"; //boomoji相关的字段
    /**
     * UserDao.COLUMN_IS_BOOMOJI_CRUSH holds the same "is_boomoji_cruch" string.
     */
    public static final String COLUMN_IS_BOOMOJI_CRUSH = "is_boomoji_cruch"; //boomoji相关的字段
    /**
     * This is "is_active" here and in InviteMessgeDao, but "isActive" in UserDao.COLUMN_IS_ACTIVE,
     * so the constants cannot be swapped across classes.
     */
    public static final String COLUMN_IS_ACTIVE = "is_active"; //boomoji相关的字段
    public static final String COLUMN_IS_JSON_CHANGE = "isJsonChange"; //boomoji相关的字段
    public static final String COLUMN_IS_CONTACT_FRIEND = "is_contact_friend"; //来自通讯录
    public static final String COLUMN_IS_CONTACT_INVITE = "is_contact_invite"; //来自通讯录的邀请
    public static final String COLUMN_INDEX_OF_RECOMMENDATION_WORD = "i_index_of_recommendation_word"; //boomoji相关的字段
    /**
     * The six moji URL column names from here down are repeated with identical strings in
     * InviteMessgeDao and UserDao.
     */
    public static final String COLUMN_MOJI_ME_STANDARD_URL = "me_standard_url";
    public static final String COLUMN_MOJI_ME_TUMBLE_URL = "me_tumble_url";
    public static final String COLUMN_MOJI_AVATAR_3D_URL = "avatar_3d_url";
    public static final String COLUMN_MOJI_ME_BIGSTANDARD_URL = "me_bigstandard_url";
    public static final String COLUMN_MOJI_ME_ACTIVE_URL = "me_active_url";
    public static final String COLUMN_MOJI_CHAT_STANDARD_URL = "chat_standard_url";

    /**
     * Keeps no state; the Context argument is not stored.
     */
    public BoomojiFriendsListDao(Context context) {

    }
}
