package com.telmetia.friendssdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads, writes, updates and deletes friend and contact rows in the local SQLite database.
 */
public class BoomDBManager {
    /**
     * Every method dereferences dbHelper without a null check, so it must be set before any call.
     */
    private DbOpenHelper dbHelper;

    /**
     * 获取所有的群组
     *
     * @return 群组列表
     */
    synchronized public List<EaseUser> getAllGroupList() {
        // Only rows with userType 4 are returned. If the database is not open, the result is an
        // empty list, never null.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<EaseUser> users = new ArrayList<EaseUser>();
        if (db.isOpen()) {
            Cursor cursor;
            // The type value is passed as a bound argument, so it is compared as text against the
            // userType column.
            cursor = db.rawQuery(String.format("select * from %s where %s = ? ", "friends", "userType"), new String[]{"4"});
            // The cursor is closed only after the loop finishes normally. If a read inside the
            // loop throws, the cursor is not closed.
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String nick = cursor.getString(cursor.getColumnIndex("nickname"));
                String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                String localavatar = cursor.getString(cursor.getColumnIndex("localavatar"));
                int usertype = cursor.getInt(cursor.getColumnIndex("userType"));
                String letter = cursor.getString(cursor.getColumnIndex("initialLetter"));
                String remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                String booid = cursor.getString(cursor.getColumnIndex("booid"));
                String groupcard = cursor.getString(cursor.getColumnIndex("group_card"));
                int isReplay = cursor.getInt(cursor.getColumnIndex("is_replay"));
                int isFriend = cursor.getInt(cursor.getColumnIndex("isFriend"));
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
                int check = cursor.getInt(cursor.getColumnIndex("group_check"));


                EaseUser user = new EaseUser(username);
                // A stored 1 maps to true. Any other value maps to false.
                user.setCheck(check == 1);
                user.setActive(active);
                user.setTags(tags);
                // getMoji() is dereferenced directly, so EaseUser must return a non-null object
                // from it.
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
            cursor.close();
        }
        return users;
    }

    /**
     * 将所有 rushing_state 为 1 的联系人重置为 0
     */
    public void updateAllContactRushingOver() {
        // Unlike its neighbours, this method is not synchronized, so it can run at the same time
        // as the other methods on this instance. It opens the readable database, yet it still
        // issues an UPDATE.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            // The transaction makes the reset all-or-nothing: either every row with rushing_state
            // 1 becomes 0, or none does.
            db.beginTransaction();
            try {
                String string = "UPDATE friends SET rushing_state = 0  WHERE rushing_state == 1 ";
                db.execSQL(string);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // The early return still runs the finally block. endTransaction then finds no
                // setTransactionSuccessful call, so the UPDATE is rolled back and the error is
                // swallowed without any log.
                return;
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 删除一个联系人
     *
     * @param username
     */
    synchronized public void deleteContact(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // delete returns the number of rows removed. That number is 0 when no row has this
            // username, and the call does not fail in that case.
            int dd = db.delete("friends", "username = ?", new String[]{username});
            LOGUtils.LOGE("删除一个联系人 " + dd + "  username = " + username);
        }
    }

    /**
     * 删除一个联系人
     *
     * @param boo_id
     */
    synchronized public void deleteContactByBooId(String boo_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Every row sharing this booid is removed, not just the first one.
            int dd = db.delete("friends", "booid = ?", new String[]{boo_id});
            Logger.e("删除一个联系人 " + dd + "  boo_id = " + boo_id);
        }
    }

