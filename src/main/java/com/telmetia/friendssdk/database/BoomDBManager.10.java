package com.telmetia.friendssdk.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class BoomDBManager {
    /**
     * All three queries open the database through this helper. Each call asks it for a readable
     * database.
     */
    private DbOpenHelper dbHelper;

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



}
