/*
 * Shows a group's members from the local database, leaving out the registered user, and keeps that
 * data in step with the server. fetchGroupMembers loads the member list from the group API.
 * saveGroupMember then inserts or updates each returned member and deletes local members the
 * server no longer lists, after which getGroupMembers rereads the database and hands the list to
 * the view. getSearch filters the same local list by remark name, nickname or username. Database
 * work runs on the io scheduler and view calls on the main thread, and every subscription goes
 * into one CompositeDisposable that stop() clears.
 */
package com.telmetia.easechat.group.presenter;

import android.content.ContentValues;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.group.bean.GroupMemberList;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.friendssdk.database.BoomDBManager;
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

public class GroupMemberAtPresenter implements GroupMemberAtContract.Presenter {
    private GroupMemberAtContract.View view;
    private String TAG = GroupMemberAtPresenter.class.getSimpleName();
    /**
     * Holds every subscription made by getGroupMembers, fetchGroupMembers and getSearch, so stop()
     * can cancel all of them at once.
     */
    private CompositeDisposable mCompositeDisposable;

    public GroupMemberAtPresenter(GroupMemberAtContract.View view) {
        this.view = view;
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Nothing is loaded here; data arrives only when a caller invokes one of the load methods.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // clear() disposes pending work so no result reaches the view after stop. Unlike
        // dispose(), it leaves the container usable, so later load calls still work.
        mCompositeDisposable.clear();
    }


