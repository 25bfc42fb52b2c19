/*
 * Holds the ChatGame table name and its column names as constants, so code building queries
 * matches the schema. ChatDbOpenHelper's version 12 upgrade uses TABLE_NAME, COLUMN_BG_IMAGE and
 * COLUMN_SHARE_IMAGE.
 */
package com.telmetia.easechat.db;

public class ChatGameDao {

    public static final String TABLE_NAME = "ChatGame";
    /**
     * gameid is the primary key of the ChatGame table.
     */
    public static final String COLUMN_GAME_ID = "gameid";
    public static final String COLUMN_ICON = "icon";
    public static final String COLUMN_CREATE_AT = "create_at";
    public static final String COLUMN_PLAYERS = "players";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SOURCE = "source";
    public static final String COLUMN_UPDATE_AT = "update_at";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_PLAYER_COUNT = "player_count";
    public static final String COLUMN_LANDSCAPE = "landscape";
    public static final String COLUMN_EMOJI_ENABLED = "emoji_enabled";
    public static final String COLUMN_DESC = "desc";
    public static final String COLUMN_SOURCE_ZIP = "source_zip";
    public static final String COLUMN_SOURCE_MD5 = "source_md5";
    //游戏排序
    public static final String COLUMN_SORTED = "sorted";
    //游戏背景图片和分享消息图片地址
    public static final String COLUMN_BG_IMAGE = "bg_image";
    public static final String COLUMN_SHARE_IMAGE = "share_image";

}
