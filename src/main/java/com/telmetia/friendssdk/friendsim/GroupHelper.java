/*
 * Singleton that turns incoming group messages into local database writes, broadcasts and listener
 * calls. Invite, member-add and exit messages ask for a member reload by broadcast. An invite also
 * fetches group details from the server on an io thread, then inserts or updates a contact row and
 * a group row, and finally broadcasts a refresh. Rename and avatar messages patch the same two
 * rows. Role messages rewrite member rows. Those handlers, and the remaining ban and claim
 * handlers, then pass the message to the one registered GroupCallBack; when none is registered,
 * that step is skipped.
 */
package com.telmetia.friendssdk.friendsim;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.SDKGroupApiService;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.pubnubsdk.type.BooMessage;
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

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupHelper {

    /**
     * Private so that the only instance comes from getInstance.
     */
    private GroupHelper(){}

    /**
     * One listener shared by every handler; it stays null until addGroupCallBackListener is
     * called, and while null, events are stored or logged but not forwarded.
     */
    private GroupCallBack mGroupCallBack = null;

    private static GroupHelper instance = null;
   /**
    * Synchronized, so two threads calling this for the first time still create only one instance;
    * every later call returns that same object.
    */
   public synchronized static GroupHelper getInstance() {
       if (instance == null){
           instance = new GroupHelper();
       }
       return instance;
   }
    /**
     * Replaces any earlier listener rather than adding to a list, and passing null turns
     * forwarding off.
     */
    public void addGroupCallBackListener(GroupCallBack callback){
        this.mGroupCallBack = callback;
    }
    /**
     * Asks another part of the app to reload a group's members by broadcasting
     * "action_group_uploaded_toload" with the id in the "groupid" extra. The broadcast goes
     * through FriendsSdkHelper.applicationContext, not the passed context, and the method returns
     * at once without waiting for the reload.
     */
    @SuppressLint("CheckResult")
    public void getGroupMember(Context mContext,String groupid) {
        Intent intent = new Intent("action_group_uploaded_toload");
        intent.putExtra("groupid",groupid);
        FriendsSdkHelper.applicationContext.sendBroadcast(intent);
    }
    /**
     * Handles an invite into a group. It posts the group id to the group-info endpoint, then
     * stores the reply in the database off the calling thread. The member reload at the end is
     * sent right away, so it can run before the server reply has been stored.
     */
    @SuppressLint("CheckResult")
    public void onGroupInvite(final Context mContext, BooMessage mBooMessage, BooMessageGroupInvite immsg) {
        LOGUtils.LOGE("ACCEPT MEGS --- 群成员邀请用户加入群聊 GROUP_INVITE ");
        ArrayList<String> groupIds = new ArrayList<>();
        groupIds.add(immsg.getGroup_id());
        // The request body is an object whose only key, groupIds, holds the one-element id list as
        // serialized by JSONUtils.
        String json = "{\"groupIds\":"+ JSONUtils.toJson(groupIds).toString() +"}";
        LOGUtils.LOGE("群成员邀请用户加入群聊 json =  "+json);


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        // subscribeOn(Schedulers.io()) runs the request and all the database work in concatMap on
        // an io thread. The mapper returns Observable.just("") only so that the subscriber fires
        // once when processing ends.
        SDKGroupApiService.getInstance()
                .getGroupApi().getGroupinfo(requestBody)
                .concatMap(new Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(String request) throws Exception {
                        LOGUtils.LOGE("群成员邀请用户加入群聊 onSuccess "+request);
                        try {

                            // A malformed reply throws JSONException, which the catch below only
                            // prints, and the "" result is still emitted, so the refresh broadcast
                            // is sent even when nothing was stored.
                            JSONObject mJson = new JSONObject(request);
                            // A missing or null "data" leaves this as "", so the loop is skipped
                            // and no row is touched.
                            String data="";
                            if (!mJson.isNull("data")){
                                data = mJson.getString("data");
                            }
                            if (data!=null && !data.equals("")){
                                JSONArray mJsonArray = new JSONArray(data);
                                for (int i =0;i<mJsonArray.length();i++){
                                    JSONObject groupJson= mJsonArray.getJSONObject(i);
                                    // This GroupInfo exists only in memory. It carries the reply's
                                    // fields into the contact row below, and it is never saved as
                                    // the group row itself.
                                    GroupInfo mGroupInfo = new GroupInfo();

                                    //群id
                                    if (!groupJson.isNull("groupId")) {
                                        String groupid = groupJson.getString("groupId");
                                        mGroupInfo.setGroupId(groupid);
                                    }
                                    if (!groupJson.isNull("avatar")) {
                                        mGroupInfo.setAvatar(groupJson.getString("avatar"));
                                    }
                                    mGroupInfo.setActive(1);

                                    //群主
                                    if (!groupJson.isNull("creator")) {
                                        mGroupInfo.setCreator(groupJson.getString("creator"));
                                    }

                                    //群名称
                                    if (!groupJson.isNull("name")) {
                                        mGroupInfo.setName(groupJson.getString("name"));
                                    }

                                    // The contact row for the group is looked up by the message's
                                    // group id, not by the groupId parsed from the reply.
                                    EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(
                                            immsg.getGroup_id());
                                    if (mEaseUser == null) {
                                        // There is no contact row yet, so the group is added as a
                                        // contact entry with user type 4, one unread message and
                                        // the current time as its last message time. This lets it
                                        // appear in the chat list.
                                        EaseUser mEaseUser1 = new EaseUser(immsg.getGroup_id());

                                        mEaseUser1.setNickname(mGroupInfo.getName());
                                        mEaseUser1.setBooid(immsg.getGroup_id());
                                        LOGUtils.LOGE("getGroupId == " + immsg.getGroup_id());
                                        mEaseUser1.setAvatar(mGroupInfo.getAvatar());
                                        mEaseUser1.setLocalavatar("");

                                        String name = mGroupInfo.getName();
                                        if (name!=null && name.length()>0){
                                            // The initial letter is the uppercased first
                                            // character, so "team" gives "T". An empty or null
                                            // name stores "".
                                            mEaseUser1.setInitialLetter(name.toUpperCase().substring(0,1));
                                        }else {
                                            mEaseUser1.setInitialLetter("");
                                        }

                                        mEaseUser1.setUsername(immsg.getGroup_id());
                                        mEaseUser1.setIs_new_friend(0);
                                        mEaseUser1.setHaveMsg(1);
                                        mEaseUser1.setIsShowGroup(1);

                                        mEaseUser1.setBooname(mGroupInfo.getName());
                                        mEaseUser1.setIsFriend(1);

                                        mEaseUser1.setReMsgNumber(1);
                                        mEaseUser1.setSendOrReceive(true);
                                        mEaseUser1.setLast_msg_time(System.currentTimeMillis() + "");

                                        mEaseUser1.setInMyContacts(true);
                                        mEaseUser1.setBeInContacts(true);
                                        mEaseUser1.setUserType(4);
                                        BoomDBManager.getInstance(mContext
                                        ).saveContact(mEaseUser1);
                                    } else {
                                        // The row already exists. Its flags are reset and its time
                                        // is refreshed, while avatar and name are overwritten only
                                        // when the reply gives non-empty values, so a blank reply
                                        // keeps what is stored.
                                        ContentValues values = new ContentValues();

                                        values.put("isShowGroup", 1);
                                        values.put("haveMsg", 1);
                                        values.put("is_new_friend", 0);

                                        if (mGroupInfo.getAvatar() != null && !mGroupInfo.getAvatar().equals("")) {
                                            values.put("avatar", mGroupInfo.getAvatar());
                                        }
                                        if (mGroupInfo.getName() != null && !mGroupInfo.getName().equals("")) {
                                            values.put("my_booname", mGroupInfo.getName());

                                            String name = mGroupInfo.getName();
                                            if (name!=null && name.length()>0){
                                                values.put("initialLetter", name.toUpperCase().substring(0,1));
                                            }else {
                                                values.put("initialLetter","");
                                            }
                                        }
                                        values.put("last_msg_time",  System.currentTimeMillis() + "");

                                        // The update is keyed by the groupId parsed from the
                                        // reply, whereas the lookup above used the id carried in
                                        // the message.
                                        BoomDBManager.getInstance(mContext).updateContact(mGroupInfo.getGroupId(), values);
                                    }

                                    // The group row is keyed by the message's recipient id, and
                                    // its name and avatar come from the message, not from the
                                    // server reply. A new row starts with a member count of 1.
                                    GroupInfo groupInfo = BoomDBManager.getInstance(mContext
                                    ).getGroupInfo(mBooMessage.getBoo_message_to_id());
                                    //创建一个群
                                    if (groupInfo == null) {
                                        GroupInfo groupInfo1 = new GroupInfo();
                                        groupInfo1.setGroupId(mBooMessage.getBoo_message_to_id());
                                        groupInfo1.setName(mBooMessage.getBoo_message_group_name());
                                        groupInfo1.setAvatar(mBooMessage.getBoo_message_group_avatar());
                                        groupInfo1.setMemberCount(1);
                                        BoomDBManager.getInstance(mContext
                                        ).saveGroupInfo(groupInfo1);

                                    } else {
                                        ContentValues values1 = new ContentValues();
                                        values1.put("groupId", mBooMessage.getBoo_message_to_id());
                                        if (mBooMessage.getBoo_message_group_avatar() != null
                                                && !mBooMessage.getBoo_message_group_avatar().equals("")) {
                                            values1.put("avatar", mBooMessage.getBoo_message_group_avatar());
                                        }
                                        values1.put("name", mBooMessage.getBoo_message_group_name());
                                        // sortLetters uses the same rule as onGroupEdAn. "abc"
                                        // gives "A"; if StringUtils.check returns false for that
                                        // character, "#" is stored instead; an empty name stores
                                        // "".
                                        String fristZimu = "";

                                        if (!mBooMessage.getBoo_message_group_name().equals("")) {
                                            fristZimu = mBooMessage.getBoo_message_group_name().toUpperCase().charAt(0)+"";
                                            if (!StringUtils.check(fristZimu)) {
                                                fristZimu = "#";
                                            }

                                        } else if (!mBooMessage.getBoo_message_group_name().equals("")) {
                                            fristZimu = mBooMessage.getBoo_message_group_name().toUpperCase().charAt(0)+"";
                                        }
                                        // Notification and top are copied from the stored row so
                                        // that this update keeps them; top is written as 1 or 0.
                                        values1.put("notification", groupInfo.isNotification());
                                        values1.put("top", groupInfo.isTop() ? 1 : 0);
                                        values1.put("sortLetters", fristZimu);
                                        BoomDBManager.getInstance(mContext
                                        ).updateGroupInfo(mBooMessage.getBoo_message_to_id(), values1);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return Observable.just("");
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The refresh broadcast runs on the io thread after every group in the
                        // reply has been handled.
                        mContext.sendBroadcast(new Intent("action_news_rush"));
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped without logging, and no refresh broadcast is sent for
                    // them.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });


        // The member reload does not wait for the server call above.
        getGroupMember(mContext,immsg.getGroup_id());
    }

    /**
     * Only asks for a member reload; no rows are written here.
     */
    public void onGroupMemberAdd(Context mContext, BooMessage mBooMessage, BooMessageGroupMemberAdd immsg) {
        getGroupMember(mContext,immsg.getGroup_id());
    }

    /**
     * Like member add, this only asks for a member reload.
     */
    public void onGroupExit(Context mContext, BooMessage mBooMessage,BooMessageGroupExit immsg) {
        getGroupMember(mContext,immsg.getGroup_id());
    }

    /**
     * Applies a new group name and/or avatar to both the contact row (keyed by the group id) and
     * the group row (keyed by the recipient id). Empty or null fields are left out, so they keep
     * their stored values.
     */
    public void onGroupEdAn(Context mContext, BooMessage mBooMessage,BooMessageGroupEditAN immsg) {
        EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(immsg.getGroup_id());
        String avatar=immsg.getaUrl();
        String name=immsg.getGn();
        // "dev" gives "D". A first character that StringUtils.check rejects becomes "#", and a
        // null or empty name leaves "" and is not written.
        String fristZimu = "";

        if (name != null && !name.equals("")) {
            fristZimu = name.toUpperCase().charAt(0)+"";
            if (!StringUtils.check(fristZimu)) {
                fristZimu = "#";
            }

        } else if (name != null && !name.equals("")) {
            fristZimu = name.toUpperCase().charAt(0)+"";
        }

        // The contact row is only patched if it already exists; none is created here.
        if (mEaseUser != null){
            ContentValues values1 = new ContentValues();
            if (avatar != null && !avatar.equals("")) {
                values1.put("avatar", avatar);
            }
            if (name!= null && !name.equals("")) {
                values1.put("my_booname", name);
                values1.put("initialLetter", fristZimu);
            }

            BoomDBManager.getInstance(mContext
            ).updateContact(immsg.getGroup_id(), values1);
        }


        // If the group row is missing, nothing is created, unlike onGroupInvite.
        GroupInfo groupInfo = BoomDBManager.getInstance(mContext
        ).getGroupInfo(mBooMessage.getBoo_message_to_id());

        //修改的群的信息
        if (groupInfo != null) {
            ContentValues values1 = new ContentValues();
            if (avatar != null && !avatar.equals("")) {
                values1.put("avatar", avatar);
            }
            if (name!= null && !name.equals("")) {
                values1.put("name", name);
                values1.put("sortLetters", fristZimu);
            }
            BoomDBManager.getInstance(mContext
            ).updateGroupInfo(mBooMessage.getBoo_message_to_id(), values1);
        }
    }

    /**
     * Handles an owner transfer within one group: the sender's member row gets role 3 and the
     * recipient's gets role 1. A null message is ignored.
     */
    public void onGroupTransferAdminor(Context applicationContext, BooMessage mBooMessage, BooMessageGroupTransferAdminor booMessageGroupTransferAdminor) {
        if (booMessageGroupTransferAdminor!=null){
            LOGUtils.LOGE(" onGroupTransferAdminor 转移群主 = "+booMessageGroupTransferAdminor.getBoo_message_to_id()+"    / group id = "+booMessageGroupTransferAdminor.getGroup_id());

            //修改 普通成员（原本的群主信息）
            ContentValues values1 = new ContentValues();
            // Only the new owner's row below also gets an updated_at stamp; this one changes role
            // alone.
            values1.put("role",3);
            BoomDBManager.getInstance(applicationContext).updateGroupMemberInfoAboutGroupid(booMessageGroupTransferAdminor.getGroup_id(),booMessageGroupTransferAdminor.getBoo_message_from_id(),values1);
            //修改 群主（新群主信息）
            ContentValues values2 = new ContentValues();
            values2.put("role",1);
            values2.put("updated_at",""+System.currentTimeMillis());
            BoomDBManager.getInstance(applicationContext).updateGroupMemberInfoAboutGroupid(booMessageGroupTransferAdminor.getGroup_id(),booMessageGroupTransferAdminor.getBoo_message_to_id(),values2);




            // The listener is called only after both member rows have been written.
            if (mGroupCallBack!=null){
                mGroupCallBack.onGroupTransferAdminor(applicationContext,booMessageGroupTransferAdminor);
            }
        }
    }

    /**
     * Sets the recipient's member row in this group to role 2, stamps updated_at, then forwards
     * the message.
     */
    public void onGroupAddManager(Context applicationContext, BooMessage mBooMessage, BooMessageGroupAddManager booMessageGroupAddManager) {
        if (booMessageGroupAddManager!=null){
            LOGUtils.LOGE(" onGroupAddManager 添加管理员 = "+booMessageGroupAddManager.getBoo_message_to_id()+"    / group id = "+booMessageGroupAddManager.getGroup_id());
            //修改  信息
            ContentValues values = new ContentValues();
            values.put("role",2);
            values.put("updated_at",""+System.currentTimeMillis());
            BoomDBManager.getInstance(applicationContext).updateGroupMemberInfoAboutGroupid(booMessageGroupAddManager.getGroup_id(),booMessageGroupAddManager.getBoo_message_to_id(),values);


            if (mGroupCallBack!=null){
                mGroupCallBack.onGroupAddManager(applicationContext,booMessageGroupAddManager);
            }
        }
    }

    /**
     * Sets the recipient's member row back to role 3 with a new updated_at, then forwards the
     * message.
     */
    public void onGroupRemoveManager(Context applicationContext, BooMessage mBooMessage, BooMessageGroupRemoveManager booMessageGroupRemoveManager) {
        if (booMessageGroupRemoveManager!=null){
            LOGUtils.LOGE(" onGroupRemoveManager 移除管理员  booid = "+booMessageGroupRemoveManager.getBoo_message_to_id()+"    / group id = "+booMessageGroupRemoveManager.getGroup_id());
            //修改  信息
            ContentValues values = new ContentValues();
            values.put("role",3);
            values.put("updated_at",""+System.currentTimeMillis());
            BoomDBManager.getInstance(applicationContext).updateGroupMemberInfoAboutGroupid(booMessageGroupRemoveManager.getGroup_id(),booMessageGroupRemoveManager.getBoo_message_to_id(),values);


            if (mGroupCallBack!=null){
                mGroupCallBack.onGroupRemoveManager(applicationContext,booMessageGroupRemoveManager);
            }
        }
    }

    /**
     * Only logs and forwards; this handler deletes no member row.
     */
    public void onGroupRemoveMember(Context applicationContext, BooMessage mBooMessage, BooMessageGroupRemoveMember booMessageGroupRemoveMember) {
        if (booMessageGroupRemoveMember!=null){
            LOGUtils.LOGE(" onGroupRemoveMember 删除群成员  booid = "+booMessageGroupRemoveMember.getBoo_message_to_id()+"    / group id = "+booMessageGroupRemoveMember.getGroup_id());




            if (mGroupCallBack!=null){
                mGroupCallBack.onGroupRemoveMember(applicationContext,booMessageGroupRemoveMember);
            }
        }
    }

    /**
     * Only logs and forwards; no row is written here.
     */
    public void onGroupClaimMember(Context applicationContext, BooMessage mBooMessage, BooMessageGroupClaimMember booMessageGroupClaimMember) {
        if (booMessageGroupClaimMember!=null){
            LOGUtils.LOGE(" onGroupClaimMember 申请加入群  booid = "+booMessageGroupClaimMember.getBoo_message_to_id()+"    / group id = "+booMessageGroupClaimMember.getGroup_id());



            if (mGroupCallBack!=null){
                mGroupCallBack.onGroupClaimMember(applicationContext,booMessageGroupClaimMember);
            }

        }
    }

    /**
     * Logs and forwards the warning to the listener; the database is not touched.
     */
    public void onGroupBanWarning(Context applicationContext, BooMessage mBooMessage, BooMessageGroupBanWarning booMessageGroupBanWarning) {
        if (booMessageGroupBanWarning!=null){
            LOGUtils.LOGE(" onGroupBanWarning (群主收到）群被 ban 警告  booid = "+booMessageGroupBanWarning.getBoo_message_to_id()+"    / group id = "+booMessageGroupBanWarning.getGroup_id());


            if (mGroupCallBack!=null){
                mGroupCallBack.onGroupBanWarning(applicationContext,booMessageGroupBanWarning);
            }
        }

    }

    /**
     * Logs and forwards; this handler removes no group or contact row.
     */
    public void onGroupBanDelete(Context applicationContext, BooMessage mBooMessage, BooMessageGroupBanDelete booMessageGroupBanDelete) {
        if (booMessageGroupBanDelete!=null){
            LOGUtils.LOGE(" onGroupBanDelete （群主收到）群被解散  booid = "+booMessageGroupBanDelete.getBoo_message_to_id()+"    / group id = "+booMessageGroupBanDelete.getGroup_id());



            if (mGroupCallBack!=null){
                mGroupCallBack.onGroupBanDelete(applicationContext,booMessageGroupBanDelete);

            }
        }
    }

    /**
     * Logs and forwards the member warning; the database is not touched.
     */
    public void onGroupMemberBanWarning(Context applicationContext, BooMessage mBooMessage, BooMessageGroupMemberBanWarning booMessageGroupMemberBanWarning) {
        if (booMessageGroupMemberBanWarning!=null){
            LOGUtils.LOGE(" onGroupMemberBanWarning 群成员被 ban 警告  booid = "+booMessageGroupMemberBanWarning.getBoo_message_to_id()+"    / group id = "+booMessageGroupMemberBanWarning.getGroup_id());


            if (mGroupCallBack!=null){
                mGroupCallBack.onGroupMemberBanWarning(applicationContext,booMessageGroupMemberBanWarning);

            }
        }
    }
}
