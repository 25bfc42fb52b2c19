/*
 * Reads and writes rows of the friends contact table through the BoomDBManager singleton, naming
 * columns with the constants below. The static getters and setters look a contact up by booid with
 * getUserInfo; the setters write only when that lookup returns a record, and then update by booid
 * through updateContactBooid. updateContactTip and updateContact instead update by username
 * through updateContact. setNickName derives the display name and its index letter together, so
 * both columns change in one write. The static helpers reach the database through
 * FriendsSdkHelper.applicationContext, while the other methods use the context passed in.
 */
package com.telmetia.friendssdk.database;

import android.content.ContentValues;
import android.content.Context;

import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.List;

/**
 * contact dao
 */
public class UserDao {
    public static final String TABLE_NAME = "friends";
    /**
     * The column string is "username"; updateContact and updateContactTip identify rows by a
     * username, while the other helpers use a booid (COLUMN_BOOID).
     */
    public static final String COLUMN_NAME_ID = "username";
    public static final String COLUMN_BOOID = "booid";
    public static final String COLUMN_IMID = "imid";
    public static final String COLUMN_NAME_ACTIVE = "group_active";
    public static final String COLUMN_GROUP_CARD = "group_card";
    public static final String COLUMN_INDEX_APATER = "index_apater";
    public static final String COLUMN_NAME_USERTYPE = "userType";
    public static final String COLUMN_RUSHING_STATE= "rushing_state";
    public static final String COLUMN_NAME_NICK = "nickname";
    public static final String COLUMN_INITIALLETTER = "initialLetter";
    public static final String COLUMN_REMARKNAME = "remarkName";
    public static final String COLUMN_MEMBER_COUNT = "memberCount";
    public static final String COLUMN_NAME_BE_IN_CONTACTS = "beInContacts";
    public static final String COLUMN_BE_IN_CONTACTS_IS_OPTION = "beInContacts_is_option";
    public static final String COLUMN_TARGET_BLOCKED = "target_blocked";
    public static final String COLUMN_SELF_BLOCKED = "self_blocked";
    public static final String COLUMN_NAME_IN_MY_CONTACTS = "inMyContacts";
    public static final String COLUMN_NAME_IS_NEW_FRIEND = "is_new_friend";
    public static final String COLUMN_IS_SEND_OR_RECEIVE = "isSendOrReceive";
    public static final String COLUMN_CONTACT_NAME = "contact_name";
    public static final String COLUMN_MOJI_ICON = "icon";
    public static final String COLUMN_MOJI_SELFIE = "selfie";
    public static final String COLUMN_IS_BOO = "is_boo";
    /**
     * The string here is "isActive", whereas BoomojiFriendsListDao and InviteMessgeDao map their
     * COLUMN_IS_ACTIVE to "is_active".
     */
    public static final String COLUMN_IS_ACTIVE = "isActive";
    public static final String COLUMN_IS_SHOW_GROUP = "isShowGroup";
    public static final String COLUMN_IS_BOOMOJI_CRUSH = "is_boomoji_cruch"; //boomoji相关的字段
    public static final String COLUMN_HAVE_MSG= "haveMsg";
    public static final String COLUMN_NAME_IS_REPLAY = "is_replay";
    /**
     * updateContactTip stores this as the integer 1 or 0, while getContactTip reads the flag from
     * the loaded EaseUser rather than from this column directly.
     */
    public static final String COLUMN_MY_FRIENDS_TIP = "myFriendsTip";
    public static final String COLUMN_IS_JSON_CHANGE = "isJsonChange"; //boomoji相关的字段
    public static final String COLUMN_MOJI_ME_STANDARD_URL = "me_standard_url";
    public static final String COLUMN_MOJI_ME_TUMBLE_URL = "me_tumble_url";
    public static final String COLUMN_MOJI_AVATAR_3D_URL = "avatar_3d_url";
    public static final String COLUMN_MOJI_ME_BIGSTANDARD_URL = "me_bigstandard_url";
    public static final String COLUMN_MOJI_ME_ACTIVE_URL = "me_active_url";
    public static final String COLUMN_MOJI_CHAT_STANDARD_URL = "chat_standard_url";
    public static final String COLUMN_NEW_SCHOOL_GRANDD_YEAR = "newSchoolGrandYear"; //用户年级id
    public static final String COLUMN_NEW_SCHOOL_ID = "newSchooleId"; //用户学校id
    public static final String COLUMN_LAST_MSG_TIME= "last_msg_time";
    public static final String COLUMN_CONTACT_BIO = "bio"; //个性签名
    public static final String COLUMN_CONTACT_BIRTHDAY = "birthday"; //用户生日
    public static final String COLUMN_UPDATE_TIME = "update_time"; //boomoji更新时间
    public static final String COLUMN_RE_MSG_NUMBER = "reMsgNumber"; //消息数量
    public static final String COLUMN_CONTACT_SCHOOL_NAME = "newSchoolName"; //用户学校名字
    public static final String COLUMN_CONTACT_SEX = "sex"; //用户性别
    public static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_LOCAL_AVATAR = "localavatar";
    public static final String COLUMN_TAGS = "group_tags";
    public static final String COLUMN_CHECK = "group_check";
    public static final String COLUMN_IS_FRIEND = "isFriend";
    public static final String COLUMN_NOTIFICATION = "notification";
    public static final String COLUMN_TOP = "top";
    /**
     * setNickName writes the chosen display name here; its string "my_booname" differs from
     * BoomojiFriendsListDao's "booname".
     */
    public static final String COLUMN_BOONAME = "my_booname";

