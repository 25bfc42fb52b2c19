/*
 * Names the ChatGameMsg table and its columns as string constants and holds no access code. Every
 * column name except extramsg is spelled exactly like a ChatGameMsg field, so a row and the
 * object's Gson form share keys. ChatGameMsg's create_at has no column here.
 */
package com.telmetia.easechat.db;

public class ChatGameMsgDao {
    public final static String TABLE_NAME = "ChatGameMsg";
    public static final String COLUMN_LOSE_BOOID = "lose_booid";
    public static final String COLUMN_WIN_BOOID = "win_booid";
    public final static String COLUMN_MSG_ID = "msg_id";
    public final static String COLUMN_GAME_RESULT = "game_result";
    public final static String COLUMN_MSG_DIRECT = "msg_direct";
    public final static String COLUMN_GAME_STATUS = "game_status";
    public final static String COLUMN_DESC = "desc";
    public final static String COLUMN_EMOJI_ENABLED = "emoji_enabled";
    //Boolean 0 portrait  1为 landscape
    public final static String COLUMN_LANDSCAPE = "landscape";
    public final static String COLUMN_PLAYER_COUNT = "player_count";
    public final static String COLUMN_TYPE = "type";
    public final static String COLUMN_VERSION = "version";
    public final static String COLUMN_SOURCE = "source";
    //游戏名称
    public final static String COLUMN_NAME = "name";
    public final static String COLUMN_PLAYERS = "players";
    public final static String COLUMN_ICON = "icon";
    public final static String COLUMN_GAME_ID = "gameid";
    public final static String COLUMN_ROOM_ID = "room_id";
    public final static String COLUMN_SOURCE_ZIP = "source_zip";
    public final static String COLUMN_SOURCE_MD5 = "source_md5";
    public final static String COLUMN_BOO_ID = "boo_id";
    /**
     * The em field is stored under extramsg, so code that maps fields to columns by name must
     * treat it as a special case.
     */
    public final static String COLUMN_EM = "extramsg";//游戏的名称对应
    public final static String COLUMN_BG_IMAGE= "bg_image";
    public final static String COLUMN_SHARE_IMAGE= "share_image";
}
