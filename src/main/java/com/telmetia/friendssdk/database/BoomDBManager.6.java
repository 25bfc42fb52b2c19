package com.telmetia.friendssdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;


/**
 * Reads and writes the new_friends_msgs table through dbHelper; every public method is
 * synchronized on this instance, so calls on one manager run one at a time.
 */
public class BoomDBManager {

    private DbOpenHelper dbHelper;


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

}
