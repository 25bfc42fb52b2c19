/*
 * Names the ChatUserCard table and its columns, including msg_id, as string constants, with no
 * access code.
 */
package com.telmetia.easechat.db;

//个人名片
public class ChatUserCardDao {
    public final static String TABLE_NAME = "ChatUserCard";


    /*
    消息id
     */
    public final static String COLUMN_MSG_ID = "msg_id";

    //--username
    public final static String COLUMN_USER_NAME = "user_name";
    //    avatar
    public final static String COLUMN_AVATAR = "avatar";

    //    nick_name
    public final static String COLUMN_NICK_NAME = "nick_name";

    //    用户 booid
    public final static String COLUMN_BOOID = "booid";


}
