package com.telmetia.friendssdk.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class BoomDBManager {
    private DbOpenHelper dbHelper;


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

}
