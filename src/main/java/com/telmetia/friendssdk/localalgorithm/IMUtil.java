/*
 * Routes each incoming BooMessage to the helper singleton that owns its kind. Chat content goes to
 * MessageHelper, system-source notices to GlobalSystemHelper and minisite-source notices to
 * MinisiteNoticeHelper. Friend and group relation changes go to ContactHelper or GroupHelper, and
 * game events go to GameHelper. A raw JSON string and its time token enter through dataToJson,
 * which parses both and passes them to setIMMessage marked as cached; a caller that already holds
 * a parsed message calls setIMMessage directly. Routing is decided first by the group-pin type,
 * then by message source, then by message type, and for Business messages by the business name
 * string. Each handler receives the static application context from FriendsSdkHelper, and the
 * class itself keeps no state.
 */
package com.telmetia.friendssdk.localalgorithm;

import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.friendssdk.friendsim.ContactHelper;
import com.telmetia.friendssdk.friendsim.GameHelper;
import com.telmetia.friendssdk.friendsim.GlobalSystemHelper;
import com.telmetia.friendssdk.friendsim.GroupHelper;
import com.telmetia.friendssdk.friendsim.MessageHelper;
import com.telmetia.friendssdk.friendsim.MinisiteNoticeHelper;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.MessageType;
import com.telmetia.pubnubsdk.type.BooMessageSource;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageFriendAccept;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageFriendDelete;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageFriendInvite;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageFriendOnlineNotify;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupAddManager;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupBanDelete;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupBanWarning;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupClaimMember;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupEditAN;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupExit;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupInvite;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupMemberAdd;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupMemberBanWarning;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupRemoveManager;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupRemoveMember;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupTransferAdminor;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageBusiness;
import com.telmetia.pubnubsdk.util.IMJSONUtils;

/**
 * Has no fields, so a shared instance and a fresh instance per message behave the same way.
 */
public class IMUtil {

    /**
     * Entry point for a message that is still JSON text: parses the body and the time token, then
     * routes the result with an empty channel and the cache flag set to true.
     */
    public void dataToJson(String mmessage, String timeToken) {
        // A null result from the parser does no harm beyond this line, because setIMMessage
        // returns without doing anything when its message is null.
        BooMessage mBooMessage = IMJSONUtils.fromJson(mmessage, BooMessage.class);
        // Long.valueOf throws NumberFormatException for a null token, a non-numeric token or a
        // value outside the long range, and that aborts the call before any routing happens. For
        // example, "16000000000000000" parses to 16000000000000000L.
        long time = Long.valueOf(timeToken);
        // The true cache flag reaches only the MessageHelper and MinisiteNoticeHelper calls below;
        // the global, contact, group and game handlers are never given it.
        setIMMessage(mBooMessage, "", time, true);
    }

