/*
 * Gives the anonymous chat message table and its column names as constants: ids, direction, time,
 * type, content, file and thumbnail locations and sizes, sender and receiver, room and group ids,
 * and send, read and download state.
 */
package com.telmetia.discover.anonymous.chat.db;

import android.content.Context;

public class AnonymousDao {

	public static final String TABLE_NAME = "AnonymousChatMSG";

	/**
	 * Not final, unlike every other constant here, so it can be reassigned at runtime and is not
	 * inlined into callers at compile time.
	 */
	public static String COLUMN_MSG_ID = "msg_id";
	public static final String COLUMN_DIRECT = "direct";
	public static final String COLUMN_TIMESTAMP = "timestamp";
	public static final String COLUMN_MSG_TYPE = "msg_type";
	public static final String COLUMN_CONTENT = "content";
	public static final String COLUMN_MIME_TYPE = "mime_type";
	public static final String COLUMN_FILE_LOCAL_URL = "file_local_url";
	public static final String COLUMN_FILE_REMOTE_URL = "file_remote_url";
	public static final String COLUMN_THUMB_URL = "thumb_url";
	public static final String COLUMN_THUMB_LOCAL_URL = "thumb_local_url";
	public static final String COLUMN_MD5 = "md5";
	public static final String COLUMN_THUMB_HEIGHT = "thumb_height";
	public static final String COLUMN_THUMB_WIDTH = "thumb_width";
	public static final String COLUMN_SENDER_ID = "sender_id";
	public static final String COLUMN_RECEIVER_ID= "receiver_id";
	/**
	 * room_id and group_id use the same names as the columns in AnonymousTimeGroupDao.
	 */
	public static final String COLUMN_ROOM_ID = "room_id";
	public static final String COLUMN_GROUP_ID = "group_id";
	public static final String COLUMN_SEND_STATUS = "send_status";
	public static final String COLUMN_IS_SENDING = "is_sending";
	/**
	 * Camel case, unlike the snake_case names around it; queries must use this exact spelling.
	 */
	public static final String COLUMN_IS_READ = "isRead";
	public static final String COLUMN_DOWN_STATUS = "down_status";
	
	/**
	 * The body is empty; the Context is not kept.
	 */
	public AnonymousDao(Context ctx) {
	}
}
