/*
 * Creates public and private group chats through the group REST API, mirrors the server's group
 * list and group profiles into the local database, and asks the server to remove the user from a
 * group. Every creation path ends in saveCreateGroupInfo, which writes a contact row and a group
 * row and then reports to the shared onListener. Private creation first builds a group icon and
 * uploads it if a file was produced, then chooses the contact-map request or the plain request
 * depending on whether phone contacts were invited. Sync starts at getGroupList, which hands the
 * returned ids to loadGroupInfo; that updates or inserts each listed group, fetches members where
 * at most one is stored, and deletes local groups the server did not return. The listener fields,
 * the retry counter and the two snapshot lists are singleton state, so a new call replaces the
 * listener of an earlier call that is still waiting.
 */
package com.telmetia.easechat.group.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.discover.days.util.DaysUtil;
import com.telmetia.easechat.chatim.send.ChatIMSysSend;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.easechat.group.bean.CreateGroupBean;
import com.telmetia.easechat.group.bean.CreateMapGroupBean;
import com.telmetia.easechat.group.bean.CreateSuccessInfo;
import com.telmetia.easechat.group.bean.GroupProfileInfo;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.group.net.response.AddGroupErrorData;
import com.telmetia.easechat.net.request.GroupListRequset;
import com.telmetia.easechat.net.response.GroupListResponse;
import com.telmetia.easechat.util.EMSendUtil;
import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.friendsim.GroupHelper;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.IconUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.SDKGroupApiService;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.friendssdk.server.network.model.IconLocalPath;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Process-wide singleton. The create, profile and exit requests run on the io scheduler and
 * deliver their results on the Android main thread, while the list sync and the per-group member
 * fetch stay on io threads for their database work.
 */
public class GroupUtil {

    /**
     * Private so that every caller goes through getInstance and shares the listener fields, the
     * retry counter and the snapshot lists held below.
     */
    private GroupUtil() {

    }

    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static GroupUtil instance = null;


    /**
     * Synchronized because callers come from different threads, for example getGroupList calls
     * back into getInstance from an io thread, and two threads calling first must not each create
     * their own instance.
     */
    public static synchronized GroupUtil getInstance() {
        if (instance == null) {
            instance = new GroupUtil();
        }
        return instance;
    }

