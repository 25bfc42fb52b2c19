/*
 * Names the time-group table, holding a group_time for each room_id and group_id.
 */
package com.telmetia.discover.anonymous.chat.db;

import android.content.Context;

public class AnonymousTimeGroupDao {
	public static final String TABLE_NAME = "AnonymousChatTimeGroup";
	public static final String COLUMN_ROOM_ID = "room_id";
	public static final String COLUMN_GROUP_ID = "group_id";
	public static final String COLUMN_GROUP_TIME = "group_time";
	
	public AnonymousTimeGroupDao(Context ctx) {

	}

}