    /**
     * Keeps no state; every method fetches BoomDBManager.getInstance on each call.
     */
    public UserDao(Context context) {

    }

    /**
     * Delegates entirely to BoomDBManager, passing isMyfriends through unchanged.
     */
    public List<EaseUser> getMyFriendsList(Context mContext, boolean isMyfriends) {
        return BoomDBManager.getInstance(mContext).getMyFriendsList(isMyfriends);
    }

    /**
     * Stores 1 for true and 0 for false in myFriendsTip for the contact matched by username, and
     * makes no existence check first, unlike setAvatar and setNickName.
     */
    public static void updateContactTip(Context mContext, String username, boolean myFriendsTip) {
        ContentValues values = new ContentValues();

        if (myFriendsTip) {
            values.put(UserDao.COLUMN_MY_FRIENDS_TIP, 1);
        } else {
            values.put(UserDao.COLUMN_MY_FRIENDS_TIP, 0);
        }
        BoomDBManager.getInstance(mContext).updateContact(username, values);
    }

    /**
     * Looks the contact up by booid, not by username, and returns false when no record comes back,
     * so a missing contact and a cleared tip look the same to callers.
     */
    public static boolean getContactTip(Context mContext, String booid) {
        EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(booid);
        if (mEaseUser != null) {
            return mEaseUser.isMyFriendsTip();
        }
        return false;
    }

    /**
     * Pass-through that lets callers write any columns of the contact matched by username, with
     * values exactly as the caller built them.
     */
    public void updateContact(Context mContext, String username, ContentValues values) {
        BoomDBManager.getInstance(mContext).updateContact(username, values);
    }

    /**
     * Relies on FriendsSdkHelper.applicationContext having been set. Returns "" when no record
     * exists for booid, and otherwise whatever remark name the record holds.
     */
    public static String getRemarkName(String booid) {
        String remakname = "";
        EaseUser mEaseUser = BoomDBManager.getInstance(FriendsSdkHelper.applicationContext).getUserInfo(booid);
        if (mEaseUser != null) {
            remakname = mEaseUser.getRemarkName();
        }
        return remakname;
    }

    /**
     * Uses the same lookup as getRemarkName: "" when the booid has no record, otherwise the stored
     * avatar.
     */
    public static String getAvatar(String booid) {
        String avatar = "";
        EaseUser mEaseUser = BoomDBManager.getInstance(FriendsSdkHelper.applicationContext).getUserInfo(booid);
        if (mEaseUser != null) {
            avatar = mEaseUser.getAvatar();
        }
        return avatar;
    }

    /**
     * Loads the contact first so that a booid with no record is left alone; the write then goes
     * through updateContactBooid, which matches rows by booid.
     */
    public static void setAvatar(String booid, String avatarUrl) {
        EaseUser mEaseUser = BoomDBManager.getInstance(FriendsSdkHelper.applicationContext).getUserInfo(booid);
        if (mEaseUser != null) {
            ContentValues values = new ContentValues();
            values.put(UserDao.COLUMN_NAME_AVATAR, avatarUrl);
            BoomDBManager.getInstance(FriendsSdkHelper.applicationContext).updateContactBooid(booid, values);
        }
    }

    /**
     * Updates the nickname, the derived display name and its index letter in one write, and only
     * when a record exists for booid.
     */
    public static void setNickName(String booid, String nick) {
        EaseUser mEaseUser = BoomDBManager.getInstance(FriendsSdkHelper.applicationContext).getUserInfo(booid);
        if (mEaseUser != null) {
            String remakname = mEaseUser.getRemarkName();
            String username = mEaseUser.getUsername();
            String booname = "";
            // The display name is chosen in this order: a non-empty remark name, then the new
            // nick, then the username, else "". Example: remark "Bob" and nick "Rob" give booname
            // "Bob", while the nickname column still becomes "Rob".
            if (remakname != null && !remakname.equals("")) {
                booname = remakname;
            } else if (nick != null && !nick.equals("")) {
                booname = nick;
            } else if (username != null && !username.equals("")) {
                booname = username;
            }

            ContentValues values = new ContentValues();
            // nick is stored as given, even when it is empty or null and the display name came
            // from elsewhere.
            values.put(UserDao.COLUMN_NAME_NICK, nick);
            values.put(UserDao.COLUMN_BOONAME, booname);

            // initial letter: the upper-case first char, the pinyin head for Chinese, otherwise "#"
            String zimu = "#";
            // An empty booname leaves zimu as "#"; for example, a null remark, an empty nick and a
            // null username give booname "" and the letter "#".
            String strheader = booname.toUpperCase();
            if (!strheader.isEmpty()) {
                char header = strheader.charAt(0);
                zimu = header + "";
                // StringUtils.check decides whether the upper-cased first char is kept as is; the
                // Chinese test runs only when check rejects it.
                if (!StringUtils.check(zimu)) {
                    if (StringUtils.isChineseChar(zimu)) {
                        // The pinyin is taken from the original booname, not the upper-cased copy,
                        // and only its first char is kept, in upper case.
                        String headerPinYin = StringUtils.getPinYinHeadChar(booname);
                        char header2 = headerPinYin.toUpperCase().charAt(0);
                        zimu = header2 + "";
                    } else {
                        zimu = "#";
                    }
                }
            }

            values.put(UserDao.COLUMN_INITIALLETTER, zimu);
            // Matches the row by booid, like setAvatar, so the booid used for the lookup is also
            // the one that gets updated.
            BoomDBManager.getInstance(FriendsSdkHelper.applicationContext).updateContactBooid(booid, values);
        }
    }
}
