/*
 * Named int codes for a message's source, matching the list on BooMessage.msgS; 0 (chat) equals
 * that field's default, so a message whose source was never set reads as a chat message.
 */
package com.telmetia.pubnubsdk.type;

public class BooMessageSource {
    public final static int BooMessageSourceChat = 0; //聊天消息
    public final static int BooMessageSourceGroup = 1; //群消息
    public final static int BooMessageSourceDays = 2; //异性匿名消息
    public final static int BooMessageSourceAnonymous = 3; //同性匿名消息
    public final static int BooMessageSourceGame = 4; //游戏消息
    public final static int BooMessageSourceSystem = 5; //系统消息
    public final static int BooMessageSourceMinisiteNotice = 6; //小站通知消息
    public final static int BooMessageSourceMinisiteChat = 7; //小站聊天消息
}