    /**
     * Order of the tests decides the handler. A GroupPin type is caught before any source check, a
     * System or MinisiteNotice source wins over the message type, and only after that is the type
     * itself matched. For example, a Text message whose source is MinisiteNotice goes to
     * MinisiteNoticeHelper and never to MessageHelper. Types outside the 16 named in the long
     * condition are forwarded with no log line, while each named type is handled one by one in the
     * last branch.
     */
    public void setIMMessage(BooMessage mBooMessage, String channel, long timeToken, boolean isCache) {
        // A null message is dropped silently, with no log line and no callback.
        if (mBooMessage != null) {
            // Because this type test comes before the source tests, a pinned-message event reaches
            // MessageHelper even when its source is system or minisite notice.
            if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeGroupPin) {//群
                MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
            } else if (mBooMessage.getBoo_message_source() == BooMessageSource.BooMessageSourceSystem) {//Global
                // Only the global-system type and sub type are passed on; the message body, time
                // token and cache flag are not. getGlobalSystem() is dereferenced directly, so
                // every system-source message has to carry a global-system part or this line
                // throws.
                GlobalSystemHelper.getInstance().onGlobalSystem(FriendsSdkHelper.applicationContext, mBooMessage.getGlobalSystem().getType(), mBooMessage.getGlobalSystem().getSubType());
            } else if (mBooMessage.getBoo_message_source() == BooMessageSource.BooMessageSourceMinisiteNotice) {//小站消息
                // Unlike global system notices, minisite notices keep the whole message, the time
                // token and the cache flag.
                MinisiteNoticeHelper.getInstance().onMiniSiteNotice(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
            } else if (mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeVideo
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypePhoto
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeText
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeGIF
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeBusiness
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeSticker
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeLocation
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeLink
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeGameCard
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeNameCard
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeSystem
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeVoiceNote
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeMinisite
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeAudioCall
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeEXT
                    && mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeAt) {
                // any unlisted type is passed on as a plain chat message
                MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
            } else if (mBooMessage.getBoo_message_type() != MessageType.BooMessageTypeUnkown) {
                // Reached only for the 16 listed types. Each chat type writes a log line and then
                // goes to MessageHelper.onMessage, EXT goes to a separate method, and Business is
                // decoded by name. This chain has no final else, so a type added to the long
                // condition above but given no branch here would get no callback at all.
                if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeVideo) {
                    LOGUtils.LOGE("接收 Video 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypePhoto) {
                    // The photo, video, text, gif, sticker and location branches differ only in
                    // their log text; all of them make the same onMessage call with the same
                    // arguments.
                    LOGUtils.LOGE("接收 photo 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeText) {
                    LOGUtils.LOGE("接收 txt 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeGIF) {
                    LOGUtils.LOGE("接收 gif 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeSticker) {
                    LOGUtils.LOGE("接收 sticker 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeLocation) {
                    LOGUtils.LOGE("接收 location 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeVoiceNote) {
                    LOGUtils.LOGE("接收 voice note 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeLink) {
                    LOGUtils.LOGE("接收 link 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeNameCard) {
                    LOGUtils.LOGE("接收 name card 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeEXT) {
                    // EXT is the only chat type sent to onMessageEXT instead of onMessage, so a
                    // change to EXT handling belongs in that method.
                    LOGUtils.LOGE("接收 ext 消息 ");
                    MessageHelper.getInstance().onMessageEXT(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeGameCard) {
                    LOGUtils.LOGE("接收 game card  消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeMinisite) {
                    LOGUtils.LOGE("接收 minisite 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeAudioCall) {
                    LOGUtils.LOGE("接收 audio call 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeAt) {
                    LOGUtils.LOGE("接收 txt @ 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                }else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeGroupPin) {
                    LOGUtils.LOGE("接收 group pin/unpin 消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                }else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeSystem) {
                    LOGUtils.LOGE("接收 system 系统消息 ");
                    MessageHelper.getInstance().onMessage(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, isCache);
                } else if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeBusiness) {//13.关系变更信息
                    // The business payload and its name are used without a null check, so a
                    // Business message must carry both. Each name is matched by exact,
                    // case-sensitive equals, and a name that matches no branch is ignored with no
                    // log line.
                    BooMessageBusiness boo_messageBusiness = mBooMessage.getBoo_message_business();
                    if (boo_messageBusiness.getName().equals("FRIEND_INVITE")) {
                        // Friend invite is the only business event whose handler also receives the
                        // time token, and the only one that copies a reason text along with the to
                        // and from ids.
                        BooMessageFriendInvite mBoo_messageFriendInvite = new BooMessageFriendInvite();
                        mBoo_messageFriendInvite.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        mBoo_messageFriendInvite.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        mBoo_messageFriendInvite.setReason(mBooMessage.getBoo_message_business().getReason());
                        ContactHelper.getInstance().onContactInvited(FriendsSdkHelper.applicationContext, mBooMessage, timeToken, mBoo_messageFriendInvite);
                    } else if (boo_messageBusiness.getName().equals("FRIEND_ACCEPT")) {
                        // Acceptance copies only the to and from ids. The raw message is passed
                        // alongside, so ContactHelper can read any other field from it.
                        BooMessageFriendAccept mBoo_messageFriendAccept = new BooMessageFriendAccept();
                        mBoo_messageFriendAccept.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        mBoo_messageFriendAccept.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        ContactHelper.getInstance().onFriendRequestAccepted(FriendsSdkHelper.applicationContext, mBooMessage, mBoo_messageFriendAccept);
                    } else if (boo_messageBusiness.getName().equals("FRIEND_DELETE")) {
                        // Deletion builds the same two-id shape as acceptance; ContactHelper works
                        // out from that pair which side to remove.
                        BooMessageFriendDelete mBoo_messageFriendDelete = new BooMessageFriendDelete();
                        mBoo_messageFriendDelete.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        mBoo_messageFriendDelete.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        ContactHelper.getInstance().onContactDeleted(FriendsSdkHelper.applicationContext, mBooMessage, mBoo_messageFriendDelete);
                    }else if (boo_messageBusiness.getName().equals("FRIEND_EDIT_AVATAR")||boo_messageBusiness.getName().equals("FRIEND_EDIT_NICKNAME")) {
                        // profile edits are not handled here
                    } else if (boo_messageBusiness.getName().equals("FRIEND_ONLINE_NOTIFY")) {
                        // The online notice uses the same two-id shape as accept and delete, and
                        // gets no time token or cache flag.
                        BooMessageFriendOnlineNotify mBoo_messageFriendOnlineNotify = new BooMessageFriendOnlineNotify();
                        mBoo_messageFriendOnlineNotify.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        mBoo_messageFriendOnlineNotify.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        ContactHelper.getInstance().onContactOnlineNotify(FriendsSdkHelper.applicationContext, mBooMessage, mBoo_messageFriendOnlineNotify);
                    } else if (boo_messageBusiness.getName().equals("VOICE_CALL")) {
                        // voice calls are not handled here
                    } else if (boo_messageBusiness.getName().equals("GROUP_INVITE")) {
                        // The group events from here on copy to, from and group id. This branch
                        // and the next two read the group id through the message getter, and the
                        // later branches read it from the local payload variable.
                        BooMessageGroupInvite mBoo_messageGroupInvite = new BooMessageGroupInvite();
                        mBoo_messageGroupInvite.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        mBoo_messageGroupInvite.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        mBoo_messageGroupInvite.setGroup_id(mBooMessage.getBoo_message_business().getGroup_id());
                        GroupHelper.getInstance().onGroupInvite(FriendsSdkHelper.applicationContext, mBooMessage, mBoo_messageGroupInvite);
                    } else if (boo_messageBusiness.getName().equals("GROUP_MEMBER_ADD")) {
                        BooMessageGroupMemberAdd mBoo_messageGroupMemberAdd = new BooMessageGroupMemberAdd();
                        mBoo_messageGroupMemberAdd.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        mBoo_messageGroupMemberAdd.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        mBoo_messageGroupMemberAdd.setGroup_id(mBooMessage.getBoo_message_business().getGroup_id());
                        // Member add is the only group event that also copies the business boo_id
                        // next to the group id.
                        mBoo_messageGroupMemberAdd.setBoo_id(mBooMessage.getBoo_message_business().getBoo_id());
                        GroupHelper.getInstance().onGroupMemberAdd(FriendsSdkHelper.applicationContext, mBooMessage, mBoo_messageGroupMemberAdd);
                    } else if (boo_messageBusiness.getName().equals("GROUP_EXIT")) {
                        // Exit gives GroupHelper only the group id from the payload, so a payload
                        // without group_id leaves the handler without a group.
                        BooMessageGroupExit mBoo_messageGroupExit = new BooMessageGroupExit();
                        mBoo_messageGroupExit.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        mBoo_messageGroupExit.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        mBoo_messageGroupExit.setGroup_id(mBooMessage.getBoo_message_business().getGroup_id());
                        GroupHelper.getInstance().onGroupExit(FriendsSdkHelper.applicationContext, mBooMessage, mBoo_messageGroupExit);
                    } else if (boo_messageBusiness.getName().equals("GROUP_EDIT_AN")) {
                        BooMessageGroupEditAN booMessageGroupEditAN = new BooMessageGroupEditAN();
                        booMessageGroupEditAN.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        booMessageGroupEditAN.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        // The group id here comes from the message's to id, not from the business
                        // payload, so for this event the to id is read as the group. The avatar
                        // url and gn are copied into aUrl and Gn.
                        booMessageGroupEditAN.setGroup_id(mBooMessage.getBoo_message_to_id());
                        booMessageGroupEditAN.setaUrl(mBooMessage.getBoo_message_business().getAvatar_url());
                        booMessageGroupEditAN.setGn(mBooMessage.getBoo_message_business().getGn());
                        GroupHelper.getInstance().onGroupEdAn(FriendsSdkHelper.applicationContext, mBooMessage, booMessageGroupEditAN);
                    } else if (boo_messageBusiness.getName().equals("GROUP_TRANSFER_ADMINOR")) {
                        BooMessageGroupTransferAdminor booMessageGroupTransferAdminor = new BooMessageGroupTransferAdminor();
                        booMessageGroupTransferAdminor.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        booMessageGroupTransferAdminor.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        // Transfer, manager add and remove, member remove and claim, and both ban
                        // events all build the same three-field shape: to id, from id and the
                        // payload's group id.
                        booMessageGroupTransferAdminor.setGroup_id(boo_messageBusiness.getGroup_id());
                        GroupHelper.getInstance().onGroupTransferAdminor(FriendsSdkHelper.applicationContext, mBooMessage, booMessageGroupTransferAdminor);
                    } else if (boo_messageBusiness.getName().equals("GROUP_ADD_MANAGER")) {
                        BooMessageGroupAddManager booMessageGroupAddManager = new BooMessageGroupAddManager();
                        booMessageGroupAddManager.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        booMessageGroupAddManager.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        booMessageGroupAddManager.setGroup_id(boo_messageBusiness.getGroup_id());
                        GroupHelper.getInstance().onGroupAddManager(FriendsSdkHelper.applicationContext, mBooMessage, booMessageGroupAddManager);
                    } else if (boo_messageBusiness.getName().equals("GROUP_REMOVE_MANAGER")) {
                        BooMessageGroupRemoveManager booMessageGroupRemoveManager = new BooMessageGroupRemoveManager();
                        booMessageGroupRemoveManager.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        booMessageGroupRemoveManager.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        booMessageGroupRemoveManager.setGroup_id(boo_messageBusiness.getGroup_id());
                        GroupHelper.getInstance().onGroupRemoveManager(FriendsSdkHelper.applicationContext, mBooMessage, booMessageGroupRemoveManager);
                    } else if (boo_messageBusiness.getName().equals("GROUP_REMOVE_MEMBER")) {
                        BooMessageGroupRemoveMember booMessageGroupRemoveMember = new BooMessageGroupRemoveMember();
                        booMessageGroupRemoveMember.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        booMessageGroupRemoveMember.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        booMessageGroupRemoveMember.setGroup_id(boo_messageBusiness.getGroup_id());
                        GroupHelper.getInstance().onGroupRemoveMember(FriendsSdkHelper.applicationContext, mBooMessage, booMessageGroupRemoveMember);
                    } else if (boo_messageBusiness.getName().equals("GROUP_CLAIM_MEMBER")) {
                        BooMessageGroupClaimMember booMessageGroupClaimMember = new BooMessageGroupClaimMember();
                        booMessageGroupClaimMember.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        booMessageGroupClaimMember.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        booMessageGroupClaimMember.setGroup_id(boo_messageBusiness.getGroup_id());
                        GroupHelper.getInstance().onGroupClaimMember(FriendsSdkHelper.applicationContext, mBooMessage, booMessageGroupClaimMember);
                    }else if (boo_messageBusiness.getName().equals("GROUP_BAN_WARNING")) {
                        BooMessageGroupBanWarning booMessageGroupBanWarning = new BooMessageGroupBanWarning();
                        booMessageGroupBanWarning.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        booMessageGroupBanWarning.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        booMessageGroupBanWarning.setGroup_id(boo_messageBusiness.getGroup_id());
                        GroupHelper.getInstance().onGroupBanWarning(FriendsSdkHelper.applicationContext, mBooMessage, booMessageGroupBanWarning);
                    }else if (boo_messageBusiness.getName().equals("GROUP_BAN_DELETE")) {
                        BooMessageGroupBanDelete booMessageGroupBanDelete = new BooMessageGroupBanDelete();
                        booMessageGroupBanDelete.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        booMessageGroupBanDelete.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        booMessageGroupBanDelete.setGroup_id(boo_messageBusiness.getGroup_id());
                        GroupHelper.getInstance().onGroupBanDelete(FriendsSdkHelper.applicationContext, mBooMessage, booMessageGroupBanDelete);
                    }else if (boo_messageBusiness.getName().equals("USER_BAN_WARING")) {
                        // The name is compared exactly as written. The result goes to GroupHelper
                        // as a member-level ban warning, separate from the group-level ban warning
                        // above.
                        BooMessageGroupMemberBanWarning booMessageGroupMemberBanWarning = new BooMessageGroupMemberBanWarning();
                        booMessageGroupMemberBanWarning.setBoo_message_to_id(mBooMessage.getBoo_message_to_id());
                        booMessageGroupMemberBanWarning.setBoo_message_from_id(mBooMessage.getBoo_message_from_id());
                        booMessageGroupMemberBanWarning.setGroup_id(boo_messageBusiness.getGroup_id());
                        GroupHelper.getInstance().onGroupMemberBanWarning(FriendsSdkHelper.applicationContext, mBooMessage, booMessageGroupMemberBanWarning);
                    }else if (boo_messageBusiness.getName().equals("PUSH_LENS_NOTIFY")||boo_messageBusiness.getName().equals("PUSH_FRIEND_SIGNUP")||boo_messageBusiness.getName().equals("PUSH_SEVENTY_NOTIFY")) {
                        // push notifications are not handled here
                    }else if (boo_messageBusiness.getName().equals("GAME_MATCHED")) {
                        // Game events build no typed object. GameHelper receives only the context
                        // and the raw message, so it has to read any game fields from the message
                        // itself.
                        GameHelper.getInstance().onGameMatched(FriendsSdkHelper.applicationContext, mBooMessage);
                    }else if (boo_messageBusiness.getName().equals("GAME_ACCEPT")) {
                        GameHelper.getInstance().onGameAccept(FriendsSdkHelper.applicationContext, mBooMessage);
                    }else if (boo_messageBusiness.getName().equals("GAME_ONCEMORE")) {
                        GameHelper.getInstance().onGameOnceMore(FriendsSdkHelper.applicationContext, mBooMessage);
                    }else if (boo_messageBusiness.getName().equals("GAME_QUIT")) {
                        GameHelper.getInstance().onGameQuit(FriendsSdkHelper.applicationContext, mBooMessage);
                    }else if (boo_messageBusiness.getName().equals("GAME_FORCEQUIT")) {
                        GameHelper.getInstance().onGameForceQuit(FriendsSdkHelper.applicationContext, mBooMessage);
                    }else if (boo_messageBusiness.getName().equals("GAME_CHATROOM_MATCHED")) {
                        // Last recognised name. Any other name, like the explicitly empty branches
                        // for profile edits, voice calls and push notices, ends here without a
                        // callback.
                        GameHelper.getInstance().onGameChatroomMatched(FriendsSdkHelper.applicationContext, mBooMessage);
                    }
                }
            }
        }

    }
}
