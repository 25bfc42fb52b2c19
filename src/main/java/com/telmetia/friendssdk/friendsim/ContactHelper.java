/*
 * Handles friend delete, invite and accept push messages by fetching the sender's profile through
 * the friends API and bringing the local contact, invite-message and group-member tables in line
 * with it. Each handler starts the fetch on RxJava's io scheduler and does its parsing and
 * database writes inside map. The subscriber then sends Android broadcasts so screens can refresh.
 * getJsonInvateMessage is the shared step that turns the encrypted server reply into an
 * InviteMessage. The single instance keeps no state, and all data moves through parameters,
 * BoomDBManager and PreferenceManager.
 */
package com.telmetia.friendssdk.friendsim;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.ContactChangeEvent;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.FriendsService;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.friendssdk.server.network.model.RequestDataJX;
import com.telmetia.friendssdk.server.network.response.BaseRes;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageFriendAccept;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageFriendDelete;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageFriendEditAvatar;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageFriendEditNickname;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageFriendInvite;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageFriendOnlineNotify;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ContactHelper {


    private static ContactHelper instance = null;

    private ContactHelper() {
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static ContactHelper getInstance() {
        if (instance == null) {
            instance = new ContactHelper();
        }
        return instance;
    }


    /**
     * Looks the sender up by the message's from-id and writes the returned contact flags into
     * three places. The contact row is written only if it exists, and the invite-message row only
     * if it exists, where it is set to REFUSED with isPushed 1 and delete_time now. Group-member
     * rows are always written. No observeOn is applied, so the subscriber is not moved to the main
     * thread.
     */
    @SuppressLint("CheckResult")
    public void onContactDeleted(final Context mContext, BooMessage mBooMessage, BooMessageFriendDelete imsg) {

        FriendsService.getInstance().getFriendsApi().getUserBooid(imsg.getBoo_message_from_id()).subscribeOn(Schedulers.io()).map(
                new Function<String, InviteMessage>() {

                    @Override
                    public InviteMessage apply(String params) throws Exception {

                        InviteMessage mInviteMessage = getJsonInvateMessage(params);
                        // Both local lookups use the message's from-id, while the group-member
                        // update below is keyed by the username and booid from the fetched
                        // profile.
                        EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(imsg.getBoo_message_from_id());
                        if (mEaseUser != null) {
                            ContentValues values = new ContentValues();
                            // Booleans are stored as 1 or 0; the same mapping is repeated for
                            // every table in this class.
                            values.put("inMyContacts", mInviteMessage.isInMyContacts() ? 1 : 0);
                            values.put("beInContacts", mInviteMessage.isBeInContacts() ? 1 : 0);

                            BoomDBManager.getInstance(mContext).updateContact(mEaseUser.getUsername(), values);
                        }

                        InviteMessage mMessage = BoomDBManager.getInstance(mContext).getMessageAboutBooid(imsg.getBoo_message_from_id());
                        if (mMessage != null) {
                            ContentValues values = new ContentValues();
                            values.put("inMyContacts", mInviteMessage.isInMyContacts() ? 1 : 0);
                            values.put("beInContacts", mInviteMessage.isBeInContacts() ? 1 : 0);
                            values.put("msg_time", "1000");
                            values.put("isPushed", 1);
                            values.put("delete_time", System.currentTimeMillis());
                            // Status is stored as the enum ordinal, so reordering
                            // InviteMesageStatus constants changes what existing rows mean.
                            values.put("status", InviteMessage.InviteMesageStatus.REFUSED
                                    .ordinal());

                            BoomDBManager.getInstance(mContext).updateMessageBooid(mMessage.getBooid(), values);
                        }


                        // Not guarded by any lookup; this runs even when neither row above exists.
                        ContentValues values = new ContentValues();
                        values.put("inMyContacts", mInviteMessage.isInMyContacts() ? 1 : 0);
                        values.put("beInContacts", mInviteMessage.isBeInContacts() ? 1 : 0);
                        values.put("msg_time", "" + System.currentTimeMillis());
                        BoomDBManager.getInstance(mContext).updateGroupMemberInfoAboutFriends(mInviteMessage.getUsername(), mInviteMessage.getBooid(), values);


                        return mInviteMessage;

                    }
                }
        ).subscribe(new Consumer<InviteMessage>() {
            @Override
            public void accept(InviteMessage mInviteMessage) throws Exception {

                // Sent only after the whole map step succeeds, and it carries no extras.
                mContext.sendBroadcast(new Intent("action_contact_changed"));
            }
        }, new Consumer<Throwable>() {
            // Failures in the fetch, decryption or database writes end here with nothing logged
            // and no broadcast.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });


    }

    /**
     * Parses the reply into BaseRes, decrypts its data field with KeyAes, parses the plain text
     * into RequestDataJX and copies the profile and relationship flags into a new InviteMessage.
     * Any exception is caught and printed. If the failure happens before the InviteMessage is
     * created, the method returns null; otherwise it returns the object as far as it was filled.
     * Callers dereference the result without a null check.
     */
    private InviteMessage getJsonInvateMessage(String params) {

        InviteMessage mInviteMessage = null;

        try {

            LOGUtils.LOGE("get user by booid   " + params);

            BaseRes mUserDataRes = JSONUtils.fromJson(params, BaseRes.class);

            String data = mUserDataRes.getData();
            // The data field must be decrypted before it can be parsed; it is not plain JSON.
            data = KeyAes.decode("YOUR_AES_KEY", data);

            LOGUtils.LOGE("解密后 get user by booid " + data);

            RequestDataJX requestDataJX = JSONUtils.getPerson(data, RequestDataJX.class);

            mInviteMessage = new InviteMessage();
            mInviteMessage.setBeInContacts(requestDataJX.isBeInContacts());
            mInviteMessage.setInMyContacts(requestDataJX.isInMyContacts());
            mInviteMessage.setFollowed(requestDataJX.isIsFollowed());
            mInviteMessage.setUsername(requestDataJX.getUsername());
            mInviteMessage.setBooid(requestDataJX.getBooid());
            mInviteMessage.setAvatar(requestDataJX.getAvatar());
            mInviteMessage.setNickname(requestDataJX.getNickname());
            mInviteMessage.setFollower(requestDataJX.isIsFollower());
            mInviteMessage.setDeleted(requestDataJX.isIsDeleted());
            mInviteMessage.setBeDeleted(requestDataJX.isIsBeDeleted());
            mInviteMessage.setFriend(requestDataJX.isIsFriend());
            mInviteMessage.setRemarkName(requestDataJX.getRemarkName());

            // Status is chosen in order: being in my contacts gives ADDED, otherwise being
            // followed gives VERIFYING, otherwise ADD. For example, inMyContacts false and
            // isFollowed true give VERIFYING.
            if (requestDataJX.isInMyContacts())
                mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADDED);
            else if (requestDataJX.isIsFollowed())
                mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
            else if (requestDataJX.isIsFollowed())
                mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
            else
                mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADD);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mInviteMessage;

    }


    /**
     * Stores an incoming friend invite from the sender, found by from-id, as an ACCEPT
     * invite-message row, either updating an existing row or saving a new one. It then tells the
     * UI, adding an apply broadcast when the app is in the foreground. The timetoken supplies the
     * stored time.
     */
    @SuppressLint("CheckResult")
    public void onContactInvited(final Context mContext, BooMessage mBooMessage, long timetoken, BooMessageFriendInvite immsg) {
        Logger.d("收到  friendrequest 收到Accept 请求====IM 打印参数" + immsg.getBoo_message_to_id() + " / " + immsg.getReason());

        FriendsService.getInstance().getFriendsApi().getUserBooid(immsg.getBoo_message_from_id()).subscribeOn(Schedulers.io()).map(
                new Function<String, InviteMessage>() {

                    @Override
                    public InviteMessage apply(String params) throws Exception {

                        InviteMessage mInviteMessage = getJsonInvateMessage(params);

                        LOGUtils.LOGE("/收到好友邀请 handleMessage  onUserIMDone " + mInviteMessage.getUsername() + " / " + immsg.getReason());

                        // If the sender is already in my contacts and is not a follower, nothing
                        // is stored. In RxJava 2, a null returned from map is delivered as an
                        // error, so this path reaches the empty error handler and sends no
                        // broadcast.
                        if (mInviteMessage.isInMyContacts() && (!mInviteMessage.isFollower())) {
                            return null;
                        }

                        // Integer division by 10000. For example, a timetoken of 15000000000000000
                        // gives 1500000000000, which is written to both time and msg_time.
                        long timetokens = timetoken / 10000;

                        // When a row for this booid exists, it is updated in place. where_friend
                        // keeps its stored value, while is_active and delete_time are reset to 0.
                        InviteMessage mMessage = BoomDBManager.getInstance(mContext).getMessageAboutBooid(mInviteMessage.getBooid());
                        if (mMessage != null) {
                            ContentValues values = new ContentValues();
                            values.put("reason", immsg.getReason());
                            values.put("nickname", mInviteMessage.getNickname());
                            values.put("inMyContacts", mInviteMessage.isInMyContacts() ? 1 : 0);
                            values.put("isFollowed", mInviteMessage.isFollowed() ? 1 : 0);
                            values.put("isFollower", mInviteMessage.isFollower() ? 1 : 0);
                            values.put("isDeleted", mInviteMessage.isDeleted() ? 1 : 0);
                            values.put("isPushed", mInviteMessage.getIsPushed());
                            values.put("isBeDeleted", mInviteMessage.isBeDeleted() ? 1 : 0);

                            values.put("where_friend", mMessage.getWhere_friend());

                            values.put("time", timetokens);
                            values.put("beInContacts", mInviteMessage.isBeInContacts() ? 1 : 0);
                            values.put("msg_time", "" + timetokens);
                            values.put("is_active", 0);
                            values.put("delete_time", 0);

                            mInviteMessage.getStatus();
                            values.put("status", InviteMessage.InviteMesageStatus.ACCEPT
                                    .ordinal());

                            BoomDBManager.getInstance(mContext).updateMessageBooid(mInviteMessage.getBooid(), values);
                        } else {
                            // When no row exists, a new one is saved with where_friend 2.
                            // onFriendRequestAccepted later checks for that value to tell invites
                            // received here from other rows.
                            mInviteMessage.setStatus(mInviteMessage.getStatus());
                            mInviteMessage.setReason(immsg.getReason());
                            mInviteMessage.setWhere_friend(2);
                            mInviteMessage.setIsPushed(mInviteMessage.getIsPushed());
                            mInviteMessage.setFrist_open(0);
                            mInviteMessage.setTime(timetokens);
                            mInviteMessage.setIs_active(false);

                            mInviteMessage.setInMyContacts(mInviteMessage.isInMyContacts());
                            mInviteMessage.setBeInContacts(mInviteMessage.isBeInContacts());

                            mInviteMessage.setFollowed(mInviteMessage.isFollowed());
                            mInviteMessage.setFollower(mInviteMessage.isFollower());
                            mInviteMessage.setDeleted(mInviteMessage.isDeleted());
                            mInviteMessage.setBeDeleted(mInviteMessage.isBeDeleted());

                            mInviteMessage.setIs_contact_friend(0);
                            mInviteMessage.setDeleteTime(0);
                            mInviteMessage.setMsg_time("" + timetokens);

                            mInviteMessage.getStatus();
                            mInviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
                            BoomDBManager.getInstance(mContext).saveMessage(mInviteMessage);
                        }


                        return mInviteMessage;

                    }
                }
        ).subscribe(new Consumer<InviteMessage>() {
            @Override
            public void accept(InviteMessage mInviteMessage) throws Exception {

                // Guards against a null result; nothing is broadcast in that case.
                if (mInviteMessage != null) {

                    String nickName = mInviteMessage.getNickname();
                    String image = mInviteMessage.getAvatar();
                    String booid = mInviteMessage.getUsername();
                    String time = "" + System.currentTimeMillis();
                    String booName = "";
                    // The display name is the nickname when it is non-empty, otherwise the
                    // username. For example, nickname "" and username "u1" give "u1".
                    if (nickName != null && (!nickName.equals(""))) {
                        booName = nickName;
                    } else {
                        booName = booid;
                    }

                    // The apply broadcast and the camera new-state flag are set only when the
                    // foreground preference is true. The extra keys "avater", "booname", "time"
                    // and "imid" must match what receivers read; here imid carries the username.
                    if (PreferenceManager.newInstance(mContext).getBOO_isForeground()) {
                        PreferenceManager.getInstance().setMyFriendCameraNewState(1);

                        Intent intentApply = new Intent("action_contact_apply");
                        intentApply.putExtra("avater", image);
                        intentApply.putExtra("booname", booName);
                        intentApply.putExtra("time", time);
                        intentApply.putExtra("imid", booid);
                        mContext.sendBroadcast(intentApply);
                    }

                    // Sent whether or not the app is in the foreground.
                    mContext.sendBroadcast(new Intent("action_contact_changed"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });


    }


    /**
     * Brings local records in line after the sender, found by from-id, accepts a friend request.
     * An existing contact has its message counters and contact flags updated, along with its
     * group-member rows. When there is no contact, a new one is saved and the invite-message and
     * group-member rows are updated. It then posts a ContactChangeEvent and sends broadcasts.
     */
    @SuppressLint("CheckResult")
    public void onFriendRequestAccepted(final Context mContext, BooMessage mBooMessage, BooMessageFriendAccept imsg) {


        FriendsService.getInstance().getFriendsApi().getUserBooid(imsg.getBoo_message_from_id()).subscribeOn(Schedulers.io()).map(
                new Function<String, InviteMessage>() {

                    @Override
                    public InviteMessage apply(String params) throws Exception {
                        InviteMessage mInviteMessage = getJsonInvateMessage(params);
                        //更新联系人表

                        EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(mInviteMessage.getBooid());
                        if (null != mEaseUser) {
                            // A contact with userType 3 is deleted and treated as missing, so the
                            // else branch recreates it as userType 1.
                            if (mEaseUser.getUserType() == 3) {//提交删除
                                BoomDBManager.getInstance(mContext).deleteContactByBooId(mEaseUser.getBooid());
                                mEaseUser = null;
                            }
                        }


                        if (mEaseUser != null) {
                            ContentValues values = new ContentValues();
                            // All three cases set beInContacts_is_option 0 and haveMsg 1. With
                            // is_new_friend 0, reMsgNumber becomes 1. With is_new_friend set and
                            // haveMsg 0, is_new_friend is cleared and reMsgNumber is left as is.
                            // With is_new_friend set and haveMsg set, is_new_friend stays 1 and
                            // reMsgNumber becomes 1.
                            if (mEaseUser.getIs_new_friend() == 0) {
                                values.put("beInContacts_is_option", 0);
                                values.put("is_new_friend", 0);
                                values.put("haveMsg", 1);
                                values.put("reMsgNumber", 1);
                            } else {
                                if (mEaseUser.getHaveMsg() == 0) {
                                    values.put("beInContacts_is_option", 0);
                                    values.put("is_new_friend", 0);
                                    values.put("haveMsg", 1);
                                } else {
                                    values.put("beInContacts_is_option", 0);
                                    values.put("is_new_friend", 1);
                                    values.put("haveMsg", 1);
                                    values.put("reMsgNumber", 1);

                                }
                            }


                            values.put("last_msg_time", "" + System.currentTimeMillis());
                            values.put("inMyContacts", mInviteMessage.isInMyContacts() ? 1 : 0);
                            values.put("beInContacts", mInviteMessage.isBeInContacts() ? 1 : 0);


                            BoomDBManager.getInstance(mContext).updateContact(mEaseUser.getUsername(), values);


                            ContentValues values01 = new ContentValues();
                            values01.put("inMyContacts", mInviteMessage.isInMyContacts() ? 1 : 0);
                            values01.put("beInContacts", mInviteMessage.isBeInContacts() ? 1 : 0);

                            BoomDBManager.getInstance(mContext).updateGroupMemberInfoAboutFriends(mEaseUser.getUsername(), mEaseUser.getBooid(), values01);

                        } else {
                            // Builds a fresh contact row from the fetched profile, with
                            // is_new_friend 0, haveMsg 1 and reMsgNumber 0.
                            EaseUser mEaseUser01 = new EaseUser(mInviteMessage.getUsername());
                            mEaseUser01.setNickname(mInviteMessage.getNickname());
                            mEaseUser01.setBooid(mInviteMessage.getBooid());
                            mEaseUser01.setAvatar(mInviteMessage.getAvatar());
                            mEaseUser01.setUsername(mInviteMessage.getUsername());
                            mEaseUser01.setIs_new_friend(0);
                            mEaseUser01.setHaveMsg(1);

                            String remarkName = mInviteMessage.getRemarkName();
                            String userName = mInviteMessage.getUsername();
                            String nickName = mInviteMessage.getNickname();
                            String booName = "";

                            // The name is the first non-empty of remark name, nickname and
                            // username, or "" if all are empty. For example, remark null and
                            // nickname "Ann" give "Ann".
                            if (remarkName != null && (!remarkName.equals(""))) {
                                //设置更新为remark
                                booName = remarkName;
                            } else if (nickName != null && (!nickName.equals(""))) {
                                //设置更新为nickName
                                booName = nickName;
                            } else if (userName != null && (!userName.equals(""))) {
                                //设置更新为userName
                                booName = userName;
                            }

                            mEaseUser01.setBooname(booName);
                            mEaseUser01.setRemarkName(remarkName);
                            mEaseUser01.setReMsgNumber(0);
                            mEaseUser01.setLast_msg_time("" + System.currentTimeMillis());

                            mEaseUser01.setInMyContacts(mInviteMessage.isInMyContacts());
                            mEaseUser01.setBeInContacts(mInviteMessage.isBeInContacts());
                            mEaseUser01.setUserType(1);

                            BoomDBManager.getInstance(mContext).saveContact(mEaseUser01);

                            // If the stored invite has where_friend 2, as saved by
                            // onContactInvited, only that row is updated, with status ADD and
                            // isPushed 1. Otherwise the invite-message row gets the flags, and the
                            // group-member rows are set to ADDED.
                            InviteMessage mInviteMessage01 = BoomDBManager.getInstance(mContext).getMessageAboutBooid(mEaseUser01.getBooid());
                            if (mInviteMessage01 != null && mInviteMessage01.getWhere_friend() == 2) {

                                ContentValues values = new ContentValues();
                                values.put("isPushed", 1);
                                values.put("msg_time", "" + System.currentTimeMillis());
                                mInviteMessage01.getStatus();
                                values.put("status", InviteMessage.InviteMesageStatus.ADD
                                        .ordinal());
                                values.put("delete_time", System.currentTimeMillis());
                                BoomDBManager.getInstance(mContext).updateMessageBooid(mInviteMessage01.getBooid(), values);
                            } else {

                                ContentValues values01 = new ContentValues();
                                values01.put("inMyContacts", mInviteMessage.isInMyContacts() ? 1 : 0);
                                values01.put("beInContacts", mInviteMessage.isBeInContacts() ? 1 : 0);
                                values01.put("isPushed", 1);
                                values01.put("delete_time", System.currentTimeMillis());
                                values01.put("msg_time", "" + System.currentTimeMillis());
                                BoomDBManager.getInstance(mContext).updateMessageBooid(mEaseUser01.getBooid(), values01);

                                ContentValues values02 = new ContentValues();
                                values02.put("inMyContacts", mInviteMessage.isInMyContacts() ? 1 : 0);
                                values02.put("beInContacts", mInviteMessage.isBeInContacts() ? 1 : 0);
                                values02.put("status", GroupMember.GroupMemberStatus.ADDED.ordinal());
                                values02.put("msg_time", "" + System.currentTimeMillis());
                                BoomDBManager.getInstance(mContext).updateGroupMemberInfoAboutFriends(mInviteMessage.getUsername(), mInviteMessage.getBooid(), values02);
                            }


                        }

                        // Posted on the map thread before any broadcast, carrying the booid of the
                        // fetched profile.
                        EventBus.getDefault().post(new ContactChangeEvent(mInviteMessage.getBooid()));

                        return mInviteMessage;

                    }
                }
        ).subscribe(new Consumer<InviteMessage>() {
            @Override
            public void accept(InviteMessage mInviteMessage) throws Exception {

                boolean isRead = true;

                // A profile marked beDeleted suppresses the detailed broadcast below.
                if (mInviteMessage.isBeDeleted()) {

                    isRead = false;
                }

                String booName = "";

                // The name is the nickname if non-empty, else the username if non-empty, else "".
                String booid = mInviteMessage.getUsername();
                String nickName = mInviteMessage.getNickname();
                if (nickName != null && (!nickName.equals(""))) {
                    booName = nickName;
                } else if (booid != null && (!booid.equals(""))) {
                    booName = booid;
                }

                // This detailed broadcast needs isRead, the foreground flag and getBOO_isSuoPing
                // all true. It uses the same action as the plain broadcast below, so in that case
                // receivers get action_contact_changed twice. Here imid carries the booid, not the
                // username.
                if (isRead && PreferenceManager.newInstance(mContext).getBOO_isForeground() && PreferenceManager.newInstance(mContext).getBOO_isSuoPing()) {

                    Intent intentApply = new Intent("action_contact_changed");
                    intentApply.putExtra("avater", mInviteMessage.getAvatar());
                    intentApply.putExtra("booname", booName);
                    intentApply.putExtra("time", "" + System.currentTimeMillis());
                    intentApply.putExtra("imid", mInviteMessage.getBooid());
                    mContext.sendBroadcast(intentApply);

                }

                // Always sent once the map step succeeds.
                mContext.sendBroadcast(new Intent("action_contact_changed"));

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });

    }


    public void onContactEditAvatar(Context mContext, BooMessage mMessage, BooMessageFriendEditAvatar imsg) {


    }


    public void onContactEditNickname(Context mContext, BooMessage mMessage, BooMessageFriendEditNickname imsg) {


    }

    /**
     * Only logs the online notice; nothing is stored or broadcast.
     */
    public void onContactOnlineNotify(Context mContext, BooMessage mMessage, BooMessageFriendOnlineNotify imsg) {


        LOGUtils.LOGE("ACCEPT MEGS --- 收到好友上线提醒  ");

    }


}
