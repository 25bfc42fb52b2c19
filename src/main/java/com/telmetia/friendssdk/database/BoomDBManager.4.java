package com.telmetia.friendssdk.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class BoomDBManager {


	/**
	 * Every query opens through this helper; it is never assigned here, so it must be set before
	 * any method runs or the first call throws a NullPointerException.
	 */
	private DbOpenHelper dbHelper;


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
}