    /**
     * 创建新的公共群聊
     * @param mContext
     * @param groupname
     * @param avatar
     * @param tags
     * @param description
     * @param mListBooid
     * @param selectInvite
     * @param active
     * @param category_id
     * @param mOnCreateGroupListener
     */
    @SuppressLint("CheckResult")
    public void createPublicGroup(final Context mContext, final String groupname, final String avatar, final String tags,
                                  final String description, final List<String> mListBooid, final List<ContactInfo> selectInvite, final int active,
                                  final String category_id,final OnCreateGroupListener mOnCreateGroupListener) {
        // The result callbacks read this shared field when the response arrives, not the
        // parameter, so if another create call runs before this response comes back, this result
        // is reported to the newer listener.
        onListener = mOnCreateGroupListener;

        // Public groups send check true and the caller's active flag, tags and category; the
        // private paths in setCreateGroup and setMapCreateGroup send check false, active 1 and
        // empty tags. Both send access 1.
        CreateGroupBean.GroupInfoBean mGroupInfoBean = new CreateGroupBean.GroupInfoBean();
        mGroupInfoBean.setName(groupname);

        mGroupInfoBean.setDescription(description);
        mGroupInfoBean.setAvatar(avatar);
        mGroupInfoBean.setActive(active);
        mGroupInfoBean.setTags(tags);
        mGroupInfoBean.setCheck(true);
        mGroupInfoBean.setAccess(1);
        mGroupInfoBean.setCategory_id(category_id);

        CreateGroupBean mCreateGroupBean = new CreateGroupBean();
        mCreateGroupBean.setGroup_info(mGroupInfoBean);
        mCreateGroupBean.setBoo_ids(mListBooid);

        // The school id and name from preferences go with the request; saveCreateGroupInfo later
        // reads the same preferences again to fill the local group row.
        mCreateGroupBean.setSchool_id(PreferenceManager.getInstance().getNewSchoolID());
        mCreateGroupBean.setSchool_name(PreferenceManager.getInstance().getNewSchoolname());

        String lat = PreferenceManager.getInstance().getSchoolLocationlat();
        String lng = PreferenceManager.getInstance().getSchoolLocationlon();

        // Location is sent as a single "lat,lng" string built from the two stored preference
        // values, for example "31.2" and "121.4" give "31.2,121.4".
        mCreateGroupBean.setLocation(lat + "," + lng);

        // contact_checked is true only when at least one phone contact was picked for invitation;
        // a null or empty list gives false.
        if (selectInvite != null && selectInvite.size() > 0) {
            mCreateGroupBean.setContact_checked(true);
        } else {
            mCreateGroupBean.setContact_checked(false);
        }
        LOGUtils.LOGE("createPublicGroup====000000");
        // The request runs on an io thread and both consumers below run on the main thread, so the
        // listener callbacks reach the caller on the main thread.
        GroupApiService.getInstance().getGroupApi().createGroup(mCreateGroupBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CreateSuccessInfo>() {
            @Override
            public void accept(CreateSuccessInfo codeInfo) throws Exception {

                // A successful response can still carry an error code in its body. "3001" maps to
                // reason 2 and "20011" to reason 4, both with a null throwable, and nothing is
                // saved locally for either.
                if (codeInfo.getData().getCode().equals("3001")) {

                    if (onListener !=null){
                        onListener.onFailed(2,null);
                    }

                } else if (codeInfo.getData().getCode().equals("20011")) {

                    if (onListener !=null){
                        onListener.onFailed(4,null);
                    }
                }
                else {
                    // Any other code counts as success. The group is saved locally first, which
                    // already fires onSuccess, and only then are SMS invites sent, using the
                    // server id and invite link from the same response.
                    saveCreateGroupInfo(codeInfo, mListBooid.size(), "", tags);

                    if (selectInvite != null && selectInvite.size() > 0)
                        sendtoInvate(mContext, selectInvite, codeInfo.getData().getData().getId(), codeInfo.getData().getInvite_link());
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LOGUtils.LOGE("createPublicGroup====11111111111");
                // Only an HttpException carries a response body to inspect; any other throwable is
                // reported as reason 1 with the original throwable.
                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;

                    try {
                        // Reading the error body or parsing it with fastjson can throw, for
                        // example on a missing body or text that is not JSON, and the catch below
                        // turns that into reason 1.
                        String errorBody = httpException.response().errorBody().string();
                        LOGUtils.LOGE("createPublicGroup==error ==errorBody ： " + errorBody);

                        AddGroupErrorData addGroupErrorData = JSON.parseObject(errorBody, AddGroupErrorData.class);
                        String msg = addGroupErrorData.getMsg();
                        String code = addGroupErrorData.getCode();

                        // The message test comes before the code tests, so a body whose trimmed
                        // msg is exactly "Group Members Max Limit 50!" gives reason 2 even when
                        // its code is "20011" or "3001".
                        if (msg != null && msg.trim().equals("Group Members Max Limit 50!")) {
                            if (onListener !=null){
                                onListener.onFailed(2,throwable);
                            }
                        }
                        else if("20011".equals(code)){
                            if (onListener !=null){
                                onListener.onFailed(4,throwable);
                            }
                        }
                        else if ("3001".equals(code)){
                            if (onListener !=null){
                                onListener.onFailed(3,throwable);
                            }
                        }
                        else {
                            if (onListener !=null){
                                onListener.onFailed(1,throwable);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (onListener !=null){
                            onListener.onFailed(1,throwable);
                        }
                    }
                } else {
                    if (onListener !=null){
                        onListener.onFailed(1,throwable);
                    }
                }

            }
        });
    }

    /**
     * Shared by both public entry points and by setMapCreateGroup, setCreateGroup and
     * saveCreateGroupInfo. Each createPublicGroup or createPrivateGroup call overwrites it.
     */
    private OnCreateGroupListener onListener;
    /**
     * Reason codes produced in this class: 1 for no network, icon or upload failure and any
     * unmatched error; 2 for the member-limit message or code "3001" in a successful body; 3 for
     * "3001" in an error body; 4 for "20011".
     */
    public interface OnCreateGroupListener{
        void onFailed(int reason,Throwable throwable);
        void onSuccess(String groupid);
    }
    private boolean isPic = false;
    /**
     * Keeps the private-create chain from running twice if the icon callback reports success more
     * than once. It is reset at the start of every createPrivateGroup call and set before the
     * second icon step begins.
     */
    private boolean isCreated = false;
    /**
     * 创建用户自己的群聊
     */
    public void createPrivateGroup(final Context mContext, final String groupname, final List<ContactInfo> selectContactInfo, final List<ContactInfo> selectInvite, final OnCreateGroupListener mOnCreateGroupListener) {

        onListener =  mOnCreateGroupListener;
        isCreated = false;
        LOGUtils.LOGE("createGroup===0");
        // Connectivity is checked before any work. When offline the listener gets reason 1 with a
        // null throwable, synchronously on the caller's thread, and no icon or request work
        // starts.
        InterfaceManagement mInter = new InterfaceManagement();
        if (!mInter.isNetworkConnected(mContext)) {
            if (onListener != null) {
                onListener.onFailed(1, null);
            }
            LOGUtils.LOGE("createGroup===1");
            return;
        }

        // The size result is not used, but the call throws a NullPointerException when
        // selectInvite is null, so callers must pass a list, possibly empty.
        selectInvite.size();


        // Two asynchronous icon steps run in a row: getGroupIcons turns the selected contacts into
        // an IconLocalPath with four paths, and getGroupIconZheng turns that into a single local
        // path string used below.
        IconUtils.getInstance(mContext).getGroupIcons(selectContactInfo, new IconUtils.OnNewGroupInfoIconBackListener() {
            @Override
            public void onNewGroupInfoError() {

                if (onListener != null) {
                    onListener.onFailed(1, null);
                }

                LOGUtils.LOGE("createGroup===2");
            }

            @Override
            public void onNewGroupInfoSuccess(IconLocalPath iconLocalPath) {
                // A repeated success from the first icon step returns here without starting a
                // second group creation.
                if (isCreated) {
                    LOGUtils.LOGE("createGroup===3");
                    return;
                }
                isCreated = true;
                LOGUtils.LOGE("1:" + iconLocalPath.getPath1() + "\n2:" + iconLocalPath.getPath2() + "\n3:" + iconLocalPath.getPath3() + "\n4:" + iconLocalPath.getPath4());
                IconUtils.getInstance(mContext).getGroupIconZheng(iconLocalPath, new IconUtils.OnNewGroupInfoIconZhenBackListener() {
                    @Override
                    public void onNewGroupInfoError() {
                        LOGUtils.LOGE("createGroup===4");
                        if (onListener != null) {
                            onListener.onFailed(1, null);
                        }

                    }

                    @Override
                    public void onNewGroupInfoSuccess(final String localPath) {

                        LOGUtils.LOGE("createGroup===5");
                        // An empty local path means there is no icon file to upload, so the group
                        // is created with an empty avatar and an empty local path, skipping the
                        // upload step.
                        if (localPath.equals("")) {
                            // The member list always starts with the current user's own booid,
                            // followed by each selected contact's booid in order; duplicates are
                            // not removed.
                            List<String> memberBooIds = new ArrayList<>();
                            memberBooIds.add(PreferenceManager.getInstance().getRegisterBooId());
                            if (selectContactInfo != null && selectContactInfo.size() > 0) {
                                for (ContactInfo mContactInfo : selectContactInfo) {
                                    memberBooIds.add(mContactInfo.getBooid());
                                }
                            }

                            // All invitees go into one map from phone number to contact name,
                            // wrapped in a one-element list, so two invitees with the same phone
                            // keep only the last name. The mcc of each invitee is collected in
                            // order, but setMapCreateGroup sends only the first.
                            List<Map<String, String>> list = new ArrayList<>();
                            Map<String, String> stringMap = new HashMap<>();

                            List<String> mContactsList = new ArrayList<>();

                            // With invitees the contact-map endpoint is used and receives the
                            // phone map. Without invitees the plain endpoint is called with
                            // isInvite true, which sends contact_checked false and sends no SMS.
                            if (selectInvite.size() > 0) {
                                for (int m = 0; m < selectInvite.size(); m++) {
                                    stringMap.put(selectInvite.get(m).getPhone(), selectInvite.get(m).getContactName());
                                    mContactsList.add(selectInvite.get(m).getMcc());
                                }
                                list.add(stringMap);

                                setMapCreateGroup(mContext, groupname, "", "", memberBooIds, list, mContactsList, selectInvite);
                            }
                            else {
                                setCreateGroup(mContext, groupname, "", "", memberBooIds, selectInvite, true);
                            }
                        } else {
                            // When an icon file exists it is uploaded first; the path returned by
                            // the upload becomes the group avatar sent to the server, and the
                            // local path is kept as the local avatar.
                            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                            mInterfaceManagement.uploadAvatar(mContext, localPath, new InterfaceManagement.OnUploadAvatarListListener() {
                                @Override
                                public void onStart() {
                                    LOGUtils.LOGE("createGroup===6");
                                }

                                @Override
                                public void onFailure(String json) {
                                    // An upload failure reports reason 1 with a null throwable,
                                    // and no group is created.
                                    LOGUtils.LOGE("createGroup===7");
                                    LOGUtils.LOGE("SEND MEGS ---  beginuploadAvatar   " + json);
                                    if (onListener != null) {
                                        onListener.onFailed(1, null);
                                    }
                                }

                                @Override
                                public void onSuccess(String awsPath) {
                                    LOGUtils.LOGE("createGroup===8");
                                    LOGUtils.LOGE("SEND MEGS ---  beginuploadAvatar    " + awsPath);
                                    // Builds the same member list and invite map as the empty-path
                                    // branch above, so any change to one branch must be made in
                                    // the other as well.
                                    List<String> memberBooIds = new ArrayList<>();
                                    memberBooIds.add(PreferenceManager.getInstance().getRegisterBooId());
                                    if (selectContactInfo != null && selectContactInfo.size() > 0) {
                                        for (ContactInfo mContactInfo : selectContactInfo) {
                                            memberBooIds.add(mContactInfo.getBooid());
                                        }
                                    }
                                    List<Map<String, String>> list = new ArrayList<>();
                                    Map<String, String> stringMap = new HashMap<>();

                                    List<String> mContactsList = new ArrayList<>();

                                    if (selectInvite.size() > 0) {

                                        for (int m = 0; m < selectInvite.size(); m++) {
                                            stringMap.put(selectInvite.get(m).getPhone(), selectInvite.get(m).getContactName());
                                            mContactsList.add(selectInvite.get(m).getMcc());
                                        }
                                        list.add(stringMap);

                                        setMapCreateGroup(mContext, groupname, awsPath, localPath, memberBooIds, list, mContactsList, selectInvite);
                                    }
                                    else {
                                        setCreateGroup(mContext, groupname, awsPath, localPath, memberBooIds, selectInvite, true);
                                    }
                                }
                            });
                        }

                    }
                });
            }
        });


    }


    /**
     * 手机联系人邀请发送短信
     *
     * @param mContext
     */
    private void sendtoInvate(final Context mContext, List<ContactInfo> selectInvite, String groupId, String url) {

        // The nickname is used when it is not null or empty; otherwise the username is used as the
        // sender name in the SMS text.
        String userName;
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getRegisterNickname())) {
            userName = PreferenceManager.getInstance().getRegisterNickname();
        } else {
            userName = PreferenceManager.getInstance().getRegisterUsername();
        }
        // The SMS template depends on the invitee count. One invitee gets the single template
        // formatted with only the sender name. Two or three get the less_3 template with the
        // sender and the first two contact names. Four or more get the more_3 template with the
        // sender and the first three names. Example: sender "Sam" and invitees A, B, C gives
        // format(less_3, "Sam", "A", "B") plus a space and the invite link.
        if (selectInvite != null && selectInvite.size() > 0) {
            if (selectInvite.size() == 1) {
                String smsText = mContext.getResources().getString(R.string.s_var_1_grp_sms);
                String sms = String.format(smsText, userName) + " " + url;
                EMSendUtil.sendServiceSms(mContext, selectInvite.get(0).getPhone(),selectInvite.get(0).getMcc(), sms);
            } else if (selectInvite.size() == 2) {

                String smsText = mContext.getResources().getString(R.string.s_var_less_3_grp_sms);
                String userName1 = selectInvite.get(0).getContactName();
                String userName2 = selectInvite.get(1).getContactName();
                String sms = String.format(smsText, userName, userName1, userName2) + " " + url;

                // Every invitee receives the same text, each addressed by their own phone number
                // and mcc.
                for (int i = 0; i < selectInvite.size(); i++) {
                    EMSendUtil.sendServiceSms(mContext, selectInvite.get(i).getPhone(),selectInvite.get(i).getMcc(), sms);
                }
            } else if (selectInvite.size() == 3) {
                String smsText = mContext.getResources().getString(R.string.s_var_less_3_grp_sms);
                String userName1 = selectInvite.get(0).getContactName();
                String userName2 = selectInvite.get(1).getContactName();
                String userName3 = selectInvite.get(1).getContactName();
                String sms = String.format(smsText, userName, userName1, userName2) + " " + url;
                for (int i = 0; i < selectInvite.size(); i++) {
                    EMSendUtil.sendServiceSms(mContext, selectInvite.get(i).getPhone(),selectInvite.get(i).getMcc(), sms);
                }
            } else if (selectInvite.size() > 3) {
                String smsText = mContext.getResources().getString(R.string.s_var_more_3_grp_sms);
                String userName1 = selectInvite.get(0).getContactName();
                String userName2 = selectInvite.get(1).getContactName();
                String userName3 = selectInvite.get(2).getContactName();
                String sms = String.format(smsText, userName, userName1, userName2, userName3) + " " + url;
                for (int i = 0; i < selectInvite.size(); i++) {
                    EMSendUtil.sendServiceSms(mContext, selectInvite.get(i).getPhone(), selectInvite.get(i).getMcc(),sms);
                }
            }

            // After the SMS messages go out, a system message listing the invitees is posted into
            // the group chat. It is skipped when there are no invitees.
            setIMGroupMessage(groupId,selectInvite);
        }

    }

