/*
 * Updates the local contact, group and group-member tables when incoming messages arrive, then
 * tells the app through broadcasts. Each handler looks up a row through BoomDBManager by an id
 * taken from the message (or a fixed WopConstant id), then either patches it with ContentValues
 * keyed by username or builds and saves a new EaseUser, GroupInfo or GroupMember. Most handlers
 * pick a shown name in the order remark name, nickname, username, and file the contact under an
 * initial letter taken from that name. messageGroup reuses updateFirendTableData for the sender,
 * and every contact-changed broadcast is sent only for non-history messages.
 */
package com.telmetia.friendssdk.friendsim;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.MessageType;
import com.telmetia.pubnubsdk.type.system.SystemGroupType;

import java.util.List;

/**
 * 消息处理的工具类
 */

public class MessageImUtil {
    public void MessageImUtil() {
    }

    /**
     * 当收到BooFamily 消息时
     *
     * @param history  是否是历史消息，历史消息不作处理
     */
    public void messageBooFimaly(Context mContext, boolean history) {
        // History messages are ignored entirely; only a live message changes this contact's unread
        // state.
        if (!history) {
            // The target is the fixed contact whose id is WopConstant.sendboofimaly, not anyone
            // named in a message; if that row is absent nothing is written and no broadcast is
            // sent.
            EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(WopConstant.sendboofimaly);
            if (mEaseUser != null) {
                ContentValues values1 = new ContentValues();
                values1.put("is_new_friend", 1);
                values1.put("haveMsg", 1);
                // Increments the unread count read just above, e.g. a stored 3 is written as 4.
                values1.put("reMsgNumber", mEaseUser.getReMsgNumber() + 1);
                // The time is stored as a decimal string of epoch milliseconds, not as a number.
                values1.put("last_msg_time", System.currentTimeMillis() + "");
                if(!history) {
                    // The fallback nickname comes from the WopConstant value, not from the
                    // message.
                    String nickname = WopConstant.boofimalyNickName;
                    String booname;
                    // A non-empty remark name wins, then the constant nickname, then the username;
                    // e.g. no remark and nickname "Kim" gives "Kim".
                    if (mEaseUser.getRemarkName() != null && !mEaseUser.getRemarkName().equals(""))
                        booname = mEaseUser.getRemarkName();
                    else if (nickname != null && !nickname.equals(""))
                        booname = nickname;
                    else
                        booname = mEaseUser.getUsername();
                    values1.put("my_booname", booname);
                    // The initial is the first character of the uppercased name; when
                    // StringUtils.check rejects it, the row is filed under "#".
                    String fristZimu = booname.toUpperCase().charAt(0) + "";
                    if(!StringUtils.check(fristZimu)) {
                        fristZimu = "#";
                    }
                    values1.put("initialLetter", fristZimu);
                }
                values1.put("isSendOrReceive", true);
                // Only the columns put above change; the row is matched by the contact's username,
                // not its booid.
                BoomDBManager.getInstance(mContext).updateContact(mEaseUser.getUsername(), values1);
                LOGUtils.LOGE("ACCEPT MEGS --- 收到BooFamily消息，添加记录");
                if(!history) {
                    // Tells contact-list receivers to reload after the row changed.
                    mContext.sendBroadcast(new Intent("action_contact_changed"));
                }
            }
        }
    }

