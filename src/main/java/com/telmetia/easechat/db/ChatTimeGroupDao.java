package com.telmetia.easechat.db;

import android.content.Context;

/**
 * 时间组  用于记录 当前房间消息的大时间段
 */
public class ChatTimeGroupDao {
    /**
     * Holds only names; the database work is done by other code.
     */
    public final static String TABLE_NAME = "ChatTimeGroup";

//    房间id
    public static final String COLUMN_ROOM_ID="room_id";

//    组id  1  开始消息 结束消息的id
    public static final String COLUMN_GROUP_ID="group_id";
/*
群消息中的时间 的label 显示
 */
    public static final String COLUMN_GROUP_TIME="group_time";

/**
 * The constructor takes a Context but neither stores nor uses it.
 */
public ChatTimeGroupDao(Context context) {
}
}
