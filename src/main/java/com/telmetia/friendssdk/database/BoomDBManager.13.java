package com.telmetia.friendssdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.FriendsSchoolBean;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.PublicGroupClassify;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class BoomDBManager {
    private DbOpenHelper dbHelper;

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
            int dd = db.update("friends", values, "username = ?", new String[]{String.valueOf(userName)});
            if (dd == 0) {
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
            // dd is the number of rows the update changed. A value of 0 means the insert branch
            // ran, and the logged values then include the defaults.
            Logger.e("更新好友信息 " + dd + "  ///  userName = " + userName + "  ///  values = " + values);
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
            int dd = db.delete("new_friends_school_msgs", null, null);
            LOGUtils.LOGE("删除保存SchoolFriends刷新的数据 = " + dd);
            LOGUtils.LOGE("刷新数据======888888===" + dd);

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
