/*
 * String keys for group moderation actions: reporting a member, removing members, adding or
 * removing managers and transferring the admin role, plus the redirect targets for member and
 * group ban warnings and group ban deletion.
 */
package com.telmetia.easechat.publicgroup.presenter;

public class PublicGroupConstant {

    //群管理员举报成员
    public static final String GROUP_CLAIM_MEMBER = "GROUP_CLAIM_MEMBER";
    //群主移除自己群成员
    public static final String GROUP_REMOVE_MEMBER = "GROUP_REMOVE_MEMBER";
    //群主添加管理员
    public static final String GROUP_ADD_MANAGER = "GROUP_ADD_MANAGER";
    //群主移除管理员
    public static final String GROUP_REMOVE_MANAGER = "GROUP_REMOVE_MANAGER";
    //群组转让管理员
    public static final String GROUP_TRANSFER_ADMINOR = "GROUP_TRANSFER_ADMINOR";
    /*用户审核警告重定向*/
    public static final String  GROUP_MEMBER_BAN_WARNING = "USER_BAN_WARING";
    /*群组审核警告重定向*/
    public static final String GROUP_BAN_WARNING = "GROUP_BAN_WARNING";
    /*群组审核删除重定向*/
    public static final String GROUP_BAN_DELETE = "GROUP_BAN_DELETE";
}
