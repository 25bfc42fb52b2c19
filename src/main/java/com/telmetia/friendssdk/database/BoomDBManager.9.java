package com.telmetia.friendssdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class BoomDBManager {
    private DbOpenHelper dbHelper;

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
            // With a null where clause, every row is deleted and dd is the count removed.
            int dd = db.delete("local_contact", null, null);
            Logger.e("删除所有本地通讯录 = " + dd);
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
}
