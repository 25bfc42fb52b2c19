package com.telmetia.friendssdk.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.server.network.model.InviteMessage;

import java.util.ArrayList;
import java.util.List;

public class BoomDBManager {

	private DbOpenHelper dbHelper;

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

}
