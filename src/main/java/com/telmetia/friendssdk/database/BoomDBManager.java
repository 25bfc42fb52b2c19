package com.telmetia.friendssdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.MiniSiteLocalContactsModel;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.FriendsSchoolBean;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.telmetia.friendssdk.server.network.model.PublicGroupClassify;
import com.telmetia.friendssdk.server.network.request.UploadContactsReq;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared access point to the "friends" table. Every public method is synchronized on this
 * one instance, so calls made through it run one at a time across threads.
 */
public class BoomDBManager {
    private static BoomDBManager dbMgr = null;
    /**
     * Every method dereferences dbHelper without a null check, so it must be set before any call.
     */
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
            int updatedRows = db.update("friends", values, null, null);
            Logger.e("sendto  UserDao 所以发送状态的数据归零  " + updatedRows);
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



	/**
	 * Chat users (userType 3) that have messages, newest message first
	 */
	public synchronized List<EaseUser> getHaveMsgInviteContactList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<EaseUser> users = new ArrayList<EaseUser>();
		// If the handle is not open the method skips the query and returns the empty list rather
		// than failing.
		if (db.isOpen()) {
			Cursor cursor = null;
			try {
				// Binds userType = "3", haveMsg != "0" and update_time != "0"; rows whose
				// update_time is 0 are dropped even when they have messages. The sort key
				// last_msg_time is read as a string below, so if it is stored as text the order is
				// lexical, not numeric.
				cursor = db.rawQuery(String.format("select * from %s where %s = ? and %s != ? and %s != ? order by %s desc", "friends", "userType", "haveMsg", "update_time", "last_msg_time"),
						new String[] { "3", "0", "0" });

				while (cursor.moveToNext()) {
					// getColumnIndex returns -1 for a column that is not in the table, and reading
					// index -1 throws, so every column named here must exist in "friends".
					String username = cursor.getString(cursor.getColumnIndex("username"));
					String nick = cursor.getString(cursor.getColumnIndex("nickname"));
					String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
					String localavatar = cursor.getString(cursor.getColumnIndex("localavatar"));
					String letter = cursor.getString(cursor.getColumnIndex("initialLetter"));
					String remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
					String booid = cursor.getString(cursor.getColumnIndex("booid"));
					// Integer columns read as 0 when the stored value is NULL, so a missing flag
					// becomes false in the conversions below.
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
					EaseUser user = new EaseUser(username);
					// Only the exact value 1 maps to true; 2 or -1 map to false, the same as 0.
					user.setCheck(check == 1 ? true : false);
					user.setActive(active);
					user.setTags(tags);
					// The moji fields are written through getMoji(), which assumes the new
					// EaseUser already holds a non-null moji object.
					user.getMoji().setAvatar_3d_url(avatar_3d_url);
					user.getMoji().setChat_standard_url(chat_standard_url);
					user.getMoji().setIcon(icon);
					user.getMoji().setMe_active_url(me_active_url);
					user.getMoji().setMe_bigstandard_url(me_bigstandard_url);
					user.getMoji().setMe_standard_url(me_standard_url);
					user.getMoji().setMe_tumble_url(me_tumble_url);
					user.setSelf_blocked(self_blocked);
					user.setTarget_blocked(target_blocked);
					user.setTop(top == 1 ? true : false);
					user.setNotification(notification == 1 ? true : false);
					user.setSex(sex);

					user.setBirthday(birthday);
					user.setSignature(bio);
					user.setSchoolName(newSchoolName);
					user.setSchoolId(newSchooleId);
					user.setNewSchoolGrandYear(newSchoolGrandYear);
					user.setSendOrReceive(isSendOrReceive == 1 ? true : false);
					user.setBeInContacts_is_option(beInContacts_is_option == 1 ? true : false);
					user.setRushing_state(rushing_state);
					user.setMyFriendsTip(myFriendsTip == 1 ? true : false);
					user.setInMyContacts(inMyContact == 1 ? true : false);
					user.setBeInContacts(beInContact == 1 ? true : false);
					user.setAvatar(avatar);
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
					user.setContact_name(contact_name);
					user.setIs_boo(isBoo);
					// One user is added per row, in the order of the query, so the list is newest
					// message first.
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
	 * Single contact looked up by username; null if none
	 */
	public synchronized EaseUser getIncludeInviteContactList(String username1) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		EaseUser user = null;
		if (db.isOpen()) {
			// The username is bound as a parameter; a null username1 makes the bind throw, so
			// callers must pass a value.
			Cursor cursor = db
					.rawQuery(String.format("select * from %s where %s = ? ", "friends", "username"),
							new String[] { username1});

			// If several rows share the username each one overwrites user, so the last row
			// returned wins. No rows leaves user null.
			while (cursor.moveToNext()) {
				String username = cursor.getString(cursor.getColumnIndex("username"));
				String nick = cursor.getString(cursor.getColumnIndex("nickname"));
				String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
				String localavatar = cursor.getString(cursor.getColumnIndex("localavatar"));
				String letter = cursor.getString(cursor.getColumnIndex("initialLetter"));
				String remarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
				String booid = cursor.getString(cursor.getColumnIndex("booid"));
				int usertype = cursor.getInt(cursor.getColumnIndex("userType"));
				int isFriend = cursor.getInt(cursor.getColumnIndex("isFriend"));
				int isReplay = cursor.getInt(cursor.getColumnIndex("is_replay"));
				int is_new_friend = cursor.getInt(cursor.getColumnIndex("is_new_friend"));
				int inMyContact = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
				int beInContact = cursor.getInt(cursor.getColumnIndex("beInContacts"));
				int isShowGroup = cursor.getInt(cursor.getColumnIndex("isShowGroup"));
				String groupcard = cursor.getString(cursor.getColumnIndex("group_card"));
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
				// This path never calls setContact_name, so the contact name stays at whatever
				// EaseUser sets by default.
				user = new EaseUser(username);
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
				user.setTop(top == 1 ? true : false);
				user.setNotification(notification == 1 ? true : false);
				user.setSex(sex);

				user.setBirthday(birthday);
				user.setSignature(bio);
				user.setSchoolName(newSchoolName);
				user.setIs_boo(isboo);
				user.setSchoolId(newSchooleId);
				user.setNewSchoolGrandYear(newSchoolGrandYear);
				user.setMemberCount(membercount);
				user.setSendOrReceive(isSendOrReceive == 1 ? true : false);
				user.setBeInContacts_is_option(beInContacts_is_option == 1 ? true : false);
				user.setRushing_state(rushing_state);
				user.setMyFriendsTip(myFriendsTip == 1 ? true : false);
				user.setInMyContacts(inMyContact == 1 ? true : false);
				user.setBeInContacts(beInContact == 1 ? true : false);
				user.setAvatar(avatar);
				user.setGroup_card(groupcard);
				user.setIndex_apater(index_apater);
				user.setLocalavatar(localavatar);
				user.setUserType(usertype);
				user.setIsShowGroup(isShowGroup);
				user.setNickname(nick);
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
			}
			cursor.close();
		}
		return user;
	}


	/*******新增好友数量 default 查询 ***********************************************************************************/
	public synchronized int getHaveMsgNewFrindContactList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int msgcount = 0;
		if (db.isOpen()) {
			Cursor cursor = null;
			try {
				// A count(*) query always returns exactly one row, so the getCount check is only a
				// guard, and the value is 0 when no rows match.
				cursor = db.rawQuery(String.format("select count(*) as counts from %s where %s = ? ", "friends", "is_new_friend"),
						new String[] { "0" });
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					msgcount = cursor.getInt(cursor.getColumnIndex("counts"));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return msgcount;
	}


	/***********好友动态新好友数量查询******************************************************************************/
	public synchronized int getHaveMsgActiveFrindSize() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int msgcount = 0;
		if (db.isOpen()) {
			Cursor cursor = null;
			try {
				// The value "1" is bound as text; SQLite compares it against an integer column by
				// type affinity, so stored integers 1 still match.
				cursor = db.rawQuery(String.format("select count(*) as counts from %s where %s = ? ", "friends", "isActive"),
						new String[] { "1" });
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					msgcount = cursor.getInt(cursor.getColumnIndex("counts"));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return msgcount;
	}


	/***********查询数据是否为空******************************************************************************/
	public synchronized int getUserInfoAboutOne(String booId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int size = 0;
		if (db.isOpen()) {
			Cursor cursor = null;
			try {
				// It loads every column only to count rows; size is taken from getCount, which
				// walks the full result.
				cursor = db.rawQuery(String.format("select * from %s where %s = ? ", "friends", "booid"),
						new String[] { booId });
				size = cursor.getCount();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return size;
	}


    /********查询单一好友信息*****************************************************************************************/
    public synchronized EaseUser getUserInfo(String booId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        EaseUser user = null;
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(String.format("select * from %s where %s = ? ", "friends", "booid"), new String[] { booId });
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
                    String last_msg_time = cursor.getString(cursor.getColumnIndex("last_msg_time"));
                    String booname = cursor.getString(cursor.getColumnIndex("my_booname"));
                    int haveMsg = cursor.getInt(cursor.getColumnIndex("haveMsg"));
                    int reMsgNumber = cursor.getInt(cursor.getColumnIndex("reMsgNumber"));
                    int rushing_state = cursor.getInt(cursor.getColumnIndex("rushing_state"));
                    int beInContacts_is_option = cursor.getInt(cursor.getColumnIndex("beInContacts_is_option"));
                    int myFriendsTip = cursor.getInt(cursor.getColumnIndex("myFriendsTip"));
                    int isSendOrReceive = cursor.getInt(cursor.getColumnIndex("isSendOrReceive"));
                    int isShowGroup = cursor.getInt(cursor.getColumnIndex("isShowGroup"));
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
                    user = new EaseUser(username);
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
                    user.setTop(top == 1 ? true : false);
                    user.setNotification(notification == 1 ? true : false);
                    user.setSex(sex);
                    user.setBirthday(birthday);
                    user.setSignature(bio);
                    user.setSchoolName(newSchoolName);
                    user.setSchoolId(newSchooleId);
                    user.setNewSchoolGrandYear(newSchoolGrandYear);

                    user.setIs_boo(isboo);
                    user.setMemberCount(membercount);
                    user.setIsShowGroup(isShowGroup);
                    user.setSendOrReceive(isSendOrReceive == 1 ? true : false);
                    user.setBeInContacts_is_option(beInContacts_is_option == 1 ? true : false);
                    user.setRushing_state(rushing_state);
                    user.setLast_msg_time(last_msg_time);
                    user.setMyFriendsTip(myFriendsTip == 1 ? true : false);
                    user.setHaveMsg(haveMsg);
                    user.setIndex_apater(index_apater);
                    user.setBooname(booname);
                    user.setUserType(usertype);
                    user.setReMsgNumber(reMsgNumber);
                    user.setInMyContacts(inMyContact == 1 ? true : false);
                    user.setBeInContacts(beInContact == 1 ? true : false);
                    user.setAvatar(avatar);
                    user.setLocalavatar(localavatar);
                    user.setInitialLetter(letter);
                    // Nickname and remark name are turned from null into "" here, so callers of
                    // this method can use them as strings without a null check; the other two
                    // loaders keep null.
                    if (nick == null) {
                        nick = "";
                    }
                    user.setNickname(nick);
                    if (remarkName == null) {
                        remarkName = "";
                    }
                    user.setRemarkName(remarkName);
                    user.setIs_new_friend(is_new_friend);
                    user.setIs_replay(isReplay);
                    user.setBooid(booid);
                    user.setIsFriend(isFriend);
                    // Contact name is not copied on this path either, unlike
                    // getHaveMsgInviteContactList.
                    user.setGroup_card(groupcard);
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return user;
    }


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
            int deletedRows = db.delete("friends", "username = ?", new String[]{username});
            LOGUtils.LOGE("删除一个联系人 " + deletedRows + "  username = " + username);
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
            int deletedRows = db.delete("friends", "booid = ?", new String[]{boo_id});
            Logger.e("删除一个联系人 " + deletedRows + "  boo_id = " + boo_id);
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
            int deletedRows = db.delete("friends", null, null);
            Logger.e("删除所有联系人 " + deletedRows);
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
            int updatedRows = db.update("friends", values, "username = ?", new String[]{String.valueOf(userName)});
            LOGUtils.LOGE("更新好友信息 " + updatedRows + "  ///  username = " + userName + "  ///  values = " + values + Thread.currentThread().getName());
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
            int updatedRows = db.update("friends", values, "booid = ?", new String[]{String.valueOf(booid)});
            Logger.e("更新好友信息 " + updatedRows + "  ///  booid = " + booid + "  ///  values = " + values + Thread.currentThread().getName());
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



    /**
     * 保存新朋友消息，按 username 更新，没有则插入
     *
     * @param message
     */
    public synchronized void saveMessage(InviteMessage message) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("username", message.getUsername());
        values.put("groupid", message.getGroupId());
        values.put("groupname", message.getGroupName());

        // Null text fields are stored as empty strings so that readers and the nickname check
        // below see "" rather than SQL NULL.
        if (message.getReason() == null) {
            values.put("reason", "");
        } else {
            values.put("reason", message.getReason());
        }

        values.put("time", message.getTime());

        if (message.getStatus() == null) {
            // Status is stored as the enum ordinal, so reordering or inserting constants in
            // InviteMesageStatus changes the meaning of rows already on disk; a null status is
            // saved as ADD.
            values.put("status", InviteMessage.InviteMesageStatus.ADD.ordinal());
        } else {
            values.put("status", message.getStatus().ordinal());
        }

        values.put("groupinviter", message.getGroupInviter());
        // The unread count is reset to 1 on every save, including when an existing row is updated.
        values.put("unreadMsgCount", 1);
        values.put("frist_open", message.getFrist_open());
        values.put("delete_time", message.getDeleteTime());
        values.put("newSchooleId", message.getNewSchooleId());
        values.put("newSchoolGrandYear", message.getNewSchoolGrandYear());

        if (message.getNickname() == null) {
            values.put("nickname", "");
        } else {
            values.put("nickname", message.getNickname());
        }

        if (message.getAvatar() == null) {
            values.put("avatar", "");
        } else {
            values.put("avatar", message.getAvatar());
        }

        if (message.getContactName() == null) {
            values.put("contactName", "");
        } else {
            values.put("contactName", message.getContactName());
        }

        if (message.getMcc() == null) {
            values.put("mcc", "");
        } else {
            values.put("mcc", message.getMcc());
        }

        if (message.getPhone() == null) {
            values.put("phone", "");
        } else {
            values.put("phone", message.getPhone());
        }

        if (message.getBooid() == null) {
            values.put("booid", "");
        } else {
            values.put("booid", message.getBooid());
        }

        // A missing message time is stored as the string "0"; the column is sorted descending in
        // getMessagesList, so such rows come last within their group.
        if (message.getMsg_time() == null) {
            values.put("msg_time", "0");
        } else {
            values.put("msg_time", message.getMsg_time());
        }
        values.put("is_contact_friend", message.getIs_contact_friend());
        values.put("where_friend", message.getWhere_friend());

        // 排序首字母：优先取昵称，其次取用户名
        String fristZimu;
        // The sort letter comes from the nickname when it is non-empty, otherwise from the
        // username; an empty username gives an empty sort letter. getUsername() must not be null
        // here or this throws.
        if (message.getNickname() == null || message.getNickname().equals("")) {
            if (message.getUsername().equals("")) {
                fristZimu = "";
            } else {
                {
                    // The username branch keeps whatever its first upper-cased character is, with
                    // no check; only the nickname branch falls back to "#".
                    fristZimu = message.getUsername().toUpperCase().charAt(0) + "";

                }
            }
        } else {
            {
                // For example, nickname "anna" gives "A". If StringUtils.check rejects the
                // character, the row is grouped under "#" instead.
                fristZimu = message.getNickname().toUpperCase().charAt(0) + "";
                if (!StringUtils.check(fristZimu)) {
                    fristZimu = "#";
                }

            }
        }

        values.put("sortLetters", fristZimu);

        // Booleans are stored as 1 or 0; the readers treat only 1 as true.
        if (message.isInMyContacts()) {
            values.put("inMyContacts", 1);

        } else {
            values.put("inMyContacts", 0);
        }

        if (message.is_active()) {
            values.put("is_active", 1);
        } else {
            values.put("is_active", 0);
        }

        if (message.isBeInContacts()) {
            values.put("beInContacts", 1);
        } else {
            values.put("beInContacts", 0);
        }
        values.put("isPushed", message.getIsPushed());

        if (message.isDeleted()) {
            values.put("isDeleted", 1);
        } else {
            values.put("isDeleted", 0);
        }

        if (message.isFollowed()) {
            values.put("isFollowed", 1);
        } else {
            values.put("isFollowed", 0);
        }

        if (message.isFollower()) {
            values.put("isFollower", 1);
        } else {
            values.put("isFollower", 0);
        }

        if (message.isBeDeleted()) {
            values.put("isBeDeleted", 1);
        } else {
            values.put("isBeDeleted", 0);
        }

        values.put("is_contact_invite", message.getIs_contact_invite());
        values.put("i_index_of_recommendation_word", message.getI_index_of_recommendation_word());

        // getMoji() is dereferenced without a null check, so a message with no moji object throws
        // before anything is written.
        values.put("avatar_3d_url", message.getMoji().getAvatar_3d_url());
        values.put("chat_standard_url", message.getMoji().getChat_standard_url());
        values.put("icon", message.getMoji().getIcon());
        values.put("me_active_url", message.getMoji().getMe_active_url());
        values.put("me_bigstandard_url", message.getMoji().getMe_bigstandard_url());
        values.put("me_standard_url", message.getMoji().getMe_standard_url());
        values.put("me_tumble_url", message.getMoji().getMe_tumble_url());
        values.put("selfie", message.getMoji().getSelfie());

        // If the database is not open nothing is written and the call returns silently.
        if (db.isOpen()) {
            int re = db.update("new_friends_msgs", values, "username = ? ", new String[]{message.getUsername()});

            Logger.e("保存message 更新message  = " + re + " //  " + values);

            // An update count of 0 means no row has this username, so a new row is inserted.
            // Insert failures are only printed and the method still returns normally.
            if (re == 0) {

                long in = 0;
                try {
                    in = db.insert("new_friends_msgs", null, values);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Logger.e("保存message = " + in + " //  " + values);
            }
        }

    }



    /**
     * 更新消息
     *
     * @param booid
     * @param values
     */
    public synchronized void updateMessageBooid(String booid, ContentValues values) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (db.isOpen()) {
            // Updates every row whose booid matches; values may hold any subset of columns. A null
            // booid becomes the literal string "null" through String.valueOf, which matches no
            // real empty booid.
            int re = db.update("new_friends_msgs", values, String.format("%s = ?", "booid"), new String[]{String.valueOf(booid)});

            LOGUtils.LOGE("更新message Booid = " + re + "  booid = " + booid + "  values = " + values);
        }
    }


    /**
     * Same as updateMessageBooid but matching on username; all rows with that username are
     * changed.
     */
    public synchronized void updateMessageUserName(String username, ContentValues values) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (db.isOpen()) {
            int re = db.update("new_friends_msgs", values, "username = ?", new String[]{String.valueOf(username)});

            LOGUtils.LOGE("更新message UserName = " + re + "  username = " + username + "  values = " + values);
        }
    }



    /**
     * Returns the rows whose isPushed equals the argument, ordered by sort letter, then
     * recommendation index, then msg_time newest first. msg_time is text, so its descending order
     * is by string comparison. An empty list is returned when nothing matches or the database is
     * closed.
     */
    public synchronized List<InviteMessage> getMessagesList(int isPushed) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<InviteMessage> msgs = new ArrayList<>();
        if (db.isOpen()) {

            Cursor cursor = null;

            try {

                String query = String.format("select * from %s where %s = ?  order by %s asc ,%s asc ,%s desc ",
                        "new_friends_msgs", "isPushed", "sortLetters", "i_index_of_recommendation_word", "msg_time");

                // The flag is passed as a string bind argument, for example 1 becomes "1".
                cursor = db.rawQuery(query, new String[]{isPushed + ""});

                while (cursor.moveToNext()) {
                    InviteMessage msg = new InviteMessage();
                    String from = cursor.getString(cursor.getColumnIndex("username"));
                    String groupid = cursor.getString(cursor.getColumnIndex("groupid"));
                    String groupname = cursor.getString(cursor.getColumnIndex("groupname"));
                    String reason = cursor.getString(cursor.getColumnIndex("reason"));
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    int unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unreadMsgCount"));
                    String groupInviter = cursor.getString(cursor.getColumnIndex("groupinviter"));

                    String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    String contactName = cursor.getString(cursor.getColumnIndex("contactName"));
                    String mcc = cursor.getString(cursor.getColumnIndex("mcc"));
                    String letter = cursor.getString(cursor.getColumnIndex("sortLetters"));
                    String phone = cursor.getString(cursor.getColumnIndex("phone"));
                    // The imid column is read but the value is dropped; this still requires the
                    // column to exist, since getColumnIndex returns -1 otherwise and the read
                    // fails.
                    cursor.getString(cursor.getColumnIndex("imid"));
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    int where_friend = cursor.getInt(cursor.getColumnIndex("where_friend"));
                    int is_contact_friend = cursor.getInt(cursor.getColumnIndex("is_contact_friend"));
                    int frist_open = cursor.getInt(cursor.getColumnIndex("frist_open"));
                    int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                    int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                    int hasPushed = cursor.getInt(cursor.getColumnIndex("isPushed"));

                    int isDeleted = cursor.getInt(cursor.getColumnIndex("isDeleted"));
                    int beDeleted = cursor.getInt(cursor.getColumnIndex("isBeDeleted"));
                    // The column read here is "isFollower" and its value is later passed to
                    // setFollower; the names are crossed on read, and saveMessage writes
                    // isFollowed from isFollowed(), so reading and writing must be kept consistent
                    // together when either side changes.
                    int isFollowed = cursor.getInt(cursor.getColumnIndex("isFollower"));
                    int is_active = cursor.getInt(cursor.getColumnIndex("is_active"));
                    // Reads "isFollowed" into a variable named isFollower; it ends up in
                    // setFollowed below, so the stored flag reaches the matching setter despite
                    // the swapped local names.
                    int isFollower = cursor.getInt(cursor.getColumnIndex("isFollowed"));

                    long deleteTime = cursor.getLong(cursor.getColumnIndex("delete_time"));

                    int i_index_of_recommendation_word = cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
                    String msg_time = cursor.getString(cursor.getColumnIndex("msg_time"));
                    int is_contact_invite = cursor.getInt(cursor.getColumnIndex("is_contact_invite"));
                    String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                    String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));

                    msg.setIs_contact_invite(is_contact_invite);
                    msg.setMsg_time(msg_time);
                    msg.setNewSchooleId(newSchooleId);
                    msg.setNewSchoolGrandYear(newSchoolGrandYear);

                    msg.setI_index_of_recommendation_word(i_index_of_recommendation_word);

                    if (inMyContacts == 1) {
                        msg.setInMyContacts(true);
                    } else {
                        msg.setInMyContacts(false);
                    }

                    if (beInContacts == 1) {
                        msg.setBeInContacts(true);
                    } else {
                        msg.setBeInContacts(false);
                    }

                    msg.setIsPushed(hasPushed);

                    if (isDeleted == 1) {
                        msg.setDeleted(true);
                    } else {
                        msg.setDeleted(false);
                    }

                    if (beDeleted == 1) {
                        msg.setBeDeleted(true);

                    } else {
                        msg.setBeDeleted(false);
                    }

                    if (isFollowed == 1) {
                        msg.setFollower(true);
                    } else {
                        msg.setFollower(false);
                    }

                    if (isFollower == 1) {
                        msg.setFollowed(true);
                    } else {
                        msg.setFollowed(false);
                    }

                    // The display name falls back to the username when the nickname is null or
                    // empty.
                    if (nickname != null && !nickname.equals("")) {
                        msg.setBooname(nickname);
                    } else {
                        msg.setBooname(from);
                    }

                    msg.setFrom(from);
                    if (is_active == 1) {
                        msg.setIs_active(true);
                    } else {
                        msg.setIs_active(false);
                    }

                    msg.setLetter(letter);
                    msg.setFrist_open(frist_open);

                    msg.setUsername(from);
                    msg.setGroupId(groupid);
                    msg.setGroupName(groupname);
                    msg.setIs_contact_friend(is_contact_friend);
                    msg.setReason(reason);
                    msg.setUnreadMsgCount(unreadMsgCount);
                    msg.setTime(time);
                    msg.setGroupInviter(groupInviter);
                    msg.setDeleteTime(deleteTime);

                    msg.setNickname(nickname);
                    msg.setAvatar(avatar);
                    msg.setContactName(contactName);
                    msg.setMcc(mcc);
                    msg.setPhone(phone);
                    msg.setBooid(booid);
                    msg.setWhere_friend(where_friend);

                    // Maps the stored ordinal back to the enum. An ordinal matching none of these
                    // constants leaves the message with whatever status a new InviteMessage starts
                    // with.
                    if (status == InviteMessage.InviteMesageStatus.VERIFYING.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
                    } else if (status == InviteMessage.InviteMesageStatus.ACCEPT.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
                    } else if (status == InviteMessage.InviteMesageStatus.ADD.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
                    } else if (status == InviteMessage.InviteMesageStatus.IGNORED.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.IGNORED);
                    } else if (status == InviteMessage.InviteMesageStatus.READD.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.READD);
                    } else if (status == InviteMessage.InviteMesageStatus.BEINVITEED.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
                    } else if (status == InviteMessage.InviteMesageStatus.BEREFUSED.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
                    } else if (status == InviteMessage.InviteMesageStatus.ADDED.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
                    } else if (status == InviteMessage.InviteMesageStatus.BEAPPLYED.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
                    } else if (status == InviteMessage.InviteMesageStatus.AGREED.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
                    } else if (status == InviteMessage.InviteMesageStatus.REFUSED.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
                    } else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
                    } else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED);
                    } else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED);
                    }
                    msgs.add(msg);

                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }


    /**
     * Returns every row in new_friends_msgs in table order, without filtering or sorting; an empty
     * table or a closed database gives an empty list.
     */
    public synchronized List<InviteMessage> getMessagesListAll() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<InviteMessage> msgs = new ArrayList<>();
        if (db.isOpen()) {

            Cursor cursor = null;

            try {

                cursor = db.rawQuery("select * from new_friends_msgs", null);

                if (cursor != null) {
                    if (cursor.getCount() > 0) {

                        while (cursor.moveToNext()) {
                            InviteMessage msg = new InviteMessage();
                            String from = cursor.getString(cursor.getColumnIndex("username"));
                            String groupid = cursor.getString(cursor.getColumnIndex("groupid"));
                            String groupname = cursor.getString(cursor.getColumnIndex("groupname"));
                            String reason = cursor.getString(cursor.getColumnIndex("reason"));
                            long time = cursor.getLong(cursor.getColumnIndex("time"));
                            int status = cursor.getInt(cursor.getColumnIndex("status"));
                            int unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unreadMsgCount"));
                            String groupInviter = cursor.getString(cursor.getColumnIndex("groupinviter"));

                            String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                            String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                            String contactName = cursor.getString(cursor.getColumnIndex("contactName"));
                            String mcc = cursor.getString(cursor.getColumnIndex("mcc"));
                            String letter = cursor.getString(cursor.getColumnIndex("sortLetters"));
                            String phone = cursor.getString(cursor.getColumnIndex("phone"));
                            cursor.getString(cursor.getColumnIndex("imid"));
                            String booid = cursor.getString(cursor.getColumnIndex("booid"));
                            int is_contact_friend = cursor.getInt(cursor.getColumnIndex("is_contact_friend"));
                            long deleteTime = cursor.getLong(cursor.getColumnIndex("delete_time"));
                            int where_friend = cursor.getInt(cursor.getColumnIndex("where_friend"));

                            int frist_open = cursor.getInt(cursor.getColumnIndex("frist_open"));
                            int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                            int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                            int hasPushed = cursor.getInt(cursor.getColumnIndex("isPushed"));
                            int isDeleted = cursor.getInt(cursor.getColumnIndex("isDeleted"));
                            int beDeleted = cursor.getInt(cursor.getColumnIndex("isBeDeleted"));
                            // Same crossed naming as in getMessagesList: the "isFollower" column
                            // flows into setFollower and the "isFollowed" column into setFollowed
                            // through swapped local variable names.
                            int isFollowed = cursor.getInt(cursor.getColumnIndex("isFollower"));
                            int isFollower = cursor.getInt(cursor.getColumnIndex("isFollowed"));

                            int i_index_of_recommendation_word = cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
                            String msg_time = cursor.getString(cursor.getColumnIndex("msg_time"));

                            int is_active = cursor.getInt(cursor.getColumnIndex("is_active"));
                            int is_contact_invite = cursor.getInt(cursor.getColumnIndex("is_contact_invite"));
                            String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                            String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));

                            msg.setIs_contact_invite(is_contact_invite);
                            msg.setMsg_time(msg_time);
                            msg.setNewSchooleId(newSchooleId);
                            msg.setNewSchoolGrandYear(newSchoolGrandYear);

                            if (is_active == 1) {
                                msg.setIs_active(true);
                            } else {
                                msg.setIs_active(false);
                            }

                            msg.setI_index_of_recommendation_word(i_index_of_recommendation_word);

                            if (inMyContacts == 1) {
                                msg.setInMyContacts(true);
                            } else {
                                msg.setInMyContacts(false);
                            }

                            if (beInContacts == 1) {
                                msg.setBeInContacts(true);
                            } else {
                                msg.setBeInContacts(false);
                            }

                            msg.setIsPushed(hasPushed);

                            // The search text joins contact name, nickname and username with
                            // spaces; a null field appears as the word "null", for example "null
                            // anna anna".
                            msg.setSearch(contactName + " " + nickname + " " + from);

                            if (isDeleted == 1) {
                                msg.setDeleted(true);
                            } else {
                                msg.setDeleted(false);
                            }

                            if (beDeleted == 1) {
                                msg.setBeDeleted(true);

                            } else {
                                msg.setBeDeleted(false);
                            }

                            if (isFollowed == 1) {
                                msg.setFollower(true);
                            } else {
                                msg.setFollower(false);
                            }

                            if (isFollower == 1) {
                                msg.setFollowed(true);
                            } else {
                                msg.setFollowed(false);
                            }

                            msg.setFrom(from);

                            msg.setIs_contact_friend(is_contact_friend);
                            msg.setDeleteTime(deleteTime);
                            msg.setFrist_open(frist_open);

                            msg.setUsername(from);
                            msg.setGroupId(groupid);
                            msg.setGroupName(groupname);

                            msg.setLetter(letter);

                            // As in getMessagesList, the display name uses the nickname when
                            // non-empty and the username otherwise.
                            if (nickname != null && !nickname.equals("")) {
                                msg.setBooname(nickname);
                            } else {
                                msg.setBooname(from);
                            }
                            msg.setReason(reason);
                            msg.setUnreadMsgCount(unreadMsgCount);
                            msg.setTime(time);
                            msg.setGroupInviter(groupInviter);

                            msg.setNickname(nickname);
                            msg.setAvatar(avatar);
                            msg.setContactName(contactName);
                            msg.setMcc(mcc);
                            msg.setPhone(phone);
                            msg.setBooid(booid);
                            msg.setWhere_friend(where_friend);

                            // Same ordinal-to-enum mapping as getMessagesList; both copies must
                            // change together if the enum changes.
                            if (status == InviteMessage.InviteMesageStatus.VERIFYING.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
                            } else if (status == InviteMessage.InviteMesageStatus.ACCEPT.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
                            } else if (status == InviteMessage.InviteMesageStatus.ADD.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
                            } else if (status == InviteMessage.InviteMesageStatus.IGNORED.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.IGNORED);
                            } else if (status == InviteMessage.InviteMesageStatus.READD.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.READD);
                            } else if (status == InviteMessage.InviteMesageStatus.BEINVITEED.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
                            } else if (status == InviteMessage.InviteMesageStatus.BEREFUSED.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
                            } else if (status == InviteMessage.InviteMesageStatus.ADDED.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
                            } else if (status == InviteMessage.InviteMesageStatus.BEAPPLYED.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
                            } else if (status == InviteMessage.InviteMesageStatus.AGREED.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
                            } else if (status == InviteMessage.InviteMesageStatus.REFUSED.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
                            } else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
                            } else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED);
                            } else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED.ordinal()) {
                                msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED);
                            }
                            msgs.add(msg);

                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }


	/**
	 * 获取首页显示的好友消息：先是已加好友（按时间倒序），再是未加好友
	 * @return
	 */
	public synchronized List<InviteMessage> getMessagesListAll_Home() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<InviteMessage> msgs=new ArrayList<InviteMessage>();
		if (db.isOpen()) {
			String where1 = "inMyContacts" + " = ? ";
			where1 += "and (" + "phone" + " == ? ";
			where1 += "or " + "phone" + " != ? ) ";
			where1 += "and " + "status" + " = ? ";

			String sqlhead = "select * from " + "new_friends_msgs";
			String orderby = "time" + " desc ";
			//已加好友时间排序
			String myphone = PreferenceManager.getInstance().getRegisterPhone();
			// Bind order must match the placeholders: inMyContacts = 0, phone == "", phone != own
			// phone, status = 1. The phone test keeps rows with an empty phone and drops only rows
			// carrying the user's own registered phone.
			String[] stringList1 = new String[] {"0", "", myphone,  "1"};
			Cursor cursor1 = db.rawQuery(sqlhead + " where " + where1 + " order by " + orderby, stringList1);


			//未加好友
			String where = "isDeleted" + " = ? ";
			where += "and " + "isPushed" + " = ? ";
			where += "and " + "where_friend" + " != ? ";
			where += "and " + "status" + " = ? ";
			where += "and " + "inMyContacts" + " = ? ";
			where += "and (" + "phone" + " == ? ";
			where += "or " + "phone" + " != ? )";
			// Binds in placeholder order: isDeleted = 0, isPushed = 0, where_friend != 3, status =
			// 2, inMyContacts = 0, then the same two phone checks as the first query. All values
			// are bound as strings and compared by SQLite's column affinity.
			String[] stringList = new String[]
					{"0", "0", "3", "2", "0", "", myphone};
			// This second query has no order by, so rows in this part of the result come back in
			// whatever order SQLite returns them.
			Cursor cursor = db.rawQuery(sqlhead + " where " + where, stringList);
			// Rows from the first query always come before rows from the second, giving the home
			// list's two-section order. A row matching both filters is not possible because one
			// requires status 1 and the other status 2.
			try {
				// getList closes the cursor it is given, so the closes in the finally block below
				// run a second time on cursors already closed, except when getList throws before
				// reaching them.
				msgs.addAll(getList(cursor1));
				msgs.addAll(getList(cursor));
				return msgs;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (cursor1 != null) {
					cursor1.close();
				}

			}
		}
		// Reached only when the database is not open, returning an empty list instead of null.
		return msgs;

	}


	/**
	 * Turns every remaining row of the cursor into an InviteMessage and always closes the cursor,
	 * even when reading a row throws. An empty cursor gives an empty list.
	 */
	private List<InviteMessage> getList(Cursor cursor) {
		List<InviteMessage> msgs=new ArrayList<InviteMessage>();
		try {
			while (cursor.moveToNext()) {
				InviteMessage msg=new InviteMessage();
				// getColumnIndex returns -1 for a column missing from the query, and reading index
				// -1 throws, so every column named here must exist in new_friends_msgs.
				String from = cursor.getString(cursor.getColumnIndex("username"));
				String groupid = cursor.getString(cursor.getColumnIndex("groupid"));
				String groupname = cursor.getString(cursor.getColumnIndex("groupname"));
				String reason = cursor.getString(cursor.getColumnIndex("reason"));
				long time =cursor.getLong(cursor.getColumnIndex("time"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				int unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unreadMsgCount"));
				String groupInviter = cursor.getString(cursor.getColumnIndex("groupinviter"));

				String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
				String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
				String contactName = cursor.getString(cursor.getColumnIndex("contactName"));
				String mcc = cursor.getString(cursor.getColumnIndex("mcc"));
				String letter = cursor.getString(cursor.getColumnIndex("sortLetters"));
				String phone = cursor.getString(cursor.getColumnIndex("phone"));
				cursor.getString(cursor.getColumnIndex("imid"));
				String booid = cursor.getString(cursor.getColumnIndex("booid"));
				int isContactFriend = cursor.getInt(cursor.getColumnIndex("is_contact_friend"));

				int where_friend = cursor.getInt(cursor.getColumnIndex("where_friend"));
				int frist_open = cursor.getInt(cursor.getColumnIndex("frist_open"));
				int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
				int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
				int hasPushed = cursor.getInt(cursor.getColumnIndex("isPushed"));
				int isDeleted = cursor.getInt(cursor.getColumnIndex("isDeleted"));
				int beDeleted = cursor.getInt(cursor.getColumnIndex("isBeDeleted"));
				int isFollowed = cursor.getInt(cursor.getColumnIndex("isFollower"));
				long deleteTime=cursor.getLong(cursor.getColumnIndex("delete_time"));

				// The column named isFollowed feeds setFollowed and the column named isFollower
				// feeds setFollower, so the local names are crossed against the columns; keep that
				// pairing when editing.
				int isFollower = cursor.getInt(cursor.getColumnIndex("isFollowed"));
                int i_index_of_recommendation_word = cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
				String msg_time = cursor.getString(cursor.getColumnIndex("msg_time"));
				int isActive = cursor.getInt(cursor.getColumnIndex("is_active"));

				int is_contact_invite = cursor.getInt(cursor.getColumnIndex("is_contact_invite"));

				String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
				String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));

				msg.setIs_contact_invite(is_contact_invite);

				msg.setMsg_time(msg_time);
				msg.setNewSchooleId(newSchooleId);
				msg.setNewSchoolGrandYear(newSchoolGrandYear);
				// Integer flags are stored as 0 or 1; only exactly 1 counts as true.
				msg.setIs_active(isActive==1);
				msg.setI_index_of_recommendation_word(i_index_of_recommendation_word);
				msg.setInMyContacts(inMyContacts==1);
				msg.setBeInContacts(beInContacts==1);
				msg.setIsPushed(hasPushed);
				// The search text joins contact name, nickname and username with spaces; a null
				// part appears as the text "null".
				msg.setSearch(contactName + " " + nickname + " " + from);
				msg.setDeleted(isDeleted==1);
				msg.setBeDeleted(beDeleted==1);
				msg.setFollower(isFollowed==1);
				msg.setFollowed(isFollower==1);

				msg.setDeleteTime(deleteTime);
				msg.setFrom(from);
				msg.setIs_contact_friend(isContactFriend);
				msg.setFrist_open(frist_open);
				msg.setUsername(from);
				msg.setGroupId(groupid);
				msg.setGroupName(groupname);
				msg.setLetter(letter);

				// The display name falls back to the username when the nickname is null or empty.
				if (nickname != null&&!nickname.equals("")) {
					msg.setBooname(nickname);
				} else {
					msg.setBooname(from);
				}

				msg.setReason(reason);
				msg.setUnreadMsgCount(unreadMsgCount);
				msg.setTime(time);
				msg.setGroupInviter(groupInviter);
				msg.setNickname(nickname);
				msg.setAvatar(avatar);
				msg.setContactName(contactName);
				msg.setMcc(mcc);
				msg.setPhone(phone);
				msg.setBooid(booid);
				msg.setWhere_friend(where_friend);
				// Status is stored as an enum ordinal, so reordering or inserting constants in
				// InviteMesageStatus changes what every stored row means. A value matching no
				// constant leaves the status unset on the message.
				if (status == InviteMessage.InviteMesageStatus.VERIFYING.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
				} else if (status == InviteMessage.InviteMesageStatus.ACCEPT.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
				} else if (status == InviteMessage.InviteMesageStatus.ADD.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
				} else if (status == InviteMessage.InviteMesageStatus.IGNORED.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.IGNORED);
				} else if (status == InviteMessage.InviteMesageStatus.READD.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.READD);
				} else if (status == InviteMessage.InviteMesageStatus.BEINVITEED.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
				} else if (status == InviteMessage.InviteMesageStatus.BEREFUSED.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
				} else if (status == InviteMessage.InviteMesageStatus.ADDED.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
				} else if (status == InviteMessage.InviteMesageStatus.BEAPPLYED.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
				} else if (status == InviteMessage.InviteMesageStatus.AGREED.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
				} else if (status == InviteMessage.InviteMesageStatus.REFUSED.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
				} else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
				} else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED);
				} else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED.ordinal()) {
					msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED);
				}
				msgs.add(msg);
			}

		}finally {
			// The cursor is closed here, so callers must not read from it after getList returns.
			if (cursor != null) {
				cursor.close();
			}
		}
		return msgs;
	}


	/**
	 * 获取全部好友消息
	 * not sort
	 * @return
	 */
	public synchronized List<InviteMessage> getMessagesListAllNoAsc(){
		// Reads every row of new_friends_msgs with no filter, in the order SQLite returns them.
		// The row mapping repeats getList, so a column or status change must be made in both
		// places.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<InviteMessage> msgs=new ArrayList<InviteMessage>();
		if (db.isOpen()) {

			Cursor cursor = null;
			try {
				cursor = db.rawQuery(
						"select * from " + "new_friends_msgs", null);
				while (cursor.moveToNext()) {
					InviteMessage msg=new InviteMessage();
					String from = cursor.getString(cursor.getColumnIndex("username"));
					String groupid = cursor.getString(cursor.getColumnIndex("groupid"));
					String groupname = cursor.getString(cursor.getColumnIndex("groupname"));
					String reason = cursor.getString(cursor.getColumnIndex("reason"));
					long time =cursor.getLong(cursor.getColumnIndex("time"));
					int status = cursor.getInt(cursor.getColumnIndex("status"));
					int unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unreadMsgCount"));
					String groupInviter = cursor.getString(cursor.getColumnIndex("groupinviter"));

					String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
					String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
					String contactName = cursor.getString(cursor.getColumnIndex("contactName"));
					String mcc = cursor.getString(cursor.getColumnIndex("mcc"));
					String letter = cursor.getString(cursor.getColumnIndex("sortLetters"));
					String phone = cursor.getString(cursor.getColumnIndex("phone"));
					cursor.getString(cursor.getColumnIndex("imid"));
					String booid = cursor.getString(cursor.getColumnIndex("booid"));
					int isContactFriend = cursor.getInt(cursor.getColumnIndex("is_contact_friend"));

					int where_friend = cursor.getInt(cursor.getColumnIndex("where_friend"));
					int frist_open = cursor.getInt(cursor.getColumnIndex("frist_open"));
					int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
					int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
					int hasPushed = cursor.getInt(cursor.getColumnIndex("isPushed"));
					int isDeleted = cursor.getInt(cursor.getColumnIndex("isDeleted"));
					int beDeleted = cursor.getInt(cursor.getColumnIndex("isBeDeleted"));
					long deleteTime=cursor.getLong(cursor.getColumnIndex("delete_time"));
					// As in getList, the isFollower column feeds setFollower and the isFollowed
					// column feeds setFollowed.
					int isFollowed = cursor.getInt(cursor.getColumnIndex("isFollower"));

					int isFollower = cursor.getInt(cursor.getColumnIndex("isFollowed"));
					int i_index_of_recommendation_word = cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));

					String msg_time = cursor.getString(cursor.getColumnIndex("msg_time"));
					int isActive = cursor.getInt(cursor.getColumnIndex("is_active"));

					int is_contact_invite = cursor.getInt(cursor.getColumnIndex("is_contact_invite"));

					String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
					String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));
					msg.setIs_contact_invite(is_contact_invite);
					msg.setIs_active(isActive==1);
					msg.setMsg_time(msg_time);
					msg.setNewSchooleId(newSchooleId);
					msg.setNewSchoolGrandYear(newSchoolGrandYear);
					msg.setI_index_of_recommendation_word(i_index_of_recommendation_word);
					msg.setInMyContacts(inMyContacts==1);
					msg.setBeInContacts(beInContacts==1);
					msg.setIsPushed(hasPushed);
					msg.setDeleted(isDeleted==1);
					msg.setBeDeleted(beDeleted==1);
					msg.setFollower(isFollowed==1);
					msg.setFollowed(isFollower==1);
					msg.setFrom(from);
					msg.setIs_contact_friend(isContactFriend);
					msg.setFrist_open(frist_open);
					msg.setUsername(from);
					msg.setGroupId(groupid);
					msg.setDeleteTime(deleteTime);
					msg.setGroupName(groupname);
					msg.setLetter(letter);

					if(nickname !=null &&!nickname.equals("")){
						msg.setBooname(nickname);
					} else {
						msg.setBooname(from);
					}

					msg.setReason(reason);
					msg.setUnreadMsgCount(unreadMsgCount);
					msg.setTime(time);
					msg.setGroupInviter(groupInviter);
					msg.setNickname(nickname);
					msg.setAvatar(avatar);
					msg.setContactName(contactName);
					msg.setMcc(mcc);
					msg.setPhone(phone);
					msg.setBooid(booid);
					msg.setWhere_friend(where_friend);
					if (status == InviteMessage.InviteMesageStatus.VERIFYING.ordinal())
						msg.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
					else if (status == InviteMessage.InviteMesageStatus.ACCEPT.ordinal())
						msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
					else if (status == InviteMessage.InviteMesageStatus.ADD.ordinal())
						msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
					else if (status == InviteMessage.InviteMesageStatus.IGNORED.ordinal())
						msg.setStatus(InviteMessage.InviteMesageStatus.IGNORED);
					else if (status == InviteMessage.InviteMesageStatus.READD.ordinal())
						msg.setStatus(InviteMessage.InviteMesageStatus.READD);
					else if (status == InviteMessage.InviteMesageStatus.BEINVITEED.ordinal())
						msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
					else if (status == InviteMessage.InviteMesageStatus.BEREFUSED.ordinal())
						msg.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
					else if (status == InviteMessage.InviteMesageStatus.ADDED.ordinal())
						msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
					else if (status == InviteMessage.InviteMesageStatus.BEAPPLYED.ordinal())
						msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
					else if (status == InviteMessage.InviteMesageStatus.AGREED.ordinal())
						msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
					else if(status == InviteMessage.InviteMesageStatus.REFUSED.ordinal())
						msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
					else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION.ordinal()) {
						msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
					}
					else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED.ordinal()) {
						msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED);
					}
					else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED.ordinal()) {
						msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED);
					}
					msgs.add(msg);
				}
			} finally {
				// The cursor stays null if rawQuery throws, so the null check keeps the finally
				// block from throwing a second exception.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return msgs;
	}



    /**
     * Returns the newest invite message stored for booId, or null when there is no row or the
     * database is not open.
     */
    public synchronized InviteMessage getMessageAboutBooid(String booId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        InviteMessage msg = null;
        // When the database is not open, the method returns null instead of throwing.
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Rows are sorted newest first by time and only the first row is read, so with
                // several rows for one booid the most recent one wins.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? order by %s desc", "new_friends_msgs",
                        "booid", "time"), new String[]{booId});
                // An empty result leaves msg null, which is the "not found" signal to callers.
                if (cursor.getCount() > 0) {//if exist creat
                    cursor.moveToFirst();
                    msg = new InviteMessage();
                    String from = cursor.getString(cursor.getColumnIndex("username"));
                    String groupid = cursor.getString(cursor.getColumnIndex("groupid"));
                    String groupname = cursor.getString(cursor.getColumnIndex("groupname"));
                    String reason = cursor.getString(cursor.getColumnIndex("reason"));
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    String letter = cursor.getString(cursor.getColumnIndex("sortLetters"));
                    int unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unreadMsgCount"));
                    String groupInviter = cursor.getString(cursor.getColumnIndex("groupinviter"));
                    String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    String contactName = cursor.getString(cursor.getColumnIndex("contactName"));
                    String mcc = cursor.getString(cursor.getColumnIndex("mcc"));
                    String phone = cursor.getString(cursor.getColumnIndex("phone"));
                    cursor.getString(cursor.getColumnIndex("imid"));
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    int where_friend = cursor.getInt(cursor.getColumnIndex("where_friend"));
                    int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                    int isContactFriend = cursor.getInt(cursor.getColumnIndex("is_contact_friend"));
                    int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                    int hasPushed = cursor.getInt(cursor.getColumnIndex("isPushed"));
                    int isDeleted = cursor.getInt(cursor.getColumnIndex("isDeleted"));
                    int frist_open = cursor.getInt(cursor.getColumnIndex("frist_open"));
                    long deleteTime = cursor.getLong(cursor.getColumnIndex("delete_time"));
                    int beDeleted = cursor.getInt(cursor.getColumnIndex("isBeDeleted"));
                    int isFollowed = cursor.getInt(cursor.getColumnIndex("isFollower"));
                    int isFollower = cursor.getInt(cursor.getColumnIndex("isFollowed"));
                    int i_index_of_recommendation_word = cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
                    String msg_time = cursor.getString(cursor.getColumnIndex("msg_time"));
                    int isActive = cursor.getInt(cursor.getColumnIndex("is_active"));
                    int is_contact_invite = cursor.getInt(cursor.getColumnIndex("is_contact_invite"));
                    String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                    String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));
                    msg.setIs_contact_invite(is_contact_invite);
                    // Stored flags are 0 or 1; only 1 maps to true.
                    msg.setIs_active(isActive == 1 ? true : false);
                    msg.setMsg_time(msg_time);
                    msg.setNewSchooleId(newSchooleId);
                    msg.setNewSchoolGrandYear(newSchoolGrandYear);
                    msg.setI_index_of_recommendation_word(i_index_of_recommendation_word);
                    msg.setInMyContacts(inMyContacts == 1 ? true : false);
                    msg.setBeInContacts(beInContacts == 1 ? true : false);
                    msg.setIsPushed(hasPushed);
                    msg.setDeleted(isDeleted == 1 ? true : false);
                    msg.setBeDeleted(beDeleted == 1 ? true : false);
                    msg.setFollower(isFollowed == 1 ? true : false);
                    msg.setFollowed(isFollower == 1 ? true : false);
                    msg.setFrom(from);
                    msg.setIs_contact_friend(isContactFriend);
                    msg.setFrist_open(frist_open);
                    msg.setUsername(from);
                    msg.setGroupId(groupid);
                    msg.setDeleteTime(deleteTime);
                    msg.setGroupName(groupname);
                    msg.setReason(reason);
                    msg.setTime(time);
                    // The display name falls back to the username when nickname is null or empty,
                    // so booname is set whenever username is.
                    if ((nickname != null) && !nickname.equals("")) {
                        msg.setBooname(nickname);
                    } else {
                        msg.setBooname(from);
                    }
                    msg.setLetter(letter);
                    msg.setUnreadMsgCount(unreadMsgCount);
                    msg.setGroupInviter(groupInviter);
                    msg.setNickname(nickname);
                    msg.setAvatar(avatar);
                    msg.setContactName(contactName);
                    msg.setMcc(mcc);
                    msg.setPhone(phone);
                    msg.setBooid(booid);
                    msg.setWhere_friend(where_friend);
                    // The status column holds the enum ordinal, so reordering or inserting
                    // constants in InviteMesageStatus changes what every stored row decodes to. A
                    // value matching no branch leads to no setStatus call at all.
                    if (status == InviteMessage.InviteMesageStatus.VERIFYING.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
                    else if (status == InviteMessage.InviteMesageStatus.ACCEPT.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
                    else if (status == InviteMessage.InviteMesageStatus.ADD.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.ADD);
                    else if (status == InviteMessage.InviteMesageStatus.IGNORED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.IGNORED);
                    else if (status == InviteMessage.InviteMesageStatus.READD.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.READD);
                    else if (status == InviteMessage.InviteMesageStatus.BEINVITEED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
                    else if (status == InviteMessage.InviteMesageStatus.BEREFUSED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
                    else if (status == InviteMessage.InviteMesageStatus.ADDED.ordinal())

                        msg.setStatus(InviteMessage.InviteMesageStatus.ADDED);
                    else if (status == InviteMessage.InviteMesageStatus.BEAPPLYED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
                    else if (status == InviteMessage.InviteMesageStatus.AGREED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
                    else if (status == InviteMessage.InviteMesageStatus.REFUSED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
                        /************   以下是处理群聊消息    ****************/
                    else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
                    else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED);
                    else if (status == InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED.ordinal())
                        msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED);
                }
            } finally {
                // The cursor is closed in finally so that a missing column or a conversion error
                // does not leak it.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msg;
    }



    /**
     * Removes every invite message row for this booid, not just the newest one.
     */
    public synchronized void deleteMessage(String booid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("new_friends_msgs", "booid = ?", new String[]{booid});
        }
    }


    /**
     * Clears the whole invite message table and logs how many rows were removed.
     */
    public synchronized void deleteAllMessage() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int deletedRows = db.delete("new_friends_msgs", null, null);
            Logger.e("删除所有Invite消息 = " + deletedRows);
        }
    }


    /**
     * Closes the helper's database and drops the static reference, so the manager is not reused
     * through dbMgr afterwards.
     */
    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.closeDB();
        }
        if (dbMgr != null) {
            dbMgr = null;
        }
    }



    //保存本地联系人
    public synchronized void saveLocalContactsList(List<LocalContactsInfo> mLocalContactsInfos) {
        // An empty list writes nothing; rows not in the list are left untouched, since this method
        // never deletes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            for (LocalContactsInfo user : mLocalContactsInfos) {
                ContentValues values = new ContentValues();
                values.put("str_contact_name", user.getStr_contact_name());
                values.put("str_phone_number", user.getStr_phone_number());
                values.put("str_email", user.getStr_email());
                values.put("str_letter", user.getStr_letter());
                values.put("avater", user.getAvater());
                values.put("str_mcc", user.getStr_mcc());
                values.put("is_boo", user.getIsBoo());
                values.put("isPush", user.getIsPush());
                values.put("i_index_of_recommendation_word", user.getI_index_of_recommendation_word());
                values.put("phone_relation_ount", user.getPhone_relation_ount());
                // is_shield is stored as 1 or 0, and the readers below compare it against "0" and
                // 1.
                if (user.is_shield())
                    values.put("is_shield", 1);
                else values.put("is_shield", 0);
                values.put("is_remind", user.isRemind());

                // This is an upsert keyed on contact name plus phone number: update first, and
                // insert only when no row matched. Two contacts with the same name and phone
                // therefore share one row, and the later one in the list overwrites the earlier.
                int re = db.update("local_contact", values, "str_contact_name = ? and str_phone_number = ? ", new String[]{user.getStr_contact_name(), user.getStr_phone_number()});
                if (re == 0) {
                    long in = 0;
                    // A failed insert is logged and skipped, so one bad contact does not stop the
                    // rest of the list; in stays 0 when an exception is thrown.
                    try {
                        in = db.insert("local_contact", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger.d("#############HomePresenter#############保存本地通讯录   = " + in + " //  " + user.getStr_contact_name());
                    Logger.e("保存本地通讯录 = " + in + " //  " + user.getStr_contact_name());
                }
            }
        }
    }


    /**
     * delete one local contact
     */
    public synchronized void deleteOneLocalInviteDao(String str_contact_name, String str_phone_number) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("local_contact", "str_contact_name = ? and str_phone_number = ?", new String[]{str_contact_name, String.valueOf(str_phone_number)});
        }
    }


    /**
     * delete all local contacts
     */
    public synchronized void deleteOneLocalInviteAllDao() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("local_contact", null, null);
        }
    }


    /**
     * Builds the upload payload of name, mcc and normalized phone; returns an empty list, never
     * null, when nothing is pending or the database is closed.
     */
    public synchronized ArrayList<UploadContactsReq> getUploadLocalContactsList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<UploadContactsReq> msgs = new ArrayList<UploadContactsReq>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Only contacts that are neither shielded nor already pushed are returned for
                // upload; both flags are matched as the string "0".
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and %s = ? ", "local_contact", "is_shield", "isPush"), new String[]{"0", "0"});
                // With no rows the loop is skipped and the empty list is returned.
                if (cursor.getCount() > 0) {//if exist creat
                    while (cursor.moveToNext()) {
                        UploadContactsReq mUploadContactsReq = new UploadContactsReq();
                        String name = cursor.getString(cursor.getColumnIndex("str_contact_name"));
                        String phonenumber = cursor.getString(cursor.getColumnIndex("str_phone_number"));
                        cursor.getString(cursor.getColumnIndex("str_email"));
                        cursor.getString(cursor.getColumnIndex("str_letter"));
                        cursor.getString(cursor.getColumnIndex("avater"));
                        String mcc = cursor.getString(cursor.getColumnIndex("str_mcc"));
                        cursor.getInt(cursor.getColumnIndex("is_shield"));
                        cursor.getInt(cursor.getColumnIndex("is_boo"));
                        cursor.getInt(cursor.getColumnIndex("isPush"));
                        cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
                        cursor.getInt(cursor.getColumnIndex("is_remind"));
                        cursor.getInt(cursor.getColumnIndex("phone_relation_ount"));
                        mUploadContactsReq.setMcc(mcc);
                        mUploadContactsReq.setName(name);
                        // The phone is trimmed and all spaces are removed before upload, e.g. "
                        // 138 0013 8000 " becomes "13800138000". Tabs or dashes are kept.
                        mUploadContactsReq.setPhone(phonenumber.trim().replaceAll(" ", ""));
                        msgs.add(mUploadContactsReq);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;

    }



    /*
     * 得到本地所以手机联系人
     */
    public synchronized List<LocalContactsInfo> getLocalContactsList(String isBoo) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<LocalContactsInfo> msgs = new ArrayList<LocalContactsInfo>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // isBoo is compared as a string against the is_boo column, so callers pass "0" or
                // "1"; shielded contacts are always excluded.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and  %s = ?", "local_contact", "is_shield", "is_boo"), new String[]{"0", isBoo});
                if (cursor.getCount() > 0) {//if exist creat
                    while (cursor.moveToNext()) {
                        LocalContactsInfo mLocalContactsInfo = new LocalContactsInfo();
                        String name = cursor.getString(cursor.getColumnIndex("str_contact_name"));
                        String phonenumber = cursor.getString(cursor.getColumnIndex("str_phone_number"));
                        String email = cursor.getString(cursor.getColumnIndex("str_email"));
                        String letter = cursor.getString(cursor.getColumnIndex("str_letter"));
                        String avater = cursor.getString(cursor.getColumnIndex("avater"));
                        String mcc = cursor.getString(cursor.getColumnIndex("str_mcc"));
                        int isShield = cursor.getInt(cursor.getColumnIndex("is_shield"));
                        int isRemind = cursor.getInt(cursor.getColumnIndex("is_remind"));
                        int i_index_of_recommendation_word = cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
                        int isboo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                        int ispush = cursor.getInt(cursor.getColumnIndex("isPush"));
                        int phone_relation_ount = cursor.getInt(cursor.getColumnIndex("phone_relation_ount"));
                        mLocalContactsInfo.setStr_phone_number(phonenumber);
                        mLocalContactsInfo.setStr_mcc(mcc);
                        mLocalContactsInfo.setStr_letter(letter);
                        mLocalContactsInfo.setStr_email(email);
                        mLocalContactsInfo.setPhone_relation_ount(phone_relation_ount);
                        mLocalContactsInfo.setAvater(avater);
                        mLocalContactsInfo.setIsBoo(isboo);
                        mLocalContactsInfo.setIsPush(ispush);
                        mLocalContactsInfo.setStr_contact_name(name);
                        mLocalContactsInfo.setI_index_of_recommendation_word(i_index_of_recommendation_word);
                        // Stored 1 maps to true; any other value maps to false.
                        mLocalContactsInfo.setIs_shield((isShield == 1) ? true : false);
                        mLocalContactsInfo.setRemind(isRemind);
                        msgs.add(mLocalContactsInfo);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }


    /*
     * 得到本地所以手机联系人
     */
    public synchronized List<MiniSiteLocalContactsModel> getMiniSiteLocalContactsList(Context context, String isBoo) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<MiniSiteLocalContactsModel> msgs = new ArrayList<MiniSiteLocalContactsModel>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // The filter is the same as in getLocalContactsList: not shielded and matching
                // isBoo.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and  %s = ?", "local_contact", "is_shield", "is_boo"), new String[]{"0", isBoo});
                if (cursor.getCount() > 0) {//if exist creat
                    while (cursor.moveToNext()) {
                        MiniSiteLocalContactsModel mLocalContactsInfo = new MiniSiteLocalContactsModel();
                        String name = cursor.getString(cursor.getColumnIndex("str_contact_name"));
                        String phonenumber = cursor.getString(cursor.getColumnIndex("str_phone_number"));
                        String mcc = cursor.getString(cursor.getColumnIndex("str_mcc"));
                        // The openId lookup runs once per contact row while this cursor is still
                        // open.
                        String openId = getMessagesListBooid(name, phonenumber);

                        Logger.e("devuser-->booid=" + PreferenceManager.newInstance(context).getRegisterBooId());
                        // The user's own registered phone is left out of the list by exact string
                        // match, so a differently formatted copy of the same number is still
                        // included.
                        if (!PreferenceManager.newInstance(context).getRegisterPhone().equals(phonenumber)) {
                            // The phone is sent as mcc + "#" + number, e.g. "86#13800138000". When
                            // either part is empty the phone stays unset, but the contact is still
                            // added with its name and openId.
                            if (!TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(phonenumber)) {
                                mLocalContactsInfo.setPhone(mcc + "#" + phonenumber);
                            }
                            mLocalContactsInfo.setOpenId(openId);
                            mLocalContactsInfo.setName(name);
                            msgs.add(mLocalContactsInfo);
                        }


                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }



    /*
     * 得到本地所以手机联系人
     */
    public synchronized List<MiniSiteLocalContactsModel> getMiniSiteLocalContactsListAll(Context context) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<MiniSiteLocalContactsModel> msgs = new ArrayList<MiniSiteLocalContactsModel>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Reads every local_contact row without the shield or is_boo filter; only the
                // own-phone and empty-field checks below narrow the result.
                cursor = db.rawQuery(String.format("select * from %s asc", "local_contact"), null);
                if (cursor.getCount() > 0) {//if exist creat
                    while (cursor.moveToNext()) {
                        MiniSiteLocalContactsModel mLocalContactsInfo = new MiniSiteLocalContactsModel();
                        String name = cursor.getString(cursor.getColumnIndex("str_contact_name"));
                        String phonenumber = cursor.getString(cursor.getColumnIndex("str_phone_number"));
                        String mcc = cursor.getString(cursor.getColumnIndex("str_mcc"));
                        String openId = getMessagesListBooid(name, phonenumber);

                        if (!PreferenceManager.newInstance(context).getRegisterPhone().equals(phonenumber)) {
                            // Unlike the filtered variant, contacts missing an mcc or a phone
                            // number are dropped entirely here, so every returned entry has a
                            // phone in the mcc#number form.
                            if (!TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(phonenumber)) {
                                mLocalContactsInfo.setPhone(mcc + "#" + phonenumber);
                                mLocalContactsInfo.setOpenId(openId);
                                mLocalContactsInfo.setName(name);
                                msgs.add(mLocalContactsInfo);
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
        return msgs;
    }


    /*
     * 得到本地所以手机联系人(忽略 shield 和是否是boo好友)
     */
    public synchronized List<LocalContactsInfo> getLocalContactsListAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<LocalContactsInfo> msgs = new ArrayList<LocalContactsInfo>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Reads every local_contact row, shielded or not and Boo or not, and maps all
                // columns like getLocalContactsList does.
                cursor = db.rawQuery(String.format("select * from %s asc", "local_contact"), null);
                if (cursor.getCount() > 0) {//if exist creat
                    while (cursor.moveToNext()) {
                        LocalContactsInfo mLocalContactsInfo = new LocalContactsInfo();
                        String name = cursor.getString(cursor.getColumnIndex("str_contact_name"));
                        String phonenumber = cursor.getString(cursor.getColumnIndex("str_phone_number"));
                        String email = cursor.getString(cursor.getColumnIndex("str_email"));
                        String letter = cursor.getString(cursor.getColumnIndex("str_letter"));
                        String avater = cursor.getString(cursor.getColumnIndex("avater"));
                        String mcc = cursor.getString(cursor.getColumnIndex("str_mcc"));
                        int isShield = cursor.getInt(cursor.getColumnIndex("is_shield"));
                        int isRemind = cursor.getInt(cursor.getColumnIndex("is_remind"));
                        int i_index_of_recommendation_word = cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
                        int isboo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                        int ispush = cursor.getInt(cursor.getColumnIndex("isPush"));
                        int phone_relation_ount = cursor.getInt(cursor.getColumnIndex("phone_relation_ount"));
                        mLocalContactsInfo.setStr_phone_number(phonenumber);
                        mLocalContactsInfo.setStr_mcc(mcc);
                        mLocalContactsInfo.setStr_letter(letter);
                        mLocalContactsInfo.setStr_email(email);
                        mLocalContactsInfo.setPhone_relation_ount(phone_relation_ount);
                        mLocalContactsInfo.setAvater(avater);
                        mLocalContactsInfo.setIsBoo(isboo);
                        mLocalContactsInfo.setIsPush(ispush);
                        mLocalContactsInfo.setStr_contact_name(name);
                        mLocalContactsInfo.setI_index_of_recommendation_word(i_index_of_recommendation_word);
                        mLocalContactsInfo.setIs_shield((isShield == 1) ? true : false);
                        mLocalContactsInfo.setRemind(isRemind);
                        msgs.add(mLocalContactsInfo);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }


    /**
     * This looks up one contact by exact name and phone match. It returns null when no row matches
     * or the database is not open. If several rows match, only the first is used.
     */
    public synchronized LocalContactsInfo getLocalContactsInfoForOne(String cname, String phone_number) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        LocalContactsInfo mLocalContactsInfo = null;
        // The isOpen checks mean a closed database yields null, an empty list or 0 instead of an
        // exception.
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // (本地) -- 通讯录
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and %s = ? ", "local_contact",
                        "str_contact_name", "str_phone_number"),
                        new String[]{cname, phone_number + ""});

                // Only the first row is read. A second row with the same name and phone is
                // ignored.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    mLocalContactsInfo = new LocalContactsInfo();
                    //实例数据
                    String name = cursor.getString(cursor.getColumnIndex("str_contact_name"));
                    String phonenumber = cursor.getString(cursor.getColumnIndex("str_phone_number"));
                    String email = cursor.getString(cursor.getColumnIndex("str_email"));
                    String letter = cursor.getString(cursor.getColumnIndex("str_letter"));
                    String avater = cursor.getString(cursor.getColumnIndex("avater"));
                    String mcc = cursor.getString(cursor.getColumnIndex("str_mcc"));
                    // isPush and the other int columns read as 0 when they hold NULL, so a missing
                    // value looks like "off".
                    int ispush = cursor.getInt(cursor.getColumnIndex("isPush"));
                    //推荐的id
                    int i_index_of_recommendation_word = cursor.getInt(cursor.getColumnIndex("i_index_of_recommendation_word"));
                    // 1 - 屏蔽
                    // 0 - cancel
                    int isShield = cursor.getInt(cursor.getColumnIndex("is_shield"));

                    // 1 = 红点提示
                    // 0 - cancel
                    int isRemind = cursor.getInt(cursor.getColumnIndex("is_remind"));

                    int isboo = cursor.getInt(cursor.getColumnIndex("is_boo"));
                    int phone_relation_ount = cursor.getInt(cursor.getColumnIndex("phone_relation_ount"));

                    mLocalContactsInfo.setStr_phone_number(phonenumber);
                    mLocalContactsInfo.setStr_mcc(mcc);
                    mLocalContactsInfo.setPhone_relation_ount(phone_relation_ount);
                    mLocalContactsInfo.setStr_letter(letter);
                    mLocalContactsInfo.setStr_email(email);
                    mLocalContactsInfo.setAvater(avater);
                    mLocalContactsInfo.setIsPush(ispush);
                    mLocalContactsInfo.setI_index_of_recommendation_word(i_index_of_recommendation_word);
                    mLocalContactsInfo.setIsBoo(isboo);
                    mLocalContactsInfo.setStr_contact_name(name);
                    // is_shield is 1 when the contact is shielded. Any other value reads as false.
                    mLocalContactsInfo.setIs_shield(isShield == 1);
                    mLocalContactsInfo.setRemind(isRemind);
                }
            } finally {
                // The cursor is closed even when a column lookup throws, for example when a column
                // is missing from the table.
                if (cursor != null) cursor.close();
            }
        }
        return mLocalContactsInfo;
    }


    /**
     * This updates every contact row with this phone number, whatever the contact name. Compare
     * updateLoacalContacts, which also requires the name to match.
     */
    public synchronized void updateLoacalContactsPhone(String phonenumber, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.update("local_contact", values, "str_phone_number = ?", new String[]{String.valueOf(phonenumber)});
        }
    }


    /**
     * This clears the remind flag on all contacts at once. The update has no where clause.
     */
    public synchronized void deleteLoacalContactsRemind() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("is_remind", 0);
            // re is the number of rows changed, which is 0 for an empty table.
            int re = db.update("local_contact", values, null, null);
            LOGUtils.LOGE("Phone 清空通讯录remind 临时数据标记 = " + re);
        }
    }


    public synchronized void updateLoacalContacts(String cname, String phonenumber, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.update("local_contact", values, "str_contact_name = ? and str_phone_number = ? ", new String[]{cname, phonenumber});
        }
    }


    /**
     * 删除所有本地通讯录信息
     */
    public synchronized void deleteAllLoacalContactsInfo() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // With a null where clause, every row is deleted and deletedRows is the count removed.
            int deletedRows = db.delete("local_contact", null, null);
            Logger.e("删除所有本地通讯录 = " + deletedRows);
        }
    }


    //Group

    /**
     * 保存 群组成员
     */
    public synchronized Integer saveGroupMemeber(GroupMember message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int id = -1;
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("username", message.getUsername());
            values.put("groupId", message.getGroupId());
            values.put("groupName", message.getGroupName());
            values.put("remarkName", message.getRemarkName());
            String reason = message.getReason();
            // Null text fields are stored as "" so the row holds empty strings rather than NULL.
            // Readers in getGroupList still check for both.
            if (reason == null) {
                values.put("reason", "");
            } else {
                values.put("reason", reason);
            }
            if (message.getStatus() == null) {
                // The status is stored as the enum ordinal. Reordering or inserting constants in
                // GroupMemberStatus silently remaps every stored row. A null status is saved as
                // ADD.
                values.put("status", GroupMember.GroupMemberStatus.ADD.ordinal());
            } else {
                values.put("status", message.getStatus().ordinal());
            }

            values.put("role", message.getRole());
            values.put("join_time", message.getJoin_time());
            String avatar = message.getAvatar();
            if (avatar == null) {
                values.put("avatar", "");
            } else {
                values.put("avatar", avatar);
            }
            String mcc = message.getMcc();
            if (mcc == null) {
                values.put("mcc", "");
            } else {
                values.put("mcc", mcc);
            }
            String phone = message.getPhone();
            if (phone == null) {
                values.put("phone", "");
            } else {
                values.put("phone", phone);
            }
            String imid = message.getImid();
            if (imid == null) {
                values.put("imid", "");
            } else {
                values.put("imid", imid);
            }
            String booid = message.getBooid();
            if (booid == null) {
                values.put("booid", "");
            } else {
                values.put("booid", booid);
            }
            String msg_time = message.getMsg_time();
            if (msg_time == null) {
                // A missing msg_time is stored as "0", not "". A missing value therefore reads
                // back as zero.
                values.put("msg_time", "0");
            } else {
                values.put("msg_time", msg_time);
            }
            String nickname = message.getNickname();
            if (nickname == null) {
                values.put("nickname", "");
            } else {
                values.put("nickname", nickname);
            }

            // The display name for sorting falls back from remark name to nickname to username,
            // skipping null and empty values. If all three are empty, the letter becomes "#".
            String booname = "";
            String username = message.getUsername();
            String remarkName = message.getRemarkName();

            if (remarkName != null && !remarkName.equals("")) {
                booname = remarkName;
            } else if (nickname != null && !nickname.equals("")) {
                booname = nickname;
            } else if (username != null && !username.equals("")) {
                booname = username;
            }

            String fristZimu;
            if (booname != null && !booname.equals("")) {
                //大写首字母
                fristZimu = "" + booname.toUpperCase().charAt(0);
                // When StringUtils.check rejects the character, a Chinese character is replaced by
                // the upper-cased first letter of its pinyin initials. Anything else falls into
                // the "#" bucket.
                if (!StringUtils.check(fristZimu)) {
                    if (StringUtils.isChineseChar(fristZimu)) {
                        //拼音首字母大写
                        fristZimu = "" + StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0);
                    } else {
                        fristZimu = "#";
                    }
                }
            } else {
                fristZimu = "#";
            }
            values.put("sortLetters", fristZimu);

            // Booleans are stored as 1 or 0. getGroupList treats only 1 as true.
            if (message.isInMyContacts()) {
                values.put("inMyContacts", 1);
            } else {
                values.put("inMyContacts", 0);
            }

            if (message.isBeInContacts()) {
                values.put("beInContacts", 1);
            } else {
                values.put("beInContacts", 0);
            }
            if (message.isDeleted()) {
                values.put("isDeleted", 1);
            } else {
                values.put("isDeleted", 0);
            }
            if (message.isFollowed()) {
                values.put("isFollowed", 1);
            } else {
                values.put("isFollowed", 0);
            }
            if (message.isFollower()) {
                values.put("isFollower", 1);
            } else {
                values.put("isFollower", 0);
            }
            if (message.isBeDeleted()) {
                values.put("isBeDeleted", 1);
            } else {
                values.put("isBeDeleted", 0);
            }

            //心情
            values.put("bio", message.getSignature());
            //生日
            values.put("birthday", message.getBirthday());
            //教育学校
            values.put("newSchoolName", message.getSchoolName());
            //性别
            values.put("sex", message.getSex());
            //数据更新的时间
            values.put("updated_at", message.getUpdated_at());

            // This is an upsert keyed on groupId plus booid. It updates first and inserts only
            // when no row matched. If two threads both saw zero rows, each would insert a
            // duplicate; the synchronized methods on this instance serialise that.
            int re = db.update("group_member", values, "groupId = ? and booid = ? ",
                    new String[]{message.getGroupId(), message.getBooid()});
            // A null booid or groupId binds as null, so "= ?" never matches and every call inserts
            // a fresh row. That is why booid is not normalised to "" before this point, although
            // the values put into the row are.
            if (re == 0) {
                // Only the insert is guarded. An exception from the update above propagates to the
                // caller.
                try {
                    long in = db.insert("group_member",  //table
                            null,                 //nullColumnHack
                            values                   //ContentValues
                    );

                    Logger.e("保存群组成员 = " + in + " //Username =   " + message.getUsername() + " // values = " + values + Thread.currentThread().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.e("update group member 保存群组成员 = " + re + " //Username =   " + message.getUsername() + " // values = " + values + Thread.currentThread().getName());
            }
        }
        // This method returns -1 in every case; the insert's row id is only logged.
        return id;
    }


    /**
     * 更新好友某一条信息
     */
    public synchronized int updateGroupMemberInfoAboutFriends(String username, String booid, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int re = 0;
        if (db.isOpen()) {
            re = db.update("group_member", values, "username = ? and booid = ? ",
                    new String[]{username, booid});
            Logger.e("update group member 更新群组成员信息 = " + re + "  username = " + username + "  booid = " + booid + "  values = " + values + Thread.currentThread().getName());
        }
        return re;
    }


    /**
     * 更新群组成员某一条信息
     */
    public synchronized int updateGroupMemberInfoAboutGroupid(String groupid, String booid, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int re = 0;
        if (db.isOpen()) {
            re = db.update("group_member", values, "groupId = ? and booid = ? ",
                    new String[]{groupid, booid});
            Logger.e("update group member 更新群组成员信息 = " + re + "  groupid = " + groupid + "  booid = " + booid + "  values = " + values + Thread.currentThread().getName());
        }
        return re;
    }


    /**
     * Matches by username alone, so every group_member row for that user in any group is updated.
     */
    public synchronized int updateGroupMemberByUserName(String username, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int re = 0;
        if (db.isOpen()) {
            re = db.update("group_member", values, "username = ?",
                    new String[]{username});
            Logger.e("update group member 更新群组成员信息 = " + re + "  username = " + username + Thread.currentThread().getName());
        }
        return re;
    }


    /**
     * 获取群组成员
     */
    public synchronized List<GroupMember> getGroupList(String groupId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<GroupMember> msgs = new ArrayList<GroupMember>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {

                // A null groupId becomes the string "null" through concatenation, so the query
                // matches rows stored with that literal text rather than SQL NULL.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? ", "group_member", "groupId"), new String[]{groupId + ""});

                while (cursor.moveToNext()) {
                    GroupMember msg = new GroupMember();
                    //实例数据
                    String from = cursor.getString(cursor.getColumnIndex("username"));
                    String groupid = cursor.getString(cursor.getColumnIndex("groupId"));
                    String groupname = cursor.getString(cursor.getColumnIndex("groupName"));
                    String reason = cursor.getString(cursor.getColumnIndex("reason"));

                    int status = cursor.getInt(cursor.getColumnIndex("status"));

                    String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    String remarkname = cursor.getString(cursor.getColumnIndex("remarkName"));
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    String mcc = cursor.getString(cursor.getColumnIndex("mcc"));
                    String phone = cursor.getString(cursor.getColumnIndex("phone"));
                    String imid = cursor.getString(cursor.getColumnIndex("imid"));
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    String letter = cursor.getString(cursor.getColumnIndex("sortLetters"));

                    int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                    int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                    int isDeleted = cursor.getInt(cursor.getColumnIndex("isDeleted"));
                    int beDeleted = cursor.getInt(cursor.getColumnIndex("isBeDeleted"));
                    // The column and variable names are crossed on purpose and crossed back in the
                    // setters below. Net effect: the isFollower column feeds setFollower and the
                    // isFollowed column feeds setFollowed. If you rename either side, rename both
                    // pairs together, or the two flags swap.
                    int isFollowed = cursor.getInt(cursor.getColumnIndex("isFollower"));
                    int isFollower = cursor.getInt(cursor.getColumnIndex("isFollowed"));
                    String msg_time = cursor.getString(cursor.getColumnIndex("msg_time"));

                    String sex = cursor.getString(cursor.getColumnIndex("sex"));
                    String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                    String bio = cursor.getString(cursor.getColumnIndex("bio"));
                    String newSchoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));

                    int role = cursor.getInt(cursor.getColumnIndex("role"));
                    String joinTime = cursor.getString(cursor.getColumnIndex("join_time"));
                    String uptime = cursor.getString(cursor.getColumnIndex("updated_at"));

                    msg.setUpdated_at(uptime);
                    msg.setSex(sex);
                    msg.setBirthday(birthday);
                    msg.setRole(role);
                    msg.setJoin_time(joinTime);
                    msg.setSignature(bio);
                    msg.setSchoolName(newSchoolName);
                    msg.setMsg_time(msg_time);
                    msg.setInMyContacts(inMyContacts == 1);
                    msg.setBeInContacts(beInContacts == 1);
                    msg.setDeleted(isDeleted == 1);
                    msg.setBeDeleted(beDeleted == 1);
                    // This pairs with the crossed reads above, so each flag ends up matching the
                    // column that saveGroupMemeber wrote for it.
                    msg.setFollower(isFollowed == 1);
                    msg.setFollowed(isFollower == 1);

                    // The booname read back here prefers the nickname over the username and
                    // ignores the remark name. This differs from the order used when the
                    // sortLetters value was computed at save time.
                    if (nickname != null && !nickname.equals("")) {
                        msg.setBooname(nickname);
                    } else {
                        msg.setBooname(from);
                    }

                    msg.setRemarkName(remarkname);

                    // 设置首字母sortLetter
                    msg.setSortLetters(letter);
                    msg.setUsername(from);
                    msg.setGroupId(groupid);
                    msg.setGroupName(groupname);
                    msg.setReason(reason);
                    //存值
                    msg.setNickname(nickname);
                    msg.setAvatar(avatar);
                    msg.setMcc(mcc);
                    msg.setPhone(phone);
                    msg.setImid(imid);
                    msg.setBooid(booid);

                    // The stored ordinal is mapped back by comparing it against each constant. An
                    // ordinal that matches none of them leaves the status unset on the returned
                    // member rather than failing.
                    if (status == GroupMember.GroupMemberStatus.VERIFYING.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.VERIFYING);
                    } else if (status == GroupMember.GroupMemberStatus.ACCEPT.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.ACCEPT);
                    } else if (status == GroupMember.GroupMemberStatus.ADD.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.ADD);
                    } else if (status == GroupMember.GroupMemberStatus.IGNORED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.IGNORED);
                    } else if (status == GroupMember.GroupMemberStatus.READD.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.READD);
                    } else if (status == GroupMember.GroupMemberStatus.BEINVITEED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.BEINVITEED);
                    } else if (status == GroupMember.GroupMemberStatus.BEREFUSED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.BEREFUSED);
                    } else if (status == GroupMember.GroupMemberStatus.ADDED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.ADDED);
                    } else if (status == GroupMember.GroupMemberStatus.BEAPPLYED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.BEAPPLYED);
                    } else if (status == GroupMember.GroupMemberStatus.AGREED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.AGREED);
                    } else if (status == GroupMember.GroupMemberStatus.REFUSED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.REFUSED);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED);
                    }

                    msgs.add(msg);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return msgs;
    }


    /**
     * Returns the booid of every member row in the group, duplicates included. The query is the
     * same as in getGroupListBooid.
     */
    public synchronized List<String> getGroupListAboutBooid(String groupId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<String> msgs = new ArrayList<String>();
        if (db.isOpen()) {

            Cursor cursor = null;
            try {
                // Prefixing "" turns a null groupId into "null" rather than binding SQL NULL.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? ", "group_member", "groupId"), new String[]{"" + groupId});
                while (cursor.moveToNext()) {
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    msgs.add(booid);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return msgs;
    }


    public synchronized List<String> getGroupListBooid(String groupId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<String> msgs = new ArrayList<String>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {

                cursor = db.rawQuery(String.format("select * from %s where %s = ? ", "group_member", "groupId"), new String[]{"" + groupId});

                while (cursor.moveToNext()) {
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    msgs.add(booid);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return msgs;
    }


    /**
     * This method and the other two are synchronized on this manager instance, so only one of them
     * runs a query at a time per instance. It returns every member of the group whose role column
     * equals 1, built from all columns of group_member.
     */
    public synchronized List<GroupMember> getGroupMasterList(String groupId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<GroupMember> msgs = new ArrayList();
        String msg_time;
        // When the database is not open, no query runs and an empty list is returned rather than
        // null.
        if(db.isOpen()) {
            Cursor cursor = null;
            try {
                // Role 1 selects the rows returned here and role 2 selects the rows returned by
                // getGroupAdminList. The groupId is bound as a parameter. Appending "" turns a
                // null id into the text "null" instead of passing null to the binding, so a null
                // id matches only rows whose groupId is that literal text.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and %s == 1", "group_member", "groupId", "role"), new String[]{groupId + ""});
                while(cursor.moveToNext()) {

                    GroupMember msg = new GroupMember();
                    // Every column is looked up by name on each row. If a name is absent from the
                    // table, getColumnIndex gives -1 and the read throws, which the catch below
                    // turns into an early end of the list.
                    String from = cursor.getString(cursor.getColumnIndex("username"));
                    String groupid = cursor.getString(cursor.getColumnIndex("groupId"));
                    String groupname = cursor.getString(cursor.getColumnIndex("groupName"));
                    String reason = cursor.getString(cursor.getColumnIndex("reason"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    String remarkname = cursor.getString(cursor.getColumnIndex("remarkName"));
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    String mcc = cursor.getString(cursor.getColumnIndex("mcc"));
                    String phone = cursor.getString(cursor.getColumnIndex("phone"));
                    String imid = cursor.getString(cursor.getColumnIndex("imid"));
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    String letter = cursor.getString(cursor.getColumnIndex("sortLetters"));

                    int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                    int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                    // The column "isFollower" goes to setFollower and "isFollowed" goes to
                    // setFollowed, even though the local variable names are crossed. Map by the
                    // column name, not by the variable name.
                    int isDeleted = cursor.getInt(cursor.getColumnIndex("isDeleted"));
                    int beDeleted = cursor.getInt(cursor.getColumnIndex("isBeDeleted"));
                    int isFollowed = cursor.getInt(cursor.getColumnIndex("isFollower"));
                    int isFollower = cursor.getInt(cursor.getColumnIndex("isFollowed"));
                    msg_time = cursor.getString(cursor.getColumnIndex("msg_time"));
                    String sex = cursor.getString(cursor.getColumnIndex("sex"));
                    String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                    String bio = cursor.getString(cursor.getColumnIndex("bio"));
                    String newSchoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                    int role = cursor.getInt(cursor.getColumnIndex("role"));
                    String  joinTime = cursor.getString(cursor.getColumnIndex("join_time"));
                    String uptime = cursor.getString(cursor.getColumnIndex("updated_at"));


                    msg.setUpdated_at(uptime);
                    msg.setSex(sex);
                    msg.setBirthday(birthday);
                    msg.setRole(role);
                    msg.setJoin_time(joinTime);
                    msg.setSignature(bio);
                    msg.setSchoolName(newSchoolName);
                    msg.setMsg_time(msg_time);

                    // Each of these integer flags counts as true only when it is exactly 1. A
                    // stored 0, a null column that reads back as 0, or any other number gives
                    // false.
                    msg.setInMyContacts(inMyContacts == 1 ? true : false);
                    msg.setBeInContacts(beInContacts == 1 ? true : false);
                    msg.setDeleted(isDeleted == 1 ? true : false);
                    msg.setBeDeleted(beDeleted == 1 ? true : false);
                    msg.setFollower(isFollowed == 1 ? true : false);
                    msg.setFollowed(isFollower == 1 ? true : false);
                    // The display name uses the nickname only when it is non-null and non-empty;
                    // otherwise it falls back to the username. For example, nickname "" with
                    // username "u1" gives a display name of "u1". The raw nickname is still stored
                    // separately below, unchanged.
                    if (nickname != null && !nickname.equals("")) {
                        msg.setBooname(nickname);
                    } else {
                        msg.setBooname(from);
                    }
                    msg.setRemarkName(remarkname);
                    msg.setSortLetters(letter);
                    msg.setUsername(from);
                    msg.setGroupId(groupid);
                    msg.setGroupName(groupname);
                    msg.setReason(reason);
                    msg.setNickname(nickname);
                    msg.setAvatar(avatar);
                    msg.setMcc(mcc);
                    msg.setPhone(phone);
                    msg.setImid(imid);
                    msg.setBooid(booid);
                    // The stored status is the enum ordinal, so reordering or inserting
                    // GroupMemberStatus constants changes how every saved row is read. If a stored
                    // value matches none of the constants, setStatus is never called and the
                    // member keeps whatever default GroupMember gives it.
                    if (status == GroupMember.GroupMemberStatus.VERIFYING.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.VERIFYING);
                    } else if (status == GroupMember.GroupMemberStatus.ACCEPT.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.ACCEPT);
                    } else if (status == GroupMember.GroupMemberStatus.ADD.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.ADD);
                    } else if (status == GroupMember.GroupMemberStatus.IGNORED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.IGNORED);
                    } else if (status == GroupMember.GroupMemberStatus.READD.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.READD);
                    } else if (status == GroupMember.GroupMemberStatus.BEINVITEED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.BEINVITEED);
                    } else if (status == GroupMember.GroupMemberStatus.BEREFUSED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.BEREFUSED);
                    } else if (status == GroupMember.GroupMemberStatus.ADDED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.ADDED);
                    } else if (status == GroupMember.GroupMemberStatus.BEAPPLYED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.BEAPPLYED);
                    } else if (status == GroupMember.GroupMemberStatus.AGREED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.AGREED);
                    } else if (status == GroupMember.GroupMemberStatus.REFUSED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.REFUSED);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED);
                    }
                    msgs.add(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return msgs;
    }


    /**
     * This method returns a single member with role 1 for the group, or null when the database is
     * closed or no row matches.
     */
    public synchronized GroupMember getGroupAdmin(String groupId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Only a database that is not open returns null without running the query. An open
        // database with no matching row also ends with null, because msg stays unset.
        if(!db.isOpen()){
            return null;
        }

        Cursor cursor = null;
        String msg_time;
        GroupMember msg = null;
        try {
            // This query uses the same role 1 filter as getGroupMasterList. Unlike that method, it
            // reads only the first row, so when several rows match, which one is returned depends
            // on the order SQLite yields them.
            cursor = db.rawQuery(String.format("select * from %s where %s = ? and %s ==1 ", "group_member", "groupId", "role"), new String[]{groupId + ""});
            if(cursor.getCount() > 0){
                // msg is created before the columns are read, so an exception while reading leaves
                // a partly filled member that is still returned after the catch. A caller can
                // therefore get a non-null result that is missing later fields such as status.
                msg = new GroupMember();
                // only the first matching row is read
                cursor.moveToFirst();

                // Column reads are by name. A name that is not in the table makes the read throw,
                // and the catch leaves msg partly filled.
                String from = cursor.getString(cursor.getColumnIndex("username"));
                String groupid = cursor.getString(cursor.getColumnIndex("groupId"));
                String groupname = cursor.getString(cursor.getColumnIndex("groupName"));
                String reason = cursor.getString(cursor.getColumnIndex("reason"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                String remarkname = cursor.getString(cursor.getColumnIndex("remarkName"));
                String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                String mcc = cursor.getString(cursor.getColumnIndex("mcc"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String imid = cursor.getString(cursor.getColumnIndex("imid"));
                String booid = cursor.getString(cursor.getColumnIndex("booid"));
                String letter = cursor.getString(cursor.getColumnIndex("sortLetters"));

                int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                int isDeleted = cursor.getInt(cursor.getColumnIndex("isDeleted"));
                int beDeleted = cursor.getInt(cursor.getColumnIndex("isBeDeleted"));
                int isFollowed = cursor.getInt(cursor.getColumnIndex("isFollower"));
                int isFollower = cursor.getInt(cursor.getColumnIndex("isFollowed"));
                msg_time = cursor.getString(cursor.getColumnIndex("msg_time"));
                String sex = cursor.getString(cursor.getColumnIndex("sex"));
                String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                String bio = cursor.getString(cursor.getColumnIndex("bio"));
                String newSchoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                int role = cursor.getInt(cursor.getColumnIndex("role"));
                String  joinTime = cursor.getString(cursor.getColumnIndex("join_time"));
                String uptime = cursor.getString(cursor.getColumnIndex("updated_at"));


                msg.setUpdated_at(uptime);
                msg.setSex(sex);
                msg.setBirthday(birthday);
                msg.setRole(role);
                msg.setJoin_time(joinTime);
                msg.setSignature(bio);
                msg.setSchoolName(newSchoolName);
                msg.setMsg_time(msg_time);

                // Each flag is true only when its column holds exactly 1.
                msg.setInMyContacts(inMyContacts == 1 ? true : false);
                msg.setBeInContacts(beInContacts == 1 ? true : false);
                msg.setDeleted(isDeleted == 1 ? true : false);
                msg.setBeDeleted(beDeleted == 1 ? true : false);
                msg.setFollower(isFollowed == 1 ? true : false);
                msg.setFollowed(isFollower == 1 ? true : false);
                // This is the same rule as in the list methods: use the nickname unless it is null
                // or empty, otherwise use the username.
                if (nickname != null && !nickname.equals("")) {
                    msg.setBooname(nickname);
                } else {
                    msg.setBooname(from);
                }
                msg.setRemarkName(remarkname);
                msg.setSortLetters(letter);
                msg.setUsername(from);
                msg.setGroupId(groupid);
                msg.setGroupName(groupname);
                msg.setReason(reason);
                msg.setNickname(nickname);
                msg.setAvatar(avatar);
                msg.setMcc(mcc);
                msg.setPhone(phone);
                msg.setImid(imid);
                msg.setBooid(booid);
                if (status == GroupMember.GroupMemberStatus.VERIFYING.ordinal()) {

                    msg.setStatus(GroupMember.GroupMemberStatus.VERIFYING);
                } else if (status == GroupMember.GroupMemberStatus.ACCEPT.ordinal()) {

                    msg.setStatus(GroupMember.GroupMemberStatus.ACCEPT);
                } else if (status == GroupMember.GroupMemberStatus.ADD.ordinal()) {

                    msg.setStatus(GroupMember.GroupMemberStatus.ADD);
                } else if (status == GroupMember.GroupMemberStatus.IGNORED.ordinal()) {

                    msg.setStatus(GroupMember.GroupMemberStatus.IGNORED);
                } else if (status == GroupMember.GroupMemberStatus.READD.ordinal()) {

                    msg.setStatus(GroupMember.GroupMemberStatus.READD);
                } else if (status == GroupMember.GroupMemberStatus.BEINVITEED.ordinal()) {

                    msg.setStatus(GroupMember.GroupMemberStatus.BEINVITEED);
                } else if (status == GroupMember.GroupMemberStatus.BEREFUSED.ordinal()) {

                    msg.setStatus(GroupMember.GroupMemberStatus.BEREFUSED);
                } else if (status == GroupMember.GroupMemberStatus.ADDED.ordinal()) {

                    msg.setStatus(GroupMember.GroupMemberStatus.ADDED);
                } else if (status == GroupMember.GroupMemberStatus.BEAPPLYED.ordinal()) {

                    msg.setStatus(GroupMember.GroupMemberStatus.BEAPPLYED);
                } else if (status == GroupMember.GroupMemberStatus.AGREED.ordinal()) {

                    msg.setStatus(GroupMember.GroupMemberStatus.AGREED);
                } else if (status == GroupMember.GroupMemberStatus.REFUSED.ordinal()) {

                    msg.setStatus(GroupMember.GroupMemberStatus.REFUSED);
                } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION.ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION);
                } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED.ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED);
                } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED.ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return msg;
    }


    /**
     * This method returns every member of the group whose role column equals 2. It is empty when
     * none match or the database is not open.
     */
    public synchronized List<GroupMember> getGroupAdminList(String groupId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<GroupMember> msgs = new ArrayList();
        String msg_time;
        // When the database is not open, no query runs and an empty list is returned.
        if(db.isOpen()) {
            Cursor cursor = null;
            try {
                // Role 2 rows are returned here, while role 1 rows are served by
                // getGroupMasterList and getGroupAdmin. Each matching row becomes its own
                // GroupMember, so every member with role 2 in the group is listed.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and %s ==2 ", "group_member", "groupId", "role"), new String[]{groupId + ""});
                while(cursor.moveToNext()) {

                    GroupMember msg = new GroupMember();
                    // Column reads are by name. A name missing from the table throws and ends the
                    // scan at this row.
                    String from = cursor.getString(cursor.getColumnIndex("username"));
                    String groupid = cursor.getString(cursor.getColumnIndex("groupId"));
                    String groupname = cursor.getString(cursor.getColumnIndex("groupName"));
                    String reason = cursor.getString(cursor.getColumnIndex("reason"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    String remarkname = cursor.getString(cursor.getColumnIndex("remarkName"));
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    String mcc = cursor.getString(cursor.getColumnIndex("mcc"));
                    String phone = cursor.getString(cursor.getColumnIndex("phone"));
                    String imid = cursor.getString(cursor.getColumnIndex("imid"));
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    String letter = cursor.getString(cursor.getColumnIndex("sortLetters"));

                    int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                    int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                    int isDeleted = cursor.getInt(cursor.getColumnIndex("isDeleted"));
                    int beDeleted = cursor.getInt(cursor.getColumnIndex("isBeDeleted"));
                    int isFollowed = cursor.getInt(cursor.getColumnIndex("isFollower"));
                    int isFollower = cursor.getInt(cursor.getColumnIndex("isFollowed"));
                    msg_time = cursor.getString(cursor.getColumnIndex("msg_time"));
                    String sex = cursor.getString(cursor.getColumnIndex("sex"));
                    String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                    String bio = cursor.getString(cursor.getColumnIndex("bio"));
                    String newSchoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                    int role = cursor.getInt(cursor.getColumnIndex("role"));
                    String  joinTime = cursor.getString(cursor.getColumnIndex("join_time"));
                    String uptime = cursor.getString(cursor.getColumnIndex("updated_at"));


                    msg.setUpdated_at(uptime);
                    msg.setSex(sex);
                    msg.setBirthday(birthday);
                    msg.setRole(role);
                    msg.setJoin_time(joinTime);
                    msg.setSignature(bio);
                    msg.setSchoolName(newSchoolName);
                    msg.setMsg_time(msg_time);

                    // Each flag is true only when its column holds exactly 1.
                    msg.setInMyContacts(inMyContacts == 1 ? true : false);
                    msg.setBeInContacts(beInContacts == 1 ? true : false);
                    msg.setDeleted(isDeleted == 1 ? true : false);
                    msg.setBeDeleted(beDeleted == 1 ? true : false);
                    msg.setFollower(isFollowed == 1 ? true : false);
                    msg.setFollowed(isFollower == 1 ? true : false);
                    // This is the same rule as in the other methods: use the nickname unless it is
                    // null or empty, otherwise use the username.
                    if (nickname != null && !nickname.equals("")) {
                        msg.setBooname(nickname);
                    } else {
                        msg.setBooname(from);
                    }
                    msg.setRemarkName(remarkname);
                    msg.setSortLetters(letter);
                    msg.setUsername(from);
                    msg.setGroupId(groupid);
                    msg.setGroupName(groupname);
                    msg.setReason(reason);
                    msg.setNickname(nickname);
                    msg.setAvatar(avatar);
                    msg.setMcc(mcc);
                    msg.setPhone(phone);
                    msg.setImid(imid);
                    msg.setBooid(booid);
                    if (status == GroupMember.GroupMemberStatus.VERIFYING.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.VERIFYING);
                    } else if (status == GroupMember.GroupMemberStatus.ACCEPT.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.ACCEPT);
                    } else if (status == GroupMember.GroupMemberStatus.ADD.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.ADD);
                    } else if (status == GroupMember.GroupMemberStatus.IGNORED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.IGNORED);
                    } else if (status == GroupMember.GroupMemberStatus.READD.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.READD);
                    } else if (status == GroupMember.GroupMemberStatus.BEINVITEED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.BEINVITEED);
                    } else if (status == GroupMember.GroupMemberStatus.BEREFUSED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.BEREFUSED);
                    } else if (status == GroupMember.GroupMemberStatus.ADDED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.ADDED);
                    } else if (status == GroupMember.GroupMemberStatus.BEAPPLYED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.BEAPPLYED);
                    } else if (status == GroupMember.GroupMemberStatus.AGREED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.AGREED);
                    } else if (status == GroupMember.GroupMemberStatus.REFUSED.ordinal()) {

                        msg.setStatus(GroupMember.GroupMemberStatus.REFUSED);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED);
                    }
                    msgs.add(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed whether or not the scan finished.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return msgs;
    }



    /**
     * Synchronized on this manager, so it does not run at the same time as the other reads in this
     * class on the same instance.
     */
    public synchronized boolean isGroupCreator(String groupId, String booId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Only rows with role 1 are candidates, and the result is true when any of them
                // carries the given booid. With no such row, or when the query throws, the method
                // returns false.
                String groupName = String.format(
                        "select * from %s where %s = ? and %s ==1 ",
                        "group_member", "groupId",
                        "role");
                // Concatenating with "" turns a null groupId into the literal text "null", so the
                // query runs instead of failing on a null bind argument.
                cursor = db.rawQuery(groupName, new String[]{groupId + ""});
                while (cursor.moveToNext()) {
                    String booid = cursor.getString(cursor
                            .getColumnIndex("booid"));
                    // booId must be non-null, or this comparison throws. That exception is caught
                    // below, and the method returns false.
                    if (booId.equals(booid)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor may be null if rawQuery threw before assignment, so it is checked
                // before closing.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }


    /**
     * Returns members of the group whose role is 3, one GroupMember per row. The list is empty,
     * never null, when nothing matches or the database is closed. Exceptions from the query
     * propagate after the cursor is closed.
     */
    public synchronized List<GroupMember> getGroupNomalList(String groupId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The list is created before the open check so that callers always get a list back.
        List<GroupMember> msgs = new ArrayList<GroupMember>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Restricts the list to role 3 members of the group. Creators with role 1 and any
                // other roles are excluded.
                String groupName = String.format(
                        "select * from %s where %s = ? and %s == 3",
                        "group_member", "groupId",
                        "role");
                // A null groupId becomes the string "null" through this concatenation. In that
                // case the query returns whatever rows use that text as their group id.
                cursor = db.rawQuery(groupName, new String[]{groupId + ""});
                while (cursor.moveToNext()) {
                    GroupMember msg = new GroupMember();
                    String from = cursor.getString(cursor
                            .getColumnIndex("username"));
                    String groupid = cursor.getString(cursor
                            .getColumnIndex("groupId"));
                    String groupname = cursor.getString(cursor
                            .getColumnIndex("groupName"));
                    String reason = cursor.getString(cursor
                            .getColumnIndex("reason"));
                    // getInt on a NULL status column yields 0, so such a row maps to the constant
                    // at ordinal 0.
                    int status = cursor.getInt(cursor
                            .getColumnIndex("status"));
                    String nickname = cursor.getString(cursor
                            .getColumnIndex("nickname"));
                    String remarkname = cursor.getString(cursor
                            .getColumnIndex("remarkName"));
                    String avatar = cursor.getString(cursor
                            .getColumnIndex("avatar"));
                    String mcc = cursor.getString(cursor
                            .getColumnIndex("mcc"));
                    String phone = cursor.getString(cursor
                            .getColumnIndex("phone"));
                    String imid = cursor.getString(cursor
                            .getColumnIndex("imid"));
                    String booid = cursor.getString(cursor
                            .getColumnIndex("booid"));
                    String letter = cursor.getString(cursor
                            .getColumnIndex("sortLetters"));
                    int inMyContacts = cursor.getInt(cursor
                            .getColumnIndex("inMyContacts"));
                    int beInContacts = cursor.getInt(cursor
                            .getColumnIndex("beInContacts"));
                    int isDeleted = cursor.getInt(cursor
                            .getColumnIndex("isDeleted"));
                    int beDeleted = cursor.getInt(cursor
                            .getColumnIndex("isBeDeleted"));
                    int isFollowed = cursor.getInt(cursor
                            .getColumnIndex("isFollower"));
                    int isFollower = cursor.getInt(cursor
                            .getColumnIndex("isFollowed"));

                    String msg_time = cursor.getString(cursor
                            .getColumnIndex("msg_time"));
                    String sex = cursor.getString(cursor
                            .getColumnIndex("sex"));
                    String birthday = cursor.getString(cursor
                            .getColumnIndex("birthday"));
                    String bio = cursor.getString(cursor
                            .getColumnIndex("bio"));
                    String newSchoolName = cursor.getString(cursor
                            .getColumnIndex("newSchoolName"));
                    // The role integer is passed through unchanged. The filter above guarantees it
                    // is 3 for every row in this list.
                    int role = cursor.getInt(cursor
                            .getColumnIndex("role"));
                    String joinTime = cursor.getString(cursor
                            .getColumnIndex("join_time"));
                    String uptime = cursor.getString(cursor
                            .getColumnIndex("updated_at"));
                    msg.setUpdated_at(uptime);
                    msg.setSex(sex);
                    msg.setBirthday(birthday);
                    msg.setRole(role);
                    msg.setJoin_time(joinTime);
                    msg.setSignature(bio);
                    msg.setSchoolName(newSchoolName);
                    msg.setMsg_time(msg_time);
                    // Integer flag columns are treated as true only when the value is exactly 1.
                    // Any other value, including 0, reads as false.
                    msg.setInMyContacts(inMyContacts == 1);
                    msg.setBeInContacts(beInContacts == 1);
                    msg.setDeleted(isDeleted == 1);
                    msg.setBeDeleted(beDeleted == 1);
                    msg.setFollower(isFollowed == 1);
                    msg.setFollowed(isFollower == 1);
                    // Display name falls back from a non-empty nickname to the username. The
                    // remark name is not considered here, unlike getGroupInfoMax.
                    if (nickname != null && !nickname.equals("")) {
                        msg.setBooname(nickname);
                    } else {
                        msg.setBooname(from);
                    }
                    msg.setRemarkName(remarkname);
                    msg.setSortLetters(letter);
                    msg.setUsername(from);
                    msg.setGroupId(groupid);
                    msg.setGroupName(groupname);
                    msg.setReason(reason);
                    msg.setNickname(nickname);
                    msg.setAvatar(avatar);
                    msg.setMcc(mcc);
                    msg.setPhone(phone);
                    msg.setImid(imid);
                    msg.setBooid(booid);
                    // The status column holds the enum's ordinal, so reordering or inserting
                    // constants in GroupMemberStatus changes how every stored row is read back. A
                    // value matching no constant leaves the status unset on the returned member.
                    if (status == GroupMember.GroupMemberStatus.VERIFYING
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.VERIFYING);
                    } else if (status == GroupMember.GroupMemberStatus.ACCEPT
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.ACCEPT);
                    } else if (status == GroupMember.GroupMemberStatus.ADD
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.ADD);
                    } else if (status == GroupMember.GroupMemberStatus.IGNORED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.IGNORED);
                    } else if (status == GroupMember.GroupMemberStatus.READD
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.READD);
                    } else if (status == GroupMember.GroupMemberStatus.BEINVITEED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.BEINVITEED);
                    } else if (status == GroupMember.GroupMemberStatus.BEREFUSED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.BEREFUSED);
                    } else if (status == GroupMember.GroupMemberStatus.ADDED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.ADDED);
                    } else if (status == GroupMember.GroupMemberStatus.BEAPPLYED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.BEAPPLYED);
                    } else if (status == GroupMember.GroupMemberStatus.AGREED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.AGREED);
                    } else if (status == GroupMember.GroupMemberStatus.REFUSED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.REFUSED);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED);
                    }
                    msgs.add(msg);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }


    /**
     * Returns at most ten members of the group, ordered by role and then by most recent join. The
     * list is empty, never null, when nothing matches or the database is closed.
     */
    public synchronized List<GroupMember> getGroupInfoMax(String groupId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<GroupMember> msgs = new ArrayList<GroupMember>();

        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // Sorting by role ascending puts lower role numbers first, so role 1 rows come
                // before role 3 rows. Within a role the newest join_time comes first, and at most
                // 10 rows are returned. join_time is ordered as stored, so text values sort
                // lexically rather than as dates.
                String data = "order by role asc , join_time desc limit 10 ";
                String groupName = String.format("select * from %s where %s = ? "
                        + data, "group_member", "groupId");
                cursor = db.rawQuery(groupName, new String[]{groupId + ""});
                while (cursor.moveToNext()) {
                    GroupMember msg = new GroupMember();
                    String from = cursor.getString(cursor
                            .getColumnIndex("username"));
                    String groupid = cursor.getString(cursor
                            .getColumnIndex("groupId"));
                    String groupname = cursor.getString(cursor
                            .getColumnIndex("groupName"));
                    String reason = cursor.getString(cursor
                            .getColumnIndex("reason"));
                    int status = cursor.getInt(cursor
                            .getColumnIndex("status"));

                    String nickname = cursor.getString(cursor
                            .getColumnIndex("nickname"));
                    String remarkname = cursor.getString(cursor
                            .getColumnIndex("remarkName"));
                    String avatar = cursor.getString(cursor
                            .getColumnIndex("avatar"));
                    String mcc = cursor.getString(cursor
                            .getColumnIndex("mcc"));
                    String phone = cursor.getString(cursor
                            .getColumnIndex("phone"));
                    String imid = cursor.getString(cursor
                            .getColumnIndex("imid"));
                    String booid = cursor.getString(cursor
                            .getColumnIndex("booid"));
                    String letter = cursor.getString(cursor
                            .getColumnIndex("sortLetters"));
                    int inMyContacts = cursor.getInt(cursor
                            .getColumnIndex("inMyContacts"));
                    int beInContacts = cursor.getInt(cursor
                            .getColumnIndex("beInContacts"));
                    int isDeleted = cursor.getInt(cursor
                            .getColumnIndex("isDeleted"));
                    int beDeleted = cursor.getInt(cursor
                            .getColumnIndex("isBeDeleted"));
                    int isFollowed = cursor.getInt(cursor
                            .getColumnIndex("isFollower"));
                    int isFollower = cursor.getInt(cursor
                            .getColumnIndex("isFollowed"));


                    String msg_time = cursor.getString(cursor
                            .getColumnIndex("msg_time"));
                    String sex = cursor.getString(cursor
                            .getColumnIndex("sex"));
                    String birthday = cursor.getString(cursor
                            .getColumnIndex("birthday"));
                    String bio = cursor.getString(cursor
                            .getColumnIndex("bio"));
                    String newSchoolName = cursor.getString(cursor
                            .getColumnIndex("newSchoolName"));
                    int role = cursor.getInt(cursor
                            .getColumnIndex("role"));
                    String joinTime = cursor.getString(cursor
                            .getColumnIndex("join_time"));
                    String uptime = cursor.getString(cursor
                            .getColumnIndex("updated_at"));
                    msg.setUpdated_at(uptime);
                    msg.setSex(sex);
                    msg.setBirthday(birthday);
                    msg.setRole(role);
                    msg.setJoin_time(joinTime);
                    msg.setSignature(bio);
                    msg.setSchoolName(newSchoolName);
                    msg.setMsg_time(msg_time);
                    // Flags count as true only for the value 1. Other integers map to false.
                    msg.setInMyContacts(inMyContacts == 1);
                    msg.setBeInContacts(beInContacts == 1);
                    msg.setDeleted(isDeleted == 1);
                    msg.setBeDeleted(beDeleted == 1);
                    msg.setFollower(isFollowed == 1);
                    msg.setFollowed(isFollower == 1);
                    // Display-name precedence here is remark name, then nickname, then username.
                    // The other readers in this class skip the remark name, so the same member can
                    // show a different booname depending on which method loaded it.
                    if (remarkname != null && !remarkname.equals("")) {
                        msg.setBooname(remarkname);
                    } else if (nickname != null && !nickname.equals("")) {
                        msg.setBooname(nickname);
                    } else {
                        msg.setBooname(from);
                    }
                    msg.setRemarkName(remarkname);
                    msg.setSortLetters(letter);
                    msg.setUsername(from);
                    msg.setGroupId(groupid);
                    msg.setGroupName(groupname);
                    msg.setReason(reason);
                    msg.setNickname(nickname);
                    msg.setAvatar(avatar);
                    msg.setMcc(mcc);
                    msg.setPhone(phone);
                    msg.setImid(imid);
                    msg.setBooid(booid);
                    // Same ordinal-to-enum mapping as in getGroupNomalList. The stored integer is
                    // the constant's position in GroupMemberStatus, so the enum order must stay
                    // fixed for existing rows.
                    if (status == GroupMember.GroupMemberStatus.VERIFYING
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.VERIFYING);
                    } else if (status == GroupMember.GroupMemberStatus.ACCEPT
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.ACCEPT);
                    } else if (status == GroupMember.GroupMemberStatus.ADD
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.ADD);
                    } else if (status == GroupMember.GroupMemberStatus.IGNORED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.IGNORED);
                    } else if (status == GroupMember.GroupMemberStatus.READD
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.READD);
                    } else if (status == GroupMember.GroupMemberStatus.BEINVITEED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.BEINVITEED);
                    } else if (status == GroupMember.GroupMemberStatus.BEREFUSED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.BEREFUSED);
                    } else if (status == GroupMember.GroupMemberStatus.ADDED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.ADDED);
                    } else if (status == GroupMember.GroupMemberStatus.BEAPPLYED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.BEAPPLYED);
                    } else if (status == GroupMember.GroupMemberStatus.AGREED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.AGREED);
                    } else if (status == GroupMember.GroupMemberStatus.REFUSED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.REFUSED);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED
                            .ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED);
                    }
                    msgs.add(msg);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return msgs;
    }


    /**
     * Looks up a single member by group and booid. Returns null when the database is closed or no
     * row matches.
     */
    public synchronized GroupMember getGroupMemberInfo(String groupId,
                                                       String booId) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        GroupMember msg = null;

        // If the database is not open, null is returned, the same result as when no row matches.
        if (db.isOpen()) {
            String groupName = String.format(
                    "select * from %s where %s = ? and %s = ? ",
                    "group_member", "groupId",
                    "booid");
            // Both values are bound directly, and a null here is passed to rawQuery unchanged.
            // This differs from the other queries, which concatenate with "".
            Cursor cursor = db.rawQuery(groupName,
                    new String[]{groupId, booId});
            // When several rows match the pair, each pass replaces msg, so the last row read is
            // returned. When none match, the method returns null.
            while (cursor.moveToNext()) {

                msg = new GroupMember();
                String from = cursor.getString(cursor
                        .getColumnIndex("username"));
                String groupid = cursor.getString(cursor
                        .getColumnIndex("groupId"));
                String groupname = cursor.getString(cursor
                        .getColumnIndex("groupName"));
                String reason = cursor.getString(cursor
                        .getColumnIndex("reason"));
                int status = cursor.getInt(cursor
                        .getColumnIndex("status"));
                String nickname = cursor.getString(cursor
                        .getColumnIndex("nickname"));
                String remarkname = cursor.getString(cursor
                        .getColumnIndex("remarkName"));
                String avatar = cursor.getString(cursor
                        .getColumnIndex("avatar"));
                String mcc = cursor.getString(cursor
                        .getColumnIndex("mcc"));
                String phone = cursor.getString(cursor
                        .getColumnIndex("phone"));
                String imid = cursor.getString(cursor
                        .getColumnIndex("imid"));
                String booid = cursor.getString(cursor
                        .getColumnIndex("booid"));
                String letter = cursor.getString(cursor
                        .getColumnIndex("sortLetters"));
                int inMyContacts = cursor.getInt(cursor
                        .getColumnIndex("inMyContacts"));
                int beInContacts = cursor.getInt(cursor
                        .getColumnIndex("beInContacts"));
                int isDeleted = cursor.getInt(cursor
                        .getColumnIndex("isDeleted"));
                int beDeleted = cursor.getInt(cursor
                        .getColumnIndex("isBeDeleted"));
                int isFollowed = cursor.getInt(cursor
                        .getColumnIndex("isFollower"));
                int isFollower = cursor.getInt(cursor
                        .getColumnIndex("isFollowed"));


                String msg_time = cursor.getString(cursor
                        .getColumnIndex("msg_time"));
                String sex = cursor.getString(cursor
                        .getColumnIndex("sex"));
                String birthday = cursor.getString(cursor
                        .getColumnIndex("birthday"));
                String bio = cursor.getString(cursor
                        .getColumnIndex("bio"));
                String newSchoolName = cursor.getString(cursor
                        .getColumnIndex("newSchoolName"));
                int role = cursor.getInt(cursor
                        .getColumnIndex("role"));
                String joinTime = cursor.getString(cursor
                        .getColumnIndex("join_time"));
                String uptime = cursor.getString(cursor
                        .getColumnIndex("updated_at"));
                msg.setUpdated_at(uptime);
                msg.setSex(sex);
                msg.setRole(role);
                msg.setJoin_time(joinTime);
                msg.setBirthday(birthday);
                msg.setSignature(bio);
                msg.setSchoolName(newSchoolName);
                msg.setMsg_time(msg_time);
                // Stored flags map to true only when equal to 1.
                msg.setInMyContacts(inMyContacts == 1);
                msg.setBeInContacts(beInContacts == 1);
                msg.setDeleted(isDeleted == 1);
                msg.setBeDeleted(beDeleted == 1);
                msg.setFollower(isFollowed == 1);
                msg.setFollowed(isFollower == 1);
                // Nickname wins over username for the display name. The remark name is ignored,
                // which matches getGroupNomalList but not getGroupInfoMax.
                if (nickname != null && !nickname.equals("")) {
                    msg.setBooname(nickname);
                } else {
                    msg.setBooname(from);
                }
                msg.setRemarkName(remarkname);
                msg.setSortLetters(letter);
                msg.setUsername(from);
                msg.setGroupId(groupid);
                msg.setGroupName(groupname);
                msg.setReason(reason);
                msg.setNickname(nickname);
                msg.setAvatar(avatar);
                msg.setMcc(mcc);
                msg.setPhone(phone);
                msg.setImid(imid);
                msg.setBooid(booid);
                // Ordinal mapping shared with the list readers. An unknown integer leaves the
                // status at whatever GroupMember sets by default.
                if (status == GroupMember.GroupMemberStatus.VERIFYING.ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.VERIFYING);
                } else if (status == GroupMember.GroupMemberStatus.ACCEPT
                        .ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.ACCEPT);
                } else if (status == GroupMember.GroupMemberStatus.ADD.ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.ADD);
                } else if (status == GroupMember.GroupMemberStatus.IGNORED
                        .ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.IGNORED);
                } else if (status == GroupMember.GroupMemberStatus.READD
                        .ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.READD);
                } else if (status == GroupMember.GroupMemberStatus.BEINVITEED
                        .ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.BEINVITEED);
                } else if (status == GroupMember.GroupMemberStatus.BEREFUSED
                        .ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.BEREFUSED);
                } else if (status == GroupMember.GroupMemberStatus.ADDED
                        .ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.ADDED);
                } else if (status == GroupMember.GroupMemberStatus.BEAPPLYED
                        .ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.BEAPPLYED);
                } else if (status == GroupMember.GroupMemberStatus.AGREED
                        .ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.AGREED);
                } else if (status == GroupMember.GroupMemberStatus.REFUSED.ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.REFUSED);
                } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION
                        .ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION);
                } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED
                        .ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED);
                } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED
                        .ordinal()) {
                    msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED);
                }
            }
            // The cursor is closed only after the loop completes normally. There is no finally
            // block around this query.
            cursor.close();
        }
        return msg;
    }


    /**
     * 按 booid 获取群组成员信息
     *
     * @param booId
     */
    public synchronized GroupMember getGroupMemberInfoNoAbout(String booId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        GroupMember msg = null;
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                String sql = String.format("select * from %s where %s = ? ",
                        "group_member", "booid");
                cursor = db.rawQuery(sql, new String[]{booId});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    msg = new GroupMember();
                    String from = cursor.getString(cursor.getColumnIndex("username"));
                    String groupid = cursor.getString(cursor.getColumnIndex("groupId"));
                    String groupname = cursor.getString(cursor.getColumnIndex("groupName"));
                    String reason = cursor.getString(cursor.getColumnIndex("reason"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    String remarkname = cursor.getString(cursor.getColumnIndex("remarkName"));
                    String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    String mcc = cursor.getString(cursor.getColumnIndex("mcc"));
                    String phone = cursor.getString(cursor.getColumnIndex("phone"));
                    String imid = cursor.getString(cursor.getColumnIndex("imid"));
                    String booid = cursor.getString(cursor.getColumnIndex("booid"));
                    String letter = cursor.getString(cursor.getColumnIndex("sortLetters"));
                    int inMyContacts = cursor.getInt(cursor.getColumnIndex("inMyContacts"));
                    int beInContacts = cursor.getInt(cursor.getColumnIndex("beInContacts"));
                    int isDeleted = cursor.getInt(cursor.getColumnIndex("isDeleted"));
                    int beDeleted = cursor.getInt(cursor.getColumnIndex("isBeDeleted"));
                    int isFollowed = cursor.getInt(cursor.getColumnIndex("isFollower"));
                    int isFollower = cursor.getInt(cursor.getColumnIndex("isFollowed"));
                    String msg_time = cursor.getString(cursor.getColumnIndex("msg_time"));
                    String sex = cursor.getString(cursor.getColumnIndex("sex"));
                    String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                    String bio = cursor.getString(cursor.getColumnIndex("bio"));
                    String newSchoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                    int role = cursor.getInt(cursor.getColumnIndex("role"));
                    String joinTime = cursor.getString(cursor.getColumnIndex("join_time"));
                    String uptime = cursor.getString(cursor.getColumnIndex("updated_at"));


                    msg.setUpdated_at(uptime);
                    msg.setSex(sex);
                    msg.setRole(role);
                    msg.setJoin_time(joinTime);
                    msg.setBirthday(birthday);
                    msg.setSignature(bio);
                    msg.setSchoolName(newSchoolName);

                    msg.setMsg_time(msg_time);
                    msg.setInMyContacts(inMyContacts == 1);
                    msg.setBeInContacts(beInContacts == 1);
                    msg.setDeleted(isDeleted == 1);
                    msg.setBeDeleted(beDeleted == 1);
                    msg.setFollower(isFollowed == 1);
                    msg.setFollowed(isFollower == 1);

                    // The display name falls back to the username when the nickname is null or
                    // empty. The nickname field itself is still set to the raw value further down.
                    if (nickname != null && !nickname.equals("")) {
                        msg.setBooname(nickname);
                    } else {
                        msg.setBooname(from);
                    }
                    msg.setRemarkName(remarkname);
                    msg.setSortLetters(letter);
                    msg.setUsername(from);
                    msg.setGroupId(groupid);
                    msg.setGroupName(groupname);
                    msg.setReason(reason);
                    msg.setNickname(nickname);
                    msg.setAvatar(avatar);
                    msg.setMcc(mcc);
                    msg.setPhone(phone);
                    msg.setImid(imid);
                    msg.setBooid(booid);


                    // The stored status is an enum ordinal, so reordering or inserting constants
                    // in GroupMemberStatus changes what existing rows mean. An integer that
                    // matches no constant leaves the status unset on the returned member.
                    if (status == GroupMember.GroupMemberStatus.VERIFYING.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.VERIFYING);
                    } else if (status == GroupMember.GroupMemberStatus.ACCEPT.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.ACCEPT);
                    } else if (
                            status == GroupMember.GroupMemberStatus.ADD.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.ADD);
                    } else if (
                            status == GroupMember.GroupMemberStatus.IGNORED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.IGNORED);
                    } else if (
                            status == GroupMember.GroupMemberStatus.READD.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.READD);
                    } else if (status == GroupMember.GroupMemberStatus.BEINVITEED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.BEINVITEED);
                    } else if (status == GroupMember.GroupMemberStatus.BEREFUSED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.BEREFUSED);
                    } else if (status == GroupMember.GroupMemberStatus.ADDED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.ADDED);
                    } else if (status == GroupMember.GroupMemberStatus.BEAPPLYED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.BEAPPLYED);
                    } else if (status == GroupMember.GroupMemberStatus.AGREED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.AGREED);
                    } else if (status == GroupMember.GroupMemberStatus.REFUSED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.REFUSED);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_ACCEPTED);
                    } else if (status == GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED.ordinal()) {
                        msg.setStatus(GroupMember.GroupMemberStatus.GROUPINVITATION_DECLINED);
                    }

                }
            } finally {
                // The cursor is closed in finally so that a failed column read does not leak it.
                if (cursor != null) {
                    cursor.close();

                }
            }
        }
        return msg;

    }


    /**
     * 删除某群组的所有成员
     *
     * @param groupId
     */

    public void deleteGroupMemberAboutId(String groupId) {
        // Removes every member row of the group. The logged value is the number of rows deleted,
        // which is 0 when the group had none.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int deletedRows = db.delete("group_member", "groupId = ? ", new String[]{groupId});
            Logger.e(" delete group member 清楚 group member ID = " + deletedRows);
        }

    }



    /**
     * 删除某群组某成员
     *
     * @param groupId
     * @param booid
     */

    public void deleteGroupMemberAboutBooid(String groupId, String booid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Both groupId and booid must match, so the same booid in other groups is kept.
            int deletedRows = db.delete("group_member", "groupId = ? and booid = ? ", new String[]{groupId, booid});
            Logger.e(" delete group member 删除某群组某成员 ID = " + deletedRows + " /  groupId = " + groupId + "  / booid = " + booid);
        }

    }



    /**
     * 清空群聊成员表格数据
     */
    public synchronized void deleteAllGroupMember() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // A null where clause deletes every row in the table.
            int deletedRows = db.delete("group_member", null, null);
            Logger.e(" delete group member 删除所有群组成员 = " + deletedRows);
        }


    }



    /**
     * 获取好友列表数据个数
     *
     * @return
     */
    public synchronized int getMyFriendscount() {
        // Counts only friends that have userType 1 and are in contacts in both directions. An
        // aggregate always returns one row, so moveToFirst succeeds. A failed read leaves the
        // count at 0.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int ssss = 0;
        if (db.isOpen()) {
            String sql = "select count(*) as friendcount from friends";
            String where = " where userType='1' and inMyContacts='1'  and beInContacts='1'  ";
            Cursor cursor = db
                    .rawQuery(sql + where, null);
            if (cursor.moveToFirst()) {
                try {
                    ssss = cursor.getInt(cursor
                            .getColumnIndex("friendcount"));
                } catch (Exception e) {
                }
            }
            cursor.close();

        }
        return ssss;

    }



    /**
     * 读取未完成的下载消息
     *
     * @return
     */
    public synchronized ArrayList<ChatMsgNew> getDownLoadMsg() {
        // Builds unfinished downloads as incoming chat messages (direct 2) in ascending video_time
        // order. A failure on one row is logged and that row is skipped, and the rest are still
        // returned.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<ChatMsgNew> arraychatdao = new ArrayList<ChatMsgNew>();
        if (db.isOpen()) {
            String sql = "select msgid as msg_id ,\n" +
                    " video_remote_path as file_remote_url ,\n" +
                    " video_local_url as file_local_url," +
                    "\n video_time as timestamp ,\n" +
                    " 2 as direct,\n" +
                    " (case when (case when video_state <= 2 then 2 else 3 end)==2 then 0  else 1 end) as isRead,\n" +
                    " (case when (case when video_state >= 2 then 2 else 3 end)==2 then 200  else 0 end) as down_status,\n" +
                    " (case when videoOrPhoto ==1  then 3 else 2 end) as mime_type ,\n" +
                    " 1 as msg_type,\n" +
                    " '' as room_id,\n" +
                    " ''as group_id,\n" +
                    " username as sender_id,\n" +
                    " groupImid as groupid \n" +
                    " from video_download where video_state!='4' order by video_time asc";
            Cursor cursor = db
                    .rawQuery(sql, null);

            // With no rows the cursor is closed and the empty list is returned early. The list is
            // never null.
            if (cursor.getCount() == 0) {
                cursor.close();
                return arraychatdao;
            } else {
                while (cursor.moveToNext()) {
                    try {
                        ChatMsgNew chatnewdao = new ChatMsgNew();

                        String msg_id = cursor.getString(cursor.getColumnIndex("msg_id"));
                        String file_remote_url = cursor.getString(cursor.getColumnIndex("file_remote_url"));
                        long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                        int direct = cursor.getInt(cursor.getColumnIndex("direct"));
                        // The content, group id and sending flag are not stored in video_download,
                        // so every message gets empty or false values for them.
                        String content = "";
                        int down_status = cursor.getInt(cursor.getColumnIndex("down_status"));
                        String file_local_url = cursor.getString(cursor.getColumnIndex("file_local_url"));
                        String group_id = "";
                        boolean is_sending = false;
                        int isread = cursor.getInt(cursor.getColumnIndex("isRead"));
                        if (isread == 0) {//未读
                            chatnewdao.setRead(false);

                        } else {//已读
                            chatnewdao.setRead(true);
                        }
                        int mime_type = cursor.getInt(cursor.getColumnIndex("mime_type"));
                        int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                        String room_id = "";
                        String receiver_id = "";
                        String sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));


                        String groupid = cursor.getString(cursor.getColumnIndex("groupid"));

                        chatnewdao.setMsg_id(msg_id);
                        chatnewdao.setFile_remote_url(file_remote_url);
                        chatnewdao.setTimestamp(timestamp);
                        chatnewdao.setDirect(direct);
                        chatnewdao.setContent(content);
                        chatnewdao.setDown_status(down_status);
                        chatnewdao.setFile_local_url(file_local_url);
                        chatnewdao.setGroup_id(group_id);
                        chatnewdao.setIs_sending(is_sending);
                        chatnewdao.setMime_type(mime_type);
                        chatnewdao.setReceiver_id(receiver_id);
                        chatnewdao.setSender_id(sender_id);
                        chatnewdao.setRoom_id(room_id);
                        chatnewdao.setMsg_type(msg_type);
                        chatnewdao.setgroupImid(groupid);
                        arraychatdao.add(chatnewdao);
                    } catch (Exception e) {
                        Log.e("error", "error");
                    }

                }

                cursor.close();
            }
        }
        return arraychatdao;
    }



    /**
     * 读取未完成的发送消息
     *
     * @return
     */
    public synchronized ArrayList<ChatMsgNew> getSendMsg() {
        // Builds unfinished sends as outgoing chat messages (direct 1) in ascending sendTime
        // order. Rows with videoType 1 are excluded. A failure on one row is logged and that row
        // is skipped.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<ChatMsgNew> arraychatdao = new ArrayList<ChatMsgNew>();
        if (db.isOpen()) {
            String sql = "select videoMsgId as msg_id ,\n" +
                    "                    sendTime as timestamp ,\n" +
                    "                    1 as direct,\n" +
                    "                    (case when videoSendState==3 then 200 else (case when videoSendState==2 then 1 else (case when videoSendState==4 then 3 else (case when videoSendState<=1 then 2 else 0 end ) end ) end ) end ) as send_status,\n" +
                    "                    0 as is_sending,\n" +
                    "                    (case when msgType=1 then 3 else 2 end ) as mime_type,\n" +
                    "                    1 as msg_type,\n" +
                    "                    webPath as file_remote_url,\n" +
                    "                    videoPath as file_local_url,\n" +
                    "                    sendToImid as receiver_id,\n" +
                    "                    '' as room_id,\n" +
                    "                    ''as group_id,\n" +
                    "                    ''as sender_id\n" +
                    "                    from video_send where videoType !=1 and videoSendState!=5 and videoSendState!=6 order by sendTime asc";
            Cursor cursor = db
                    .rawQuery(sql, null);
            while (cursor.moveToNext()) {
                try {
                    ChatMsgNew chatnewdao = new ChatMsgNew();

                    String msg_id = cursor.getString(cursor.getColumnIndex("msg_id"));
                    String file_remote_url = cursor.getString(cursor.getColumnIndex("file_remote_url"));
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    int direct = cursor.getInt(cursor.getColumnIndex("direct"));
                    String content = "";
                    int send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                    String file_local_url = cursor.getString(cursor.getColumnIndex("file_local_url"));
                    String group_id = "";
                    boolean is_sending = false;
                    // isread is fixed at 0 here, so every pending send is marked unread.
                    int isread = 0;
                    if (isread == 0) {//未读
                        chatnewdao.setRead(false);

                    } else {//已读
                        chatnewdao.setRead(true);
                    }
                    int mime_type = cursor.getInt(cursor.getColumnIndex("mime_type"));
                    int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                    String room_id = "";
                    String receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));
                    String sender_id = "";

                    chatnewdao.setMsg_id(msg_id);
                    chatnewdao.setFile_remote_url(file_remote_url);
                    chatnewdao.setTimestamp(timestamp);
                    chatnewdao.setDirect(direct);
                    chatnewdao.setContent(content);
                    chatnewdao.setSend_status(send_status);
                    chatnewdao.setFile_local_url(file_local_url);
                    chatnewdao.setGroup_id(group_id);
                    chatnewdao.setIs_sending(is_sending);
                    chatnewdao.setMime_type(mime_type);
                    chatnewdao.setReceiver_id(receiver_id);
                    chatnewdao.setSender_id(sender_id);
                    chatnewdao.setRoom_id(room_id);
                    chatnewdao.setMsg_type(msg_type);

                    arraychatdao.add(chatnewdao);
                } catch (Exception e) {
                    Log.e("s", "dddd");
                }

            }
            cursor.close();
        }

        return arraychatdao;

    }


    /**
     * 清空下载表和发送表数据
     */
    public void deletDownLoadandSend(

    ) {
        // Empties video_send first and then video_download. If the first statement throws, the
        // second is not run.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<ChatMsgNew> arraychatdao = new ArrayList<ChatMsgNew>();
        if (db.isOpen()) {
            String sql = "delete from video_send ";
            db.execSQL(sql);

            sql = "delete from video_download";
            db.execSQL(sql);
        }

    }


    /**
     * 存储  群聊数据
     *
     * @param groupInfo
     * @return
     */
    public synchronized Integer saveGroupInfo(GroupInfo groupInfo) {

        // Returns the initial id of -1 on every path, whether the row was updated, inserted or
        // neither.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int id = -1;
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("groupId", groupInfo.getGroupId());
            values.put("group_limit", groupInfo.getLimit());
            values.put("name", groupInfo.getName());
            values.put("active", groupInfo.getActive());
            // Booleans are stored as 1 or 0. Readers such as getGroupInfo turn them back with "==
            // 1", so any other stored value reads as false.
            if (groupInfo.isIn_group()) {
                values.put("in_group", 1);
            } else {
                values.put("in_group", 0);
            }


            String fristZimu = "";
            // The sort letter is the upper-cased first character of the name. For example, "abc"
            // gives "A". When StringUtils.check rejects that character, a Chinese character is
            // replaced by the upper-cased first pinyin initial of the name, and anything else
            // becomes "#". A null or empty name also becomes "#".
            if (groupInfo.getName() != null && !groupInfo.getName().equals("")) {
                fristZimu += groupInfo.getName().toUpperCase().charAt(0);
                if (!StringUtils.check(fristZimu)) {//有特殊字符
                    if (StringUtils.isChineseChar(fristZimu)) { //是不是中文
                        fristZimu = "" + StringUtils.getPinYinHeadChar(groupInfo.getName()).toUpperCase().charAt(0);
                    } else {
                        fristZimu = "#";
                    }

                }
            } else {
                fristZimu = "#";
            }


            values.put("sortLetters", fristZimu);

            values.put("avatar", groupInfo.getAvatar());
            values.put("creator", groupInfo.getCreator());
            values.put("memberCount", groupInfo.getMemberCount());
            values.put("describe", groupInfo.getDescribe());
            values.put("group_tags", groupInfo.getTags());
            if (groupInfo.isCheck()) {
                values.put("group_check", 1);
            } else {
                values.put("group_check", 0);
            }
            if (groupInfo.isTop()) {
                values.put("top", 1);
            } else {
                values.put("top", 0);
            }
            if (groupInfo.isNotification()) {
                values.put("notification", 1);
            } else {
                values.put("notification", 0);
            }
            if (groupInfo.isInvited()) {
                values.put("invited", 1);
            } else {
                values.put("invited", 0);
            }
            values.put("group_card", groupInfo.getGroup_card());
            values.put("localavatar", groupInfo.getLocalavatar());
            values.put("category_id", groupInfo.getCategory_id());
            values.put("school_id", groupInfo.getSchool_id());
            values.put("school_name", groupInfo.getSchool_name());
            // Update-then-insert acts as an upsert keyed on groupId. A new row is inserted only
            // when the update matched zero rows, so an existing group is never duplicated by this
            // method.
            int re = db.update("groupInfo", values, "groupId = ? ", new String[]{groupInfo.getGroupId()});

            // Any failure from the insert is printed and swallowed. The caller gets the same
            // return value either way.
            if (re == 0) {
                try {
                    long in = db.insert("groupInfo", null, values);
                    Logger.e("保存群组信息 = " + in + " //group info  =   " + groupInfo.getGroupId() + " // values = " + values + Thread.currentThread().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return id;
    }



    /**
     * Every row with this groupId is read, so the last one wins. Returns null when none exists or
     * the database is not open.
     */
    public synchronized GroupInfo getGroupInfo(String groupId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        GroupInfo msg = null;
        if (db.isOpen()) {
            String sql = String.format("select * from %s where %s = ? ",
                    "groupInfo", "groupId");
            Cursor cursor = db.rawQuery(sql, new String[]{groupId});
            while (cursor.moveToNext()) {
                msg = new GroupInfo();
                String groupname = cursor.getString(cursor.getColumnIndex("name"));
                int active = cursor.getInt(cursor.getColumnIndex("active"));
                String sortLetters = cursor.getString(cursor.getColumnIndex("sortLetters"));
                String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                String creator = cursor.getString(cursor.getColumnIndex("creator"));
                String card = cursor.getString(cursor.getColumnIndex("group_card"));
                String localavatar = cursor.getString(cursor.getColumnIndex("localavatar"));
                int memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
                String describe = cursor.getString(cursor.getColumnIndex("describe"));
                int invited = cursor.getInt(cursor.getColumnIndex("invited"));
                int top = cursor.getInt(cursor.getColumnIndex("top"));
                int notification = cursor.getInt(cursor.getColumnIndex("notification"));
                int ingroup = cursor.getInt(cursor.getColumnIndex("in_group"));
                int limit = cursor.getInt(cursor.getColumnIndex("group_limit"));
                int check = cursor.getInt(cursor.getColumnIndex("group_check"));
                String tags = cursor.getString(cursor.getColumnIndex("group_tags"));
                String category_id = cursor.getString(cursor.getColumnIndex("category_id"));
                String schoolName = cursor.getString(cursor.getColumnIndex("school_name"));
                String schoolId =  cursor.getString(cursor.getColumnIndex("school_id"));
                //设置群组信息值
                msg.setLimit(limit);
                msg.setIn_group(ingroup == 1);
                msg.setTop(top == 1);
                msg.setNotification(notification == 1);
                msg.setCheck(check == 1);
                msg.setTags(tags);
                // The group id comes from the argument rather than from the row, which is the same
                // value given the where clause.
                msg.setGroupId(groupId);
                msg.setName(groupname);
                msg.setActive(active);
                msg.setSortLetters(sortLetters);
                msg.setAvatar(avatar);
                msg.setCreator(creator);
                msg.setGroup_card(card);
                msg.setLocalavatar(localavatar);
                msg.setMemberCount(memberCount);
                msg.setDescribe(describe);
                msg.setInvited(invited == 1);
                // This empty value is overwritten at once by the stored category_id.
                msg.setCategory_id("");
                msg.setCategory_id(category_id);
                msg.setSchool_name(schoolName);
                msg.setSchool_id(schoolId);
            }
            cursor.close();

        }
        return msg;

    }


    /**
     * Returns how many group_member rows match both groupId and booId. Expect 0 or 1, but
     * duplicates would be counted too. This method is not synchronized, unlike most readers here.
     */
    public int getGroupInfoCount(String groupId, String booId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int countName = 0;
        if (db.isOpen()) {
            Cursor cursor = null;
            String sql = String.format("select * from %s where %s = ? and %s = ? ",
                    "group_member", "groupId", "booid");

            cursor = db.rawQuery(sql, new String[]{groupId, booId});

            countName = cursor.getCount();
            cursor.close();
        }
        return countName;

    }



    /**
     * 删除群组 信息
     *
     * @param groupId 群组ID
     */
    public void deleteGroupId(String groupId) {
        // Deletes only the groupInfo row. Member rows for the group stay until
        // deleteGroupMemberAboutId is called.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int id = db.delete("groupInfo", "groupId = ? ", new String[]{groupId});
            Logger.e("delete  group  ID = " + id);
        }

    }


    /**
     * 删除所有群组 信息
     */
    public synchronized void deleteAllGroupInfo() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int deletedRows = db.delete("groupInfo", null, null);
            Logger.e("删除所有群组 = " + deletedRows);
        }


    }


    /**
     * 更新群聊信息
     *
     * @param groupid
     * @param values
     * @return
     */
    public synchronized int updateGroupInfo(String groupid, ContentValues values) {
        // Returns the number of rows changed, which is 0 when the groupId is unknown or the
        // database is not open.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int re = 0;
        if (db.isOpen()) {
            re = db.update("groupInfo", values, "groupId = ?", new String[]{groupid});
            Logger.e("更新群组信息 = " + re + "  groupid = " + groupid + " values = " + values + Thread.currentThread().getName());
        }
        return re;
    }



    /**
     * Counts every row in groupInfo. The query has no where clause, and the ordering has no effect
     * on the count.
     */
    public synchronized int getGroupInfoListCount(String groupid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int countName = 0;
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                String sql = String.format("select * from %s order by %s asc",
                        "groupInfo", "name");
                cursor = db.rawQuery(sql, null);
                countName = cursor.getCount();
            } finally {
                if (cursor != null) {
                    cursor.close();

                }

            }
        }
        return countName;

    }


    /**
     * Builds one GroupInfo per row of groupInfo, in the order SQLite returns them, since the query
     * has no ORDER BY. Rows whose groupId is 10 characters or shorter are left out: a 10-character
     * id is dropped and an 11-character id is kept.
     */
    public synchronized List<GroupInfo> getGroupInfoList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<GroupInfo> msgs = new ArrayList<GroupInfo>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(String.format("select * from %s ", "groupInfo"), null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        GroupInfo msg = new GroupInfo();
                        String groupid = cursor.getString(cursor.getColumnIndex("groupId"));
                        String groupname = cursor.getString(cursor.getColumnIndex("name"));
                        int active =  cursor.getInt(cursor.getColumnIndex("active"));

						String sortLetters = cursor.getString(cursor.getColumnIndex("sortLetters"));

						String avatar = cursor.getString(cursor.getColumnIndex("avatar"));

						String creator = cursor.getString(cursor.getColumnIndex("creator"));

                        String card = cursor.getString(cursor.getColumnIndex("group_card"));

                        String localavatar = cursor.getString(cursor.getColumnIndex("localavatar"));

						int memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));

						String describe = cursor.getString(cursor.getColumnIndex("describe"));

                        int top = cursor.getInt(cursor.getColumnIndex("top"));

						int notification = cursor.getInt(cursor.getColumnIndex("notification"));

                        int invited = cursor.getInt(cursor.getColumnIndex("invited"));


                        int ingroup = cursor.getInt(cursor.getColumnIndex("in_group"));

                        int limit = cursor.getInt(cursor.getColumnIndex("group_limit"));

                        int check = cursor.getInt(cursor.getColumnIndex("group_check"));

                        String tags = cursor.getString(cursor.getColumnIndex("group_tags"));
                        String schoolName = cursor.getString(cursor.getColumnIndex("school_name"));
                        String school_id = cursor.getString(cursor.getColumnIndex("school_id"));

						msg.setLimit(limit);
						// Flags are stored as integers, and only the value 1 maps to true. Any
						// other stored value, including 0 or 2, reads as false. The same rule
						// applies to check, top, notification and invited below.
						msg.setIn_group(ingroup==1?true:false);

                        msg.setGroupId(groupid);
						msg.setName(groupname);
						msg.setActive(active);
						msg.setTags(tags);
						msg.setCheck(check==1?true:false);
						msg.setSortLetters(sortLetters);
						msg.setAvatar(avatar);
						msg.setCreator(creator);
						msg.setGroup_card(card);
                        msg.setLocalavatar(localavatar);
						msg.setMemberCount(memberCount);
						msg.setDescribe(describe);
						msg.setTop(top==1?true:false);
						msg.setNotification(notification==1?true:false);
                        msg.setInvited(invited==1?true:false);
                        // category_id has no column here, so every GroupInfo read from this table
                        // gets an empty category.
                        msg.setCategory_id("");
                        msg.setSchool_name(schoolName);
                        msg.setSchool_id(school_id);


                        // only keep rows with a real group id
                        if(!groupid.equals("") && groupid.length()>(10)) {
                            msgs.add(msg);
                        }
                    }
                }

            } catch (Exception ex) {
                // Any exception while reading, for example a missing column or a null groupId
                // reaching equals, ends the loop. The rows collected so far are still returned,
                // and the finally block still closes the cursor.
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }


    /**
     * Upsert keyed on username. The update runs first, and only when it matches no row is a new
     * friends row inserted. So a user that already exists keeps its userType, top and other flags
     * instead of being reset.
     */
    public synchronized void updateNearByUser(String userName, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int updatedRows = db.update("friends", values, "username = ?", new String[]{String.valueOf(userName)});
            if (updatedRows == 0) {
                // These defaults are put into the caller's ContentValues object itself, so after
                // this call the caller's instance also holds them. They are added only after the
                // update has run, so an update never writes them over an existing row.
                values.put("userType", 5);
                values.put("top", 0);
                values.put("notification", 0);
                // The key column has to be added here because the update matched on username only
                // through the where clause. Without it the inserted row would have no username and
                // could not be found by later updates.
                values.put("username", userName);
                values.put("is_new_friend", 0);
                values.put("last_msg_time", System.currentTimeMillis());
                values.put("haveMsg", 0);//是否默认有msg的值
                values.put("birthday", "");
                values.put("isActive", 0);
                values.put("myFriendsTip", 0);
                db.insert("friends", null, values);
            }
            // updatedRows is the number of rows the update changed. A value of 0 means the insert
            // branch ran, and the logged values then include the defaults.
            Logger.e("更新好友信息 " + updatedRows + "  ///  userName = " + userName + "  ///  values = " + values);
        }
    }




    /**
     * Returns the booid of the matching new_friends_msgs row, or "" when there is no match or the
     * database is not open. When several rows match, the loop keeps overwriting booid, so the last
     * row returned wins.
     */
    public synchronized String getMessagesListBooid(String cn,String pn) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String booid = "";
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // The empty-string concatenation turns a null argument into the text "null", so a
                // null name or phone matches rows holding that literal text rather than failing
                // binding.
                cursor = db.rawQuery(String.format("select * from %s where %s = ? and %s = ? ", "new_friends_msgs","contactName","phone"),new String[]{""+cn,""+pn});
                while (cursor.moveToNext()) {
                    booid = cursor.getString(cursor.getColumnIndex("booid"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return booid;
    }


    /**
     * Inserts a new row every time without checking for an existing booid, so calling it twice for
     * the same booid stores two rows. delete_time is always written as empty.
     */
    public synchronized  void saveFriendSchool(FriendsSchoolBean chatMsg) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("username", chatMsg.getUsername());
            values.put("sex", chatMsg.getSex());
            values.put("booid", chatMsg.getBooid());
            values.put("newSchoolName", chatMsg.getNewSchoolName());
            values.put("did", chatMsg.getDid());
            values.put("dtype", chatMsg.getDtype());
            values.put("remarkName", chatMsg.getRemarkName());
            values.put("nickname", chatMsg.getNickname());
            values.put("avatar", chatMsg.getAvatar());
            values.put("delete_time", "");
            values.put("newSchooleId", chatMsg.getNewSchooleId());
            values.put("newSchoolGrandYear", chatMsg.getNewSchoolGrandYear());
            values.put("friend_type", chatMsg.getType());
            values.put("friend_common_count", chatMsg.getCount());
            values.put("friend_soucetype", chatMsg.getSouceType());
            try {
                // insert returns the new row id, or -1 when SQLite rejects the row. Exceptions are
                // caught and printed, so the caller cannot tell whether the save succeeded.
                long in = db.insert("new_friends_school_msgs", null, values);
                LOGUtils.LOGE("保存SchoolFriends刷新的数据  = " + in + " // receiver_id   =   " + chatMsg.getBooid() + " // values = " + values);
                Log.e("wop", "localInviteContatcts====保存=====" + in + " // receiver_id   =   " + chatMsg.getBooid());
            } catch (Exception e) {
                e.printStackTrace();
            }
       }
    }


    /**
     * Overwrites the profile and school fields of every row with this booid and returns how many
     * rows changed. It returns 0 both when nothing matched and when the database is not open.
     * friend_type, friend_common_count and friend_soucetype are not in these values, so existing
     * rows keep their stored values for them.
     */
    public synchronized  int updateFriendSchool(String booid, FriendsSchoolBean mFriendsSchoolBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int re = 0;
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("username", mFriendsSchoolBean.getUsername());
            values.put("sex", mFriendsSchoolBean.getSex());
            values.put("booid", mFriendsSchoolBean.getBooid());
            values.put("newSchoolName", mFriendsSchoolBean.getNewSchoolName());
            values.put("did", mFriendsSchoolBean.getDid());
            values.put("dtype", mFriendsSchoolBean.getDtype());
            values.put("remarkName", mFriendsSchoolBean.getRemarkName());
            values.put("nickname", mFriendsSchoolBean.getNickname());
            values.put("avatar", mFriendsSchoolBean.getAvatar());
            // Each update writes delete_time back to empty, the same as a fresh save.
            values.put("delete_time", "");
            values.put("newSchooleId",  mFriendsSchoolBean.getNewSchooleId());
			values.put("newSchoolGrandYear",  mFriendsSchoolBean.getNewSchoolGrandYear());
            re = db.update("new_friends_school_msgs", values, "booid = ?", new String[]{booid});
            Logger.e("更新推荐好友 = " + re +"  booid = " + booid + " values = " + values);
        }
        return re;
    }


    /**
     * Returns the number of deleted rows, or -1 when the database was not open, so a caller can
     * tell "nothing matched" (0) apart from "not attempted" (-1).
     */
    public synchronized  long deleteSchoolFriend(String booid) {
        int ddd = -1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ddd = db.delete("new_friends_school_msgs", "booid = ?", new String[]{booid});
            LOGUtils.LOGE("删除对应的SchoolFriend消息: " + ddd + "  booid = " + booid);
        }
        return ddd;
    }


    /**
     * Clears the whole new_friends_school_msgs table, which empties what both getLocalFriendSchool
     * variants return.
     */
    public synchronized  void deleteAllFriendSchool() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            int deletedRows = db.delete("new_friends_school_msgs", null, null);
            LOGUtils.LOGE("删除保存SchoolFriends刷新的数据 = " + deletedRows);
            LOGUtils.LOGE("刷新数据======888888===" + deletedRows);

        }
    }

    
    /**
     * Reads every row of new_friends_school_msgs, with no limit and no ORDER BY. An empty table
     * gives an empty list, never null.
     */
    public synchronized List<FriendsSchoolBean> getLocalFriendSchool(int pageindex) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<FriendsSchoolBean> msgs = new ArrayList<FriendsSchoolBean>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                // The return value of this preference read is not kept, and it does not affect the
                // query.
                PreferenceManager.getInstance().getUserSchoolGrandYear();
                cursor = db.rawQuery(String.format("select * from %s ", "new_friends_school_msgs"), null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        FriendsSchoolBean mFriendsSchoolBean= new FriendsSchoolBean();
                        String newSchoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                        String newSchoolSex = cursor.getString(cursor.getColumnIndex("sex"));
                        String newSchoolBooid = cursor.getString(cursor.getColumnIndex("booid"));
                        String newSchoolUserName = cursor.getString(cursor.getColumnIndex("username"));
                        String newSchoolDid = cursor.getString(cursor.getColumnIndex("did"));
                        String newSchoolDType = cursor.getString(cursor.getColumnIndex("dtype"));
                        String newSchoolRemarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                        String newSchoolNickName = cursor.getString(cursor.getColumnIndex("nickname"));
                        String newSchoolAvatar = cursor.getString(cursor.getColumnIndex("avatar"));
                        String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                        String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));
                        // getInt reads a NULL column as 0, so rows saved without these values come
                        // back with type, count and source type 0.
                        int newFriendType = cursor.getInt(cursor.getColumnIndex("friend_type"));
                        int newFriendCount = cursor.getInt(cursor.getColumnIndex("friend_common_count"));
                        int newFriendSouceType = cursor.getInt(cursor.getColumnIndex("friend_soucetype"));
                        mFriendsSchoolBean.setType(newFriendType);
                        mFriendsSchoolBean.setSouceType(newFriendSouceType);
                        mFriendsSchoolBean.setCount(newFriendCount);
                        mFriendsSchoolBean.setAvatar(newSchoolAvatar);
                        mFriendsSchoolBean.setNewSchooleId(newSchooleId);
                        mFriendsSchoolBean.setNewSchoolGrandYear(newSchoolGrandYear);
                        mFriendsSchoolBean.setNickname(newSchoolNickName);
                        mFriendsSchoolBean.setRemarkName(newSchoolRemarkName);
                        mFriendsSchoolBean.setDtype(newSchoolDType);
                        mFriendsSchoolBean.setDid(newSchoolDid);
                        mFriendsSchoolBean.setUsername(newSchoolUserName);
                        mFriendsSchoolBean.setBooid(newSchoolBooid);
                        mFriendsSchoolBean.setSex(newSchoolSex);
                        mFriendsSchoolBean.setNewSchoolName(newSchoolName);
                        msgs.add(mFriendsSchoolBean);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }


    /**
     * Same mapping as the paged variant, but "limit 0,10" means offset 0 with at most 10 rows. For
     * example, a table with 25 rows yields its first 10 in SQLite order.
     */
    public synchronized List<FriendsSchoolBean> getLocalFriendSchool() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<FriendsSchoolBean> msgs = new ArrayList<FriendsSchoolBean>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(String.format("select * from %s  limit 0,10", "new_friends_school_msgs"), null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        FriendsSchoolBean mFriendsSchoolBean= new FriendsSchoolBean();
                        String newSchoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                        String newSchoolSex = cursor.getString(cursor.getColumnIndex("sex"));
                        String newSchoolBooid = cursor.getString(cursor.getColumnIndex("booid"));
                        String newSchoolUserName = cursor.getString(cursor.getColumnIndex("username"));
                        String newSchoolDid = cursor.getString(cursor.getColumnIndex("did"));
                        String newSchoolDType = cursor.getString(cursor.getColumnIndex("dtype"));
                        String newSchoolRemarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                        String newSchoolNickName = cursor.getString(cursor.getColumnIndex("nickname"));
                        String newSchoolAvatar = cursor.getString(cursor.getColumnIndex("avatar"));
                        String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                        String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));
                        int newFriendType = cursor.getInt(cursor.getColumnIndex("friend_type"));
                        int newFriendCount = cursor.getInt(cursor.getColumnIndex("friend_common_count"));
                        int newFriendSouceType = cursor.getInt(cursor.getColumnIndex("friend_soucetype"));
                        mFriendsSchoolBean.setType(newFriendType);
                        mFriendsSchoolBean.setSouceType(newFriendSouceType);
                        mFriendsSchoolBean.setCount(newFriendCount);
                        mFriendsSchoolBean.setAvatar(newSchoolAvatar);
                        mFriendsSchoolBean.setNewSchooleId(newSchooleId);
                        mFriendsSchoolBean.setNewSchoolGrandYear(newSchoolGrandYear);
                        mFriendsSchoolBean.setNickname(newSchoolNickName);
                        mFriendsSchoolBean.setRemarkName(newSchoolRemarkName);
                        mFriendsSchoolBean.setDtype(newSchoolDType);
                        mFriendsSchoolBean.setDid(newSchoolDid);
                        mFriendsSchoolBean.setUsername(newSchoolUserName);
                        mFriendsSchoolBean.setBooid(newSchoolBooid);
                        mFriendsSchoolBean.setSex(newSchoolSex);
                        mFriendsSchoolBean.setNewSchoolName(newSchoolName);
                        msgs.add(mFriendsSchoolBean);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msgs;
    }

    
    /**
     * Returns null when no row has this booid or the database is not open. If several rows share
     * the booid, the bean is rebuilt for each one and the last row wins. friend_type,
     * friend_common_count and friend_soucetype are not copied, so those fields stay at the bean's
     * defaults.
     */
    public synchronized FriendsSchoolBean getLocalFriendSchoolInfo(String booid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        FriendsSchoolBean mFriendsSchoolBean= null;
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                 cursor = db.rawQuery(String.format("select * from %s where %s = ? ", "new_friends_school_msgs","booid"),new String[]{booid});
                while (cursor.moveToNext()) {
                        String newSchoolName = cursor.getString(cursor.getColumnIndex("newSchoolName"));
                        String newSchoolSex = cursor.getString(cursor.getColumnIndex("sex"));
                        String newSchoolBooid = cursor.getString(cursor.getColumnIndex("booid"));
                        String newSchoolUserName = cursor.getString(cursor.getColumnIndex("username"));
                        String newSchoolDid = cursor.getString(cursor.getColumnIndex("did"));
                        String newSchoolDType = cursor.getString(cursor.getColumnIndex("dtype"));
                        String newSchoolRemarkName = cursor.getString(cursor.getColumnIndex("remarkName"));
                        String newSchoolNickName = cursor.getString(cursor.getColumnIndex("nickname"));
                        String newSchoolAvatar = cursor.getString(cursor.getColumnIndex("avatar"));
                        String newSchooleId = cursor.getString(cursor.getColumnIndex("newSchooleId"));
                        String newSchoolGrandYear = cursor.getString(cursor.getColumnIndex("newSchoolGrandYear"));
                        mFriendsSchoolBean= new FriendsSchoolBean();
                        mFriendsSchoolBean.setAvatar(newSchoolAvatar);
                        mFriendsSchoolBean.setNewSchooleId(newSchooleId);
                        mFriendsSchoolBean.setNewSchoolGrandYear(newSchoolGrandYear);
                        mFriendsSchoolBean.setNickname(newSchoolNickName);
                        mFriendsSchoolBean.setRemarkName(newSchoolRemarkName);
                        mFriendsSchoolBean.setDtype(newSchoolDType);
                        mFriendsSchoolBean.setDid(newSchoolDid);
                        mFriendsSchoolBean.setUsername(newSchoolUserName);
                        mFriendsSchoolBean.setBooid(newSchoolBooid);
                        mFriendsSchoolBean.setSex(newSchoolSex);
                        mFriendsSchoolBean.setNewSchoolName(newSchoolName);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return mFriendsSchoolBean;
    }

    

    /**
     * Unlike the methods above, this method and the other publicgroup_classify methods are not
     * synchronized on this manager. Returns the new row id, or -1 when the insert fails, throws,
     * or the database is not open.
     */
    public long insertPublicGroupClassify(PublicGroupClassify groupClassify) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                ContentValues values = new ContentValues();
                values.put("id", groupClassify.getId());
                values.put("icon", groupClassify.getIcon());
                values.put("name", groupClassify.getName());
                long id = db.insert("publicgroup_classify", null, values);
                Logger.d("insertPublicGroupClassify id = " + id);
                return id;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return -1L;
    }


    /**
     * Returns every stored classify in SQLite order, or an empty list. It never returns null.
     */
    public List<PublicGroupClassify> queryPublicGroupClassify() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<PublicGroupClassify> groupClassifies = new ArrayList<PublicGroupClassify>();
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(String.format("select * from %s ", "publicgroup_classify"), null);
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
					String icon = cursor.getString(cursor.getColumnIndex("icon"));
					
					PublicGroupClassify groupClassify = new PublicGroupClassify();
					groupClassify.setId(id);
                    groupClassify.setName(name);
					groupClassify.setIcon(icon);
					
					groupClassifies.add(groupClassify);
				}

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return groupClassifies;
    }


    /**
     * Only the first matching row is used. The id placed on the result is the argument rather than
     * the stored column, and null is returned when nothing matches.
     */
    public PublicGroupClassify queryPublicGroupClassifyById(String id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        PublicGroupClassify groupClassify = null;
        if (db.isOpen()) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(
                        String.format("select * from %s where %s = ?", "publicgroup_classify", "id"),
                        new String[]{id});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String icon = cursor.getString(cursor.getColumnIndex("icon"));
                    groupClassify = new PublicGroupClassify();
                    groupClassify.setId(id);
                    groupClassify.setName(name);
                    groupClassify.setIcon(icon);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return groupClassify;
    }

    /**
     * Clears all classify rows. The number of deleted rows is not returned.
     */
    public void deleteAllPublicGroupClassify() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("publicgroup_classify", null, null);
        }


    }
}