    /**
     * Reads the members on the io thread, removes the registered user's entry by booid and hands
     * the rest to showGroupMembers on the main thread. Errors are only logged, so the view is not
     * told of them.
     */
    @Override
    public void getGroupMembers(String groupid) {
        mCompositeDisposable.add(Observable.just(groupid)
                .map(new Function<String, List<GroupMember>>() {
                    @Override
                    public List<GroupMember> apply(String s) throws Exception {
                        // If the database returns null, RxJava 2's map rejects the null value and
                        // the error consumer logs it instead of calling the view.
                        List<GroupMember> groupMembers = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupList(groupid);
                        if (groupMembers != null && groupMembers.size() > 0) {
                            for (int i = 0; i < groupMembers.size(); i++) {
                                if (groupMembers.get(i).getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                                    groupMembers.remove(i);
                                }
                            }
                        }
                        return groupMembers;

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GroupMember>>() {
                    @Override
                    public void accept(List<GroupMember> list) throws Exception {
                        view.showGroupMembers(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, throwable.toString());
                    }
                }));

    }

    @Override
    public void fetchGroupMembers(final String groupid) {
        // The map runs before observeOn, so saveGroupMember does its database writes off the main
        // thread.
        mCompositeDisposable.add(GroupApiService.getInstance().getGroupApi().getGroupMemberList(groupid)
                .subscribeOn(Schedulers.io())
                .map(new io.reactivex.functions.Function<GroupMemberList, String>() {
                    @Override
                    public String apply(GroupMemberList groupProfileInfo) throws Exception {

                        // A missing or empty member list skips the save but still emits, so the
                        // view is reloaded with whatever the database already holds.
                        if (groupProfileInfo != null
                                && groupProfileInfo.getData() != null
                                && groupProfileInfo.getData().getData() != null
                                && groupProfileInfo.getData().getData().size() > 0)
                            saveGroupMember(groupid, groupProfileInfo.getData().getData());
                        // The string carries no data; its emission only signals that saving
                        // finished.
                        return "";

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String groupProfileInfo) throws Exception {
                        // The view is refreshed from the database, not from the server reply, so
                        // the self-filter in getGroupMembers applies.
                        getGroupMembers(groupid);
                    }
                }, new BooException() {
                    // Failures are dropped here, so after a failed fetch no reload runs and the
                    // view keeps its current list.
                    @Override
                    protected void handleException(Throwable throwable) {


                    }
                }));

    }

    /**
     * Merges the server's member list for one group into the database. Each returned member is
     * inserted if absent or partly updated if present, and local members the server did not return
     * are deleted.
     */
    private void saveGroupMember(String groupid, List<GroupMemberList.DataBeanX.DataBean> data) {
        if (data != null && data.size() > 0) {

            // Snapshot of the locally stored booids. Each booid seen in data is removed from it,
            // so what remains are the members to delete. For example, local a, b, c and server b,
            // c, d give an insert for d, updates for b and c, and a deletion for a.
            List<String> mGroupMemberBooids = BoomDBManager
                    .getInstance(BooApplication.applicationContext).getGroupListBooid(groupid);
            for (int i = 0; i < data.size(); i++) {
                // The display name takes the first non-null, non-empty value of remark name,
                // nickname and username. For example, an empty remark name and nickname x give x;
                // if all three are empty it stays empty.
                String booname = "";
                String nickname = data.get(i).getNickname();
                String username = data.get(i).getUsername();
                String booid = data.get(i).getBoo_id();
                String avatar = data.get(i).getAvatar();
                String remarkName = data.get(i).getRemarkName();
                if (remarkName != null && !remarkName.equals("")) {
                    booname = remarkName;

                } else if (nickname != null && !nickname.equals("")) {
                    booname = nickname;
                } else if (username != null && !username.equals("")) {
                    booname = username;
                }
                // List.remove(Object) drops the first equal entry and does nothing for a booid
                // that is not stored yet.
                mGroupMemberBooids.remove(booid);

                // The stored row for this group and booid decides between insert and update.
                GroupMember imessage = BoomDBManager
                        .getInstance(BooApplication.applicationContext).getGroupMemberInfo(groupid, booid);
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
                    // msg_time is stamped with the current time in milliseconds as a string, both
                    // here and in the update branch.
                    mGroupMember.setMsg_time(System.currentTimeMillis() + "");
                    mGroupMember.setJoin_time(data.get(i).getCreated_at());
                    mGroupMember.setUpdated_at(data.get(i).getUpdated_at());
                    //朋友关系
                    if (data.get(i).isInMyContacts())
                        mGroupMember.setStatus(GroupMember.GroupMemberStatus.ADDED);
                    else
                        mGroupMember.setStatus(GroupMember.GroupMemberStatus.ADD);

                    BoomDBManager
                            .getInstance(BooApplication.applicationContext)
                            .saveGroupMemeber(mGroupMember);
                } else {
                    // Updates write only these columns. booname, username, status and the contact,
                    // follow, friend and deleted flags keep their stored values.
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
                    BoomDBManager.getInstance(BooApplication.applicationContext)
                            .updateGroupMemberInfoAboutGroupid(groupid, imessage.getBooid(), values);
                }
            }

            // An exception during deletion ends the remaining deletions and is printed rather than
            // failing the stream, so the reload in fetchGroupMembers still runs.
            try {
                if (mGroupMemberBooids != null && mGroupMemberBooids.size() > 0) {
                    for (int i = 0; i < mGroupMemberBooids.size(); i++) {
                        BoomDBManager.getInstance(BooApplication.applicationContext)
                                .deleteGroupMemberAboutBooid(groupid, mGroupMemberBooids.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Filters the local member list on the io thread, skipping the registered user. It sends the
     * matches with the query to showSearch, or any error to showSearchError.
     */
    @Override
    public void getSearch(final String group_id, final String content) {
        mCompositeDisposable.add(Observable.fromCallable(new Callable<List<GroupMember>>() {
            @Override
            public List<GroupMember> call() throws Exception {
                List<GroupMember> list = new ArrayList<>();
                List<GroupMember> groupMembers = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupList(group_id);
                // A null list from getGroupList throws here and reaches showSearchError; a null
                // remark name, nickname or username is skipped.
                for (GroupMember groupMember : groupMembers) {
                    if (!groupMember.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                        // Names are upper-cased before contains(), so content matches only in its
                        // upper-case form, and the else-if chain adds a member at most once. For
                        // example, content AB with remark name zz and nickname ab adds the member
                        // through the nickname test.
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
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GroupMember>>() {
                    @Override
                    public void accept(List<GroupMember> result) throws Exception {
                        view.showSearch(result, content);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showSearchError(throwable);

                    }
                }));

    }
}
