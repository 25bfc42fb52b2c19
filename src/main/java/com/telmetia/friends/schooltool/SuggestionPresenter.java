/*
 * Builds the friend-suggestion list and handles the actions taken on it. getRelationShip fetches
 * server relationships, merges them with the locally stored invite messages on an RxJava io
 * thread, and hands the merged list to getSchoolFriendAll on the main thread. getSchoolFriendAll
 * prunes the local school-friend table, tops it up with contacts decoded from preference JSON when
 * it holds fewer than 10 entries, and gives the result to the view. Friend requests, hides and
 * contact uploads update the server first, then local storage, then rebuild the list through
 * getLocalSchoolFriend. The field contactsAllList is shared state: the two list builders load it,
 * and setUploadContactPhone and showDeleteContactlist modify it and save it back, so those two
 * need a load to have happened first. Every network subscription goes into compositeDisposable,
 * and onStop cancels them all.
 */
package com.telmetia.friends.schooltool;

import android.Manifest;
import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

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
import com.telmetia.friends.schooltool.data.SchoolFriendInfo;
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
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SuggestionPresenter extends SuggestionContract.Presenter {

    /**
     * Receives every result and error; all callbacks reach it on the Android main thread because
     * each chain uses observeOn(mainThread).
     */
    private final SuggestionContract.View view;
    private FriendService friendService;

    /**
     * Holds each subscription started here so that onStop can cancel all pending requests at once.
     */
    private CompositeDisposable compositeDisposable;

    public SuggestionPresenter(SuggestionContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
        friendService = new FriendService();
    }


    @Override
    protected void onStop() {
        // clear() disposes the pending requests so their callbacks no longer reach the view, but
        // unlike dispose() it leaves the container usable for requests started after a restart.
        compositeDisposable.clear();
    }

    private int contact_count = 0;
    /**
     * Contacts last decoded from the preference JSON. It stays null until getSchoolFriendAll or
     * getLocalSchoolFriend runs with READ_CONTACTS granted, and each such run replaces it with a
     * fresh decode.
     */
    private List<FriendContactsInfo> contactsAllList = null;
    @Override
    protected void getRelationShip() {
        // The map step runs on the io scheduler set by subscribeOn, so its database reads and JSON
        // parsing stay off the main thread. Any exception thrown inside it, such as a non-numeric
        // time string, ends the stream in the BooException handler, which calls view.showError.
        compositeDisposable.add(friendService.getFriendApi().getRelationships()
                .map(new Function<RequestData, List<InviteMessage>>() {
                    @Override
                    public List<InviteMessage> apply(RequestData requestData) throws Exception {
                        // Starts from every locally stored invite message; this list is edited in
                        // place below and is the base of the returned result.
                        final List<InviteMessage> list = BoomDBManager.getInstance(BooApplication.applicationContext).getMessagesListAll_Home();
                        int localSize = list.size();
                        // labels collects local entries to drop and addList collects fresh entries
                        // to append; both are applied together after the loop so that the scan
                        // sees the unchanged list.
                        List<InviteMessage> labels = new ArrayList<InviteMessage>();
                        List<InviteMessage> addList = new ArrayList<InviteMessage>();
                        // The server payload is a JSON array of UserInfo parsed with fastjson. A
                        // null or empty array skips the merge, and only the accepted-first
                        // reordering below is applied.
                        List<UserInfo> userInfos = JSON.parseArray(requestData.getData(), UserInfo.class);
                        if (userInfos != null && userInfos.size() > 0) {
                            int size = userInfos.size();
                            for (int i = 0; i < size; i++) {
                                UserInfo userInfo = userInfos.get(i);
                                // A user who is in my contacts has its stored inMyContacts flag
                                // synced, and every local entry with the same booid (compared
                                // ignoring case) is marked for removal from the suggestions.
                                if (userInfo.isInMyContacts()) {
                                    InviteMessage mConversation=BoomDBManager.getInstance(BooApplication.applicationContext).getMessageAboutBooid(userInfo.getBooid());
                                    if (mConversation != null) {
                                        // This branch is entered only when the server flag is
                                        // true, so the update only ever writes true over a stored
                                        // false.
                                        if (mConversation.isInMyContacts() != userInfo.isInMyContacts()) {
                                            ContentValues values = new ContentValues();
                                            values.put("inMyContacts", userInfo.isInMyContacts());
                                            BoomDBManager.getInstance(BooApplication.applicationContext).updateMessageBooid(userInfo.getBooid(), values);
                                        }
                                    }
                                    for (int j = 0; j < localSize; j++) {
                                        if (userInfo.getBooid().equalsIgnoreCase(list.get(j).getBooid())) {
                                            labels.add(list.get(j));
                                        }
                                    }
                                } else {
                                    // Looks for a local entry with the same booid using a
                                    // case-sensitive match; if several match, the last one found
                                    // is kept.
                                    int localInviteSize = list.size();
                                    boolean is_invite_user = false;
                                    InviteMessage localInviteMessage = null;
                                    for (int j = 0; j < localInviteSize; j++) {
                                        InviteMessage messagelocal = list.get(j);
                                        if (userInfo.getBooid().equals(messagelocal.getBooid())) {
                                            is_invite_user = true;
                                            localInviteMessage = messagelocal;
                                        }
                                    }
                                    if (is_invite_user) {
                                        Long webTime = Long.parseLong(userInfo.getTime());
                                        // A local entry is dropped when its delete time is not
                                        // zero and is at or after the server time. For example,
                                        // deleteTime 1500 against webTime 1200 gives 300 >= 0, so
                                        // it is dropped; deleteTime 1000 keeps it; deleteTime 0
                                        // always keeps it.
                                        if (localInviteMessage.getDeleteTime() != 0) {
                                            if ((localInviteMessage.getDeleteTime() - webTime) >= 0) {
                                                labels.add(localInviteMessage);
                                            }
                                        }
                                    } else {
                                        //加好友提示的 显示 或删除本地
                                        InviteMessage inviteMessage = userInfo2InviteMessage(userInfo);
                                        // The user is absent from the local list, so the database
                                        // is asked directly for a stored conversation with that
                                        // booid before deciding whether to add it.
                                        InviteMessage mConversation = BoomDBManager.getInstance(BooApplication.applicationContext).getMessageAboutBooid(inviteMessage.getBooid());
                                        // With no stored conversation, a fresh accepted entry is
                                        // queued for appending.
                                        if (mConversation == null) {
                                            addList.add(userInfo2InviteMessage(userInfo));
                                        } else {
                                            Logger.e("" + " deleteTime #######booid="
                                                    + inviteMessage.getBooid() + " web get data=" + Long
                                                    .parseLong(inviteMessage.getMsg_time()));
                                            // Here the comparison is strict: a delete time of 2000
                                            // against msg_time 1800 drops the stored entry, while
                                            // equal times queue a fresh copy instead.
                                            if (mConversation.getDeleteTime() > Long
                                                    .parseLong(inviteMessage.getMsg_time())) {
                                                labels.add(mConversation);
                                            } else {
                                                addList.add(userInfo2InviteMessage(userInfo));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Marked entries are removed first and new ones appended afterwards, so a
                        // freshly queued entry is never removed by the labels pass.
                        list.removeAll(labels);
                        list.addAll(addList);
                        // Splits out the accepted entries so they can lead the result. Every entry
                        // built by userInfo2InviteMessage is ACCEPT, so appended entries land
                        // here.
                        List<InviteMessage> temp_list = new ArrayList<>();
                        for (InviteMessage messageLocal : list) {
                            if (messageLocal.getStatus() == InviteMessage.InviteMesageStatus.ACCEPT) {
                                temp_list.add(messageLocal);
                            }
                        }
                        list.removeAll(temp_list);
                        // Removes any remaining entry whose booid matches an accepted one,
                        // ignoring case, so each accepted booid appears once. For example, [A
                        // accepted, a pending, B] becomes [A] plus [a, B], then a is removed,
                        // giving [A, B].
                        for (InviteMessage inviteMessage : temp_list) {
                            // walk backwards so removals don't shift the remaining indices
                            for (int k = list.size() - 1; k >= 0; k--) {
                                if (inviteMessage.getBooid()
                                        .equalsIgnoreCase(list.get(k)
                                                .getBooid())) {
                                    list.remove(list.get(k));
                                }
                            }
                        }
                        // The result lists accepted entries first, followed by the remaining local
                        // entries in their original order.
                        temp_list.addAll(list);
                        LOGUtils.LOGE(" 初始化 获取add/accept data  "+temp_list.size());
                        return temp_list;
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
                    public void accept(List<InviteMessage> message) throws Exception {
                        Logger.d("收到  friendrequest isSchoolSelect 请求");
                        // The merged list is not shown directly; getSchoolFriendAll uses it only
                        // to prune the school suggestions, and it runs on the main thread here.
                        getSchoolFriendAll(message);
                        LOGUtils.LOGE("localInviteContatcts====33333333");
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("获取relationship 出错");
                        view.showError(throwable);
                    }
                })
        );
    }
    /***
     * Converts a server UserInfo into an accepted InviteMessage
     *
     * @param userInfo
     * @return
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
        inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
        return inviteMessage;
    }

    @Override
    protected void friendRequst(Follow follow,FriendsSchoolBean inviteMessage,int position) {
        FriendRequest friendRequest = new FriendRequest();
        friendRequest.setMsg(follow.getMsg());
        friendRequest.setOtherusername(follow.getUsername());
        friendRequest.setRequestName(follow.getRequestName());
        // friendtype is sent as an empty string rather than being left unset.
        friendRequest.setFriendtype("");
        String data = JSON.toJSONString(friendRequest);
        Logger.d("发送friendrequest 请求开始="+"data"+data);
        data = KeyAes.encode("YOUR_AES_KEY", data);
        RequestData requestData = new RequestData();
        requestData.setData(data);
        Logger.d("发送friendrequest 请求开始="+inviteMessage.getBooid());
        // The request runs on the single-thread scheduler, and its failure reports
        // friendRequstError with the list position so the view can update that row.
        compositeDisposable.add(friendService.getFriendApi().friendRequest(requestData)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        Logger.d("发送friendrequest 请求结束="+"isADD"+"===" );
                        // Records a successful suggestion add in statistics before hiding the
                        // user.
                        FriendsStatisticsHelper.frinedSug(true);
                        SchoolHideInfo schoolBeanHide=new SchoolHideInfo();
                        // A one-element array is enough because hideSchoolFriends reads only index
                        // 0 on success.
                        String []arr={inviteMessage.getBooid()};
                        schoolBeanHide.setUsers(arr);
                        // isAdd true routes a hide failure to view.addError at the same position
                        // rather than to deleteError.
                        hideSchoolFriends(schoolBeanHide,"",position,true);
                        Logger.d("发送friendrequest 请求结束="+inviteMessage.getBooid());
                    }
                }, new BooException(){
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.friendRequstError(throwable,position);
                    }
                })
        );
    }

    /**
     * Runs on the main thread with the merged invite list and performs both the database pruning
     * and the contact top-up before the view update.
     */
    private void getSchoolFriendAll(List<InviteMessage> list) {
        List<FriendsSchoolBean> localSchoolList = new ArrayList<FriendsSchoolBean>();
        String booid="";
        List<String> localBooid = new ArrayList<String>();
        // Only page 0 of the local school table is checked against the invite list.
        List<FriendsSchoolBean> one = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalFriendSchool(0);
        if (one != null) {
            LOGUtils.LOGE("  获取 school 分页数据 ===000000  " + one.size());
        }
        if (one != null && one.size() > 0) {
            LOGUtils.LOGE("  获取 school 真实 data  " + one.size());
            if (list != null && list.size() > 0) {
                // Scans every pair, but booid keeps only the last match in outer-loop order. For
                // example, with invites [X, Y] both present on the page, booid ends as Y and only
                // Y is deleted.
                for (int m = 0; m < list.size(); m++) {
                    for (int n = 0; n < one.size(); n++) {
                        // The stored booid is trimmed but the invite booid is not, and the match
                        // is case-sensitive.
                        if (one.get(n).getBooid().trim().equals(list.get(m).getBooid())) {
                            booid = list.get(m).getBooid();
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(booid)) {
            BoomDBManager.getInstance(BooApplication.applicationContext).deleteSchoolFriend(booid);
        }
        // Reloads the full table after the deletion so the removed entry is not shown.
        List<FriendsSchoolBean> temp_two = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalFriendSchool();
        if (temp_two != null) {
            LOGUtils.LOGE("  获取 school 分页数据===111111111   " + temp_two.size());
        }
        // The top-up applies only below 10 entries; 10 or more are shown unchanged.
        if (temp_two.size() < 10) {
            if (temp_two.size() > 5 && temp_two.size() < 10) {
                // Without READ_CONTACTS nothing is added and contactsAllList keeps whatever value
                // it had before.
                if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
                    // Contacts come from the JSON saved in preferences, not from a device query
                    // made here.
                    String localInviteContatcts= PreferenceManager.getInstance().getLocalCatacts();
                    LOGUtils.LOGE("localInviteContatcts====1111"+localInviteContatcts);
                    contactsAllList=loadContacts(localInviteContatcts);
                    if (contactsAllList.size() > 0) {
                        // The bound 10 - temp_two.size() is re-read as entries are added. Starting
                        // from 7 entries with undeleted contacts: i=0 has bound 3 and adds one,
                        // i=1 has bound 2 and adds one, and i=2 fails, ending at 9. Contacts whose
                        // delete state is not 0 use up an index without adding anything.
                        for (int i = 0; i < 10 - temp_two.size() && i < contactsAllList.size(); i++) {
                            if (contactsAllList.get(i).getContact_delete_state() == 0) {
                                temp_two.add(contactsToSchoolBean(contactsAllList.get(i)));
                            }
                        }
                    }
                }
            } else {
                // With 0 to 5 entries, every undeleted contact is appended, with no cap.
                if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
                    String localInviteContatcts= PreferenceManager.getInstance().getLocalCatacts();
                    LOGUtils.LOGE("localInviteContatcts====0000"+localInviteContatcts);
                    contactsAllList=loadContacts(localInviteContatcts);
                    if (contactsAllList.size() > 0) {
                        for (int i = 0; i < contactsAllList.size(); i++) {
                            if (contactsAllList.get(i).getContact_delete_state() == 0) {
                                temp_two.add(contactsToSchoolBean(contactsAllList.get(i)));
                            }
                        }
                    }
                }
            }
        }
        LOGUtils.LOGE("mFriendsSchoolBean==="+temp_two.size());
        LOGUtils.LOGE("SuggestionActivity ----- 66666666666===" + temp_two.size());
        // false is passed for isHide on this initial build.
        view.showSchoolLocalSchoolFriend(temp_two,false);
    }

    /**
     * 获取好友school
     */
    private void showSchoolFriendAll(List<String> mSchoolBeanInfo) {

        // The booid list is copied into a String array because the API takes an array.
        String[] booids = new String[mSchoolBeanInfo.size()];
        mSchoolBeanInfo.toArray(booids);
        compositeDisposable.add(friendService.getFriendApi().getUserSchoolBooid(booids)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolFriendInfo>() {
                    @Override
                    public void accept(SchoolFriendInfo requestData) throws Exception {
                        if (requestData != null && requestData.getData().size() > 0) {
                            String local_data = GsonUtil.get().toJson(requestData);
                            LOGUtils.LOGE("  获取 school  data 的详情 " + local_data);
                            // All rows are deleted before saving so the table matches this
                            // response exactly; an empty or null response leaves the table empty.
                            BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllFriendSchool();
                            for (int i = 0; i < requestData.getData().size(); i++) {
                                BoomDBManager.getInstance(BooApplication.applicationContext).saveFriendSchool(school2InviteMessage(requestData.getData().get(i)));
                            }
                        } else {
                            BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllFriendSchool();
                        }
                        // Rebuilds the view from the refreshed table with isHide false.
                        getLocalSchoolFriend(false);
                        LOGUtils.LOGE("SuggestionActivity ----- 4444444444");
                        LOGUtils.LOGE("localInviteContatcts====22222222");
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // On failure the local table is left untouched and only hideSchoolError is
                        // signalled.
                        view.hideSchoolError();
                    }
                })
        );
    }

    @Override
    public void hideSchoolFriends(final SchoolHideInfo schoolBeanHide, String url, int position, boolean isAdd) {
        compositeDisposable.add(friendService.getFriendApi().hideSchool(schoolBeanHide)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolHideFriendsInfo>() {
                    @Override
                    public void accept(SchoolHideFriendsInfo requestData) throws Exception {
                        // Only a message of "ok", ignoring case, counts as success; any other
                        // message ends silently with no view callback.
                        if (requestData.getData().getMsg().equalsIgnoreCase("ok")) {
                            Log.e("wop", "localInviteContatcts====555555555555====="+schoolBeanHide.getUsers()[0]);
                            // Only users[0] is removed locally, so the caller's first entry must
                            // be the row being hidden.
                            initDelete(schoolBeanHide.getUsers()[0]);
                            getLocalSchoolFriend(true);
                            view.hideSchoolSuccess();
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // isAdd picks which view error is shown, letting a failed hide after a
                        // friend request be reported as an add failure.
                        if (isAdd) {
                            view.addError(throwable, position);
                        } else {
                            view.deleteError(throwable, position);
                         }
                    }
                })
        );
    }

    /**
     * Removes the school-friend row with this booid from the local table.
     */
    private void initDelete(String booid) {
        BoomDBManager.getInstance(BooApplication.applicationContext).deleteSchoolFriend(booid);
    }

    @Override
    protected void getLocalSchoolFriend(boolean isHide) {
        List<FriendsSchoolBean> localSchoolList = new ArrayList<FriendsSchoolBean>();
        List<FriendsSchoolBean> temp_two = BoomDBManager.getInstance(BooApplication.applicationContext).getLocalFriendSchool();
        if (temp_two != null) {
            LOGUtils.LOGE("  获取 school 分页数据====请求数据   " + temp_two.size());
        }
        // Below 10 entries the list is topped up: 6 to 9 entries add from the first few contacts
        // under the shrinking bound traced in getSchoolFriendAll, and 0 to 5 entries add every
        // undeleted contact.
        if (temp_two.size() < 10) {
            if (temp_two.size() > 5 && temp_two.size() < 10) {
                if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
                    String localInviteContatcts= PreferenceManager.getInstance().getLocalCatacts();
                    LOGUtils.LOGE("localInviteContatcts====1111"+localInviteContatcts);
                    contactsAllList=loadContacts(localInviteContatcts);
                    if (contactsAllList.size() > 0) {
                        for (int i = 0; i < 10 - temp_two.size() && i < contactsAllList.size(); i++) {
                            if (contactsAllList.get(i).getContact_delete_state() == 0) {
                                temp_two.add(contactsToSchoolBean(contactsAllList.get(i)));
                            }
                        }
                    }
                }
            } else {
                if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
                    String localInviteContatcts= PreferenceManager.getInstance().getLocalCatacts();
                    LOGUtils.LOGE("localInviteContatcts====0000"+localInviteContatcts);
                    contactsAllList=loadContacts(localInviteContatcts);
                    if (contactsAllList.size() > 0) {
                        for (int i = 0; i < contactsAllList.size(); i++) {
                            if (contactsAllList.get(i).getContact_delete_state() == 0) {
                                temp_two.add(contactsToSchoolBean(contactsAllList.get(i)));
                            }
                        }
                     }
                }
            }
         }
        LOGUtils.LOGE("SuggestionActivity ----- 7777777777===" + temp_two.size());
        Log.e("wop", "localInviteContatcts===size"+temp_two.size());
        // isHide is passed through, so the view can tell a rebuild caused by a hide or upload from
        // a plain refresh.
        view.showSchoolLocalSchoolFriend(temp_two,isHide);
    }
    @Override
    protected void setUploadContactPhone(final ContactsMsgInfo mContactsMsgInfo,final int position) {
        compositeDisposable.add(friendService.getFriendApi().setUploadPhoneMessage(mContactsMsgInfo)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ContactsSucessInfo>() {
                    @Override
                    public void accept(ContactsSucessInfo requestData) throws Exception {
                        // Any other code ends with no local change and no view callback.
                        if (requestData.getData().getCode() == 200) {
                            LOGUtils.LOGE("requestData===="+"SuggestionPresenter"+"========200");
                            // Iterates contactsAllList, so a builder must have loaded it first.
                            // Every contact whose phone matches, ignoring case, gets delete state
                            // 1, which the top-up loops skip.
                            for (int i = 0; i <contactsAllList.size();i++) {
                                if (contactsAllList.get(i).getContact_phone().equalsIgnoreCase(mContactsMsgInfo.getPhone())) {
                                    contactsAllList.get(i).setContact_delete_state(1);
                                }
                            }
                            // The whole list is written back to preferences so the next reload
                            // inside getLocalSchoolFriend keeps the new state.
                            String localContacts = GsonUtil.get().toJson(contactsAllList);
                            PreferenceManager.getInstance().setLocalCatacts(localContacts);
                            LOGUtils.LOGE("localInviteContatcts===="+"SuggestionA"+localContacts);
                            LOGUtils.LOGE("localInviteContatcts===="+"SuggestionA"+contactsAllList.size());
                             // Also marks the phone in the contact database, keeping it in step
                             // with the preference copy.
                             FriendContactDBManager.getInstance(BooApplication.applicationContext).updateFriendContacts(mContactsMsgInfo.getPhone());
                            view.showContactlist(mContactsMsgInfo);
                            // The rebuild passes isHide true, matching the hide flow.
                            getLocalSchoolFriend(true);
                            LOGUtils.LOGE("SuggestionActivity ----- 333333");
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showError(throwable);
                    }
                })
        );
    }


    @Override
    protected void showDeleteContactlist(ContactsMsgInfo mContactsMsgInfo) {
        LOGUtils.LOGE("requestData====删除========200");
        for (int i = 0; i <contactsAllList.size();i++) {
            if (contactsAllList.get(i).getContact_phone().equalsIgnoreCase(mContactsMsgInfo.getPhone())) {
                contactsAllList.get(i).setContact_delete_state(1);
            }
        }
        // Saving before getLocalSchoolFriend matters because that call replaces contactsAllList
        // with the preference copy.
        String localInviteContatcts = GsonUtil.get().toJson(contactsAllList);
        PreferenceManager.getInstance().setLocalCatacts(localInviteContatcts);
        FriendContactDBManager.getInstance(BooApplication.applicationContext).updateFriendContacts(mContactsMsgInfo.getPhone());
        view.showContactlist(mContactsMsgInfo);
        getLocalSchoolFriend(false);
        LOGUtils.LOGE("localInviteContatcts====4444444444");
    }

    /**
     * Copies a server school record into a FriendsSchoolBean; type and source type are left at
     * their defaults.
     */
    private FriendsSchoolBean school2InviteMessage(SchoolFriendInfo.DataBean userInfo) {
        FriendsSchoolBean inviteMessage = new FriendsSchoolBean();
        inviteMessage.setAvatar(userInfo.getAvatar());
        inviteMessage.setBooid(userInfo.getBooid());
        inviteMessage.setNewSchoolName(userInfo.getNewSchoolName());
        inviteMessage.setNewSchooleId(userInfo.getNewSchooleId());
        inviteMessage.setNewSchoolGrandYear(userInfo.getNewSchoolGrandYear());
        inviteMessage.setUsername(userInfo.getUsername());
        inviteMessage.setNickname(userInfo.getNickname());
        inviteMessage.setInMyContacts(userInfo.isInMyContacts());
        inviteMessage.setBeInContacts(userInfo.isBeInContacts());
        return inviteMessage;
    }

    /**
     * Packs a contact into the school bean. Booid and avatar are empty strings, the school-name
     * field carries the contact's mcc, the school-id field carries the phone, and type is set to
     * 13. Source type copies the delete state, which is always 0 here because both call sites
     * convert only contacts whose state is 0.
     */
    private FriendsSchoolBean contactsToSchoolBean(FriendContactsInfo mContactsBean) {
        FriendsSchoolBean mFriendsSchoolBean = new FriendsSchoolBean();
        mFriendsSchoolBean.setUsername(mContactsBean.getContact_name());
        mFriendsSchoolBean.setAvatar("");
        mFriendsSchoolBean.setBooid("");
        mFriendsSchoolBean.setNewSchoolName(mContactsBean.getContact_mcc());
        mFriendsSchoolBean.setNewSchooleId(mContactsBean.getContact_phone());
        mFriendsSchoolBean.setType(13);
        mFriendsSchoolBean.setSouceType(mContactsBean.getContact_delete_state());
        return mFriendsSchoolBean;
    }

    /**
     * Copies the contacts stored in the contact database into a new ArrayList.
     */
    private ArrayList<FriendContactsInfo> getContactData() {
        ArrayList<FriendContactsInfo> contactsListDate = new ArrayList<>();
        List<FriendContactsInfo> unList = FriendContactDBManager.getInstance(BooApplication.applicationContext).getLocalFriendContacts();
        contactsListDate.addAll(unList);
        return contactsListDate;
    }
    /**
     * load contacts
     */
    private List<FriendContactsInfo> loadContacts(String contactsjson) {
        // Decodes the preference JSON with a Gson TypeToken for the element type. A null result is
        // replaced by an empty list, so callers never receive null.
        List<FriendContactsInfo> easeUserList = JSONUtils.fromJson(contactsjson,
                new TypeToken<ArrayList<FriendContactsInfo>>(){}) ;
        if(easeUserList == null) {
            easeUserList = new ArrayList<>();
        } else {
            LOGUtils.LOGE("recent 获取选中用户的数据，便于多界面调用 size : " + easeUserList.size());
        }
        return easeUserList;
    }
}
