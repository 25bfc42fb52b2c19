/*
 * Names the ChatSysMSG table and its sender, receiver, message id and type columns as string
 * constants, with no access code.
 */
package com.telmetia.easechat.db;

public class ChatSysMsgDao {
    public final static String TABLE_NAME = "ChatSysMSG";
    //    消息的发送方
    public final static String COLUMN_FROM = "sys_from";
    //    消息的接收 方
    public final static String COLUMN_TO = "sys_to";
    /*
    消息id
     */
    public final static String COLUMN_MSG_ID = "msg_id";

    /*
    消息类型
    */
    public final static String COLUMN_TYPE = "type";

}
