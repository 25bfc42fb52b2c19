/*
 * Serves the member admin screen by reading group members from the local database, refreshing that
 * database from the server, searching locally and transferring group ownership. fetchGroupMembers
 * loads the server list, saveGroupMember merges it into the database by inserting new members,
 * updating known ones and deleting those no longer returned, and then getGroupMembers re-reads the
 * database and hands the list to the view. A type of 1 selects normal members only; a type of 2
 * selects admins followed by normal members. All database and network work runs on the io
 * scheduler, and view callbacks run on the main thread.
 */
package com.telmetia.easechat.group.presenter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.group.bean.GroupMemberList;
import com.telmetia.easechat.group.bean.SetGroupMaster;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.group.net.response.AdminSetRes;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GroupMemberAdminPresenter implements GroupMemberAdminContract.Presenter {

    /**
     * Target of every callback; it is set once in the constructor.
     */
    private GroupMemberAdminContract.View view;
    /**
     * Log tag used when getGroupMembers fails.
     */
    private String TAG = GroupMemberAdminPresenter.class.getSimpleName();

    public GroupMemberAdminPresenter(GroupMemberAdminContract.View view) {
        this.view = view;
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Only getSearch adds its subscription to this container.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Empty lifecycle hooks; nothing here depends on their call order.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void getGroupMembers(final String groupid, final int type) {
        // The list starts empty, so a type other than 1 or 2 yields an empty list, and that empty
        // list is still delivered to showGroupMembers. For type 2, admins come first, followed by
        // normal members.
        Observable.just(groupid)
                .map(new Function<String, List<GroupMember>>() {
                    @Override
                    public List<GroupMember> apply(String s) throws Exception {
                        List<GroupMember> groupMembersAll = new ArrayList<>();
                        if (type == 1) {
                            groupMembersAll = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupNomalList(groupid);
                        } else if (type == 2) {
                            List<GroupMember> groupMembers1 = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupAdminList(groupid);
                            List<GroupMember> groupMembers2 = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupNomalList(groupid);
                            groupMembersAll.addAll(groupMembers1);
                            groupMembersAll.addAll(groupMembers2);
                        }
                        return groupMembersAll;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GroupMember>>() {
                    @Override
                    public void accept(List<GroupMember> groupMembers) throws Exception {
                        view.showGroupMembers(groupMembers, type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; the view receives no error callback.
                        Log.e(TAG, throwable.toString());
                    }
                });
    }

    /**
     * Refreshes local rows from the server, then reloads them through getGroupMembers with the
     * same type.
     */
    @SuppressLint("CheckResult")
    @Override
    public void fetchGroupMembers(final String groupid, final int type) {

        // map runs before observeOn, so saveGroupMember writes to the database off the main
        // thread.
        GroupApiService.getInstance().getGroupApi().getGroupMemberList(groupid).subscribeOn(Schedulers.io())
                .map(new Function<GroupMemberList, String>() {
            @Override
            public String apply(GroupMemberList groupProfileInfo) throws Exception {
                // A null or empty server list skips saveGroupMember entirely, so no local rows are
                // deleted, but the database is still re-read afterwards.
                if (groupProfileInfo != null && groupProfileInfo.getData() != null && groupProfileInfo.getData().getData() != null && groupProfileInfo.getData().getData().size() > 0) {
                    saveGroupMember(groupid, groupProfileInfo.getData().getData());
                }
                // RxJava 2 does not allow map to emit null, so an empty string is emitted only to
                // trigger the reload step.
                return "";
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String groupProfileInfo) throws Exception {
                // This runs after saveGroupMember has finished, so the view sees the merged rows.
                getGroupMembers(groupid, type);
            }
        }, new BooException() {
            // Network or save failures are dropped silently: there is no view callback and no
            // reload.
            @Override
            protected void handleException(Throwable throwable) {

            }
        });

    }

    /**
     * Merges the server list into the local table for groupid. Members the database does not yet
     * have are inserted in full, known members have only some columns updated, and stored members
     * that the list does not contain are deleted.
     */
    private void saveGroupMember(String groupid, List<GroupMemberList.DataBeanX.DataBean> data) {

        if (data != null && data.size() > 0) {

            // Starts as all booids stored for the group. Each booid in the server data is removed
            // from it, and whatever remains at the end is deleted.
            List<String> groupMemberBooid = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupListBooid(groupid);

            for (int i = 0; i < data.size(); i++) {
                // Display name priority is remarkName, then nickname, then username, skipping
                // values that are null or empty. For example, remarkName "" and nickname "Ann"
                // give "Ann"; if all three are empty, booname stays "".
                String booname = "";
                String nickname = data.get(i).getNickname();
                String username = data.get(i).getUsername();
                String booid = data.get(i).getBoo_id();
                String avatar = data.get(i).getAvatar();
                String remarkName = data.get(i).getRemarkName();

                if (remarkName != null && !remarkName.equals("")) {
                    booname = remarkName;
                } else {
                    if (nickname != null && !nickname.equals("")) {
                        booname = nickname;
                    } else {
                        if (username != null && !username.equals("")) {
                            booname = username;
                        }
                    }
                }
                // remove(Object) drops one matching entry, so a server member is never deleted
                // below.
                groupMemberBooid.remove(booid);
                // An existing row decides between a full insert and a partial update.
                GroupMember imessage = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfo(groupid, booid);

                if (imessage == null) {
                    GroupMember mGroupMember = new GroupMember();
                    mGroupMember.setBeInContacts(data.get(i).isBeInContacts());
                    mGroupMember.setInMyContacts(data.get(i).isInMyContacts());
                    mGroupMember.setFollowed(data.get(i).isFollowed());
                    mGroupMember.setUsername(username);
                    mGroupMember.setBooid(booid);
                    mGroupMember.setBooname(booname);
                    mGroupMember.setAvatar(avatar);
                    mGroupMember.setNickname(nickname);
                    mGroupMember.setRemarkName(remarkName);
                    mGroupMember.setFollower(data.get(i).isFollower());
                    mGroupMember.setGroupId(groupid);
                    mGroupMember.setDeleted(data.get(i).isDeleted());
                    mGroupMember.setBeDeleted(data.get(i).isBeDeleted());
                    mGroupMember.setFriend(data.get(i).isFriend());
                    mGroupMember.setRole(data.get(i).getRole());
                    // msg_time is the current time in milliseconds, stored as a string.
                    mGroupMember.setMsg_time(System.currentTimeMillis() + "");
                    mGroupMember.setJoin_time(data.get(i).getCreated_at());
                    mGroupMember.setUpdated_at(data.get(i).getUpdated_at());
                    // Status is ADDED when the member is in the user's contacts, and ADD
                    // otherwise.
                    if (data.get(i).isInMyContacts()) {
                        mGroupMember.setStatus(GroupMember.GroupMemberStatus.ADDED);
                    } else {
                        mGroupMember.setStatus(GroupMember.GroupMemberStatus.ADD);
                    }

                    BoomDBManager.getInstance(BooApplication.applicationContext).saveGroupMemeber(mGroupMember);
                } else {
                    // Only these columns are rewritten. username, booname, status and the contact
                    // and follow flags of an existing row keep their stored values.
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
                    BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutGroupid(groupid, imessage.getBooid(), values);

                }

            }

            // members no longer returned by the server are removed locally
            try {
                // An exception while deleting stops the remaining deletions; it is only printed,
                // and the inserts and updates already made stay in place.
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
     * Filters the same type-selected member list as getGroupMembers by key and delivers the
     * matches with the key and type. Errors go to showSearchError.
     */
    @Override
    public void getSearch(final String groupid, final String content, final int type) {

        mCompositeDisposable.add(Observable.fromCallable(new Callable<List<GroupMember>>() {
            @Override
            public List<GroupMember> call() throws Exception {
                List<GroupMember> list = new ArrayList<>();
                List<GroupMember> groupMembersAll = new ArrayList<>();
                if (type == 1) {
                    groupMembersAll = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupNomalList(groupid);
                } else if (type == 2) {
                    List<GroupMember> groupMembers1 = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupAdminList(groupid);
                    List<GroupMember> groupMembers2 = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupNomalList(groupid);
                    groupMembersAll.addAll(groupMembers1);
                    groupMembersAll.addAll(groupMembers2);
                }
                for (GroupMember groupMember : groupMembersAll) {
                    // The registered user's own booid is always excluded from results.
                    if (!groupMember.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                        // Only the stored field is upper-cased, so content must already be upper
                        // case to match. A null remarkName, nickname or username is not matched.
                        if (groupMember.getRemarkName() != null && groupMember.getRemarkName().toUpperCase().contains(content)) {
                            list.add(groupMember);
                        } else if (groupMember.getNickname() != null && groupMember.getNickname().toUpperCase().contains(content)) {
                            list.add(groupMember);
                        } else if (groupMember.getUsername() != null && groupMember.getUsername().toUpperCase().contains(content)) {
                            list.add(groupMember);
                        }
                    }
                }
                return list;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<GroupMember>>() {
            @Override
            public void accept(List<GroupMember> list) throws Exception {
                view.showSearch(list,content,type);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                view.showSearchError(throwable);

            }
        }));
    }

    /**
     * Sends an owner transfer and reads the response body as AdminSetRes. On code 200, the local
     * roles are updated and success is reported. On 20002, that code is reported with a null
     * throwable. Any other code reaches no view callback. Network errors report code 0 with the
     * throwable.
     */
    @Override
    public void postGroupMasterTransfer(final String groupid, final SetGroupMaster setGroupMaster) {

        GroupApiService.getInstance().getGroupApi().postGroupMasterTransfer(groupid, setGroupMaster)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) throws Exception {
                LOGUtils.LOGE("群主转移群  " + json);
                AdminSetRes adminSetRes = JSONUtils.getPerson(json, AdminSetRes.class);
                // If parsing or getData() throws here, RxJava passes the exception to the error
                // consumer, which reports code 0.
                if (adminSetRes.getData().getCode() == 200) {

                    ContentValues values = new ContentValues();
                    // The current user's row gets role 3, and the row for setGroupMaster's to_id
                    // gets role 1. Both updates finish before the view is told of success.
                    values.put("role", 3);
                    BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutGroupid(groupid,
                            PreferenceManager.getInstance().getRegisterBooId(), values);

                    ContentValues values1 = new ContentValues();
                    values1.put("role", 1);
                    BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutGroupid(groupid,
                            setGroupMaster.getTo_id(), values1);

                    view.postGroupMasterTransferSuccess();
                } else if (adminSetRes.getData().getCode() == 20002) {
                    view.postGroupMasterTransferError(20002, null);
                }
            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
                view.postGroupMasterTransferError(0, throwable);

            }
        });
    }
}
