/*
 * Holds string codes for business and group system events. The constants are compile-time static
 * finals, so their values are inlined into callers and matching is by exact string.
 */
package com.telmetia.pubnubsdk.type;

/**
 *  业务消息类型
 */
public class BooBusinessType {

    /**
     * Each constant's explanatory comment sits on the line after it, not above it.
     */
    public static  final String BooBusinessFriendInvite = "FRIEND_INVITE";
    // 邀请好友
    public static  final String BooBusinessFriendDelete = "FRIEND_DELETE";
    // 删除好友
    public static  final String BooBusinessFriendAccept = "FRIEND_ACCEPT";
    // 接受好友邀请

    public static  final String BooBusinessFriendOnlineNotify = "FRIEND_ONLINE_NOTIFY";
    // 好友上线提醒
    public static  final String BooBusinessFriendEditNickname = "FRIEND_EDIT_NICKNAME";
    // 好友修改昵称
    public static  final String BooBusinessFriendEditAvatar = "FRIEND_EDIT_AVATAR";
    //好友修改头像

    public static  final String BooBusinessGroupInvite = "GROUP_INVITE";
    //邀请群成员
    public static  final String BooBusinessGroupExit = "GROUP_EXIT";
    //群成员退群
    public static  final String BooBusinessGroupMemberAdd = "GROUP_MEMBER_ADD";
    // 群成员变更

    public static  final String BooBusinessGroupEditAN = "GROUP_EDIT_AN";
    // 群名称修改

    public static  final String BooBusinessVoiceCall =    "VOICE_CALL";
    // 音视频

    public static  final String BooBusinessPushFriendSignup =    "PUSH_FRIEND_SIGNUP";
    // 通讯录好友注册通知

    public static  final String BooBusinessPushLensNotify =    "PUSH_LENS_NOTIFY";
    /**
     * Neither PUSH_ constant here has a description line after it, unlike those above.
     */
    public static  final String BooBusinessPushSeventyNotify =    "PUSH_SEVENTY_NOTIFY";

    // 群组系统事件
    public static  final String BooMessageBusinessTypeGroupAddManager = "GROUP_ADD_MANAGER";
    public static  final String BooMessageBusinessTypeGroupBanDelete = "GROUP_BAN_DELETE";
    public static  final String BooMessageBusinessTypeGroupBanWarning = "GROUP_BAN_WARNING";

    /**
     * Unlike its neighbours, this value starts with USER_ rather than GROUP_, so any matching by
     * prefix would miss it; the exact literal must be kept.
     */
    public static  final String BooMessageBusinessTypeGroupMemberBanWarning = "USER_BAN_WARING";

    public static  final String BooMessageBusinessTypeGroupClaimMember = "GROUP_CLAIM_MEMBER";

    public static  final String BooMessageBusinessTypeGroupRemoveManager = "GROUP_REMOVE_MANAGER";
    public static  final String BooMessageBusinessTypeGroupTransferAdminor = "GROUP_TRANSFER_ADMINOR";


    public static  final String BooMessageBusinessTypeGroupRemoveMember = "GROUP_REMOVE_MEMBER";
    // 群成员踢出
}
