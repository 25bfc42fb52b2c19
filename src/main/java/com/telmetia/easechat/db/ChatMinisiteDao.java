/*
 * Names the ChatMinisite table and its columns as string constants, without any access code. Many
 * names, such as gameid, msg_id, source_zip, source_md5 and boo_id, are spelled the same as in
 * ChatGameMsgDao. The columns mn, dl, mt, mid, mc and ext appear only in this table.
 */
package com.telmetia.easechat.db;

/**
 * 小程序信息数据库保存
 */

public class ChatMinisiteDao {
    public final static String TABLE_NAME = "ChatMinisite";
    /**
     * 小程序 的所属的 game 的 gameid
     */
    public final static String COLUMN_GAME_ID = "gameid";
    /*
    消息id
     */
    public final static String COLUMN_MSG_ID = "msg_id";

    //--小程序名称
    public final static String COLUMN_NAME = "name";
    //    封面
    public final static String COLUMN_ICON = "icon";
    //    简介
    public final static String COLUMN_DESC = "desc";
    //    数据包地址
    public final static String COLUMN_SOURCE_ZIP = "source_zip";
    //    版本号
    public final static String COLUMN_VERSION = "version";
    public final static String COLUMN_TYPE = "type";
    //    是否有横屏画面
    public final static String COLUMN_LANDSCAPE = "landscape";
    //    是否可以发送emojiIcon
    public final static String COLUMN_EMOJI_ENABLED = "emoji_enabled";
    /*
    所属 聊天房间  房间入口
     */
    public final static String COLUMN_ROOM_ID = "room_id";

    /**
     * mn has no counterpart among the ChatGameMsg fields or the ChatGameMsgDao column constants.
     */
    public final static String COLUMN_MN = "mn";
   /*
    安卓、苹果的包名或一级域名
    */
    public final static String COLUMN_DL = "dl";
     /*
    文件压缩包的md5
     */
    public final static String COLUMN_SOURCE_MD5 = "source_md5";

    /*
    消息类型
    */
    public final static String COLUMN_MT = "mt";
    /*
    小程序id 标识
     */
    public final static String COLUMN_MID = "mid";
//    小程序名称
    public final static String COLUMN_MC = "mc";
    /*
    扩展信息：业务自定义
     */
    public final static String COLUMN_EXT = "ext";

    public final static String COLUMN_SOURCE = "source";
    //    玩家人数
    public final static String COLUMN_PLAYERS = "players";
    //    最大玩家数量
    public final static String COLUMN_PLAYER_COUNT = "player_count";

    /**
     * boo_id, like source, has no description here; its spelling matches
     * ChatGameMsgDao.COLUMN_BOO_ID.
     */
    public final static String COLUMN_BOO_ID = "boo_id";
}
