/*
 * Builds the "suggest all" list from server relationships, local invite and school-friend tables,
 * and contacts cached in preferences, then hands the rows to the view. getRelationShip fetches
 * relationships and merges them with local invites on an IO thread. It then calls
 * getSchoolFriendAll on the main thread, which drops a matching school-friend row and appends
 * cached contacts. friendRequst, setUploadContactPhone and hideSchoolFriends each send one
 * request, and their success handlers update the database, preferences or view. contactsAllList is
 * shared: the two list loaders fill it from preferences, and setUploadContactPhone changes it and
 * writes it back.
 */
package com.telmetia.friends.schooltool;

import android.Manifest;
import android.content.ContentValues;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.friends.FriendsStatisticsHelper;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.schooltool.bean.ContactsMsgInfo;
import com.telmetia.friends.schooltool.bean.ContactsSucessInfo;
import com.telmetia.friends.schooltool.bean.FriendContactsInfo;
import com.telmetia.friends.schooltool.data.SchoolHideFriendsInfo;
import com.telmetia.friends.schooltool.data.SchoolHideInfo;
import com.telmetia.friends.schooltool.db.FriendContactDBManager;
import com.telmetia.friends.search.data.FriendRequest;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.FriendsSchoolBean;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.friendssdk.server.network.model.UserInfo;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAllPresenter extends SuggestionAllContract.Presenter {

    private final SuggestionAllContract.View view;

    /**
     * Holds every request subscription; onStop clears it, which disposes pending requests while
     * leaving the container usable for later calls.
     */
    private CompositeDisposable compositeDisposable;

    private FriendService friendService;

    /**
     * Contacts last parsed from preferences by getSchoolFriendAll or getLocalSchoolFriend;
     * setUploadContactPhone reads and changes it, so one of those loaders must run first or it is
     * still null.
     */
    private List<FriendContactsInfo> contactsAllList = null;

    public SuggestionAllPresenter(SuggestionAllContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
        friendService = new FriendService();
    }

    @Override
    protected void getRelationShip() {
        // Fetches relationships, merges them with stored invites inside map, and passes the merged
        // list to getSchoolFriendAll; the subscription is kept in compositeDisposable so onStop
        // can cancel it.
        Disposable disposable =
                friendService.getFriendApi().getRelationships()

                        .map(new Function<RequestData, List<InviteMessage>>() {
                            @Override
                            public List<InviteMessage> apply(RequestData requestData) throws Exception {
                                // Runs on the IO scheduler set below, so these database reads stay
                                // off the main thread.
                                List<InviteMessage> inviteMessages = BoomDBManager.getInstance(BooApplication.applicationContext)
                                        .getMessagesListAll_Home();

                                // Size is taken before the loop; the list is not changed until
                                // after it, so the bound stays valid.
                                int hidesize = inviteMessages.size();


                                List<InviteMessage> hidetemp = new ArrayList<>();

                                List<InviteMessage> newlist = new ArrayList<>();

                                // A null or empty parse skips the whole merge, and the stored
                                // invites then pass through unchanged apart from the accept
                                // grouping below.
                                List<UserInfo> userlist = JSON.parseArray(requestData.getData(), UserInfo.class);
                                if (userlist != null && userlist.size() > 0) {
                                    int webusersize = userlist.size();
                                    for (int i = 0; i < webusersize; i++) {
                                        UserInfo userinfo = userlist.get(i);
                                        // Server users already in my contacts only refresh the
                                        // stored flag and hide their local invites; they never add
                                        // a new row.
                                        if (userinfo.isInMyContacts()) { // 在我的联系人，更新本地邀请中在我的联系人的值
                                            //更新 invite
                                            InviteMessage inviteMessage = BoomDBManager.getInstance(BooApplication.applicationContext)
                                                    .getMessageAboutBooid(userinfo.getBooid());
                                            if (inviteMessage != null) {
                                                // Writes only when the stored flag differs from the
                                                // server flag, avoiding a database update per user.
                                                if (inviteMessage.isInMyContacts() != userinfo.isInMyContacts()) {
                                                    ContentValues values = new ContentValues();
                                                    values.put("inMyContacts", userinfo.isInMyContacts());
                                                    BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(userinfo.getBooid(), values);
                                                }
                                            }

                                            // Every stored invite whose booid matches, ignoring
                                            // case, is queued for hiding, so duplicates of one
                                            // user are all removed.
                                            for (int j = 0; j < hidesize; j++) {
                                                if (userinfo.getBooid().equalsIgnoreCase(hidesize > 0 ? inviteMessages.get(j).getBooid() : "")) {
                                                    hidetemp.add(inviteMessages.get(j));
                                                }
                                            }

                                        } else {  // 不在我的联系人
                                            int assize = inviteMessages.size();
                                            boolean inviteflag = false;
                                            InviteMessage inviteMessage = null;
                                            // The scan does not stop at a match, so when several
                                            // invites share the booid the last one is kept.
                                            for (int j = 0; j < assize; j++) {
                                                InviteMessage tempInvite = inviteMessages.get(j);

                                                if (userinfo.getBooid().equals(tempInvite.getBooid())) {
                                                    inviteflag = true;
                                                    inviteMessage = tempInvite;
                                                }
                                            }
                                            //本地已有邀请：删除时间不早于服务器时间则隐藏

                                            if (inviteflag) {
                                                // Hides when a nonzero delete time is not earlier
                                                // than the server time: deleteTime 1500 and server
                                                // time 1200 give 300 >= 0, so the row is hidden. A
                                                // delete time of 0 never hides.
                                                Long time = Long.parseLong(userinfo.getTime());
                                                if (inviteMessage.getDeleteTime() != 0L && (inviteMessage.getDeleteTime() - time) >= 0) {
                                                    hidetemp.add(inviteMessage);
                                                }

                                            } else {
                                                InviteMessage messageInvite = userInfo2InviteMessage(userinfo);

                                                // Not in the home list, so the database is asked
                                                // directly by booid before deciding to add the
                                                // server row.
                                                InviteMessage invitemessage = BoomDBManager.getInstance(BooApplication.applicationContext)
                                                        .getMessageAboutBooid(messageInvite.getBooid());
                                                //当前数据库没有对它的邀请,直接更新
                                                if (invitemessage == null) {
                                                    newlist.add(userInfo2InviteMessage(userinfo));
                                                } else {
                                                    Logger.e(" deleteTime #######booid=" + messageInvite.getBooid() + " web get data=" + Long.parseLong(messageInvite.getMsg_time()));
                                                    // Here the comparison is strict: delete time 1200
                                                    // against server time 1200 does not hide, and the
                                                    // server row is added again.
                                                    if (invitemessage.getDeleteTime() > Long.parseLong(messageInvite.getMsg_time())) {
                                                        hidetemp.add(invitemessage);
                                                    } else {
                                                        //直接更新
                                                        newlist.add(userInfo2InviteMessage(userinfo));
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                                // Hidden rows are removed before new rows are appended, so a new
                                // row for the same user is not removed by mistake.
                                inviteMessages.removeAll(hidetemp);
                                //把以上列表添加到局部list去，用于替换显示add list
                                inviteMessages.addAll(newlist); //替换数据库的数据，或者更新数据

                                // Rows with ACCEPT status are split out. Rows built from server
                                // users always have that status, so they all land here.
                                List<InviteMessage> acceptlist = new ArrayList<>();
                                for (InviteMessage inviteMessage : inviteMessages) {
                                    if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.ACCEPT) {
                                        acceptlist.add(inviteMessage);
                                    }
                                }
                                inviteMessages.removeAll(acceptlist);

                                // Any remaining row whose booid matches an accepted row, ignoring
                                // case, is dropped; a user then appears once, as the accepted row.
                                // The loop runs backward so removals do not shift unvisited
                                // indexes.
                                for (InviteMessage inviteMessage : acceptlist) {
                                    for (int i = inviteMessages.size() - 1; i >= 0; i--) {
                                        if (inviteMessage.getBooid().equalsIgnoreCase(inviteMessages.get(i).getBooid())) {
                                            inviteMessages.remove(inviteMessages.get(i));
                                        }
                                    }
                                }

                                // Result order: accepted rows first, then the other rows in their
                                // original order.
                                acceptlist.addAll(inviteMessages);

                                LOGUtils.LOGE(" 初始化 获取add/accept data  " + acceptlist.size());
                                return acceptlist;
                            }
                        })
                        .doOnTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<InviteMessage>>() {
                            @Override
                            public void accept(List<InviteMessage> userInfos) throws Exception {
                                Logger.d("收到  friendrequest isSchoolSelect 请求");
                                getSchoolFriendAll(userInfos);
                                LOGUtils.LOGE("localInviteContatcts====33333333");
                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                Logger.d("获取relationship 出错");
                                view.showError(throwable);
                            }
                        });
        compositeDisposable.add(disposable);

    }

    /**
     * Checks the merged invites against page 0 of school friends, removes one matching school
     * friend from the database, and then appends contacts that are still in delete state 0.
     */
    private void getSchoolFriendAll(List<InviteMessage> userInfos) {

        List<FriendsSchoolBean> mFriendsSchoolBean = new ArrayList<>();
        List<FriendsSchoolBean> mFriends = new ArrayList<>();

        String boodid = "";

        mFriends = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalFriendSchool(0);

        if (mFriends != null)
            LOGUtils.LOGE("  获取 school 分页数据   " + mFriends.size());


        if (mFriends != null && mFriends.size() > 0) {
            LOGUtils.LOGE("  获取 school 真实 data  " + mFriends.size());
            if (userInfos != null && userInfos.size() > 0) {
                // Every invite is checked against every school friend (the school booid is trimmed
                // first), and boodid is overwritten on each match. Only the last matching pair is
                // deleted.
                for (int m = 0; m < userInfos.size(); m++) {
                    for (int n = 0; n < mFriends.size(); n++) {
                        if (mFriends.get(n).getBooid().trim().equals(userInfos.get(m).getBooid())) {
                            boodid = userInfos.get(m).getBooid();
                        }
                    }
                }
            }
        }
        // After the delete, page 0 is read again so the shown list reflects the removal.
        if (!TextUtils.isEmpty(boodid)) {
            //先删除数据库中的内容
            BoomDBManager.getInstance(BooApplication.applicationContext).deleteSchoolFriend(boodid);
            mFriendsSchoolBean = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalFriendSchool(0);
        }
        if (mFriendsSchoolBean != null)
            LOGUtils.LOGE("  获取 school 分页数据   " + mFriendsSchoolBean.size());

        //添加 通讯录
        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {//获取通讯录内容
            String localInviteContatcts = PreferenceManager.getInstance().getLocalCatacts();
            LOGUtils.LOGE("localInviteContatcts====" + localInviteContatcts);
            // The old list is cleared before the field is replaced by a freshly parsed one.
            if (contactsAllList != null) {
                contactsAllList.clear();
            }
            contactsAllList = loadContacts(localInviteContatcts);
            if (contactsAllList.size() > 0) {
                for (int i = 0; i < contactsAllList.size(); i++) {
                    // Only contacts with delete state 0 are shown; setUploadContactPhone sets
                    // uploaded ones to 1, which filters them out here.
                    if (contactsAllList.get(i).getContact_delete_state() == 0) {
                        mFriendsSchoolBean.add(contactsToSchoolBean(contactsAllList.get(i)));
                    }
                }
            }
        }
        LOGUtils.LOGE("mFriendsSchoolBean===" + mFriendsSchoolBean.size());
        view.showSchoolLocalSchoolFriend(mFriendsSchoolBean);
    }

    /**
     * Disposes every pending request, so no success or error callback reaches the view after this.
     */
    @Override
    protected void onStop() {
        compositeDisposable.clear();
    }

    /**
     * Sends an encrypted friend request built from follow; on success it hides the row for
     * inviteMessage through hideSchoolFriends, and on failure it reports the row position.
     */
    @Override
    protected void friendRequst(Follow follow, FriendsSchoolBean inviteMessage) {
        FriendRequest friendRequest = new FriendRequest();
        friendRequest.setMsg(follow.getMsg());
        friendRequest.setOtherusername(follow.getUsername());
        friendRequest.setRequestName(follow.getRequestName());
        friendRequest.setFriendtype("");
        String gsondata = JSON.toJSONString(friendRequest);
        Logger.d("发送friendrequest school all 请求开始=data" + gsondata);

        // The fastjson string of the request is encrypted with KeyAes and sent as the data field
        // of RequestData.
        String data = KeyAes.encode("YOUR_FRIEND_REQUEST_AES_KEY", gsondata);

        RequestData requestdata = new RequestData();
        requestdata.setData(data);
        //邀请从服务器加好友
        Logger.d("发送friendrequest  school all 请求开始=" + inviteMessage.getBooid());

        // Runs on RxJava's single shared background thread, so these requests are handled one at a
        // time in submission order.
        Disposable disposable = friendService.getFriendApi().friendRequest(requestdata)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {

                        Logger.d("发送friendrequest school all 请求结束=isADD===");
                        // On success a one-user hide request is built from the row's booid and
                        // position, so the same row is removed through the hide flow.
                        FriendsStatisticsHelper.frinedSug(true);
                        SchoolHideInfo schoolBeanHide = new SchoolHideInfo();
                        String[] arr = new String[]{inviteMessage.getBooid()};
                        schoolBeanHide.setUsers(arr);
                        schoolBeanHide.setPosition(inviteMessage.getPosition());
                        hideSchoolFriends(schoolBeanHide, "");
                        Logger.d("发送friendrequest school all 请求结束=" + inviteMessage.getBooid());

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {

                        // The row position is passed back so the view can restore that one row.
                        view.hideSchoolError(throwable, inviteMessage.getPosition());
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Loads one page of school friends, adds cached contacts still in delete state 0, and shows
     * the result; a null page is treated as empty.
     */
    @Override
    protected void getLocalSchoolFriend(int pageIndex, boolean isHide) {

        List<FriendsSchoolBean> mFriends = new ArrayList<>();
        List<FriendsSchoolBean> mFriendsSchoolBean = new ArrayList<>();

        mFriends = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalFriendSchool(pageIndex);
        if (mFriends != null)
            LOGUtils.LOGE("  获取 school all  分页数据   " + mFriends.size());


        if (mFriends == null) {
            mFriends = new ArrayList<>();
        }
        //添加 通讯录
        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {//获取通讯录内容
            String localInviteContatcts = PreferenceManager.getInstance().getLocalCatacts();
            LOGUtils.LOGE("localInviteContatcts====" + localInviteContatcts);
            if (contactsAllList != null) {
                contactsAllList.clear();
            }
            contactsAllList = loadContacts(localInviteContatcts);
            if (contactsAllList.size() > 0) {
                for (int i = 0; i < contactsAllList.size(); i++) {
                    if (contactsAllList.get(i).getContact_delete_state() == 0) {
                        mFriends.add(contactsToSchoolBean(contactsAllList.get(i)));
                    }
                }
            }
        }
        // The page and contact rows are copied into a new list before being handed to the view.
        mFriendsSchoolBean.addAll(mFriends);

        view.showSchoolLocalSchoolFriend(mFriendsSchoolBean);
    }

    /**
     * Uploads one contact's phone data. Only a response code of 200 marks that phone as deleted in
     * memory, the database and preferences, then refreshes the list. Other codes change nothing.
     */
    @Override
    protected void setUploadContactPhone(ContactsMsgInfo mContactsMsgInfo, int position) {
        Disposable disposable = friendService.getFriendApi().setUploadPhoneMessage(mContactsMsgInfo)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ContactsSucessInfo>() {
                    @Override
                    public void accept(ContactsSucessInfo requestData) throws Exception {
                        if (requestData.getData().getCode() == 200) {//修改数据库状态
                            LOGUtils.LOGE("requestData============200");
                            // Every cached contact whose phone equals the uploaded phone, ignoring
                            // case, is set to state 1, so duplicate entries for one number are all
                            // hidden.
                            for (int i = 0; i < contactsAllList.size(); i++) {
                                if (contactsAllList.get(i).getContact_phone().equalsIgnoreCase(mContactsMsgInfo.getPhone())) {
                                    contactsAllList.get(i).setContact_delete_state(1);
                                }
                            }
                            FriendContactDBManager.getInstance(BooApplication.applicationContext).updateFriendContacts(mContactsMsgInfo.getPhone());
                            //更新本地联系人内容
                            String localContacts = GsonUtil.get().toJson(contactsAllList);
                            PreferenceManager.getInstance().setLocalCatacts(localContacts);
                            LOGUtils.LOGE("localInviteContatcts====localContacts" + localContacts);
                            LOGUtils.LOGE("localInviteContatcts====SuggestionA" + contactsAllList.size());
                            //更新显示列表
                            getLocalSchoolFriend(0, true);
                            view.showContactlist(mContactsMsgInfo);
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.hideSchoolError(throwable, position);
                    }
                });
        compositeDisposable.add(disposable);


    }


    /**
     * Sends a hide request; only a msg of "ok", ignoring case, counts as success. The view is told
     * first, then the school friend whose booid is the first entry in users is deleted from the
     * database.
     */
    @Override
    public void hideSchoolFriends(SchoolHideInfo schoolBeanHide, String url) {

        Disposable disposable = friendService.getFriendApi().hideSchool(schoolBeanHide)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolHideFriendsInfo>() {
                    @Override
                    public void accept(SchoolHideFriendsInfo requestData) throws Exception {
                        if (requestData.getData().getMsg().equalsIgnoreCase("ok")) {//删除数据库
                            view.showHideSuccess(schoolBeanHide);
                            BoomDBManager.getInstance(BooApplication.applicationContext).deleteSchoolFriend(schoolBeanHide.getUsers()[0]);

                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.hideSchoolError(throwable, schoolBeanHide.getPosition());
                    }
                });
        compositeDisposable.add(disposable);


    }


    /**
     * Turns a contact into a list row. The booid and avatar are left blank, the contact's mcc goes
     * into the school name, the phone goes into the school id, and the contact's delete state
     * becomes the source type.
     */
    private FriendsSchoolBean contactsToSchoolBean(FriendContactsInfo mContactsBean) {
        FriendsSchoolBean mFriendsSchoolBean = new FriendsSchoolBean();
        mFriendsSchoolBean.setUsername(mContactsBean.getContact_name());
        mFriendsSchoolBean.setAvatar("");
        mFriendsSchoolBean.setBooid("");
        mFriendsSchoolBean.setNewSchoolName(mContactsBean.getContact_mcc());
        // Contact rows have no booid, so the phone number in this field is what identifies the
        // contact.
        mFriendsSchoolBean.setNewSchooleId(mContactsBean.getContact_phone());
        mFriendsSchoolBean.setType(13);
        mFriendsSchoolBean.setSouceType(mContactsBean.getContact_delete_state());
        return mFriendsSchoolBean;
    }

    /**
     * Returns a new ArrayList holding every contact row from the contacts database.
     */
    private ArrayList<FriendContactsInfo> getContactData() {
        ArrayList<FriendContactsInfo> mContactsListDate = new ArrayList<>();
        List<FriendContactsInfo> unList = FriendContactDBManager.getInstance(BooApplication.applicationContext).getLocalFriendContacts();
        mContactsListDate.addAll(unList);
        return mContactsListDate;
    }

    /**
     * Parses the preference JSON into contact objects. A null parse result becomes an empty list,
     * so callers can call size() without a null check.
     */
    private List<FriendContactsInfo> loadContacts(String data) {
        List<FriendContactsInfo> easeUserList = JSONUtils.fromJson(data, new TypeToken<ArrayList<FriendContactsInfo>>() {
        });
        if (easeUserList == null) {
            easeUserList = new ArrayList<>();
        } else {
            LOGUtils.LOGE("recent 获取选中用户的数据，便于多界面调用 size : " + easeUserList.size());
        }
        return easeUserList;
    }


    /**
     * Turns a server user into an invite row with the same booid, names, avatar and contact flags.
     * The user's time becomes msg_time and the user's msg becomes the reason.
     */
    private InviteMessage userInfo2InviteMessage(UserInfo userInfo) {
        InviteMessage inviteMessage = new InviteMessage();
        inviteMessage.setAvatar(userInfo.getAvatar());
        inviteMessage.setBooid(userInfo.getBooid());
        inviteMessage.setMsg_time(userInfo.getTime());
        inviteMessage.setUsername(userInfo.getUsername());
        inviteMessage.setNickname(userInfo.getNickname());
        inviteMessage.setReason(userInfo.getMsg());
        inviteMessage.setWhere_friend(2);
        inviteMessage.setInMyContacts(userInfo.isInMyContacts());
        inviteMessage.setBeInContacts(userInfo.isBeInContacts());
        // ACCEPT status means getRelationShip puts every such row in the accepted group at the
        // front of its result.
        inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
        return inviteMessage;
    }


}