    private void setIMGroupMessage(String groupId,List<ContactInfo> selectInvite) {
        // The room id is the group id with a fixed prefix, for example group "42" gives
        // "group_chat_42".
        String roomId ="group_chat_"+groupId;

        // Each invitee becomes a map with "booid" and "name" keys, and the list is serialized with
        // Gson into the JSON payload of the system message.
        List<HashMap> toList = new ArrayList<>();
        for (ContactInfo contactInfo : selectInvite) {
            HashMap toHashMap = new HashMap<>();
            toHashMap.put("booid",contactInfo.getBooid());
            toHashMap.put("name",contactInfo.getContactName());
            toList.add(toHashMap);
        }
        long timeStamp = System.currentTimeMillis();
        // The message id is the user's own booid followed by the current time in milliseconds, for
        // example booid "123" at 1000 ms gives "1231000"; the same timestamp is passed as the
        // message time.
        String msgid = PreferenceManager.getInstance().getRegisterBooId() + timeStamp;
        Gson gson = new Gson();
        ChatIMSysSend.newInstance().createNewSysMsg(roomId,groupId,msgid,timeStamp,"",
                gson.toJson(toList),
                107
                ,true);
    }


    @SuppressLint("CheckResult")
    private void setMapCreateGroup(final Context mContext, final String groupname, final String avatar, final String localpath,
                                   final List<String> mListBooid, final List<Map<String, String>> list, final List<String> mContactsList,
                                   final List<ContactInfo> selectInvite) {
        // Private groups use fixed values: empty description and tags, active 1, check false and
        // access 1.
        CreateMapGroupBean.GroupInfoBean mGroupInfoBean = new CreateMapGroupBean.GroupInfoBean();
        mGroupInfoBean.setName(groupname);
        mGroupInfoBean.setDescription("");
        mGroupInfoBean.setAvatar(avatar);
        mGroupInfoBean.setActive(1);
        mGroupInfoBean.setTags("");
        mGroupInfoBean.setCheck(false);
        mGroupInfoBean.setAccess(1);

        CreateMapGroupBean mCreateGroupBean = new CreateMapGroupBean();
        mCreateGroupBean.setGroup_info(mGroupInfoBean);
        mCreateGroupBean.setBoo_ids(mListBooid);
        // Only the first invitee's mcc is sent. This is called only when selectInvite is not
        // empty; with an empty list get(0) would throw.
        mCreateGroupBean.setContact_mcc(mContactsList.get(0));
        mCreateGroupBean.setContact_info(list);
        // contact_checked is always true on this path, because it is only used when phone contacts
        // were invited.
        mCreateGroupBean.setContact_checked(true);

        // Unlike the two createGroup requests, this request carries no school id or location.
        GroupApiService.getInstance().getGroupApi().createMapGroup(mCreateGroupBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CreateSuccessInfo>() {
            @Override
            public void accept(CreateSuccessInfo codeInfo) throws Exception {

                // No code inside the response body is checked here: every successful response is
                // saved locally, which fires onSuccess, and then the invitee system message is
                // posted. No SMS is sent on this path.
                saveCreateGroupInfo(codeInfo, mListBooid.size(), localpath, "");

                // The system message uses getId from the response, while saveCreateGroupInfo
                // stores the group under getGroupId.
                setIMGroupMessage(codeInfo.getData().getData().getId(),selectInvite);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;

                    try {
                        String errorBody = httpException.response().errorBody().string();

                        AddGroupErrorData addGroupErrorData = JSON.parseObject(errorBody, AddGroupErrorData.class);
                        String errorMsg = addGroupErrorData.getMsg();
                        // Only the exact member-limit message is told apart, as reason 2; every
                        // other HTTP error, any parse failure and any other throwable give reason
                        // 1.
                        if (errorMsg != null && errorMsg.trim().equals("Group Members Max Limit 50!")) {
                            if (onListener !=null){
                                onListener.onFailed(2,throwable);
                            }
                        } else {
                            if (onListener !=null){
                                onListener.onFailed(1,throwable);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (onListener !=null){
                            onListener.onFailed(1,throwable);
                        }
                    }
                } else {
                    if (onListener !=null){
                        onListener.onFailed(1,throwable);
                    }

                }

            }
        });
    }


    /**
     * 获取群聊信息
     *
     * @param groupid
     */
    @SuppressLint("CheckResult")
    public void getGroupInfo(String groupid) {

        // A refresh with no caller notification: the result is saved on the main thread and any
        // error is dropped by the empty handler.
        GroupApiService.getInstance().getGroupApi().groupProfile(groupid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupProfileInfo>() {
                    @Override
                    public void accept(GroupProfileInfo groupProfileInfo) throws Exception {

                        // Saving happens only when data is present and the current user is in the
                        // group; otherwise nothing local is changed, unlike updateGroupInfo, which
                        // saves in either case.
                        if (groupProfileInfo.getData() != null && groupProfileInfo.getData().isIn_group()){
                            saveGroupInfoData(groupProfileInfo);
                            saveGroupMember(groupProfileInfo.getData().getGroup_info().getId(), groupProfileInfo.getData().getMembers());
                        }

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {

                    }
                });
    }


    /**
     * 更新群聊信息
     *
     * @param groupid
     * @param listener
     */
    @SuppressLint("CheckResult")
    public void updateGroupInfo(String groupid, final OnUpdateGroupInfoListener listener) {
        // Stored in a shared field, so a second updateGroupInfo call made before this response
        // arrives receives this call's result as well.
        onUpdateGroupInfoListener = listener;
        GroupApiService.getInstance().getGroupApi().groupProfile(groupid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupProfileInfo>() {
                    @Override
                    public void accept(GroupProfileInfo groupProfileInfo) throws Exception {

                        // Saves the profile even when the user is not in the group. A null data or
                        // group info throws inside this consumer, and RxJava then passes that
                        // exception to the error consumer, so the listener gets onFailed.
                        saveGroupInfoData(groupProfileInfo);

                        saveGroupMember(groupProfileInfo.getData().getGroup_info().getId(), groupProfileInfo.getData().getMembers());
                        if (onUpdateGroupInfoListener != null) {
                            // The listener is told only after both the group row and the member
                            // rows have been written.
                            onUpdateGroupInfoListener.onSuccess(groupProfileInfo.getData().getGroup_info().getId());
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        if (onUpdateGroupInfoListener != null) {
                            onUpdateGroupInfoListener.onFailed(throwable);
                        }
                    }
                });


    }


    /**
     * Updates or inserts the local group row, then the matching contact row, from one profile
     * response. It runs on the thread of its caller: the main thread for getGroupInfo and
     * updateGroupInfo, an io thread for getGroupInfoAndMember.
     */
    public void saveGroupInfoData(GroupProfileInfo mGroupProfileInfo) {
        String name = mGroupProfileInfo.getData().getGroup_info().getName();
        String groupid = mGroupProfileInfo.getData().getGroup_info().getId();
        String avatar = mGroupProfileInfo.getData().getGroup_info().getAvatar();

        // The member count is the size of the returned members list, so that list must not be
        // null.
        int memberCount = mGroupProfileInfo.getData().getMembers().size();
        int memberAccess = mGroupProfileInfo.getData().getGroup_info().getAccess();
        boolean isInGroup = mGroupProfileInfo.getData().isIn_group();
        LOGUtils.LOGE("保存群信息  = " + mGroupProfileInfo.getData().getGroup_info().getName());
        // Looking the group up by id decides between a full insert and a partial column update.
        GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(groupid);
        if (groupInfo == null) {
            groupInfo = new GroupInfo();
            groupInfo.setGroupId(groupid);
            groupInfo.setMemberCount(memberCount);
            groupInfo.setAvatar(avatar);
            groupInfo.setName(name);

            // Access 1 is stored as invited true; any other value is stored as false.
            if (memberAccess == 1) {
                groupInfo.setInvited(true);
            } else {
                groupInfo.setInvited(false);
            }

            groupInfo.setDescribe(mGroupProfileInfo.getData().getGroup_info().getDescription());

            // Mute is read only when the user is in the group. A value other than 0 or 1 leaves
            // notification at the GroupInfo default.
            if (isInGroup) {
                int mute = mGroupProfileInfo.getData().getGroup_setting().getMute();
                if (mute == 0) {
                    groupInfo.setNotification(false);
                } else if (mute == 1) {
                    groupInfo.setNotification(true);
                }
            }

            groupInfo.setCheck(mGroupProfileInfo.getData().getGroup_info().isCheck());
            groupInfo.setActive(mGroupProfileInfo.getData().getGroup_info().getActive());
            groupInfo.setAccess(mGroupProfileInfo.getData().getGroup_info().getAccess());
            groupInfo.setTags(mGroupProfileInfo.getData().getGroup_info().getTags());
            groupInfo.setIn_group(mGroupProfileInfo.getData().isIn_group());
            groupInfo.setCategory_id(mGroupProfileInfo.getData().getGroup_info().getCategory_id());
            groupInfo.setSchool_name(mGroupProfileInfo.getData().getGroup_info().getSchool_name());
            groupInfo.setSchool_id(mGroupProfileInfo.getData().getGroup_info().getSchool_id());

            BoomDBManager.getInstance(BooApplication.applicationContext).saveGroupInfo(groupInfo);
        } else {

            // The partial update rewrites only the columns listed here. An empty or null avatar
            // does not overwrite the stored one.
            ContentValues values = new ContentValues();
            values.put("groupId", groupid);
            if (avatar != null && !avatar.equals("")) {
                values.put("avatar", avatar);
            }
            values.put("memberCount", mGroupProfileInfo.getData().getMembers().size());

            values.put("name", name);
            /**
             * 修改 昵称 对应的 排序
             */
            String fristZimu = "";
            // The sort letter is the first character of the upper-cased name, replaced by "#" when
            // StringUtils.check rejects it. For example "chess club" gives "C". The name must not
            // be null here, because equals is called on it.
            if (!name.equals("")) {
                fristZimu += (name.toUpperCase().charAt(0));
                if (!StringUtils.check(fristZimu)) {
                    fristZimu = "#";
                }
            } else {
                if (!name.equals("")) {
                    fristZimu += (name.toUpperCase().charAt(0));
                }
            }

            values.put("sortLetters", fristZimu);


            // In the update branch in_group is stored as a boolean, and notification holds the raw
            // mute integer rather than the boolean set in the insert branch.
            values.put("in_group", isInGroup);

            if (isInGroup) {
                values.put("notification", mGroupProfileInfo.getData().getGroup_setting().getMute());
            }


            values.put("describe", mGroupProfileInfo.getData().getGroup_info().getDescription());
            // invited receives the raw access integer here, where the insert branch stores true
            // only for access 1.
            values.put("invited", memberAccess);
            values.put("active", mGroupProfileInfo.getData().getGroup_info().getActive());

            // The stored top flag is written back unchanged so that this update does not reset it.
            values.put("top", groupInfo.isTop() ? 1 : 0);

            values.put("group_check", mGroupProfileInfo.getData().getGroup_info().isCheck());
            values.put("group_tags", mGroupProfileInfo.getData().getGroup_info().getTags());


            BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupInfo(groupid, values);
        }

        // The group is also kept as a contact row keyed by the group id. userType 4 is set on
        // every group contact row this class writes.
        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(groupid);
        if (mEaseUser == null) {
            // In a new contact row, nickname is set twice and ends up as the group name. The
            // initial letter is the first upper-cased character of the name, or empty. haveMsg and
            // reMsgNumber start at 1, and last_msg_time is the current time.
            EaseUser mEaseUser1 = new EaseUser(name);
            mEaseUser1.setAvatar(avatar);
            mEaseUser1.setNickname(groupid);
            mEaseUser1.setIsShowGroup(1);
            mEaseUser1.setMemberCount(memberCount);
            mEaseUser1.setNickname(name);
            mEaseUser1.setBooid(groupid);
            LOGUtils.LOGE("getGroupId == " + groupid);
            mEaseUser1.setAvatar(avatar);
            mEaseUser1.setLocalavatar("");
            if (name != null && !name.equals("")) {
                mEaseUser1.setInitialLetter(name.toUpperCase().substring(0, 1));
            } else {
                mEaseUser1.setInitialLetter("");
            }
            mEaseUser1.setUsername(groupid);
            mEaseUser1.setIs_new_friend(0);
            mEaseUser1.setHaveMsg(1);
            mEaseUser1.setIsShowGroup(1);
            mEaseUser1.setBooname(name);
            mEaseUser1.setIsFriend(1);
            mEaseUser1.setReMsgNumber(1);
            mEaseUser1.setSendOrReceive(true);
            mEaseUser1.setLast_msg_time("" + System.currentTimeMillis());
            mEaseUser1.setInMyContacts(true);
            mEaseUser1.setBeInContacts(true);
            mEaseUser1.setUserType(4);
            BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(mEaseUser1);
        } else {
            // For an existing contact row, nickname, booid and username are all set to the group
            // id, and the name goes into my_booname. The avatar and initial letter change only
            // when non-empty values are available.
            ContentValues values = new ContentValues();
            values.put("isShowGroup", 1);

            if (avatar != null && !avatar.equals("")) {
                values.put("avatar", avatar);
            }
            values.put("nickname", groupid);
            values.put("booid", groupid);

            if (name != null && !name.equals("")) {
                values.put("initialLetter", name.toUpperCase().substring(0, 1));
            }
            values.put("username", groupid);
            values.put("my_booname", name);
            values.put("memberCount", memberCount);
            values.put("inMyContacts", 1);
            values.put("beInContacts", 1);
            values.put("userType", 4);

            BoomDBManager.getInstance(BooApplication.applicationContext).updateContact(groupid, values);
        }
    }


    /**
     * 更新群聊信息
     */
    @SuppressLint("CheckResult")
    public void loadGroupInfo(final Context mContext, final List<String> groupIds) {
        LOGUtils.LOGE("同步操作 从服务器获取群组列表 完成 加载所有本地群和回话 ");

        InterfaceManagement mInter = new InterfaceManagement();
        // When offline it returns without posting IMChatListEvent.
        if (!mInter.isNetworkConnected(mContext)) {
            return;
        }

        // A null or empty id list does nothing here; getGroupList handles the empty case itself by
        // clearing local groups.
        if (groupIds != null && groupIds.size() > 0) {
            LOGUtils.LOGE("获取群组信息 size =  " + groupIds.size());

            GroupListRequset groupListRequset = new GroupListRequset();
            groupListRequset.setGroup_ids(groupIds);

            LOGUtils.LOGE("获取群组信息 上行数据 =  " + groupListRequset.toString());

            // Both subscribe and observe run on io, so every database read, write and delete below
            // happens off the main thread. concatMap emits one dummy item after all work finishes,
            // and that item triggers the event below.
            GroupApiService.getInstance().getGroupApi().getGroupListinfo(groupListRequset).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .concatMap(new Function<GroupListResponse, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(GroupListResponse request) throws Exception {
                            LOGUtils.LOGE("获取群组信息 onSuccess " + request);
                            if (request != null && request.getData() != null) {
                                // Snapshots of all local group contacts and group rows. Each group
                                // the server returns is removed from them as it is matched, so
                                // whatever remains after the loop are local groups the server no
                                // longer lists, and those are deleted below. The lists live in
                                // fields, so two overlapping runs would overwrite each other's
                                // snapshots.
                                mEaseUserListQunOld = BoomDBManager.getInstance(mContext).getAllGroupList();
                                mEaseUserListQun = BoomDBManager.getInstance(mContext).getGroupInfoList();

                                int size = request.getData().size();
                                LOGUtils.LOGE("获取群组信息 data size =  " + size);
                                if (size > 0) {
                                    for (int i = 0; i < size; i++) {
                                        GroupListResponse.DataBean dataBean = request.getData().get(i);

                                        if (dataBean != null) {
                                            int memberCount = dataBean.getMember_counts();


                                            // New group rows get a limit of 100, in_group true and
                                            // check true whatever the server says; only existing
                                            // rows take their other columns from the server data.
                                            int limit = 100;
                                            boolean isInGroup = true;
                                            boolean check = true;
                                            // The setting object of each entry is read without a
                                            // null check, so each returned group must carry one.
                                            int mute = dataBean.getSetting().getMute();
                                            GroupInfo groupInfo = BoomDBManager.getInstance(mContext).getGroupInfo(dataBean.getId());
                                            if (groupInfo == null) {
                                                groupInfo = new GroupInfo();
                                                groupInfo.setAvatar(dataBean.getAvatar());
                                                groupInfo.setMemberCount(memberCount);
                                                groupInfo.setGroupId(dataBean.getId());
                                                groupInfo.setName(dataBean.getName());
                                                groupInfo.setDescribe(dataBean.getDescription());

                                                // Mute 0 and 1 map to notification false and true;
                                                // other values leave the default.
                                                if (mute == 0) {
                                                    groupInfo.setNotification(false);
                                                } else if (mute == 1) {
                                                    groupInfo.setNotification(true);
                                                }

                                                if (dataBean.getAccess() == 1) {
                                                    groupInfo.setInvited(true);
                                                } else {
                                                    groupInfo.setInvited(false);
                                                }


                                                groupInfo.setIn_group(isInGroup);


                                                groupInfo.setLimit(limit);
                                                groupInfo.setActive(dataBean.getActive());
                                                groupInfo.setCheck(check);

                                                BoomDBManager.getInstance(mContext).saveGroupInfo(groupInfo);
                                            } else {

                                                // A group that already exists locally is removed
                                                // from the row snapshot, using only its first match,
                                                // so it survives the deletion pass. Groups inserted
                                                // above were never in the snapshot.
                                                if (mEaseUserListQun != null && mEaseUserListQun.size() > 0) {

                                                    for (int k = 0; k < mEaseUserListQun.size(); k++) {

                                                        if (mEaseUserListQun.get(k).getGroupId().equals(dataBean.getId())) {
                                                            mEaseUserListQun.remove(k);
                                                            break;
                                                        }
                                                    }

                                                }

                                                // Same partial update as saveGroupInfoData, except
                                                // that in_group is forced to 1 because the server
                                                // listed the group, and check and tags are not
                                                // touched.
                                                ContentValues values = new ContentValues();
                                                values.put("groupId", dataBean.getId());

                                                if (dataBean.getAvatar() != null && !dataBean.getAvatar().equals("")) {
                                                    values.put("avatar", dataBean.getAvatar());
                                                }
                                                values.put("memberCount", memberCount);

                                                values.put("name", dataBean.getName());
                                                /**
                                                 * 修改 昵称 对应的 排序
                                                 */
                                                String fristZimu = "";
                                                // Same sort-letter rule as in saveGroupInfoData; the
                                                // group name from the server must not be null.
                                                if (!dataBean.getName().equals("")) {
                                                    fristZimu += (dataBean.getName().toUpperCase().charAt(0));
                                                    if (!StringUtils.check(fristZimu)) {
                                                        fristZimu = "#";
                                                    }
                                                } else {
                                                    if (!dataBean.getName().equals("")) {
                                                        fristZimu += (dataBean.getName().toUpperCase().charAt(0));
                                                    }
                                                }

                                                values.put("sortLetters", fristZimu);


                                                values.put("notification", mute);
                                                values.put("invited", dataBean.getAccess());


                                                values.put("in_group", 1);


                                                values.put("active", dataBean.getActive());

                                                values.put("top", groupInfo.isTop() ? 1 : 0);


                                                BoomDBManager.getInstance(mContext).updateGroupInfo(dataBean.getId(), values);
                                            }

                                            EaseUser mEaseUser = BoomDBManager.getInstance(mContext).getUserInfo(dataBean.getId());
                                            // New contact rows here start with is_new_friend 1,
                                            // haveMsg 0 and reMsgNumber 0, whereas
                                            // saveGroupInfoData starts them with is_new_friend 0,
                                            // haveMsg 1 and reMsgNumber 1.
                                            if (mEaseUser == null) {
                                                EaseUser mEaseUser1 = new EaseUser(dataBean.getName());
                                                mEaseUser1.setAvatar(dataBean.getAvatar());
                                                mEaseUser1.setNickname(dataBean.getId());
                                                mEaseUser1.setIsShowGroup(1);
                                                mEaseUser1.setMemberCount(memberCount);

                                                mEaseUser1.setBooid(dataBean.getId());

                                                if (dataBean.getName() != null && !dataBean.getName().equals("")) {
                                                    mEaseUser1.setInitialLetter(dataBean.getName().toUpperCase().substring(0, 1));
                                                } else {
                                                    mEaseUser1.setInitialLetter("");
                                                }
                                                mEaseUser1.setUsername(dataBean.getId());
                                                mEaseUser1.setIs_new_friend(1);
                                                mEaseUser1.setHaveMsg(0);
                                                mEaseUser1.setBooname(dataBean.getName());
                                                mEaseUser1.setReMsgNumber(0);
                                                mEaseUser1.setLast_msg_time("" + System.currentTimeMillis());
                                                mEaseUser1.setInMyContacts(true);
                                                mEaseUser1.setBeInContacts(true);
                                                mEaseUser1.setUserType(4);
                                                BoomDBManager.getInstance(mContext).saveContact(mEaseUser1);
                                            } else {
                                                // An existing contact is removed from the contact
                                                // snapshot by matching its booid with the group id,
                                                // so the deletion pass below keeps it.
                                                if (mEaseUserListQunOld != null && mEaseUserListQunOld.size() > 0) {
                                                    for (int k = 0; k < mEaseUserListQunOld.size(); k++) {

                                                        if (mEaseUserListQunOld.get(k).getBooid().equals(dataBean.getId())) {
                                                            mEaseUserListQunOld.remove(k);
                                                            break;
                                                        }
                                                    }
                                                }
                                                ContentValues values = new ContentValues();
                                                values.put("isShowGroup", 1);

                                                if (dataBean.getAvatar() != null && !dataBean.getAvatar().equals("")) {
                                                    values.put("avatar", dataBean.getAvatar());
                                                }
                                                values.put("nickname", dataBean.getId());
                                                values.put("booid", dataBean.getId());

                                                if (dataBean.getName() != null && !dataBean.getName().equals("")) {
                                                    values.put("initialLetter", dataBean.getName().toUpperCase().substring(0, 1));
                                                }
                                                values.put("username", dataBean.getId());
                                                values.put("my_booname", dataBean.getName());
                                                values.put("memberCount", memberCount);
                                                values.put("inMyContacts", 1);
                                                values.put("beInContacts", 1);
                                                values.put("userType", 4);

                                                BoomDBManager.getInstance(mContext).updateContact(dataBean.getId(), values);
                                            }
                                        }

                                        // A group with no stored members, or only one, gets its
                                        // full profile and member list fetched. That happens
                                        // through a separate asynchronous request, which may
                                        // finish after this sync has posted its event.
                                        List<GroupMember> groupMembers = BoomDBManager.getInstance(mContext).getGroupList(dataBean.getId());
                                        if (groupMembers == null || groupMembers.size() == 0 || groupMembers.size() == 1) {
                                            LOGUtils.LOGE("判断群成员是否已经存储  loading .....    " + dataBean.getId());
                                            getGroupInfoAndMember(dataBean.getId());
                                        }
                                    }

                                }


                                // Group rows still in the snapshot were not returned by the server
                                // and are deleted by group id.
                                if (mEaseUserListQun != null && mEaseUserListQun.size() > 0) {

                                    LOGUtils.LOGE("获取群组信息 mEaseUserListQun size =  " + mEaseUserListQun.size());
                                    for (GroupInfo groupInfo : mEaseUserListQun) {
                                        BoomDBManager.getInstance(mContext).deleteGroupId(groupInfo.getGroupId());
                                    }
                                }

                                if (mEaseUserListQunOld != null && mEaseUserListQunOld.size() > 0) {
                                    LOGUtils.LOGE("获取群组信息 mEaseUserListQunOld size =  " + mEaseUserListQunOld.size());
                                    for (EaseUser easeUser : mEaseUserListQunOld) {
                                        // Leftover group contacts are deleted too, except one
                                        // whose username equals WopConstant.sendboofimaly, which
                                        // is always kept.
                                        if (!easeUser.getUsername().equals(WopConstant.sendboofimaly)) {
                                            BoomDBManager.getInstance(mContext).deleteGroupId(easeUser.getBooid());
                                        }

                                    }
                                }
                            }

                            // The single dummy item exists only to reach the subscriber once after
                            // all database work is done.
                            return Observable.just("");
                        }
                    }).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Tells the chat list to reload after a completed sync. The error consumer
                    // below is empty, so a failed request posts nothing and is not retried.
                    EventBus.getDefault().post(new IMChatListEvent());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }
    }


    /**
     * Counts retries of getGroupList after a request error. Nothing in this class resets it, so at
     * most two retries happen over the singleton's lifetime.
     */
    private int groupListInfoCount;
    /**
     * Snapshot of local group rows used by loadGroupInfo to find groups the server has dropped; it
     * is replaced on each sync run that gets data.
     */
    private List<GroupInfo> mEaseUserListQun = null;
    /**
     * Snapshot of local group contact rows, used in the same way as the group-row snapshot above.
     */
    private List<EaseUser> mEaseUserListQunOld = null;

    @SuppressLint("CheckResult")
    private void getGroupInfoAndMember(String groupid) {
        // This fetches only online; results are saved on the io thread.
        if (DaysUtil.isNetworkAvailable())
            GroupApiService.getInstance().getGroupApi().groupProfile(groupid).subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<GroupProfileInfo>() {
                        @Override
                        public void accept(GroupProfileInfo groupProfileInfo) throws Exception {
                            // Saves the profile and members whether or not the user is in the
                            // group; errors are dropped by the empty handler.
                            saveGroupInfo(groupProfileInfo);
                        }
                    }, new BooException() {
                        @Override
                        protected void handleException(Throwable throwable) {

                        }
                    });
    }


    /**
     * Same two writes as updateGroupInfo, the group row first and then the members, without
     * notifying a listener.
     */
    private void saveGroupInfo(GroupProfileInfo mGroupProfileInfo) {

        saveGroupInfoData(mGroupProfileInfo);

        saveGroupMember(mGroupProfileInfo.getData().getGroup_info().getId(), mGroupProfileInfo.getData().getMembers());
    }


    //保存群成员
    public void saveGroupMember(String groupid, List<GroupProfileInfo.DataBean.MembersBean> data) {
        // A null or empty member list returns at once, so stored members are neither updated nor
        // removed.
        if (data != null && data.size() > 0) {

            // Stored member booids for the group. Each member in the response is removed from this
            // list, and whatever is left after the loop is deleted, so the stored set ends up
            // matching the server's list.
            List<String> groupMemberBooid = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupListBooid(groupid);
            for (int i = 0; i < data.size(); i++) {
                String booname = "";
                String nickname = data.get(i).getNickname();
                String username = data.get(i).getUsername();
                String booid = data.get(i).getBooid();
                String avatar = data.get(i).getAvatar();
                String remarkName = data.get(i).getRemarkName();

                // The display name is the first non-empty value among remark name, nickname and
                // username, otherwise "". For example a null remark, an empty nickname and
                // username "kim" give "kim".
                if (remarkName != null && !remarkName.equals("")) {
                    booname = remarkName;
                } else if (nickname != null && !nickname.equals("")) {
                    booname = nickname;
                } else if (username != null && !username.equals("")) {
                    booname = username;
                }

                // Removes only the first matching entry.
                groupMemberBooid.remove(booid);
                GroupMember imessage = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfo(groupid, booid);
                if (imessage == null) {
                    GroupMember mGroupMember = new GroupMember();
                    mGroupMember.setBeInContacts(data.get(i).isBeInContacts());
                    mGroupMember.setInMyContacts(data.get(i).isInMyContacts());
                    mGroupMember.setFollowed(data.get(i).isIsFollowed());

                    mGroupMember.setUsername(username);
                    mGroupMember.setBooid(booid);
                    mGroupMember.setBooname(booname);
                    mGroupMember.setAvatar(avatar);
                    mGroupMember.setNickname(nickname);
                    mGroupMember.setRemarkName(remarkName);
                    mGroupMember.setFollower(data.get(i).isIsFollower());
                    mGroupMember.setGroupId(groupid);
                    mGroupMember.setDeleted(data.get(i).isIsDeleted());
                    mGroupMember.setBeDeleted(data.get(i).isIsBeDeleted());
                    mGroupMember.setFriend(data.get(i).isIsFriend());
                    mGroupMember.setMsg_time("" + System.currentTimeMillis());
                    mGroupMember.setRole(data.get(i).getRole());

                    mGroupMember.setJoin_time(data.get(i).getCreated_at());
                    mGroupMember.setUpdated_at(data.get(i).getUpdated_at());

                    // A member found in the user's contacts gets status ADDED, and their remark
                    // name is replaced by the remark from the local contact row when one exists;
                    // any other member gets status ADD.
                    if (data.get(i).isInMyContacts()) {
                        mGroupMember.setStatus(GroupMember.GroupMemberStatus.ADDED);
                        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                        if (mEaseUser != null) {
                            mGroupMember.setRemarkName(mEaseUser.getRemarkName());
                        }
                    } else {
                        mGroupMember.setStatus(GroupMember.GroupMemberStatus.ADD);
                    }

                    BoomDBManager.getInstance(BooApplication.applicationContext).saveGroupMemeber(mGroupMember);
                } else {
                    // An existing member has only these columns updated; the contact flags, status
                    // and display name are not refreshed from the server.
                    ContentValues values = new ContentValues();

                    values.put("groupId", groupid);
                    values.put("booid", booid);
                    values.put("nickname", nickname);
                    values.put("remarkName", remarkName);

                    values.put("join_time", data.get(i).getCreated_at());
                    values.put("updated_at", data.get(i).getUpdated_at());
                    values.put("role", data.get(i).getRole());

                    values.put("avatar", avatar);
                    values.put("msg_time", System.currentTimeMillis() + "");
                    // The row is addressed by the stored member's booid within this group.
                    BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutGroupid(groupid, imessage.getBooid(), values);
                }

            }

            // A failed delete stops the remaining deletes but is caught here, so it does not reach
            // the caller and does not undo the updates above.
            try {
                if (groupMemberBooid != null && groupMemberBooid.size() > 0) {
                    for (int i = 0; i < groupMemberBooid.size(); i++) {
                        BoomDBManager.getInstance(BooApplication.applicationContext).deleteGroupMemberAboutBooid(groupid, groupMemberBooid.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Shared listener for exitGroup; each call replaces it.
     */
    private OnExitGroupListener onExitListener;

    /**
     * Only onSuccess and onFailed are called in this class.
     */
    public interface OnExitGroupListener {
        void onSuccess();

        void onFailed();

        void onClose();
    }

    /**
     * 退出群聊
     *
     * @param mContext
     * @param groupid
     */
    @SuppressLint("CheckResult")
    public void exitGroup(Context mContext, String groupid, OnExitGroupListener mOnExitGroupListener) {
        onExitListener = mOnExitGroupListener;

        // The request body is a one-field JSON object built as text, for example group id "42"
        // gives {"groupId":"42"}.
        String json = "{\"groupId\":\"" + groupid + "\"}";
        LOGUtils.LOGE("退出群组 json =  " + json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        // Uses the SDK group API rather than GroupApiService. The response body is ignored, and no
        // local group or contact row is removed here; any such cleanup is left to the listener or
        // a later sync.
        SDKGroupApiService.getInstance().getGroupApi().deleteGroupUser(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object groupProfileInfo) throws Exception {

                        if (onExitListener != null) {
                            onExitListener.onSuccess();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (onExitListener != null) {
                            onExitListener.onFailed();
                        }
                    }
                });
    }


    /**
     * 创建新的普通群聊
     *
     * @param groupname
     * @param avatar
     * @param localpath
     * @param mListBooid
     * @param selectInvite
     * @param isInvite
     */
    @SuppressLint("CheckResult")
    private void setCreateGroup(final Context mContext, final String groupname, final String avatar, final String localpath,
                                final List<String> mListBooid, final List<ContactInfo> selectInvite, final boolean isInvite) {
        // Same fixed group values as the contact-map path: empty description and tags, active 1,
        // check false and access 1.
        CreateGroupBean.GroupInfoBean mGroupInfoBean = new CreateGroupBean.GroupInfoBean();
        mGroupInfoBean.setName(groupname);
        mGroupInfoBean.setDescription("");
        mGroupInfoBean.setAvatar(avatar);
        mGroupInfoBean.setActive(1);
        mGroupInfoBean.setTags("");
        mGroupInfoBean.setCheck(false);
        mGroupInfoBean.setAccess(1);

        CreateGroupBean mCreateGroupBean = new CreateGroupBean();
        mCreateGroupBean.setGroup_info(mGroupInfoBean);
        mCreateGroupBean.setBoo_ids(mListBooid);

        // Sends the school id and location from preferences but not the school name, unlike
        // createPublicGroup.
        mCreateGroupBean.setSchool_id(PreferenceManager.getInstance().getNewSchoolID());
        String lat = PreferenceManager.getInstance().getSchoolLocationlat();
        String lng = PreferenceManager.getInstance().getSchoolLocationlon();

        mCreateGroupBean.setLocation(lat + "," + lng);

        // isInvite has the opposite meaning of contact_checked: true sends false and, on success,
        // skips the SMS invites. Both calls in this class pass true.
        if (isInvite) {
            mCreateGroupBean.setContact_checked(false);
        } else {
            mCreateGroupBean.setContact_checked(true);
        }
        LOGUtils.LOGE("setCreateGroup====000000");
        GroupApiService.getInstance().getGroupApi().createGroup(mCreateGroupBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CreateSuccessInfo>() {
            @Override
            public void accept(CreateSuccessInfo codeInfo) throws Exception {

                saveCreateGroupInfo(codeInfo, mListBooid.size(), localpath, "");

                // SMS invites are sent only when isInvite is false, after the local save has
                // already fired onSuccess.
                if (!isInvite)
                    sendtoInvate(mContext, selectInvite, codeInfo.getData().getData().getId(), codeInfo.getData().getInvite_link());
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                LOGUtils.LOGE("setCreateGroup====11111111111");
                // Error mapping as in setMapCreateGroup: the member-limit message gives reason 2,
                // everything else gives reason 1.
                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;

                    try {
                        String errorBody = httpException.response().errorBody().string();
                        AddGroupErrorData addGroupErrorData = JSON.parseObject(errorBody, AddGroupErrorData.class);
                        String code = addGroupErrorData.getMsg();
                        if (code != null && code.trim().equals("Group Members Max Limit 50!")) {
                            if (onListener !=null){
                                onListener.onFailed(2,throwable);
                            }
                        } else {
                            if (onListener !=null){
                                onListener.onFailed(1,throwable);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (onListener !=null){
                            onListener.onFailed(1,throwable);
                        }
                    }
                } else {
                    if (onListener !=null){
                        onListener.onFailed(1,throwable);
                    }
                }

            }
        });
    }

    /**
     * Writes the new group both as a contact row and as a group row, asks for its members and a
     * group card, logs an analytics event, and finally calls onSuccess. member is the number of
     * booids sent; for private groups this includes the creator, so the creator and three contacts
     * give 4.
     */
    private void saveCreateGroupInfo(CreateSuccessInfo codeInfo, int member, String localPath, String tags) {
        // The local rows are keyed by getGroupId, while the SMS and system-message callers use
        // getId from the same response.
        String groupId = codeInfo.getData().getData().getGroupId();
        String awsPath = codeInfo.getData().getData().getAvatar();
        String groupname = codeInfo.getData().getData().getName();

        // The contact row is keyed by the group id, with active 2 and check false, and tags empty
        // except on the public path.
        EaseUser mEaseUser = new EaseUser(groupId);
        mEaseUser.setNickname(groupId);
        mEaseUser.setBooid(groupId);
        LOGUtils.LOGE("getGroupId == " + groupId);
        mEaseUser.setAvatar(awsPath);
        mEaseUser.setLocalavatar(localPath);
        if (groupname != null && !groupname.equals("")) {
            mEaseUser.setInitialLetter(groupname.toUpperCase().substring(0, 1));
        } else {
            mEaseUser.setInitialLetter("");
        }
        mEaseUser.setUsername(groupId);
        mEaseUser.setIs_new_friend(0);
        mEaseUser.setHaveMsg(1);
        mEaseUser.setIsShowGroup(1);
        mEaseUser.setBooname(groupname);
        mEaseUser.setReMsgNumber(0);
        mEaseUser.setMemberCount(member);
        mEaseUser.setLast_msg_time("" + System.currentTimeMillis());
        mEaseUser.setInMyContacts(true);
        mEaseUser.setBeInContacts(true);
        mEaseUser.setUserType(4);

        mEaseUser.setActive(2);
        mEaseUser.setTags(tags);
        mEaseUser.setCheck(false);

        BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(mEaseUser);

        // The group row starts with notification false, check true, invited true and an empty
        // category; the school id and name are read again from preferences.
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setGroupId(groupId);
        groupInfo.setName(groupname);
        groupInfo.setAvatar(awsPath);
        groupInfo.setLocalavatar(localPath);
        groupInfo.setMemberCount(member);
        groupInfo.setNotification(false);

        groupInfo.setActive(2);
        groupInfo.setTags(tags);
        groupInfo.setCategory_id("");
        groupInfo.setSchool_id(PreferenceManager.getInstance().getNewSchoolID());
        groupInfo.setSchool_name(PreferenceManager.getInstance().getNewSchoolname());
        groupInfo.setCheck(true);

        groupInfo.setInvited(true);

        BoomDBManager.getInstance(BooApplication.applicationContext).saveGroupInfo(groupInfo);
        // A group card is generated only when the saved row's group card is an empty string;
        // getGroup_card must not return null here.
        if(groupInfo!=null&&groupInfo.getGroup_card().equals(""))
            IconUtils.getInstance(BooApplication.applicationContext).saveGroupBooCard(BooApplication.applicationContext, groupInfo);
        // Fetches the member list for the new group through GroupHelper, separately from
        // saveGroupMember.
        GroupHelper.getInstance().getGroupMember(BooApplication.applicationContext, groupId);

        // Records the member count at creation as a string, for example "4".
        FlurryManagement.getInstance(BooApplication.applicationContext).addFlurryEvent("members_of_create_group", "members_when_create", member + "");


        // Runs last, after all local writes, so a listener that opens the group can read the new
        // rows.
        if (onListener != null) {
            onListener.onSuccess(groupInfo.getGroupId());
        }
    }


    public interface OnUpdateGroupInfoListener {
        void onSuccess(String groupId);

        void onFailed(Throwable throwable);

    }

    /**
     * Shared listener for updateGroupInfo; each call replaces it.
     */
    private OnUpdateGroupInfoListener onUpdateGroupInfoListener;


    @SuppressLint("CheckResult")
    public void getGroupList() {

        // Subscribes on io with no observeOn, so the parsing, the deletes and the start of
        // loadGroupInfo all run on an io thread.
        SDKGroupApiService.getInstance().getGroupApi().getGroupList().subscribeOn(Schedulers.io())
                .concatMap(new Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(String json) throws Exception {
                        try {
                            LOGUtils.LOGE("group list =  " + json);
                            JSONObject mJson = new JSONObject(json);

                            List<String> groupIds = new ArrayList<>();
                            List<String> groupInfo = new ArrayList<>();

                            // A missing or null "data" field leaves the empty string, and parsing
                            // "" as a JSONArray throws a JSONException, which is caught below, so
                            // such a response changes nothing locally.
                            String data = "";
                            if (!mJson.isNull("data")) {
                                data = mJson.getString("data");
                            }


                            // Each array element is read as a group id string. groupIds and
                            // groupInfo receive the same ids, and only groupInfo is passed on.
                            JSONArray mJsonArray = new JSONArray(data);
                            if (mJsonArray.length() > 0) {
                                for (int i = 0; i < mJsonArray.length(); i++) {
                                    String groupid = mJsonArray.getString(i);
                                    groupIds.add(groupid);
                                    groupInfo.add(groupid);
                                }
                            }

                            // A non-empty list starts the full sync in loadGroupInfo. An empty
                            // array means the user is in no groups: every group row and every
                            // group contact except the one whose username equals
                            // WopConstant.sendboofimaly is deleted.
                            if (groupInfo.size() > 0) {
                                GroupUtil.getInstance().loadGroupInfo(FriendsSdkHelper.applicationContext, groupInfo);
                            } else if (groupInfo.size() == 0) {
                                BoomDBManager.getInstance(FriendsSdkHelper.applicationContext).deleteAllGroupInfo();

                                List<EaseUser> mEaseUserListQun = BoomDBManager.getInstance(FriendsSdkHelper.applicationContext).getAllGroupList();
                                if (mEaseUserListQun != null && mEaseUserListQun.size() > 0) {
                                    for (EaseUser easeList : mEaseUserListQun) {
                                        if (!easeList.getUsername().equals(WopConstant.sendboofimaly)) {
                                            BoomDBManager.getInstance(FriendsSdkHelper.applicationContext).deleteContact(easeList.getUsername());
                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // One dummy item so that the stream completes; the subscriber ignores it.
                        return Observable.just("");
                    }
                }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A request error starts a retry through initGroupList, which limits the number of
                // attempts.
                initGroupList();
            }
        });
    }


    /**
     * 获取群组列表失败后重试，最多两次
     */
    private void initGroupList() {
        // Retries only while fewer than two have been made. getGroupList is asynchronous, so the
        // counter is raised before any retry can fail, and the third failure ends the retries.
        if (groupListInfoCount < 2) {
            getGroupList();
            groupListInfoCount++;
        }
    }

}