    public void deleteGroupAboutId() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // This removes every row with userType 4, the same rows that getAllGroupList reads.
            int delete = db.delete("friends",
                    "userType = 4 ", null);
            Logger.e("清楚 group  = " + delete);
        }
    }

    /**
     * 删除所有联系人数据
     */
    synchronized public void deleteAllContact() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // A null where clause removes every row in the friends table, whatever its userType.
            int dd = db.delete("friends", null, null);
            Logger.e("删除所有联系人 " + dd);
        }
    }

    /**
     * 按 username 更新联系人
     *
     * @param userName
     * @param values
     */
    synchronized public void updateContact(String userName, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // userName is passed through String.valueOf, so a null userName becomes the text
            // "null". It then matches only a row whose username is literally "null". The same
            // applies to booid in updateContactBooid.
            int dd = db.update("friends", values, "username = ?", new String[]{String.valueOf(userName)});
            LOGUtils.LOGE("更新好友信息 " + dd + "  ///  username = " + userName + "  ///  values = " + values + Thread.currentThread().getName());
        }
    }

    /**
     * 是否存在该 username 的联系人
     *
     * @param userName
     */
    synchronized public boolean isHaveContactByUserName(String userName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean isHaveContact = false;
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // String.valueOf turns a null userName into "null", so the lookup still runs and
                // returns false unless a row with that literal username exists.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? ", "friends", "username"), new String[]{String.valueOf(userName)});
                if (cursor != null) {
                    // Any matching row, including duplicates, counts as existing. An empty result
                    // yields false, and false is also returned when the database is not open.
                    if (cursor.getCount() > 0) {
                        isHaveContact = true;
                    } else {
                        isHaveContact = false;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return isHaveContact;
    }

    /**
     * The values are applied to every row whose booid matches. The log records the affected count,
     * which is 0 when no row matches.
     */
    synchronized public void updateContactBooid(String booid, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int dd = db.update("friends", values, "booid = ?", new String[]{String.valueOf(booid)});
            Logger.e("更新好友信息 " + dd + "  ///  booid = " + booid + "  ///  values = " + values + Thread.currentThread().getName());
        }
    }

    /**
     * 保存好友到数据库
     *
     * @param user
     */
    synchronized public void saveContact(EaseUser user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Nickname, avatar, localavatar, remarkName and booid are put only when non-null. On the
        // update path a null value therefore keeps the column's stored value. Every other field is
        // always written, so a null or default there overwrites what is stored.
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        if (user.getNickname() != null) {
            values.put("nickname", user.getNickname());
        }

        if (user.getAvatar() != null) {
            values.put("avatar", user.getAvatar());
        }

        if (user.getLocalavatar() != null) {
            values.put("localavatar", user.getLocalavatar());
        }

        if (user.getRemarkName() != null) {
            values.put("remarkName", user.getRemarkName());
        }

        if (user.getBooid() != null) {
            values.put("booid", user.getBooid());
        }

        values.put("userType", user.getUserType());
        values.put("memberCount", user.getMemberCount());

        if (user.isTop()) {
            values.put("top", 1);
        } else {
            values.put("top", 0);
        }

        if (user.isNotification()) {
            values.put("notification", 1);
        } else {
            values.put("notification", 0);
        }

        values.put("group_tags", user.getTags());
        values.put("group_active", user.getActive());

        if (user.isCheck()) {
            values.put("group_check", 1);
        } else {
            values.put("group_check", 0);
        }


        values.put("isFriend", user.getIsFriend());
        values.put("is_replay", user.getIs_replay());
        values.put("is_new_friend", user.getIs_new_friend());
        values.put("last_msg_time", user.getLast_msg_time());
        values.put("my_booname", user.getBooname());
        values.put("self_blocked", user.getSelf_blocked());
        values.put("target_blocked", user.getTarget_blocked());

        values.put("haveMsg", user.getHaveMsg());
        values.put("reMsgNumber", user.getReMsgNumber());
        values.put("group_card", user.getGroup_card());
        values.put("rushing_state", user.getRushing_state());
        values.put("isShowGroup", user.getIsShowGroup());
        values.put("index_apater", user.getIndex_apater());
        values.put("update_time", user.getUpdate_time());

        values.put("bio", user.getSignature());
        values.put("birthday", user.getBirthday());
        values.put("newSchoolName", user.getSchoolName());
        values.put("newSchooleId", user.getSchoolId());
        values.put("newSchoolGrandYear", user.getNewSchoolGrandYear());
        values.put("sex", user.getSex());


        // Rows with userType 3 keep the initial letter supplied on the user object. Every other
        // type gets a letter computed from its names.
        if (user.getUserType() != 3) {
            // 首字母取自备注名、昵称或用户名中第一个非空者
            String fristZimu = "";
            String booName = "";
            String remarkName = user.getRemarkName();
            String username = user.getUsername();
            String nickname = user.getNickname();
            // The name used is the first non-null, non-empty value among remarkName, nickname and
            // username, in that order. For example, remarkName "" and nickname "bob" give booName
            // "bob".
            if (remarkName == null || remarkName.equals("")) {
                if (nickname == null || nickname.equals("")) {
                    if (username == null || username.equals("")) {
                    } else {
                        booName = username;
                    }
                } else {
                    booName = nickname;
                }
            } else {
                booName = remarkName;
            }

            // If all three names are null or empty, the contact is filed under "#".
            if (booName == null || booName.equals("")) {
                fristZimu = "#";
            } else {
                // Only the first character of the upper-cased name is taken. For example, "bob"
                // gives "B".
                fristZimu += booName.toUpperCase().charAt(0);
                // A character accepted by StringUtils.check is stored as it is. Otherwise, a
                // Chinese character is replaced by the upper-cased first pinyin head letter of the
                // whole name, and anything else becomes "#".
                if (StringUtils.check(fristZimu)) {
                } else {
                    if (StringUtils.isChineseChar(fristZimu)) {
                        fristZimu = "";
                        fristZimu += StringUtils.getPinYinHeadChar(booName).toUpperCase().charAt(0);
                    } else {
                        fristZimu = "#";
                    }
                }
            }
            values.put("initialLetter", fristZimu);
        } else {
            values.put("initialLetter", user.getInitialLetter());
        }

        if (user.isMyFriendsTip()) {
            values.put("myFriendsTip", 1);
        } else {
            values.put("myFriendsTip", 0);
        }

        if (user.isSendOrReceive()) {
            values.put("isSendOrReceive", 1);
        } else {
            values.put("isSendOrReceive", 0);
        }

        if (user.isInMyContacts()) {
            values.put("inMyContacts", 1);
        } else {
            values.put("inMyContacts", 0);
        }

        if (user.isBeInContacts_is_option()) {
            values.put("beInContacts_is_option", 1);
        } else {
            values.put("beInContacts_is_option", 0);
        }

        if (user.isBeInContacts()) {
            values.put("beInContacts", 1);
        } else {
            values.put("beInContacts", 0);
        }

        values.put("is_boo", user.getIs_boo());


        values.put("avatar_3d_url", user.getMoji().getAvatar_3d_url());
        values.put("chat_standard_url", user.getMoji().getChat_standard_url());
        values.put("icon", user.getMoji().getIcon());
        values.put("me_active_url", user.getMoji().getMe_active_url());
        values.put("me_bigstandard_url", user.getMoji().getMe_bigstandard_url());
        values.put("me_standard_url", user.getMoji().getMe_standard_url());
        values.put("me_tumble_url", user.getMoji().getMe_tumble_url());

        // All values are built before this open check. If the database is not open, the method
        // does nothing and nothing is logged.
        if (db.isOpen()) {
            // 先更新，不存在时再插入
            int re = db.update("friends", values, "username = ? ", new String[]{user.getUsername()});
            // A zero count means no row has this username, so this path inserts a new row.
            if (re == 0) {
                long in = 0;
                try {
                    in = db.insert("friends", null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LOGUtils.LOGE("保存好友 = " + in+" //    "+values + Thread.currentThread().getName());
            }
        }
    }

    /**
     * 查询附近的人（userType 为 5）
     *
     * @param limit 未使用
     * @return
     */
    synchronized public List<EaseUser> queryNearByUsers(int limit) {
        // limit is ignored. Every row with userType 5 is returned.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<EaseUser> users = new ArrayList<EaseUser>();
        if (db.isOpen()) {
            Cursor cursor = null;
            // The cursor is closed in finally, so it is released even if reading a column throws.
            try {
                cursor = db.rawQuery("select * from friends where userType == 5 ", null);
                // An empty result skips the loop, and the method returns an empty, non-null list.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String username = cursor.getString(cursor.getColumnIndex("username"));
                        String nick = cursor.getString(cursor.getColumnIndex("nickname"));
                        String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                        String localavatar = cursor.getString(cursor.getColumnIndex("localavatar"));
                        int usertype = cursor.getInt(cursor.getColumnIndex("userType"));
                        String letter = cursor.getString(cursor.getColumnIndex("initialLetter"));
                        String groupcard = cursor.getString(cursor.getColumnIndex("group_card"));
                        String remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                        String booid = cursor.getString(cursor.getColumnIndex("booid"));
                        int isReplay = cursor.getInt(cursor.getColumnIndex("is_replay"));
                        int isFriend = cursor.getInt(cursor.getColumnIndex("isFriend"));
                        int is_new_friend = cursor.getInt(cursor.getColumnIndex("is_new_friend"));
                        int inMyContact = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                        int beInContact = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                        String last_msg_time = cursor.getString(cursor.getColumnIndex("last_msg_time"));
                        String booname = cursor.getString(cursor.getColumnIndex("my_booname"));
                        int haveMsg = cursor.getInt(cursor.getColumnIndex("haveMsg"));
                        int isShowGroup = cursor.getInt(cursor.getColumnIndex("isShowGroup"));
                        int reMsgNumber = cursor.getInt(cursor.getColumnIndex("reMsgNumber"));
                        int rushing_state = cursor.getInt(cursor.getColumnIndex("rushing_state"));
                        int beInContacts_is_option = cursor.getInt(cursor.getColumnIndex("beInContacts_is_option"));
                        int myFriendsTip = cursor.getInt(cursor.getColumnIndex("myFriendsTip"));
                        int isSendOrReceive = cursor.getInt(cursor.getColumnIndex("isSendOrReceive"));
                        cursor.getInt(cursor.getColumnIndex("isActive"));
                        int index_apater = cursor.getInt(cursor.getColumnIndex("index_apater"));
                        int isboo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                        int membercount = cursor.getInt(cursor.getColumnIndex("memberCount"));

                        String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                        String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));

                        String sex = cursor.getString(cursor.getColumnIndex("sex"));
                        String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                        String bio = cursor.getString(cursor.getColumnIndex("bio"));
                        String newSchoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));

                        int top = cursor.getInt(cursor.getColumnIndex("top"));
                        int notification = cursor.getInt(cursor.getColumnIndex("notification"));

                        String tags = cursor.getString(cursor.getColumnIndex("group_tags"));
                        int active = cursor.getInt(cursor.getColumnIndex("group_active"));
                        int check = cursor.getInt(cursor.getColumnIndex("group_check"));

                        // This method does not read the moji URL columns or the self_blocked and
                        // target_blocked columns. Users returned here keep whatever defaults
                        // EaseUser gives those fields.
                        EaseUser user = new EaseUser(username);
                        // Integer flag columns map to true only when they equal 1. Any other
                        // stored value, including 0, reads as false.
                        user.setCheck(check == 1);
                        user.setActive(active);
                        user.setTags(tags);
                        user.setTop(top == 1);
                        user.setNotification(notification == 1);
                        user.setSex(sex);
                        user.setBirthday(birthday);
                        user.setSignature(bio);
                        user.setSchoolName(newSchoolName);
                        user.setSchoolId(newSchooleId);
                        user.setNewSchoolGrandYear(newSchoolGrandYear);

                        user.setIs_boo(isboo);
                        user.setMemberCount(membercount);
                        user.setSendOrReceive(isSendOrReceive == 1);
                        user.setIndex_apater(index_apater);
                        user.setBeInContacts_is_option(beInContacts_is_option == 1);
                        user.setMyFriendsTip(myFriendsTip == 1);
                        user.setRushing_state(rushing_state);
                        user.setUserType(usertype);
                        user.setIsShowGroup(isShowGroup);
                        user.setInMyContacts(inMyContact == 1);
                        user.setBeInContacts(beInContact == 1);
                        user.setAvatar(avatar);
                        user.setLocalavatar(localavatar);
                        user.setNickname(nick);
                        user.setGroup_card(groupcard);
                        user.setInitialLetter(letter);
                        user.setBooname(booname);
                        user.setIs_new_friend(is_new_friend);
                        user.setRemarkName(remarkName);
                        user.setLast_msg_time(last_msg_time);
                        user.setHaveMsg(haveMsg);
                        user.setReMsgNumber(reMsgNumber);
                        user.setIs_replay(isReplay);
                        user.setBooid(booid);
                        user.setIsFriend(isFriend);
                        users.add(user);
                    }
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
