package com.telmetia.friendssdk.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the "friends" table and maps each one onto an EaseUser. The three query methods
 * are synchronized on this instance, so they never run at the same time on one manager. Each
 * returns a new list and never returns null.
 */
public class BoomDBManager {

    private DbOpenHelper dbHelper;

    /**
     * 查询所有包含非好友的联系人数据
     */
    synchronized public List<EaseUser> getIncludeInviteContactList() {
        // getReadableDatabase is called on every query, so the database is never held in a field
        // here. If it reports closed, the method skips the query and returns an empty list.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A single variable is reused across rows. Each pass through the loop assigns a new
        // EaseUser, so entries in the list are distinct objects.
        EaseUser user = null;
        List<EaseUser> users = new ArrayList<EaseUser>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Table and column names are put in with String.format because SQL placeholders
                // can only bind values, not identifiers. The value "3" is bound through the
                // placeholder. This query filters on userType alone and has no ORDER BY, so row
                // order is whatever SQLite returns.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? ", "friends",
                        "userType"), new String[]{"3"});
                // moveToNext returns false right away on an empty result, which leaves the list
                // empty. Each row read below adds exactly one user.
                while (cursor.moveToNext()) {
                    // Every column is looked up by name on every row. If you rename a column in
                    // the schema, you must rename the same string in all three methods.
                    String username = cursor.getString(cursor.getColumnIndex("username"));
                    String nick = cursor.getString(cursor.getColumnIndex("nickname"));
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    String localavatar = cursor.getString(cursor.getColumnIndex("localavatar"));
                    String letter = cursor.getString(cursor.getColumnIndex("initialLetter"));
                    String remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    // Columns read with getInt are flags or counters. Some are passed on as raw
                    // ints, and others are turned into booleans further down.
                    int isFriend = cursor.getInt(cursor.getColumnIndex("isFriend"));
                    String groupcard = cursor.getString(cursor.getColumnIndex("group_card"));
                    int usertype = cursor.getInt(cursor.getColumnIndex("userType"));
                    int isReplay = cursor.getInt(cursor.getColumnIndex("is_replay"));
                    int is_new_friend = cursor.getInt(cursor.getColumnIndex("is_new_friend"));
                    int inMyContact = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                    int beInContact = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                    int isShowGroup = cursor.getInt(cursor.getColumnIndex("isShowGroup"));
                    String last_msg_time = cursor.getString(cursor.getColumnIndex("last_msg_time"));
                    // The column is named my_booname but feeds setBooname. Keep the two names
                    // paired when editing.
                    String booname = cursor.getString(cursor.getColumnIndex("my_booname"));
                    int haveMsg = cursor.getInt(cursor.getColumnIndex("haveMsg"));
                    int reMsgNumber = cursor.getInt(cursor.getColumnIndex("reMsgNumber"));
                    int rushing_state = cursor.getInt(cursor.getColumnIndex("rushing_state"));
                    int myFriendsTip = cursor.getInt(cursor.getColumnIndex("myFriendsTip"));
                    int beInContacts_is_option = cursor.getInt(cursor.getColumnIndex("beInContacts_is_option"));
                    int isSendOrReceive = cursor.getInt(cursor.getColumnIndex("isSendOrReceive"));
                    int index_apater = cursor.getInt(cursor.getColumnIndex("index_apater"));
                    int isboo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                    int membercount = cursor.getInt(cursor.getColumnIndex("memberCount"));
                    String sex = cursor.getString(cursor.getColumnIndex("sex"));
                    String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                    String bio = cursor.getString(cursor.getColumnIndex("bio"));
                    String newSchoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                    String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                    String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));
                    int top = cursor.getInt(cursor.getColumnIndex("top"));
                    int notification = cursor.getInt(cursor.getColumnIndex("notification"));
                    int self_blocked = cursor.getInt(cursor.getColumnIndex("self_blocked"));
                    int target_blocked = cursor.getInt(cursor.getColumnIndex("target_blocked"));
                    String me_standard_url = cursor.getString(cursor.getColumnIndex("me_standard_url"));
                    String me_tumble_url = cursor.getString(cursor.getColumnIndex("me_tumble_url"));
                    String avatar_3d_url = cursor.getString(cursor.getColumnIndex("avatar_3d_url"));
                    String me_active_url = cursor.getString(cursor.getColumnIndex("me_active_url"));
                    String me_bigstandard_url = cursor.getString(cursor.getColumnIndex("me_bigstandard_url"));
                    String chat_standard_url = cursor.getString(cursor.getColumnIndex("chat_standard_url"));
                    String icon = cursor.getString(cursor.getColumnIndex("icon"));
                    String tags = cursor.getString(cursor.getColumnIndex("group_tags"));
                    int active = cursor.getInt(cursor.getColumnIndex("group_active"));
                    // group_check is read last but applied first. The order of the setters does
                    // not matter, because each one writes a separate property.
                    int check = cursor.getInt(cursor.getColumnIndex("group_check"));

                    user = new EaseUser(username);
                    // Only the exact value 1 counts as true for these int flags. A stored 2 or -1
                    // becomes false. The same rule applies to top, notification, isSendOrReceive,
                    // beInContacts_is_option, myFriendsTip, inMyContacts and beInContacts.
                    user.setCheck(check == 1);
                    user.setActive(active);
                    user.setTags(tags);
                    // The moji URLs go into the object that getMoji returns, not onto the user
                    // directly. This method does not read contact_name, unlike the other two
                    // methods.
                    user.getMoji().setAvatar_3d_url(avatar_3d_url);
                    user.getMoji().setChat_standard_url(chat_standard_url);
                    user.getMoji().setIcon(icon);
                    user.getMoji().setMe_active_url(me_active_url);
                    user.getMoji().setMe_bigstandard_url(me_bigstandard_url);
                    user.getMoji().setMe_standard_url(me_standard_url);
                    user.getMoji().setMe_tumble_url(me_tumble_url);
                    user.setSelf_blocked(self_blocked);
                    user.setTarget_blocked(target_blocked);
                    user.setTop(top == 1);
                    user.setNotification(notification == 1);
                    user.setSex(sex);
                    user.setBirthday(birthday);
                    // The bio column is stored as the user's signature.
                    user.setSignature(bio);
                    user.setSchoolId(newSchooleId);
                    user.setNewSchoolGrandYear(newSchoolGrandYear);
                    user.setSchoolName(newSchoolName);
                    user.setIs_boo(isboo);
                    user.setMemberCount(membercount);
                    user.setSendOrReceive(isSendOrReceive == 1);
                    user.setBeInContacts_is_option(beInContacts_is_option == 1);
                    user.setRushing_state(rushing_state);
                    user.setMyFriendsTip(myFriendsTip == 1);
                    user.setInMyContacts(inMyContact == 1);
                    user.setBeInContacts(beInContact == 1);
                    user.setAvatar(avatar);
                    user.setIndex_apater(index_apater);
                    user.setGroup_card(groupcard);
                    user.setLocalavatar(localavatar);
                    user.setNickname(nick);
                    user.setUserType(usertype);
                    user.setIsShowGroup(isShowGroup);
                    user.setIs_new_friend(is_new_friend);
                    user.setRemarkName(remarkName);
                    user.setLast_msg_time(last_msg_time);
                    user.setBooname(booname);
                    user.setInitialLetter(letter);
                    user.setHaveMsg(haveMsg);
                    user.setReMsgNumber(reMsgNumber);
                    user.setIs_replay(isReplay);
                    user.setBooid(booid);
                    user.setIsFriend(isFriend);
                    users.add(user);
                }
            } finally {
                // The cursor can still be null if rawQuery threw before assigning it. The finally
                // block closes the cursor on both normal exit and exception, so a failed row read
                // does not leak it.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // The list holds every userType 3 row, whatever its is_boo, haveMsg or update_time values.
        return users;
    }

    /**
     * 获取非好友的联系人数据
     */
    synchronized public List<EaseUser> getInviteContactList() {
        // This method follows the same open check and cursor handling as
        // getIncludeInviteContactList, but with a narrower filter.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        EaseUser user = null;
        List<EaseUser> users = new ArrayList<EaseUser>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // All four values are bound as text, in this order: userType = "3", is_boo = "0",
                // haveMsg = "0", update_time != "0". A row with is_boo 1 is therefore excluded
                // here, and only getBooInviteContactList can return it. The placeholder order must
                // match the array order, so adding a condition means inserting its value at the
                // same position.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and %s = ? and %s = ? and %s != ?", "friends",
                        "userType", "is_boo", "haveMsg",
                        "update_time"), new String[]{"3", "0", "0", "0"});
                // An empty result gives an empty list.
                while (cursor.moveToNext()) {
                    String username = cursor.getString(cursor.getColumnIndex("username"));
                    String nick = cursor.getString(cursor.getColumnIndex("nickname"));
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    String localavatar = cursor.getString(cursor.getColumnIndex("localavatar"));
                    String letter = cursor.getString(cursor.getColumnIndex("initialLetter"));
                    String remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    int isFriend = cursor.getInt(cursor.getColumnIndex("isFriend"));
                    String groupcard = cursor.getString(cursor.getColumnIndex("group_card"));
                    int usertype = cursor.getInt(cursor.getColumnIndex("userType"));
                    int isReplay = cursor.getInt(cursor.getColumnIndex("is_replay"));
                    int is_new_friend = cursor.getInt(cursor.getColumnIndex("is_new_friend"));
                    int inMyContact = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                    int beInContact = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                    int isShowGroup = cursor.getInt(cursor.getColumnIndex("isShowGroup"));
                    String last_msg_time = cursor.getString(cursor.getColumnIndex("last_msg_time"));
                    String booname = cursor.getString(cursor.getColumnIndex("my_booname"));
                    int haveMsg = cursor.getInt(cursor.getColumnIndex("haveMsg"));
                    int reMsgNumber = cursor.getInt(cursor.getColumnIndex("reMsgNumber"));
                    int rushing_state = cursor.getInt(cursor.getColumnIndex("rushing_state"));
                    int myFriendsTip = cursor.getInt(cursor.getColumnIndex("myFriendsTip"));
                    int beInContacts_is_option = cursor.getInt(cursor.getColumnIndex("beInContacts_is_option"));
                    int isSendOrReceive = cursor.getInt(cursor.getColumnIndex("isSendOrReceive"));
                    int index_apater = cursor.getInt(cursor.getColumnIndex("index_apater"));
                    // contact_name is read only by this method and getBooInviteContactList.
                    String contact_name = cursor.getString(cursor.getColumnIndex("contact_name"));
                    int isBoo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                    int membercount = cursor.getInt(cursor.getColumnIndex("memberCount"));
                    String sex = cursor.getString(cursor.getColumnIndex("sex"));
                    String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                    String bio = cursor.getString(cursor.getColumnIndex("bio"));
                    String newSchoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                    String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                    String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));
                    int top = cursor.getInt(cursor.getColumnIndex("top"));
                    int notification = cursor.getInt(cursor.getColumnIndex("notification"));
                    int self_blocked = cursor.getInt(cursor.getColumnIndex("self_blocked"));
                    int target_blocked = cursor.getInt(cursor.getColumnIndex("target_blocked"));
                    String me_standard_url = cursor.getString(cursor.getColumnIndex("me_standard_url"));
                    String me_tumble_url = cursor.getString(cursor.getColumnIndex("me_tumble_url"));
                    String avatar_3d_url = cursor.getString(cursor.getColumnIndex("avatar_3d_url"));
                    String me_active_url = cursor.getString(cursor.getColumnIndex("me_active_url"));
                    String me_bigstandard_url = cursor.getString(cursor.getColumnIndex("me_bigstandard_url"));
                    String chat_standard_url = cursor.getString(cursor.getColumnIndex("chat_standard_url"));
                    String icon = cursor.getString(cursor.getColumnIndex("icon"));
                    String tags = cursor.getString(cursor.getColumnIndex("group_tags"));
                    int active = cursor.getInt(cursor.getColumnIndex("group_active"));
                    int check = cursor.getInt(cursor.getColumnIndex("group_check"));


                    user = new EaseUser(username);
                    user.setCheck(check == 1);
                    user.setActive(active);
                    user.setTags(tags);
                    user.getMoji().setAvatar_3d_url(avatar_3d_url);
                    user.getMoji().setChat_standard_url(chat_standard_url);
                    user.getMoji().setIcon(icon);
                    user.getMoji().setMe_active_url(me_active_url);
                    user.getMoji().setMe_bigstandard_url(me_bigstandard_url);
                    user.getMoji().setMe_standard_url(me_standard_url);
                    user.getMoji().setMe_tumble_url(me_tumble_url);
                    user.setSelf_blocked(self_blocked);
                    user.setTarget_blocked(target_blocked);
                    user.setTop(top == 1);
                    user.setNotification(notification == 1);
                    user.setSex(sex);
                    user.setBirthday(birthday);
                    user.setSignature(bio);
                    // The school setters run in a different order than in
                    // getIncludeInviteContactList. Each sets its own field, so the result is the
                    // same.
                    user.setSchoolName(newSchoolName);
                    user.setSchoolId(newSchooleId);
                    user.setNewSchoolGrandYear(newSchoolGrandYear);
                    user.setMemberCount(membercount);
                    // Only the value 1 maps to true, as in the first method.
                    user.setSendOrReceive(isSendOrReceive == 1);
                    user.setBeInContacts_is_option(beInContacts_is_option == 1);
                    user.setRushing_state(rushing_state);
                    user.setMyFriendsTip(myFriendsTip == 1);
                    user.setInMyContacts(inMyContact == 1);
                    user.setBeInContacts(beInContact == 1);
                    user.setAvatar(avatar);
                    user.setIndex_apater(index_apater);
                    user.setGroup_card(groupcard);
                    user.setLocalavatar(localavatar);
                    user.setNickname(nick);
                    user.setUserType(usertype);
                    user.setIsShowGroup(isShowGroup);
                    user.setIs_new_friend(is_new_friend);
                    user.setRemarkName(remarkName);
                    user.setLast_msg_time(last_msg_time);
                    user.setBooname(booname);
                    user.setInitialLetter(letter);
                    user.setHaveMsg(haveMsg);
                    user.setReMsgNumber(reMsgNumber);
                    user.setIs_replay(isReplay);
                    user.setBooid(booid);
                    user.setIsFriend(isFriend);
                    // contact_name and is_boo are set last. Both come from the current row.
                    user.setContact_name(contact_name);
                    user.setIs_boo(isBoo);
                    users.add(user);
                }
            } finally {
                // The cursor is closed in every case, including when rawQuery or a column read
                // throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // The list holds only rows that match all four conditions.
        return users;

    }

    /**
     * 获取Boo的非好友的联系人数据
     */
    synchronized public List<EaseUser> getBooInviteContactList() {
        // This method mirrors getInviteContactList. The only difference is the is_boo condition in
        // the query.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        EaseUser user = null;
        List<EaseUser> users = new ArrayList<EaseUser>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // The values are again "3", "0", "0", "0", but the second comparison is is_boo !=
                // "0". Together with getInviteContactList, which uses is_boo = "0", the two
                // methods split the same userType, haveMsg and update_time set into disjoint
                // lists. A row whose is_boo is NULL matches neither, because a comparison with
                // NULL is never true in SQL.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and %s != ? and %s = ? and %s != ?", "friends",
                        "userType", "is_boo", "haveMsg",
                        "update_time"), new String[]{"3", "0", "0", "0"});
                // No rows means an empty list.
                while (cursor.moveToNext()) {
                    String username = cursor.getString(cursor.getColumnIndex("username"));
                    String nick = cursor.getString(cursor.getColumnIndex("nickname"));
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    String localavatar = cursor.getString(cursor.getColumnIndex("localavatar"));
                    String letter = cursor.getString(cursor.getColumnIndex("initialLetter"));
                    String remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    int isFriend = cursor.getInt(cursor.getColumnIndex("isFriend"));
                    String groupcard = cursor.getString(cursor.getColumnIndex("group_card"));
                    int usertype = cursor.getInt(cursor.getColumnIndex("userType"));
                    int isReplay = cursor.getInt(cursor.getColumnIndex("is_replay"));
                    int is_new_friend = cursor.getInt(cursor.getColumnIndex("is_new_friend"));
                    int inMyContact = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                    int beInContact = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                    int isShowGroup = cursor.getInt(cursor.getColumnIndex("isShowGroup"));
                    String last_msg_time = cursor.getString(cursor.getColumnIndex("last_msg_time"));
                    String booname = cursor.getString(cursor.getColumnIndex("my_booname"));
                    int haveMsg = cursor.getInt(cursor.getColumnIndex("haveMsg"));
                    int reMsgNumber = cursor.getInt(cursor.getColumnIndex("reMsgNumber"));
                    int rushing_state = cursor.getInt(cursor.getColumnIndex("rushing_state"));
                    int myFriendsTip = cursor.getInt(cursor.getColumnIndex("myFriendsTip"));
                    int beInContacts_is_option = cursor.getInt(cursor.getColumnIndex("beInContacts_is_option"));
                    int isSendOrReceive = cursor.getInt(cursor.getColumnIndex("isSendOrReceive"));
                    int index_apater = cursor.getInt(cursor.getColumnIndex("index_apater"));
                    String contact_name = cursor.getString(cursor.getColumnIndex("contact_name"));
                    int isBoo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                    int membercount = cursor.getInt(cursor.getColumnIndex("memberCount"));
                    String sex = cursor.getString(cursor.getColumnIndex("sex"));
                    String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                    String bio = cursor.getString(cursor.getColumnIndex("bio"));
                    String newSchoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                    String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                    String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));
                    int top = cursor.getInt(cursor.getColumnIndex("top"));
                    int notification = cursor.getInt(cursor.getColumnIndex("notification"));
                    int self_blocked = cursor.getInt(cursor.getColumnIndex("self_blocked"));
                    int target_blocked = cursor.getInt(cursor.getColumnIndex("target_blocked"));
                    String me_standard_url = cursor.getString(cursor.getColumnIndex("me_standard_url"));
                    String me_tumble_url = cursor.getString(cursor.getColumnIndex("me_tumble_url"));
                    String avatar_3d_url = cursor.getString(cursor.getColumnIndex("avatar_3d_url"));
                    String me_active_url = cursor.getString(cursor.getColumnIndex("me_active_url"));
                    String me_bigstandard_url = cursor.getString(cursor.getColumnIndex("me_bigstandard_url"));
                    String chat_standard_url = cursor.getString(cursor.getColumnIndex("chat_standard_url"));
                    String icon = cursor.getString(cursor.getColumnIndex("icon"));
                    String tags = cursor.getString(cursor.getColumnIndex("group_tags"));
                    int active = cursor.getInt(cursor.getColumnIndex("group_active"));
                    int check = cursor.getInt(cursor.getColumnIndex("group_check"));


                    user = new EaseUser(username);
                    user.setCheck(check == 1);
                    user.setActive(active);
                    user.setTags(tags);
                    user.getMoji().setAvatar_3d_url(avatar_3d_url);
                    user.getMoji().setChat_standard_url(chat_standard_url);
                    user.getMoji().setIcon(icon);
                    user.getMoji().setMe_active_url(me_active_url);
                    user.getMoji().setMe_bigstandard_url(me_bigstandard_url);
                    user.getMoji().setMe_standard_url(me_standard_url);
                    user.getMoji().setMe_tumble_url(me_tumble_url);
                    user.setSelf_blocked(self_blocked);
                    user.setTarget_blocked(target_blocked);
                    user.setTop(top == 1);
                    user.setNotification(notification == 1);
                    user.setSex(sex);
                    user.setBirthday(birthday);
                    user.setSignature(bio);
                    user.setSchoolName(newSchoolName);
                    user.setSchoolId(newSchooleId);
                    user.setNewSchoolGrandYear(newSchoolGrandYear);
                    user.setSendOrReceive(isSendOrReceive == 1);
                    user.setBeInContacts_is_option(beInContacts_is_option == 1);
                    user.setRushing_state(rushing_state);
                    user.setMyFriendsTip(myFriendsTip == 1);
                    user.setInMyContacts(inMyContact == 1);
                    user.setBeInContacts(beInContact == 1);
                    user.setAvatar(avatar);
                    // memberCount is set here, later than in the other methods. The order makes no
                    // difference to the result.
                    user.setMemberCount(membercount);
                    user.setIndex_apater(index_apater);
                    user.setGroup_card(groupcard);
                    user.setLocalavatar(localavatar);
                    user.setNickname(nick);
                    user.setUserType(usertype);
                    user.setIsShowGroup(isShowGroup);
                    user.setIs_new_friend(is_new_friend);
                    user.setRemarkName(remarkName);
                    user.setLast_msg_time(last_msg_time);
                    user.setBooname(booname);
                    user.setInitialLetter(letter);
                    user.setHaveMsg(haveMsg);
                    user.setReMsgNumber(reMsgNumber);
                    user.setIs_replay(isReplay);
                    user.setBooid(booid);
                    user.setIsFriend(isFriend);
                    // contact_name is set alongside is_boo, as in getInviteContactList.
                    user.setContact_name(contact_name);
                    user.setIs_boo(isBoo);
                    users.add(user);
                }
            } finally {
                // Closing in finally releases the cursor even when mapping a row throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // The list may be empty. It is never null.
        return users;
    }


}
