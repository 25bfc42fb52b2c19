package com.telmetia.friendssdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared access point to the "friends" table. Every public method is synchronized on this
 * one instance, so calls made through it run one at a time across threads.
 */
public class BoomDBManager {
    private static BoomDBManager dbMgr = null;
    private DbOpenHelper dbHelper;

    /**
     * The helper comes from DbOpenHelper.getInstance, so every caller works against the same open
     * helper.
     */
    private BoomDBManager(Context mContext) {
        dbHelper = DbOpenHelper.getInstance(mContext);
    }

    /**
     * Only the first Context passed in is used to build the instance. Later calls return that
     * instance and ignore their argument. The method is already synchronized, so the inner check
     * and lock add nothing beyond it.
     */
    public static synchronized BoomDBManager getInstance(Context mContext) {
        if (dbMgr == null) {
            synchronized (BoomDBManager.class) {
                if (dbMgr == null) {
                    dbMgr = new BoomDBManager(mContext);
                }
            }
        }
        return dbMgr;
    }

    /**
     * 保存好友list
     */
    public synchronized void saveContactList(List<EaseUser> contactList) {
        // Each user is written straight to the database with no enclosing transaction. If one row
        // fails, the rows already written stay written.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // The list must be non-null and must not contain null users. An empty list writes
            // nothing.
            for (EaseUser user : contactList) {
                ContentValues values = new ContentValues();
                // username is the key that the update below matches on, so it is always put, even
                // when it is null.
                values.put("username", user.getUsername());
                // Null optional fields are left out of the values rather than put as null. On an
                // update the stored column then keeps its old value. On an insert it gets the
                // column default.
                if (user.getNickname() != null) {
                    values.put("nickname", user.getNickname());
                }
                if (user.getAvatar() != null) {
                    values.put("avatar", user.getAvatar());
                }
                if (user.getRemarkName() != null) {
                    values.put("remarkName", user.getRemarkName());
                }
                if (user.getBooid() != null) {
                    values.put("booid", user.getBooid());
                }
                // For userType 3 the caller's own initialLetter is stored as given. Every other
                // type has its letter worked out here from the display name.
                if (user.getUserType() != 3) {
                    String booname = "";
                    String remarkName = user.getRemarkName();
                    String username = user.getUsername();
                    String nickname = user.getNickname();
                    // The display name is picked in this order: remark name, then nickname, then
                    // username. A null or empty string counts as missing and falls through to the
                    // next one.
                    if (remarkName != null && !remarkName.equals("")) {
                        booname = remarkName;
                    } else if (nickname != null && !nickname.equals("")) {
                        booname = nickname;
                    } else if (username != null && !username.equals("")) {
                        booname = username;
                    }
                    String fristZimu = "";
                    if (booname != null && !booname.equals("")) {
                        // The first character of the upper-cased name is used. For example,
                        // "alice" gives "A".
                        fristZimu += booname.toUpperCase().charAt(0);
                        // When StringUtils.check rejects that character, a Chinese character is
                        // replaced by the upper-cased first pinyin head letter of the whole name.
                        // Anything else becomes "#".
                        if (!StringUtils.check(fristZimu)) {
                            if (StringUtils.isChineseChar(fristZimu)) {
                                fristZimu = "";
                                fristZimu += StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0);
                            } else {
                                fristZimu = "#";
                            }
                        }
                    } else {
                        // With no usable name at all, the entry is filed under "#".
                        fristZimu = "#";
                    }
                    values.put("initialLetter", fristZimu);
                } else {
                    values.put("initialLetter", user.getInitialLetter());
                }
                // Booleans are stored as 1 or 0 because the loaders only treat exactly 1 as true.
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
                // From here on, fields are put even when they are null. An update therefore
                // overwrites the stored value with NULL in that case.
                values.put("group_tags", user.getTags());
                values.put("group_active", user.getActive());
                if (user.isCheck()) {
                    values.put("group_check", 1);
                } else {
                    values.put("group_check", 0);
                }
                values.put("self_blocked", user.getSelf_blocked());
                values.put("target_blocked", user.getTarget_blocked());
                values.put("is_boo", user.getIs_boo());
                values.put("memberCount", user.getMemberCount());
                values.put("index_apater", user.getIndex_apater());
                values.put("localavatar", user.getLocalavatar());
                values.put("isShowGroup", user.getIsShowGroup());
                values.put("isFriend", user.getIsFriend());
                values.put("is_replay", user.getIs_replay());
                values.put("is_new_friend", user.getIs_new_friend());
                values.put("rushing_state", user.getRushing_state());
                values.put("last_msg_time", user.getLast_msg_time());
                values.put("haveMsg", user.getHaveMsg());
                // my_booname stores the user's own booname field. The local booname above only
                // feeds the initial letter and is never stored.
                values.put("my_booname", user.getBooname());
                values.put("userType", user.getUserType());
                values.put("group_card", user.getGroup_card());
                values.put("bio", user.getSignature());
                values.put("birthday", user.getBirthday());
                values.put("newSchoolName", user.getSchoolName());
                values.put("sex", user.getSex());
                values.put("newSchooleId", user.getSchoolId());
                values.put("newSchoolGrandYear", user.getNewSchoolGrandYear());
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
                values.put("reMsgNumber", user.getReMsgNumber());
                if (user.isBeInContacts_is_option()) {
                    values.put("beInContacts_is_option", 1);
                } else {
                    values.put("beInContacts_is_option", 0);
                }
                if (user.isInMyContacts()) {
                    values.put("inMyContacts", 1);
                } else {
                    values.put("inMyContacts", 0);
                }
                if (user.isBeInContacts()) {
                    values.put("beInContacts", 1);
                } else {
                    values.put("beInContacts", 0);
                }
                // getMoji() must return a non-null object for every user, or the save stops at
                // this user.
                values.put("avatar_3d_url", user.getMoji().getAvatar_3d_url());
                values.put("chat_standard_url", user.getMoji().getChat_standard_url());
                values.put("icon", user.getMoji().getIcon());
                values.put("me_active_url", user.getMoji().getMe_active_url());
                values.put("me_bigstandard_url", user.getMoji().getMe_bigstandard_url());
                values.put("me_standard_url", user.getMoji().getMe_standard_url());
                values.put("me_tumble_url", user.getMoji().getMe_tumble_url());
                values.put("selfie", user.getMoji().getSelfie());

                // This is an upsert keyed on username. The update returns the number of rows it
                // changed. Zero means no row exists yet, so one is inserted. When several rows
                // share a username, all of them are updated.
                int re = db.update("friends", values, "username = ? ", new String[]{user.getUsername()});
                LOGUtils.LOGE("更新好友 = " + re + " //Username =   " + user.getUsername() + " // values = " + values+Thread.currentThread().getName());
                // An exception thrown by the insert is only printed. The loop then goes on with
                // the next user.
                if (re == 0) {
                    try {
                        long in = db.insert("friends", null, values);
                        LOGUtils.LOGE("保存好友 = " + in + " //Username =   " + user.getUsername() + " // values = " + values+Thread.currentThread().getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * 所有发送状态的数据归零
     */
    public synchronized void AllSendingRemoveFriends(int videoSendState) {
        // Every row gets the same rushing_state, whatever its userType.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("rushing_state", videoSendState);
            // The null where clause matches all rows. The count logged is the number of rows
            // updated.
            int dd = db.update("friends", values, null, null);
            Logger.e("sendto  UserDao 所以发送状态的数据归零  " + dd);
        }
    }

    /**
     * 取出数据库里的好友集合
     */
    public synchronized List<EaseUser> getMyFriendsList(boolean isMyfriends) {
        // Returns an empty list, never null, when the database is not open or the table has no
        // rows.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<EaseUser> users = new ArrayList<EaseUser>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Sorting by initialLetter keeps entries grouped by letter. "#" (code 35) sorts
                // before "A" (code 65), so those entries come first.
                cursor = db.rawQuery("select * from friends order by initialLetter asc", null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        String username;
                        String nick;
                        String avatar;
                        String letter;
                        int top;
                        int notification;
                        int is_boo;
                        int memberCount;
                        int index_apater;
                        String bio;
                        String birthday;
                        String sex;
                        String newSchooleId;
                        String newSchoolGrandYear;
                        String newSchoolName;
                        String remarkName;
                        int isFriend;
                        String last_msg_time;
                        String booname;
                        int haveMsg;
                        int userType;
                        String groupcard;
                        String localavatar;
                        int isReplay;
                        int is_new_friend;
                        int isShowGroup;
                        int beInContact;
                        String booid;
                        int inMyContact;
                        int self_blocked;
                        int target_blocked;
                        int reMsgNumber;
                        int rushing_state;
                        int beInContacts_is_option;
                        int myFriendsTip;
                        int isSendOrReceive;

                        // Column indexes are looked up by name on every row, so a renamed column
                        // breaks these reads.
                        while (cursor.moveToNext()) {
                            username = cursor.getString(cursor.getColumnIndex("username"));
                            nick = cursor.getString(cursor.getColumnIndex("nickname"));
                            avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                            localavatar = cursor.getString(cursor.getColumnIndex("localavatar"));
                            letter = cursor.getString(cursor.getColumnIndex("initialLetter"));
                            groupcard = cursor.getString(cursor.getColumnIndex("group_card"));
                            remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                            booid = cursor.getString(cursor.getColumnIndex("booid"));
                            isFriend = cursor.getInt(cursor.getColumnIndex("isFriend"));
                            userType = cursor.getInt(cursor.getColumnIndex("userType"));
                            isReplay = cursor.getInt(cursor.getColumnIndex("is_replay"));
                            is_new_friend = cursor.getInt(cursor.getColumnIndex("is_new_friend"));
                            inMyContact = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                            beInContact = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                            last_msg_time = cursor.getString(cursor.getColumnIndex("last_msg_time"));
                            booname = cursor.getString(cursor.getColumnIndex("my_booname"));
                            haveMsg = cursor.getInt(cursor.getColumnIndex("haveMsg"));
                            isShowGroup = cursor.getInt(cursor.getColumnIndex("isShowGroup"));
                            reMsgNumber = cursor.getInt(cursor.getColumnIndex("reMsgNumber"));
                            rushing_state = cursor.getInt(cursor.getColumnIndex("rushing_state"));
                            beInContacts_is_option = cursor.getInt(cursor.getColumnIndex("beInContacts_is_option"));
                            myFriendsTip = cursor.getInt(cursor.getColumnIndex("myFriendsTip"));
                            isSendOrReceive = cursor.getInt(cursor.getColumnIndex("isSendOrReceive"));

                            //群组
                            index_apater = cursor.getInt(cursor.getColumnIndex("index_apater"));
                            is_boo = cursor.getInt((cursor.getColumnIndex("is_boo")));
                            memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
                            newSchooleId = cursor.getString((cursor.getColumnIndex("newSchooleId")));
                            newSchoolGrandYear = cursor.getString((cursor.getColumnIndex("newSchoolGrandYear")));
                            sex = cursor.getString((cursor.getColumnIndex("sex")));
                            birthday = cursor.getString((cursor.getColumnIndex("birthday")));
                            bio = cursor.getString((cursor.getColumnIndex("bio")));
                            newSchoolName = cursor.getString((cursor.getColumnIndex("newSchoolName")));
                            top = cursor.getInt(cursor.getColumnIndex("top"));
                            notification = cursor.getInt(cursor.getColumnIndex("notification"));

                            self_blocked = cursor.getInt(cursor.getColumnIndex("self_blocked"));
                            target_blocked = cursor.getInt(cursor.getColumnIndex("target_blocked"));


                            //moji
                            String me_standard_url = cursor.getString(cursor.getColumnIndex("me_standard_url"));
                            String me_tumble_url = cursor.getString(cursor.getColumnIndex("me_tumble_url"));
                            String avatar_3d_url = cursor.getString(cursor.getColumnIndex("avatar_3d_url"));
                            String me_active_url = cursor.getString(cursor.getColumnIndex("me_active_url"));
                            String me_bigstandard_url = cursor.getString(cursor.getColumnIndex("me_bigstandard_url"));
                            String chat_standard_url = cursor.getString(cursor.getColumnIndex("chat_standard_url"));
                            String icon = cursor.getString(cursor.getColumnIndex("icon"));

                            //群组
                            String tags = cursor.getString(cursor.getColumnIndex("group_tags"));
                            int active = cursor.getInt(cursor.getColumnIndex("group_active"));
                            int check = cursor.getInt(cursor.getColumnIndex("group_check"));

                            //设置值
                            EaseUser user = new EaseUser(username);
                            // Only a stored 1 maps to true. Any other value, including NULL read
                            // back as 0, maps to false.
                            user.setCheck(check == 1 ? true : false);
                            user.setActive(active);
                            user.setTags(tags);

                            // The fresh EaseUser's getMoji() is relied on to be non-null here. The
                            // selfie column is not read back into it.
                            user.getMoji().setAvatar_3d_url(avatar_3d_url);
                            user.getMoji().setChat_standard_url(chat_standard_url);
                            user.getMoji().setIcon(icon);
                            user.getMoji().setMe_active_url(me_active_url);
                            user.getMoji().setMe_bigstandard_url(me_bigstandard_url);
                            user.getMoji().setMe_standard_url(me_standard_url);
                            user.getMoji().setMe_tumble_url(me_tumble_url);

                            user.setSelf_blocked(self_blocked);
                            user.setTarget_blocked(target_blocked);
                            user.setTop(top == 1 ? true : false);//是否置顶
                            user.setNotification(notification == 1 ? true : false);//是否消息免打扰
                            user.setSex(sex);
                            user.setBirthday(birthday);
                            user.setSignature(bio);
                            user.setSchoolName(newSchoolName);
                            user.setSchoolId(newSchooleId);
                            user.setNewSchoolGrandYear(newSchoolGrandYear);
                            user.setIs_boo(is_boo);
                            user.setMemberCount(memberCount);
                            user.setSendOrReceive(isSendOrReceive == 1 ? true : false);
                            user.setIndex_apater(index_apater);
                            user.setBeInContacts_is_option(beInContacts_is_option == 1 ? true : false);
                            user.setMyFriendsTip(myFriendsTip == 1 ? true : false);
                            user.setRushing_state(rushing_state);
                            user.setUserType(userType);
                            user.setIsShowGroup(isShowGroup);
                            user.setInMyContacts(inMyContact == 1 ? true : false);
                            user.setBeInContacts(beInContact == 1 ? true : false);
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

                            // With isMyfriends set, userTypes 3, 4 and 5 are all excluded. The
                            // continue skips the general filter below.
                            if (isMyfriends) {//是否要取出多人分享屏蔽隐藏群
                                if(user.getUserType() != 3 && user.getUserType() != 4 && user.getUserType() != 5){
                                    users.add(user);
                                }
                                continue;
                            }
                            // Without isMyfriends, only types 3 and 5 are dropped, so type 4
                            // entries are included here.
                            if(user.getUserType() != 3 && user.getUserType() != 5 ){
                                users.add(user);
                            }

                        }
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

    /**
     * 得到所有好友的booid列表
     */
    public synchronized List<String> getMyFriendsBooIds() {
        // Returns an empty list, never null, when nothing matches or the database is not open.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<String> booIds = new ArrayList<String>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from friends order by initialLetter asc", null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        String booid;
                        int userType;
                        while (cursor.moveToNext()) {
                            booid = cursor.getString(cursor.getColumnIndex("booid"));
                            userType = cursor.getInt(cursor.getColumnIndex("userType"));
                            // Only rows with userType 1 contribute. A NULL booid column is added
                            // as a null entry.
                            if (userType == 1) {
                                booIds.add(booid);
                            }

                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return booIds;
    }

    /**
     * 取出数据库里的群跟讨论组集合
     */
    public synchronized List<EaseUser> getMyGroupsList() {
        // Every row is read in full, and then all but userType 4 are dropped.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<EaseUser> users = new ArrayList<EaseUser>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from friends order by initialLetter asc", null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        String username;
                        String nick;
                        String avatar;
                        String letter;
                        int top;
                        int notification;
                        int is_boo;
                        int memberCount;
                        int index_apater;
                        String bio;
                        String birthday;
                        String sex;
                        String newSchooleId;
                        String newSchoolGrandYear;
                        String newSchoolName;
                        String remarkName;
                        int isFriend;
                        String last_msg_time;
                        String booname;
                        int haveMsg;
                        int userType;
                        String groupcard;
                        String localavatar;
                        int isReplay;
                        int is_new_friend;
                        int isShowGroup;
                        int beInContact;
                        String booid;
                        int inMyContact;
                        int self_blocked;
                        int target_blocked;
                        int reMsgNumber;
                        int rushing_state;
                        int beInContacts_is_option;
                        int myFriendsTip;
                        int isSendOrReceive;

                        while (cursor.moveToNext()) {
                            username = cursor.getString(cursor.getColumnIndex("username"));
                            nick = cursor.getString(cursor.getColumnIndex("nickname"));
                            avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                            localavatar = cursor.getString(cursor.getColumnIndex("localavatar"));
                            letter = cursor.getString(cursor.getColumnIndex("initialLetter"));
                            groupcard = cursor.getString(cursor.getColumnIndex("group_card"));
                            remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                            booid = cursor.getString(cursor.getColumnIndex("booid"));
                            isFriend = cursor.getInt(cursor.getColumnIndex("isFriend"));
                            userType = cursor.getInt(cursor.getColumnIndex("userType"));
                            isReplay = cursor.getInt(cursor.getColumnIndex("is_replay"));
                            is_new_friend = cursor.getInt(cursor.getColumnIndex("is_new_friend"));
                            inMyContact = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                            beInContact = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                            last_msg_time = cursor.getString(cursor.getColumnIndex("last_msg_time"));
                            booname = cursor.getString(cursor.getColumnIndex("my_booname"));
                            haveMsg = cursor.getInt(cursor.getColumnIndex("haveMsg"));
                            isShowGroup = cursor.getInt(cursor.getColumnIndex("isShowGroup"));
                            reMsgNumber = cursor.getInt(cursor.getColumnIndex("reMsgNumber"));
                            rushing_state = cursor.getInt(cursor.getColumnIndex("rushing_state"));
                            beInContacts_is_option = cursor.getInt(cursor.getColumnIndex("beInContacts_is_option"));
                            myFriendsTip = cursor.getInt(cursor.getColumnIndex("myFriendsTip"));
                            isSendOrReceive = cursor.getInt(cursor.getColumnIndex("isSendOrReceive"));

                            //群组
                            index_apater = cursor.getInt(cursor.getColumnIndex("index_apater"));
                            is_boo = cursor.getInt((cursor.getColumnIndex("is_boo")));
                            memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
                            sex = cursor.getString((cursor.getColumnIndex("sex")));
                            birthday = cursor.getString((cursor.getColumnIndex("birthday")));
                            bio = cursor.getString((cursor.getColumnIndex("bio")));
                            newSchoolName = cursor.getString((cursor.getColumnIndex("newSchoolName")));
                            newSchooleId = cursor.getString((cursor.getColumnIndex("newSchooleId")));
                            newSchoolGrandYear = cursor.getString((cursor.getColumnIndex("newSchoolGrandYear")));
                            top = cursor.getInt(cursor.getColumnIndex("top"));
                            notification = cursor.getInt(cursor.getColumnIndex("notification"));

                            self_blocked = cursor.getInt(cursor.getColumnIndex("self_blocked"));
                            target_blocked = cursor.getInt(cursor.getColumnIndex("target_blocked"));


                            //moji
                            String me_standard_url = cursor.getString(cursor.getColumnIndex("me_standard_url"));
                            String me_tumble_url = cursor.getString(cursor.getColumnIndex("me_tumble_url"));
                            String avatar_3d_url = cursor.getString(cursor.getColumnIndex("avatar_3d_url"));
                            String me_active_url = cursor.getString(cursor.getColumnIndex("me_active_url"));
                            String me_bigstandard_url = cursor.getString(cursor.getColumnIndex("me_bigstandard_url"));
                            String chat_standard_url = cursor.getString(cursor.getColumnIndex("chat_standard_url"));
                            String icon = cursor.getString(cursor.getColumnIndex("icon"));

                            //群组
                            String tags = cursor.getString(cursor.getColumnIndex("group_tags"));
                            int active = cursor.getInt(cursor.getColumnIndex("group_active"));
                            int check = cursor.getInt(cursor.getColumnIndex("group_check"));

                            //设置值
                            EaseUser user = new EaseUser(username);
                            user.setCheck(check == 1 ? true : false);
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
                            user.setTop(top == 1 ? true : false);//是否置顶
                            user.setNotification(notification == 1 ? true : false);//是否消息免打扰
                            user.setSex(sex);
                            user.setBirthday(birthday);
                            user.setSignature(bio);
                            user.setSchoolId(newSchooleId);
                            user.setNewSchoolGrandYear(newSchoolGrandYear);
                            user.setSchoolName(newSchoolName);
                            user.setIs_boo(is_boo);
                            user.setMemberCount(memberCount);
                            user.setSendOrReceive(isSendOrReceive == 1 ? true : false);
                            user.setIndex_apater(index_apater);
                            user.setBeInContacts_is_option(beInContacts_is_option == 1 ? true : false);
                            user.setMyFriendsTip(myFriendsTip == 1 ? true : false);
                            user.setRushing_state(rushing_state);
                            user.setUserType(userType);
                            user.setIsShowGroup(isShowGroup);
                            user.setInMyContacts(inMyContact == 1 ? true : false);
                            user.setBeInContacts(beInContact == 1 ? true : false);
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

                            // Only userType 4 entries are kept. They stay in initialLetter order
                            // from the query.
                            if (user.getUserType() == 4) {
                                users.add(user);
                            }

                        }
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

    // True once there are at least two entries with userType 1.
    public synchronized boolean isCreateGroup() {
        // Returns false when the database is not open.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        boolean isCreateGroup = false;
        if (db.isOpen()) {
            Cursor c = null;
            try {
                // userType is compared against the bound string "1". String.format has only two %s
                // slots, so the third argument is not used.
                c = db.rawQuery(String.format("select * from %s where %s = ?", "friends", "userType", "userType"), new String[]{"1"});
                if (c != null) {
                    // With no matching rows, or with only one, the result stays false.
                    if (c.getCount() > 0) {
                        if (c.getCount() < 2) {
                            isCreateGroup = false;
                        } else {
                            isCreateGroup = true;
                        }
                    }
                }
            } finally {
                if (null != c) {
                    c.close();
                }
            }

        }
        return isCreateGroup;
    }
}
