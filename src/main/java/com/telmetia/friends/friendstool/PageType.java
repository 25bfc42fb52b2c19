/*
 * Integer codes for the friends tool's pages: contact list, forward, send card, new chat.
 */
package com.telmetia.friends.friendstool;

public class PageType {
  public final static int ContactActivity = 0;//好友列表
  public final static int forward = 1;//转发
  public final static int usercard = 2;//发送好友名片
  public final static int newchat = 3;//新建聊天
}
