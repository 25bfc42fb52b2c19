package com.telmetia.friendssdk.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the local "friends" table and maps rows to EaseUser objects or counts. Every public method
 * is synchronized on this instance, so two calls never run their queries at the same time. Each
 * method returns 0 or an empty list when the database is not open.
 */
public class BoomDBManager {
    private DbOpenHelper dbHelper;

    /**
     * Returns the local friend count, the number of rows whose userType is 1.
     */
    public synchronized int queryFriendsCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int count = 0;
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // The format string has two %s slots but gets three arguments; String.format
                // ignores the extra one, so the SQL is "select * from friends where userType = ?".
                String sql = String
                        .format("select * from %s where %s = ?",
                                "friends", "userType", "userType");
                // The value is bound as the string "1". SQLite applies column affinity to the
                // comparison, so an integer column still matches 1.
                cursor = db.rawQuery(sql,
                        new String[]{"1"});
                // The count comes from materializing every matching row, not from a COUNT(*)
                // query. With no matches this branch is skipped and 0 is returned.
                if (cursor != null && cursor.getCount() > 0) {
                    count = cursor.getCount();
                }
            } finally {
                // The cursor is closed in finally so it is released even if rawQuery or getCount
                // throws. The null check covers a failure before assignment.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return count;
    }

    /**
     * Returns users that have a chat conversation, ordered by most recent activity.
     */
    public synchronized List<EaseUser> getHaveMsgContactList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<EaseUser> users = new ArrayList<EaseUser>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Only rows with haveMsg = 1 are returned, newest first by last_msg_time. Since
                // that column is read back as a string, the sort follows the column's stored type
                // and affinity.
                String sql = String.format(
                        "select * from %s where %s = ? order by %s desc", "friends", "haveMsg",
                        "last_msg_time");

                // The only placeholder is haveMsg, and "1" fills it.
                cursor = db.rawQuery(sql, new String[]{"1"});
                // Rows are read in query order, so the list keeps the descending last_msg_time
                // order. If there are no matching rows, the list comes back empty.
                while (cursor.moveToNext()) {
                    // getColumnIndex returns -1 for a missing column, and reading with -1 throws.
                    // Every column name below must therefore exist in the friends table, or the
                    // whole call fails.
                    String username = cursor.getString(cursor
                            .getColumnIndex("username"));
                    String nickname = cursor.getString(cursor
                            .getColumnIndex("nickname"));
                    String avatar = cursor.getString(cursor
                            .getColumnIndex("avatar"));
                    String localavatar = cursor.getString(cursor
                            .getColumnIndex("localavatar"));
                    // The initialLetter column is read into HeaderName and stored with
                    // setInitialLetter further down.
                    String HeaderName = cursor.getString(cursor
                            .getColumnIndex("initialLetter"));
                    String group_card = cursor.getString(cursor.getColumnIndex("group_card"));
                    String remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    int isFriend = cursor.getInt(cursor.getColumnIndex("isFriend"));
                    int userType = cursor.getInt(cursor.getColumnIndex("userType"));
                    int is_replay = cursor.getInt(cursor.getColumnIndex("is_replay"));
                    int is_new_friend = cursor.getInt(cursor.getColumnIndex("is_new_friend"));
                    int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                    int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                    int isShowGroup = cursor.getInt(cursor.getColumnIndex("isShowGroup"));
                    // last_msg_time is read as a string and passed on unconverted.
                    String last_msg_time = cursor.getString(cursor.getColumnIndex("last_msg_time"));
                    // The my_booname column maps to the user's booname.
                    String booname = cursor
                            .getString(cursor
                                    .getColumnIndex("my_booname"));
                    int haveMsg = cursor.getInt(cursor.getColumnIndex("haveMsg"));
                    int reMsgNumber = cursor.getInt(cursor.getColumnIndex("reMsgNumber"));
                    int rushing_state = cursor.getInt(cursor.getColumnIndex("rushing_state"));
                    int myFriendsTip = cursor.getInt(cursor.getColumnIndex("myFriendsTip"));
                    int beInContacts_is_option = cursor.getInt(cursor.getColumnIndex("beInContacts_is_option"));
                    int isSendOrReceive = cursor.getInt(cursor.getColumnIndex("isSendOrReceive"));
                    int index_apater = cursor.getInt(cursor.getColumnIndex("index_apater"));
                    int is_boo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                    int memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
                    String sex = cursor.getString(cursor.getColumnIndex("sex"));
                    String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                    String bio = cursor.getString(cursor.getColumnIndex("bio"));
                    // The school ID is read from the column spelled "newSchooleId". That spelling
                    // must match the schema exactly.
                    String schoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                    String schoolId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                    String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));
                    int top = cursor.getInt(cursor.getColumnIndex("top"));
                    int notification = cursor.getInt(cursor.getColumnIndex("notification"));
                    int self_blocked = cursor.getInt(cursor.getColumnIndex("self_blocked"));
                    int target_blocked = cursor.getInt(cursor.getColumnIndex("target_blocked"));

                    String standardUrl = cursor.getString(cursor.getColumnIndex("me_standard_url"));
                    String tumbleUrl = cursor.getString(cursor.getColumnIndex("me_tumble_url"));
                    String avatar3dUrl = cursor.getString(cursor.getColumnIndex("avatar_3d_url"));
                    String activeUrl = cursor.getString(cursor.getColumnIndex("me_active_url"));
                    String bigstandarUrl = cursor.getString(cursor.getColumnIndex("me_bigstandard_url"));
                    String chat_standardUrl = cursor.getString(cursor.getColumnIndex("chat_standard_url"));

                    String icon = cursor.getString(cursor.getColumnIndex("icon"));

                    String group_tags = cursor.getString(cursor.getColumnIndex("group_tags"));
                    int group_active = cursor.getInt(cursor.getColumnIndex("group_active"));
                    int group_check = cursor.getInt(cursor.getColumnIndex("group_check"));

                    // The user is keyed by username. All the other fields are copied from the row
                    // onto this object.
                    EaseUser user = new EaseUser(username);

                    // Flag columns map to booleans only when they equal exactly 1. Any other
                    // stored value, including 0, 2 or NULL read as 0, becomes false.
                    user.setCheck(group_check == 1 ? true : false);
                    user.setActive(group_active);
                    user.setTags(group_tags);

                    // The avatar URLs are set on the object returned by getMoji(), so that object
                    // must be non-null right after construction.
                    user.getMoji().setAvatar_3d_url(avatar3dUrl);
                    user.getMoji().setChat_standard_url(chat_standardUrl);
                    user.getMoji().setIcon(icon);
                    user.getMoji().setMe_active_url(activeUrl);
                    user.getMoji().setMe_bigstandard_url(bigstandarUrl);
                    user.getMoji().setMe_standard_url(standardUrl);
                    user.getMoji().setMe_tumble_url(tumbleUrl);

                    // self_blocked and target_blocked are kept as ints, unlike top and
                    // notification, which become booleans.
                    user.setSelf_blocked(self_blocked);
                    user.setTarget_blocked(target_blocked);
                    user.setTop(top == 1 ? true : false);
                    user.setNotification(notification == 1 ? true : false);
                    user.setSex(sex);
                    user.setBirthday(birthday);
                    user.setSignature(bio);
                    user.setSchoolName(schoolName);
                    user.setSchoolId(schoolId);
                    user.setNewSchoolGrandYear(newSchoolGrandYear);
                    user.setIs_boo(is_boo);
                    user.setMemberCount(memberCount);
                    user.setIndex_apater(index_apater);
                    user.setSendOrReceive(isSendOrReceive == 1 ? true : false);
                    user.setBeInContacts_is_option(beInContacts_is_option == 1 ? true : false);
                    user.setRushing_state(rushing_state);
                    user.setMyFriendsTip(myFriendsTip == 1 ? true : false);
                    user.setInMyContacts(inMyContacts == 1 ? true : false);
                    user.setBeInContacts(beInContacts == 1 ? true : false);
                    user.setAvatar(avatar);
                    user.setGroup_card(group_card);
                    user.setLocalavatar(localavatar);
                    user.setUserType(userType);
                    user.setIsShowGroup(isShowGroup);
                    user.setNickname(nickname);
                    user.setIs_new_friend(is_new_friend);
                    user.setRemarkName(remarkName);
                    user.setLast_msg_time(last_msg_time);
                    user.setBooname(booname);
                    user.setInitialLetter(HeaderName);
                    user.setHaveMsg(haveMsg);
                    user.setReMsgNumber(reMsgNumber);
                    user.setIs_replay(is_replay);
                    user.setBooid(booid);
                    user.setIsFriend(isFriend);
                    // The four list queries repeat the same row-to-EaseUser mapping. A column
                    // added or renamed must be updated in each copy to keep the results
                    // consistent.
                    users.add(user);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return users;
    }

    /**
     * Returns the number of rows whose userType is 1.
     */
    public synchronized int getTotalFriendsCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int count = 0;
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // This method uses the same userType = 1 filter as queryFriendsCount, with the
                // argument list matching the two slots. Both return the number of matching rows,
                // or 0.
                String sql = String
                        .format("select * from %s where %s = ?",
                                "friends", "userType");
                cursor = db.rawQuery(sql,
                        new String[]{"1"});
                // Unlike queryFriendsCount, a zero count is assigned directly here. The result is
                // the same either way.
                if (cursor != null) {
                    count = cursor.getCount();
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return count;
    }

    /**
     * Returns recent contacts for sending a message: non-invitation rows with a conversation,
     * plus invitation rows that have received messages.
     */
    public synchronized List<EaseUser> getHaveMsgContactListSendTo() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<EaseUser> users = new ArrayList<EaseUser>();
        if (db.isOpen()) {
            // A row matches in either of two cases. It is not userType 3 and has haveMsg = 1. Or
            // it is userType 3 with reMsgNumber above 0, whatever its haveMsg value. For example,
            // a type 3 row with haveMsg 0 and reMsgNumber 2 is included. Only the haveMsg test
            // uses the bound "1"; the 3 and 0 are literals in the SQL.
            String sql = String.format(
                    "select * from %s where ( userType != 3 and %s = ? ) or ( userType == 3 and reMsgNumber > 0 ) order by %s desc", "friends", "haveMsg",
                    "last_msg_time");
            // This method has no try/finally. If any read below throws, the cursor is left
            // unclosed.
            Cursor cursor = db
                    .rawQuery(sql,
                            new String[]{"1"});
            // Results are ordered by last_msg_time descending, the same as getHaveMsgContactList.
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor
                        .getColumnIndex("username"));
                String nickname = cursor.getString(cursor
                        .getColumnIndex("nickname"));
                String avatar = cursor.getString(cursor
                        .getColumnIndex("avatar"));
                String localavatar = cursor.getString(cursor
                        .getColumnIndex("localavatar"));
                String HeaderName = cursor.getString(cursor
                        .getColumnIndex("initialLetter"));
                String group_card = cursor.getString(cursor.getColumnIndex("group_card"));
                String remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                String booid = cursor.getString(cursor.getColumnIndex("booid"));
                int isFriend = cursor.getInt(cursor.getColumnIndex("isFriend"));
                int userType = cursor.getInt(cursor.getColumnIndex("userType"));
                int is_replay = cursor.getInt(cursor.getColumnIndex("is_replay"));
                int is_new_friend = cursor.getInt(cursor.getColumnIndex("is_new_friend"));
                int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                int isShowGroup = cursor.getInt(cursor.getColumnIndex("isShowGroup"));
                String last_msg_time = cursor.getString(cursor.getColumnIndex("last_msg_time"));
                String booname = cursor
                        .getString(cursor
                                .getColumnIndex("my_booname"));

                int haveMsg = cursor.getInt(cursor.getColumnIndex("haveMsg"));
                int reMsgNumber = cursor.getInt(cursor.getColumnIndex("reMsgNumber"));
                int rushing_state = cursor.getInt(cursor.getColumnIndex("rushing_state"));
                int myFriendsTip = cursor.getInt(cursor.getColumnIndex("myFriendsTip"));
                int beInContacts_is_option = cursor.getInt(cursor.getColumnIndex("beInContacts_is_option"));
                int isSendOrReceive = cursor.getInt(cursor.getColumnIndex("isSendOrReceive"));
                int index_apater = cursor.getInt(cursor.getColumnIndex("index_apater"));

                int is_boo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                int memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
                String sex = cursor.getString(cursor.getColumnIndex("sex"));
                String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                String bio = cursor.getString(cursor.getColumnIndex("bio"));
                String schoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                // The school ID again comes from the column spelled "newSchooleId".
                String schoolId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));
                int top = cursor.getInt(cursor.getColumnIndex("top"));
                int notification = cursor.getInt(cursor.getColumnIndex("notification"));
                int self_blocked = cursor.getInt(cursor.getColumnIndex("self_blocked"));
                int target_blocked = cursor.getInt(cursor.getColumnIndex("target_blocked"));

                String standardUrl = cursor.getString(cursor.getColumnIndex("me_standard_url"));
                String tumbleUrl = cursor.getString(cursor.getColumnIndex("me_tumble_url"));
                String avatar3dUrl = cursor.getString(cursor.getColumnIndex("avatar_3d_url"));
                String activeUrl = cursor.getString(cursor.getColumnIndex("me_active_url"));
                String bigstandarUrl = cursor.getString(cursor.getColumnIndex("me_bigstandard_url"));
                String chat_standardUrl = cursor.getString(cursor.getColumnIndex("chat_standard_url"));
                String icon = cursor.getString(cursor.getColumnIndex("icon"));
                String group_tags = cursor.getString(cursor.getColumnIndex("group_tags"));
                int group_active = cursor.getInt(cursor.getColumnIndex("group_active"));
                int group_check = cursor.getInt(cursor.getColumnIndex("group_check"));

                // The mapping matches getHaveMsgContactList apart from the order of the setter
                // calls. No setter here reads another field, so the order does not change the
                // result.
                EaseUser user = new EaseUser(username);
                user.setCheck(group_check == 1 ? true : false);
                user.setActive(group_active);
                user.setTags(group_tags);
                user.setSelf_blocked(self_blocked);
                user.setTarget_blocked(target_blocked);
                user.setTop(top == 1 ? true : false);
                user.setNotification(notification == 1 ? true : false);

                user.getMoji().setAvatar_3d_url(avatar3dUrl);
                user.getMoji().setChat_standard_url(chat_standardUrl);
                user.getMoji().setIcon(icon);
                user.getMoji().setMe_active_url(activeUrl);
                user.getMoji().setMe_bigstandard_url(bigstandarUrl);
                user.getMoji().setMe_standard_url(standardUrl);
                user.getMoji().setMe_tumble_url(tumbleUrl);

                user.setSex(sex);
                user.setBirthday(birthday);
                user.setSignature(bio);
                user.setSchoolName(schoolName);
                user.setIs_boo(is_boo);
                user.setSchoolId(schoolId);
                user.setNewSchoolGrandYear(newSchoolGrandYear);
                user.setMemberCount(memberCount);
                user.setSendOrReceive(isSendOrReceive == 1 ? true : false);
                user.setIndex_apater(index_apater);
                user.setBeInContacts_is_option(beInContacts_is_option == 1 ? true : false);
                user.setRushing_state(rushing_state);
                user.setMyFriendsTip(myFriendsTip == 1 ? true : false);
                user.setInMyContacts(inMyContacts == 1 ? true : false);
                user.setBeInContacts(beInContacts == 1 ? true : false);
                user.setAvatar(avatar);
                user.setGroup_card(group_card);
                user.setLocalavatar(localavatar);
                user.setUserType(userType);
                user.setIsShowGroup(isShowGroup);
                user.setNickname(nickname);
                user.setIs_new_friend(is_new_friend);
                user.setRemarkName(remarkName);
                user.setLast_msg_time(last_msg_time);
                user.setBooname(booname);
                user.setInitialLetter(HeaderName);
                user.setHaveMsg(haveMsg);
                user.setReMsgNumber(reMsgNumber);
                user.setIs_replay(is_replay);
                user.setBooid(booid);
                user.setIsFriend(isFriend);
                users.add(user);
            }
            // The cursor is closed only on the normal path, after every row has been read.
            cursor.close();
        }
        return users;
    }

    /**
     * Returns booids for recent contacts, optionally excluding invitation records (userType 3).
     */
    public synchronized List<String> getHaveMsgContactListImid(boolean isIncludeInviteData) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<String> users = new ArrayList<String>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // With invitation data included, this uses the same filter and order as
                // getHaveMsgContactList. Without it, rows with userType 3 are dropped.
                if (isIncludeInviteData) {
                    String sql = String
                            .format("select * from %s where %s = ? order by %s desc", "friends", "haveMsg",
                                    "last_msg_time");
                    cursor = db
                            .rawQuery(sql,
                                    new String[]{"1"});
                } else {
                    // The bound arguments line up with the placeholders in order: haveMsg = "1",
                    // userType != "3".
                    String sql = String
                            .format("select * from %s where %s = ? and %s != ? order by %s desc", "friends", "haveMsg",
                                    "userType", "last_msg_time");
                    cursor = db
                            .rawQuery(sql,
                                    new String[]{"1", "3"});
                }
                // Only booid is read, so the list holds one entry per matching row, in
                // last_msg_time descending order. Duplicate or null booids are kept as they are.
                while (cursor.moveToNext()) {
                    String booid = cursor.getString(cursor
                            .getColumnIndex("booid"));

                    users.add(booid);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return users;
    }

    /**
     * Returns contacts that have a conversation, excluding invitation records (userType 3),
     * ordered by most recent activity.
     */
    public synchronized List<EaseUser> getHaveMsgFriendsList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<EaseUser> users = new ArrayList<EaseUser>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // This query is the same as the excluding branch of getHaveMsgContactListImid, so
                // both return the same rows in the same order. One returns full users and the
                // other returns booids.
                String sql = String
                        .format("select * from %s where %s = ? and %s != ? order by %s desc", "friends", "haveMsg",
                                "userType", "last_msg_time");
                // The arguments are "1" for haveMsg and "3" for the userType exclusion. Swapping
                // them would change which rows are returned.
                cursor = db
                        .rawQuery(sql,
                                new String[]{"1", "3"});
                while (cursor.moveToNext()) {
                    String username = cursor.getString(cursor
                            .getColumnIndex("username"));
                    String nickname = cursor.getString(cursor
                            .getColumnIndex("nickname"));
                    String avatar = cursor.getString(cursor
                            .getColumnIndex("avatar"));
                    String localavatar = cursor.getString(cursor
                            .getColumnIndex("localavatar"));
                    String HeaderName = cursor.getString(cursor
                            .getColumnIndex("initialLetter"));
                    String group_card = cursor.getString(cursor.getColumnIndex("group_card"));
                    String remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    int isFriend = cursor.getInt(cursor.getColumnIndex("isFriend"));
                    int userType = cursor.getInt(cursor.getColumnIndex("userType"));
                    int is_replay = cursor.getInt(cursor.getColumnIndex("is_replay"));
                    int is_new_friend = cursor.getInt(cursor.getColumnIndex("is_new_friend"));
                    int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                    int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                    int isShowGroup = cursor.getInt(cursor.getColumnIndex("isShowGroup"));
                    String last_msg_time = cursor.getString(cursor.getColumnIndex("last_msg_time"));
                    String booname = cursor
                            .getString(cursor
                                    .getColumnIndex("my_booname"));
                    int haveMsg = cursor.getInt(cursor.getColumnIndex("haveMsg"));
                    int reMsgNumber = cursor.getInt(cursor.getColumnIndex("reMsgNumber"));
                    int rushing_state = cursor.getInt(cursor.getColumnIndex("rushing_state"));
                    int myFriendsTip = cursor.getInt(cursor.getColumnIndex("myFriendsTip"));
                    int beInContacts_is_option = cursor.getInt(cursor.getColumnIndex("beInContacts_is_option"));
                    int isSendOrReceive = cursor.getInt(cursor.getColumnIndex("isSendOrReceive"));
                    int index_apater = cursor.getInt(cursor.getColumnIndex("index_apater"));
                    int is_boo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                    int memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
                    String sex = cursor.getString(cursor.getColumnIndex("sex"));
                    String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                    String bio = cursor.getString(cursor.getColumnIndex("bio"));
                    String schoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                    // The same "newSchooleId" column name applies here.
                    String schoolId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                    String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));
                    int top = cursor.getInt(cursor.getColumnIndex("top"));
                    int notification = cursor.getInt(cursor.getColumnIndex("notification"));
                    int self_blocked = cursor.getInt(cursor.getColumnIndex("self_blocked"));
                    int target_blocked = cursor.getInt(cursor.getColumnIndex("target_blocked"));

                    String standardUrl = cursor.getString(cursor.getColumnIndex("me_standard_url"));
                    String tumbleUrl = cursor.getString(cursor.getColumnIndex("me_tumble_url"));
                    String avatar3dUrl = cursor.getString(cursor.getColumnIndex("avatar_3d_url"));
                    String activeUrl = cursor.getString(cursor.getColumnIndex("me_active_url"));
                    String bigstandarUrl = cursor.getString(cursor.getColumnIndex("me_bigstandard_url"));
                    String chat_standardUrl = cursor.getString(cursor.getColumnIndex("chat_standard_url"));
                    String icon = cursor.getString(cursor.getColumnIndex("icon"));

                    String group_tags = cursor.getString(cursor.getColumnIndex("group_tags"));
                    int group_active = cursor.getInt(cursor.getColumnIndex("group_active"));
                    int group_check = cursor.getInt(cursor.getColumnIndex("group_check"));

                    // The row is mapped to EaseUser exactly as in getHaveMsgContactList. Flag
                    // columns become true only when they equal 1.
                    EaseUser user = new EaseUser(username);

                    user.setCheck(group_check == 1 ? true : false);
                    user.setActive(group_active);
                    user.setTags(group_tags);
                    user.getMoji().setAvatar_3d_url(avatar3dUrl);
                    user.getMoji().setChat_standard_url(chat_standardUrl);
                    user.getMoji().setIcon(icon);
                    user.getMoji().setMe_active_url(activeUrl);
                    user.getMoji().setMe_bigstandard_url(bigstandarUrl);
                    user.getMoji().setMe_standard_url(standardUrl);
                    user.getMoji().setMe_tumble_url(tumbleUrl);

                    user.setSelf_blocked(self_blocked);
                    user.setTarget_blocked(target_blocked);
                    user.setTop(top == 1 ? true : false);
                    user.setNotification(notification == 1 ? true : false);

                    user.setSex(sex);
                    user.setBirthday(birthday);
                    user.setSignature(bio);
                    user.setSchoolName(schoolName);
                    user.setIs_boo(is_boo);
                    user.setSchoolId(schoolId);
                    user.setNewSchoolGrandYear(newSchoolGrandYear);
                    user.setMemberCount(memberCount);
                    user.setIndex_apater(index_apater);
                    user.setSendOrReceive(isSendOrReceive == 1 ? true : false);
                    user.setBeInContacts_is_option(beInContacts_is_option == 1 ? true : false);
                    user.setRushing_state(rushing_state);
                    user.setMyFriendsTip(myFriendsTip == 1 ? true : false);
                    user.setInMyContacts(inMyContacts == 1 ? true : false);
                    user.setBeInContacts(beInContacts == 1 ? true : false);
                    user.setAvatar(avatar);
                    user.setGroup_card(group_card);
                    user.setLocalavatar(localavatar);
                    user.setUserType(userType);
                    user.setIsShowGroup(isShowGroup);
                    user.setNickname(nickname);
                    user.setIs_new_friend(is_new_friend);
                    user.setRemarkName(remarkName);
                    user.setLast_msg_time(last_msg_time);
                    user.setBooname(booname);
                    user.setInitialLetter(HeaderName);
                    user.setHaveMsg(haveMsg);
                    user.setReMsgNumber(reMsgNumber);
                    user.setIs_replay(is_replay);
                    user.setBooid(booid);
                    user.setIsFriend(isFriend);
                    users.add(user);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return users;
    }
}
