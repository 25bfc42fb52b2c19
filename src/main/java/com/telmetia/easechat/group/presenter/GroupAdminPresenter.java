/*
 * Implements the group admin presenter. It reads owners and admins from the local database and
 * sends admin-role and ownership-transfer requests, updating local member roles only when the
 * parsed reply's code is 200. Work runs on the io scheduler and every view callback on the main
 * thread. start and stop have empty bodies.
 */
package com.telmetia.easechat.group.presenter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.group.bean.SetGroupAdmin;
import com.telmetia.easechat.group.bean.SetGroupMaster;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.group.net.response.AdminSetRes;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupAdminPresenter implements GroupAdminContract.Presenter {

    /**
     * Set once in the constructor, and every result is reported to it.
     */
    private GroupAdminContract.View view;
    private String TAG = GroupAdminPresenter.class.getSimpleName();
    public GroupAdminPresenter(GroupAdminContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

/**
 * 获取群主及群管理员列表
 */


    @Override
    @SuppressLint("CheckResult")
    public void getAdminList(final String groupid) {
        // The database reads sit inside map so that subscribeOn moves them to the io thread.
        // Errors are only logged, so the view gets no callback on failure.
        Observable.just(groupid).map(new Function<String, List<GroupMember>>() {
            @Override
            public List<GroupMember> apply(String s) throws Exception {
                List<GroupMember> groupMasterList = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMasterList(groupid);
                List<GroupMember> groupAdminList = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupAdminList(groupid);
                LOGUtils.LOGE(" 群管理员 size =  "+groupMasterList.size());
                // Orders admins by updated_at only when both have role 2. Other pairs compare
                // equal and, since Collections.sort is stable, keep their database order.
                Collections.sort(groupAdminList, new Comparator<GroupMember>() {
                    @Override
                    public int compare(GroupMember o1, GroupMember o2) {
                        if (o1.getRole() == 2&&o2.getRole() == 2) {
                            return o1.getUpdated_at().compareTo(o2.getUpdated_at());
                        }
                        return 0;
                    }
                });
                // Owners come first, then the sorted admins, all in the owner list object itself.
                groupMasterList.addAll(groupAdminList);
                return groupMasterList;
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<GroupMember>>() {
            @Override
            public void accept(List<GroupMember> groupMemberList) throws Exception {
                view.showAdmins(groupMemberList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG,throwable.toString());
            }
        });


    }

    /**
     * 设置群管理员并更新数据库
     * @param groupid 群id
     */
    @Override
    @SuppressLint("CheckResult")
    public void putGroupAdmin(final String groupid, final String boo_id, final SetGroupAdmin groupAdmin) {
        // The reply arrives as a raw string and is parsed into AdminSetRes below.
        GroupApiService.getInstance().getGroupApi().putGroupAdmin(groupid, boo_id, groupAdmin).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String personRes) throws Exception {
                        LOGUtils.LOGE("设置群管理员  " + personRes);
                        AdminSetRes setAdmin = JSONUtils.getPerson(personRes, AdminSetRes.class);
                        // Only code 200 updates the member locally and reports success. Any other
                        // code produces no view callback.
                        if (setAdmin.getData().getCode() == 200) {
                            ContentValues values = new ContentValues();
                            values.put("role", groupAdmin.getRole());
                            // Stores the current time in milliseconds as text, which the admin
                            // list sort later uses to order role-2 members.
                            values.put("updated_at", System.currentTimeMillis() + "");
                            BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutGroupid(groupid, boo_id, values);
                            view.putGroupAdminSuccess();
                        }

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        view.putGroupAdminError(e);


                    }
                });


    }

    /**
     * 群主转移群，更新原群主和新群主的角色
     * @param groupid 群id
     */
    @Override
    @SuppressLint("CheckResult")
    public void postGroupMasterTransfer(final String groupid, final SetGroupMaster groupMaster) {
        GroupApiService.getInstance().getGroupApi().postGroupMasterTransfer(groupid, groupMaster).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String personRes) throws Exception {
                        LOGUtils.LOGE("群主转移群  " + personRes);
                        AdminSetRes setAdmin = JSONUtils.getPerson(personRes, AdminSetRes.class);
                        // On 200 the current user's stored role becomes 3 and the new owner's
                        // (getTo_id) becomes 1. Unlike putGroupAdmin, updated_at is left
                        // unchanged.
                        if (setAdmin.getData().getCode() == 200) {
                            ContentValues values = new ContentValues();
                            values.put("role", 3);
                            BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutGroupid(
                                    groupid, PreferenceManager.getInstance().getRegisterBooId(), values);
                            ContentValues values1 = new ContentValues();
                            values1.put("role", 1);
                            BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutGroupid(
                                    groupid, groupMaster.getTo_id(), values1);
                            view.postGroupMasterTransferSuccess();

                        }else if (setAdmin.getData().getCode() == 20002){
                            view.postGroupMasterTransferError(20002,null);

                        }

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        // Failures use code 0, which keeps them apart from the server's 20002
                        // reply.
                        view.postGroupMasterTransferError(0,e);


                    }
                });
    }
}