    /**
     * 当收到好友消息时
     */
    public void messageFriends(Context mContext, BooMessage mBooMessage, boolean history) {
        if (!history) {
            // The sender's booid selects the contact; a message from someone with no local contact
            // row causes no write and no broadcast.
            EaseUser mEaseUsers = BoomDBManager.getInstance(mContext).getUserInfo(mBooMessage.getBoo_message_from_id());
            if (mEaseUsers != null) {
                ContentValues values1 = new ContentValues();
                values1.put("is_new_friend", 1);
                values1.put("haveMsg", 1);
                values1.put("reMsgNumber", mEaseUsers.getReMsgNumber() + 1);
                values1.put("last_msg_time", System.currentTimeMillis() + "");
                if (!history) {
                    String usericon = mBooMessage.getBoo_from_user_avatar();
                    // An empty avatar in the message falls back to the stored one; a null avatar
                    // stays null, and then the avatar column is left untouched.
                    if (usericon != null && usericon.equals("")) {
                        usericon = mEaseUsers.getAvatar();
                    }
                    String nickname = mBooMessage.getBoo_from_user_nickname();
                    if (usericon != null && !usericon.equals(""))
                        values1.put("avatar", usericon);
                    // A non-null nickname is written even when empty, while the avatar needs a
                    // non-empty value to be written.
                    if (nickname != null)
                        values1.put("nickname", nickname);
                    String booname;
                    if (mEaseUsers.getRemarkName() != null && !mEaseUsers.getRemarkName().equals(""))
                        booname = mEaseUsers.getRemarkName();
                    else if (nickname != null && !nickname.equals(""))
                        booname = nickname;
                    else
                        booname = mEaseUsers.getUsername();
                    values1.put("my_booname", booname);
                    // Initial rule: the uppercased first character; if StringUtils.check rejects
                    // it and StringUtils.isChineseChar accepts it, the uppercased first character
                    // of StringUtils.getPinYinHeadChar(booname) is used, otherwise "#". A null or
                    // empty name also gives "#".
                    String fristZimu;
                    if (booname != null && !booname.equals("")) {
                        fristZimu = booname.toUpperCase().charAt(0) + "";
                        if (!StringUtils.check(fristZimu)) {
                            if (StringUtils.isChineseChar(fristZimu))
                                fristZimu = StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0) + "";
                            else
                                fristZimu = "#";
                        }

                    } else {
                        fristZimu = "#";
                    }
                    values1.put("initialLetter", fristZimu);
                }
                values1.put("isSendOrReceive", true);
                // Unread count, message time, display fields and the send/receive flag are written
                // in one update keyed by the stored username.
                BoomDBManager.getInstance(mContext).updateContact(mEaseUsers.getUsername(), values1);
                LOGUtils.LOGE("ACCEPT MEGS --- 收到消息，添加记录");
                if (!history) {
                    mContext.sendBroadcast(new Intent("action_contact_changed"));
                }

            }
        }
    }

    /**
     * 当收到游戏消息时
     */
    public void messageGameFriends(Context mContext, BooMessage mBooMessage, boolean history) {
        // Unlike the other handlers this runs for history messages too, so the contact row is
        // created or updated either way; only the broadcast depends on history.
        String booid = mBooMessage.getBoo_message_from_id();
        String username = mBooMessage.getBoo_from_user_username();
        String nickname = mBooMessage.getBoo_from_user_nickname();
        String avatar = mBooMessage.getBoo_from_user_avatar();
        EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(booid);
        // An unknown sender becomes a new contact built wholly from the message fields.
        if (mEaseUser == null) {
            mEaseUser = new EaseUser(username);
            mEaseUser.setNickname(nickname);
            mEaseUser.setBooid(booid);
            mEaseUser.setAvatar(avatar);
            mEaseUser.setLocalavatar("");
            // With no remark name yet, the name is the nickname if non-empty, else the username.
            String booname = nickname != null && !nickname.equals("") ? nickname : username;
            String fristZimu;
            if (booname != null && !booname.equals("")) {
                fristZimu = booname.toUpperCase().charAt(0) + "";
                if (!StringUtils.check(fristZimu)) {
                    if (StringUtils.isChineseChar(fristZimu)) {
                        fristZimu = (StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0)) + "";
                    } else {
                        fristZimu = "#";
                    }
                }
            } else {
                fristZimu = "#";
            }
            mEaseUser.setInitialLetter(fristZimu);
            mEaseUser.setUsername(username);
            mEaseUser.setBooname(booname);
            // Marked as neither friend nor new friend, with one unread message and user type 5,
            // which sets it apart from the group rows saved with type 4 in messageGroup.
            mEaseUser.setIs_new_friend(0);
            mEaseUser.setHaveMsg(1);
            mEaseUser.setIsShowGroup(0);
            mEaseUser.setIsFriend(0);
            mEaseUser.setReMsgNumber(1);
            mEaseUser.setSendOrReceive(true);
            mEaseUser.setLast_msg_time(System.currentTimeMillis() + "");
            mEaseUser.setInMyContacts(false);
            mEaseUser.setBeInContacts(false);
            mEaseUser.setUserType(5);
            // The whole new object is handed to saveContact, where the other paths patch single
            // columns through updateContact.
            BoomDBManager.getInstance(mContext).saveContact(mEaseUser);
            LOGUtils.LOGE("ACCEPT MEGS --- game  收到消息，添加记录");
            if (!history) {
                mContext.sendBroadcast(new Intent("action_contact_changed"));
            }
        } else {
            // Known sender: the same column update as messageFriends, but no log line and no
            // broadcast follow it.
            ContentValues values1 = new ContentValues();
            values1.put("is_new_friend", 1);
            values1.put("haveMsg", 1);
            values1.put("reMsgNumber", mEaseUser.getReMsgNumber() + 1);
            values1.put("last_msg_time", System.currentTimeMillis() + "");
            if (!history) {
                String usericon = mBooMessage.getBoo_from_user_avatar();
                if (usericon != null && usericon.equals(""))
                    usericon = avatar;
                if (usericon != null && !usericon.equals(""))
                    values1.put("avatar", usericon);
                if (nickname != null)
                    values1.put("nickname", nickname);
                String booname;
                if (mEaseUser.getRemarkName() != null && !mEaseUser.getRemarkName().equals(""))
                    booname = mEaseUser.getRemarkName();
                else if (nickname != null && !nickname.equals(""))
                    booname = nickname;
                else
                    booname = mEaseUser.getUsername();
                values1.put("my_booname", booname);
                String fristZimu;
                if (booname != null && !booname.equals("")) {
                    fristZimu = booname.toUpperCase().charAt(0) + "";
                    if (!StringUtils.check(fristZimu)) {
                        if (StringUtils.isChineseChar(fristZimu))
                            fristZimu = StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0) + "";
                        else
                            fristZimu = "#";
                    }
                } else {
                    fristZimu = "#";
                }
                values1.put("initialLetter", fristZimu);
            }
            values1.put("isSendOrReceive", true);
            BoomDBManager.getInstance(mContext).updateContact(mEaseUser.getUsername(), values1);
        }
    }


    /**
     * 当收到群聊信息时
     */
    public void messageGroup(Context mContext, BooMessage mBooMessage, boolean history) {
        // History group messages are skipped; the group's id is getBoo_message_to_id and the
        // sender's is getBoo_message_from_id.
        if (!history) {
            // system messages of type 113 are skipped
            if (mBooMessage.getBoo_message_type() == MessageType.BooMessageTypeSystem &&
                    mBooMessage.getBooMessageSystem().getType() == SystemGroupType.BOO_MESSAGE_SYSTEM_TYPE_GROUP_DISSOLVED)
                return;
            // A first message from an unknown group creates its info row from the name and avatar
            // carried in the message, with a member count of 1.
            GroupInfo groupInfo = BoomDBManager.getInstance(mContext).getGroupInfo(mBooMessage.getBoo_message_to_id());
            if (groupInfo == null) {
                GroupInfo groupInfo1 = new GroupInfo();
                groupInfo1.setGroupId(mBooMessage.getBoo_message_to_id());
                groupInfo1.setName(mBooMessage.getBoo_message_group_name());
                groupInfo1.setAvatar(mBooMessage.getBoo_message_group_avatar());
                groupInfo1.setMemberCount(1);
                BoomDBManager.getInstance(mContext).saveGroupInfo(groupInfo1);
            }
            // The group also gets its own contact row, with the group id as both username and
            // booid, marked with isShowGroup 1 and user type 4.
            EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(mBooMessage.getBoo_message_to_id());
            if (mEaseUser == null) {
                EaseUser mEaseUser1 = new EaseUser(mBooMessage.getBoo_message_to_id());
                mEaseUser1.setNickname(mBooMessage.getBoo_message_group_name());
                mEaseUser1.setBooid(mBooMessage.getBoo_message_to_id());
                LOGUtils.LOGE("getGroupId == " + mBooMessage.getBoo_message_to_id());
                mEaseUser1.setAvatar(mBooMessage.getBoo_message_group_avatar());
                mEaseUser1.setLocalavatar("");
                String name = mBooMessage.getBoo_message_group_name();
                if (name != null && !name.equals("")) {
                    // The initial is the raw first character of the uppercased group name, without
                    // the check or pinyin handling used for people; a null or empty name gives an
                    // empty initial.
                    mEaseUser1.setInitialLetter(name.toUpperCase().substring(0, 1));
                } else {
                    mEaseUser1.setInitialLetter("");
                }
                mEaseUser1.setUsername(mBooMessage.getBoo_message_to_id());
                mEaseUser1.setIs_new_friend(0);
                mEaseUser1.setHaveMsg(1);
                mEaseUser1.setIsShowGroup(1);
                mEaseUser1.setBooname(mBooMessage.getBoo_message_group_name());
                mEaseUser1.setIsFriend(1);
                mEaseUser1.setReMsgNumber(1);
                mEaseUser1.setSendOrReceive(true);
                mEaseUser1.setLast_msg_time(System.currentTimeMillis() + "");
                mEaseUser1.setInMyContacts(true);
                mEaseUser1.setBeInContacts(true);
                mEaseUser1.setUserType(4);
                BoomDBManager.getInstance(mContext).saveContact(mEaseUser1);
            }

            // A "group_chat" analytics event with empty extra values is recorded for each live
            // group message.
            FlurryManagement.getInstance(mContext).addFlurryEvent("group_chat", "", "");
            if (!history) {
                // Refreshes the display columns of the sender's own contact row, if one exists.
                updateFirendTableData(mContext, mBooMessage);
            }
            if (!history) {
                mContext.sendBroadcast(new Intent("action_contact_changed"));
            }

            List<GroupMember> booContactList = BoomDBManager.getInstance(mContext).getGroupList(mBooMessage.getBoo_message_to_id());
            // With two or more stored members the sender's member data is patched locally; with
            // none or only one, the member list is requested through GroupHelper instead.
            if (booContactList != null && booContactList.size() != 0 && booContactList.size() != 1) {
                ContentValues values2 = new ContentValues();
                values2.put("avatar", mBooMessage.getBoo_from_user_avatar());
                values2.put("nickname", mBooMessage.getBoo_from_user_nickname());

                // Matches by the sender's username and booid; the returned count of changed rows
                // decides whether a new row is needed.
                int re = BoomDBManager.getInstance(mContext).updateGroupMemberInfoAboutFriends(
                        mBooMessage.getBoo_from_user_username(),
                        mBooMessage.getBoo_message_from_id(), values2);
                // No row matched the sender, so a new member row is inserted. Its group id is the
                // id of this group.
                if (re == 0) {
                    GroupMember mGroupMember = new GroupMember();
                    mGroupMember.setBeInContacts(false);
                    mGroupMember.setInMyContacts(false);
                    mGroupMember.setBooid(mBooMessage.getBoo_message_from_id());
                    String username = mBooMessage.getBoo_from_user_username();
                    mGroupMember.setUsername(username);
                    String nickname = mBooMessage.getBoo_from_user_nickname();
                    mGroupMember.setNickname(nickname);
                    // Member name: nickname, else username, else an empty string.
                    String booname = "";
                    if (nickname != null && !nickname.equals("")) {
                        booname = nickname;
                    } else if (username != null && !username.equals("")) {
                        booname = username;
                    }
                    mGroupMember.setBooname(booname);
                    mGroupMember.setAvatar(mBooMessage.getBoo_from_user_avatar());
                    mGroupMember.setFollower(false);
                    mGroupMember.setGroupId(mBooMessage.getBoo_message_to_id());
                    mGroupMember.setDeleted(false);
                    mGroupMember.setBeDeleted(false);
                    mGroupMember.setFriend(false);
                    mGroupMember.setInMyContacts(false);
                    mGroupMember.setBeInContacts(false);
                    mGroupMember.setMsg_time(System.currentTimeMillis() + "");
                    mGroupMember.setStatus(GroupMember.GroupMemberStatus.ADD);
                    BoomDBManager.getInstance(mContext).saveGroupMemeber(mGroupMember);
                }
            } else {
                // Asks GroupHelper for the members of this group id; no member row is written here
                // on this path.
                GroupHelper.getInstance().getGroupMember(mContext, mBooMessage.getBoo_message_to_id());
            }

            // Sent for every live group message that is not a dissolve notice, after the contact
            // broadcast.
            mContext.sendBroadcast(new Intent("action_news_rush"));
        }
    }

    /**
     * 更新FriendTable表的数据
     */
    public void updateFirendTableData(Context mContext, BooMessage mBooMessage) {
        // Updates only display columns (avatar, nickname, my_booname, initialLetter) of the
        // sender's contact row; unread count, message time and the new-friend flag are left as
        // they are, and an unknown sender changes nothing.
        EaseUser mEaseUsers = BoomDBManager.getInstance(mContext).getUserInfo(mBooMessage.getBoo_message_from_id());
        if (mEaseUsers != null) {
            ContentValues values1 = new ContentValues();
            String usericon = mBooMessage.getBoo_from_user_avatar();
            if (usericon != null && usericon.equals("")) {
                usericon = mEaseUsers.getAvatar();
            }
            if (usericon != null && !usericon.equals(""))
                values1.put("avatar", usericon);
            String nickname = mBooMessage.getBoo_from_user_nickname();
            if (nickname != null)
                values1.put("nickname", nickname);
            String booname;
            if (mEaseUsers.getRemarkName() != null && !mEaseUsers.getRemarkName().equals(""))
                booname = mEaseUsers.getRemarkName();
            else if (nickname != null && !nickname.equals(""))
                booname = nickname;
            else
                booname = mEaseUsers.getUsername();
            values1.put("my_booname", booname);
            // Uses the same initial rule as messageFriends, e.g. a name starting with "a" files
            // under "A" when StringUtils.check accepts it.
            String fristZimu;
            if (booname != null && !booname.equals("")) {
                fristZimu = booname.toUpperCase().charAt(0) + "";
                if (!StringUtils.check(fristZimu)) {
                    if (StringUtils.isChineseChar(fristZimu))
                        fristZimu = (StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0)) + "";
                    else
                        fristZimu = "#";
                }
            } else {
                fristZimu = "#";
            }
            values1.put("initialLetter", fristZimu);
            BoomDBManager.getInstance(mContext).updateContact(mEaseUsers.getUsername(), values1);
        }
    }


    /**
     * 判断是否显新朋友的图标
     */
    public void markUnread(Context mContext) {
        // Counts contacts flagged as new friends with messages; the count drives a stored state
        // flag.
        int newFrined = BoomDBManager.getInstance(mContext).getHaveMsgNewFrindContactList();
        int xinNumber = newFrined;
        // A positive count moves a stored state of 0 or -1 to -1 and leaves any other value as it
        // is; a count of zero or less resets the state to 0.
        if (xinNumber > 0) {
            int number = PreferenceManager.getInstance().getChatListCameraNewState();
            if (number == 0) {
                PreferenceManager.getInstance().setChatListCameraNewState(-1);
            } else if (number == -1) {
                PreferenceManager.getInstance().setChatListCameraNewState(-1);
            }
        } else {
            PreferenceManager.getInstance().setChatListCameraNewState(0);
        }
    }
}
