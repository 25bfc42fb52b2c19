package com.telmetia.friendssdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * Reads and writes the local SQLite tables group_member, groupInfo, friends, video_download and
 * video_send through dbHelper. Every method skips its work and returns its default when the
 * database handle is not open.
 */
public class BoomDBManager {

    private DbOpenHelper dbHelper;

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
            int dd = db.delete("group_member", "groupId = ? ", new String[]{groupId});
            Logger.e(" delete group member 清楚 group member ID = " + dd);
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
            int dd = db.delete("group_member", "groupId = ? and booid = ? ", new String[]{groupId, booid});
            Logger.e(" delete group member 删除某群组某成员 ID = " + dd + " /  groupId = " + groupId + "  / booid = " + booid);
        }

    }


    /**
     * 清空群聊成员表格数据
     */
    public synchronized void deleteAllGroupMember() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // A null where clause deletes every row in the table.
            int dd = db.delete("group_member", null, null);
            Logger.e(" delete group member 删除所有群组成员 = " + dd);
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
            int dd = db.delete("groupInfo", null, null);
            Logger.e("删除所有群组 = " + dd);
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


}
