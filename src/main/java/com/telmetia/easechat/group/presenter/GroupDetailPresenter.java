/*
 * Presenter for a group detail screen that turns view requests into group API calls or local
 * database reads and writes, then reports results back to the view given at construction. Network
 * calls (mute setting, profile fetch, report, leave) run on the io scheduler and hand success or
 * error to paired view callbacks on the Android main thread. saveGroupInfo writes a fetched
 * profile into the group table, the contact table and the member table, and getGroupMemberList
 * reads those member rows back as a short preview list. Local edits such as pinning and clearing
 * history find the conversation by the room id "group_chat_" plus the group id.
 */
package com.telmetia.easechat.group.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.group.bean.GroupProfileInfo;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.bean.SetGroupNoficationBean;
import com.telmetia.easechat.group.bean.SetNoficationBean;
import com.telmetia.easechat.group.dialog.ReportTypeListDialog;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.net.request.GroupReportRequset;
import com.telmetia.easechat.net.response.ReportResponse;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupDetailPresenter implements GroupDetailContract.Presenter {


    /**
     * Receives every success and error callback; it is set only in the constructor and never
     * cleared, so results that arrive late still go to this same view.
     */
    private GroupDetailContract.View view;


    private String TAG = GroupDetailPresenter.class.getSimpleName();

    public GroupDetailPresenter(GroupDetailContract.View view)
    {
        this.view = view;
    }

    @Override
    public void start() {

    }

    /**
     * Both lifecycle hooks are empty, so no subscription started by this presenter is kept or
     * disposed here.
     */
    @Override
    public void stop(){
    }


    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped on
     * purpose; the request cannot be cancelled from this presenter.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setGroupNotification(final String groupid, final boolean check) {

        SetGroupNoficationBean mSetGroupNoficationBean = new SetGroupNoficationBean();


        String  nickname = PreferenceManager.getInstance().getRegisterNickname();
        String  username = PreferenceManager.getInstance().getRegisterUsername();


        // The registered nickname is only logged; it is not sent in the request.
        LOGUtils.LOGE("setGroupNotification  ,,,,,nickname =  "+nickname+"     username = "+username);

        // The checkbox maps inversely onto the mute flag: check true sends mute 0, check false
        // sends mute 1.
        if(check){

            mSetGroupNoficationBean.setMute(0);
        }else{

            mSetGroupNoficationBean.setMute(1);
        }

        // The request's nickname field is filled from the registered username, not from the
        // nickname read above.
        mSetGroupNoficationBean.setNickname(username);

        // The request is made on the io scheduler and observed on the main thread. The response
        // bean goes to the view unchanged, and any failure reaches the BooException subclass,
        // which forwards it to the view's error callback.
        GroupApiService.getInstance().getGroupApi().setGroupNofication(groupid,mSetGroupNoficationBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetNoficationBean>() {
                    @Override
                    public void accept(SetNoficationBean codeInfo) throws Exception {

                        view.putsetGroupNotificationSuccess(codeInfo);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {

                        view.putsetGroupNotificationError(e);
                    }
                });


    }

    /**
     * Changes pinning in two stores, the group row's "top" column and the matching conversation
     * row. If the group has no local row, nothing at all is written, not even the conversation
     * change.
     */
    @Override
    public void setGroupTop(boolean isTop, String groupid) {
        //修改群置顶
        GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(groupid);
        if(groupInfo!=null) {
            ContentValues values = new ContentValues();
            if (isTop) {
                values.put("top", 1);
            } else {
                values.put("top", 0);
            }
            BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupInfo(groupid, values);


            // Pinning stores the current time as stick_time with is_stick_top 1. Unpinning resets
            // both to 0. update_time is refreshed either way.
            ContentValues contentValues = new ContentValues();
            if (isTop) {

                contentValues.put("stick_time", System.currentTimeMillis());
                contentValues.put("is_stick_top", 1);
            } else {

                contentValues.put("stick_time", 0);
                contentValues.put("is_stick_top", 0);
            }

            contentValues.put("update_time", System.currentTimeMillis());

            // Example: group id "123" gives room id "group_chat_123", the same format
            // clearHistoryChat builds.
            String roomid = "group_chat_" + groupid;

            contentValues.put("room_id", roomid);
            // The row is written with is_delete 0 and boo_id set to the group id, along with the
            // room id it is looked up by.
            contentValues.put("is_delete", 0);
            contentValues.put("boo_id", groupid);

            ChatDBManager.getInstance(BooApplication.applicationContext).
                    updateConversationByRoomId(roomid, contentValues, true);

        }


    }

    /**
     * Opens the report type dialog; the network call happens only once the user picks a type. The
     * context is cast to BaseActivity and to Activity, so any other kind of context throws
     * ClassCastException.
     */
    @Override
    public void groupReport(final Context context , final GroupInfo groupInfo) {

        ReportTypeListDialog dialog = ReportTypeListDialog.newInstance();
        dialog.setListener(new ReportTypeListDialog.OnReportTypeListener() {

            @Override
            public void onClickReportType(String reportId) {
                // Offline, a toast is shown and no report is sent.
                if (!((BaseActivity) context).isNetworkConnected()) {
                    ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
                    return;
                }

                // With a null groupInfo, picking a type does nothing and shows no message.
                if (groupInfo != null) {

                    GroupReportRequset groupReportRequset = new GroupReportRequset();
                    groupReportRequset.setGroup_id(groupInfo.getGroupId());
                    groupReportRequset.setGroup_name(groupInfo.getName());
                    groupReportRequset.setGroup_type(groupInfo.getActive());
                    // The reporter is the registered boo id from preferences, and the report time
                    // is the device clock in milliseconds.
                    groupReportRequset.setReport_boo_id(PreferenceManager.getInstance().getRegisterBooId());
                    groupReportRequset.setReport_type(reportId);
                    groupReportRequset.setReport_time(System.currentTimeMillis());

                    ((BaseActivity) context).showProLoading();

                    // The loading indicator shown just before this call is hidden on both the
                    // success path and the error path.
                    GroupApiService.getInstance().getGroupApi().getGroupReport(groupReportRequset)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ReportResponse>() {
                                @Override
                                public void accept(ReportResponse json) throws Exception {
                                    ((BaseActivity) context).hideProLoading();
                                    LOGUtils.LOGE("举报群接口  " +json);
                                    // The thank-you dialog appears only when the response message
                                    // equals "ok". Any other message just hides the loading
                                    // indicator and gives no feedback.
                                    if(json.getData().getMessage().equals("ok")){

                                        String title  = context.getResources().getString(R.string.s_thx_reporting);
                                        String content  =context.getResources().getString(R.string.s_report_content);
                                        String ok  = context.getResources().getString(R.string.s_common_ok);

                                        // All four dialog callbacks are empty, so its buttons
                                        // trigger nothing in this presenter.
                                        DialogTypeBase2 mDialogTypeBase1_ = new DialogTypeBase2(context, true, -1, title,
                                                content, null, ok, DialogTypeBase2.DialogType.RED, "", null, "", null, true, new DialogTypeBase2.OnDialogBackListener() {
                                            @Override
                                            public void onClose() {

                                            }

                                            @Override
                                            public void onButton1Back() {

                                            }

                                            @Override
                                            public void onButton2Back() {

                                            }

                                            @Override
                                            public void onButton3Back() {

                                            }
                                        });
                                        mDialogTypeBase1_.show();
                                    }

                                }
                            }, new BooException() {
                                @Override
                                protected void handleException(Throwable e) {
                                    ((BaseActivity) context).hideProLoading();

                                    // Errors go to the shared ExceptionHandler with the screen's
                                    // context rather than to the view.
                                    ExceptionHandler.handException(e, context);
                                }
                            });

                }
            }
        });
        // Shown through the platform fragment manager, not a support one, under the tag "report".
        dialog.show(((Activity) context).getFragmentManager(), "report");

    }

    /**
     * Fetches the profile and hands it to the view without storing it; saving is done only through
     * saveGroupInfo.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getGroupInfo(Context context, String groupid) {

        GroupApiService.getInstance().getGroupApi().groupProfile(groupid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupProfileInfo>() {
                    @Override
                    public void accept(GroupProfileInfo groupProfileInfo) throws Exception {

                        view.getGroupInfoSuccess(groupProfileInfo);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {

                        view.getGroupInfoError(e);
                    }
                });

    }

    /**
     * Writes the group and contact rows first, then syncs members. saveGroupInfoData reads
     * getMembers().size(), so the profile must carry a non-null member list even though
     * saveGroupMember itself accepts null.
     */
    @Override
    public void saveGroupInfo(GroupProfileInfo mGroupProfileInfo) {
        saveGroupInfoData(mGroupProfileInfo);
        saveGroupMember(mGroupProfileInfo.getData().getGroup_info().getId(),mGroupProfileInfo.getData().getMembers());
    }

    /**
     * Runs on the calling thread. It deletes the room's messages and time groups and clears the
     * conversation, then stamps delete_time with the current time and zeroes offline_unread. Only
     * after all of that does it notify the view.
     */
    @Override
    public void clearHistoryChat(String groupid) {

        String roomid = "group_chat_" + groupid;
        LOGUtils.LOGE("roomid=====" + roomid);


        //删除聊天记录
        ChatDBManager.getInstance(BooApplication.applicationContext).deleteChatMsg(roomid);
        ChatDBManager.getInstance(BooApplication.applicationContext).deleteChatTimeGroup(roomid);

        //删除会话列表
        ChatDBManager.getInstance(BooApplication.applicationContext).clearConversation(roomid);

        ContentValues values = new ContentValues();
        LOGUtils.LOGE("删除时间 group detail activity  ....   824 ");
        values.put("delete_time", System.currentTimeMillis());

        values.put("offline_unread", 0);

        ChatDBManager.getInstance(BooApplication.applicationContext).updateConversationOne(roomid, values);

        view.clearHistoryChatSuccess();

    }

    /**
     * Builds a preview of at most about ten members from local rows on the io thread. Masters come
     * first with no cap, then sorted admins, then sorted normal members, each added while the list
     * holds fewer than ten. Example: 1 master, 3 admins and 20 normal members give 1 + 3 + 6 = 10
     * entries.
     */
    @Override
    public void getGroupMemberList(final String  groupid) {

        Observable.create(new ObservableOnSubscribe<List<GroupMember>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GroupMember>> observableEmitter) throws Exception {


                List<GroupMember> mGroupMemberList =new ArrayList<>();

                List<GroupMember> groupMembersMaster = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMasterList(groupid);
                List<GroupMember> groupMembersAdmin = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupAdminList(groupid);
                List<GroupMember> groupMembersNomal = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupNomalList(groupid);


                // Masters are added without checking the limit, so 12 masters give a list of 12,
                // and no admin or normal member is then considered.
                if(groupMembersMaster!=null&&groupMembersMaster.size()>0){
                    for(GroupMember groupMember:groupMembersMaster){
                        mGroupMemberList.add(groupMember);
                    }
                }

                if(groupMembersAdmin!=null&&groupMembersAdmin.size()>0){

                    // Admins are sorted and added only while there is room; if masters already
                    // fill ten slots, this block is skipped.
                    if(mGroupMemberList.size()<10){
                        // Sorts by updated_at ascending only when both admins have role 2; any
                        // other pair compares equal. Collections.sort is stable, so such pairs
                        // keep their database order.
                        Collections.sort(groupMembersAdmin, new Comparator<GroupMember>() {
                            @Override
                            public int compare(GroupMember o1, GroupMember o2) {

                                if(o1.getRole()==2&&o2.getRole()==2){

                                    return  o1.getUpdated_at().compareTo(o2.getUpdated_at());
                                }else{

                                    return 0;
                                }

                            }
                        });

                        for(GroupMember groupMember:groupMembersAdmin){

                            if(mGroupMemberList.size()<10){

                                mGroupMemberList.add(groupMember);
                            }else{

                                // Once ten entries are reached, the list is emitted and the stream
                                // completed here. RxJava's create emitter drops any later onNext
                                // or onComplete, including the ones at the end of subscribe, so
                                // the view gets exactly one list.
                                observableEmitter.onNext(mGroupMemberList);
                                observableEmitter.onComplete();

                            }
                        }
                    }

                }

                if(groupMembersNomal!=null&&groupMembersNomal.size()>0){

                    if(mGroupMemberList.size()<10){
                        // Orders by sort letter with "#" after every other letter, and by username
                        // when the letters match. Example: "B" sorts before "#", and two "A"
                        // members named "amy" and "bob" keep that order. Both comparisons are case
                        // sensitive.
                        Collections.sort(groupMembersNomal, new Comparator<GroupMember>() {
                            @Override
                            public int compare(GroupMember lhs, GroupMember rhs) {


                                if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
                                    return lhs.getUsername().compareTo(rhs.getUsername());
                                } else {
                                    if ("#".equals(lhs.getSortLetters())) {
                                        return 1;
                                    } else if ("#".equals(rhs.getSortLetters())) {
                                        return -1;
                                    }
                                    return lhs.getSortLetters().compareTo(rhs.getSortLetters());
                                }


                            }
                        });

                        for(GroupMember groupMember:groupMembersNomal){
                            if(mGroupMemberList.size()<10){

                                mGroupMemberList.add(groupMember);
                            }else{

                                observableEmitter.onNext(mGroupMemberList);
                                observableEmitter.onComplete();

                            }
                        }

                    }

                }

                // This final emission covers the case where fewer than ten members exist in total.
                observableEmitter.onNext(mGroupMemberList);
                observableEmitter.onComplete();
            }
        }).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<GroupMember>>() {

                    @Override
                    public void onNext(List<GroupMember> s) {

                        view.getGroupMemberListSuccess(s);

                    }

                    @Override
                    public void onError(Throwable e) {

                        // An exception thrown by any of the three database reads ends up here and
                        // goes to the view's error callback.
                        view.getGroupMemberListError(e);

                    }

                    @Override
                    public void onComplete() {


                    }
                });

    }

    /**
     * Calls the leave endpoint and reports the result; no local group, member or conversation row
     * is changed here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void exitThisGroup(String  groupid) {

        GroupApiService.getInstance().getGroupApi().leaveGroupMembers(groupid ).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestSuccessInfo>() {
                    @Override
                    public void accept(RequestSuccessInfo s) throws Exception {

                        view.exitThisGroupSuccess(s);

                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {

                        view.exitThisGroupError(e);
                    }
                });


    }


    /**
     * Upserts the group row keyed by group id, then upserts a contact row for the same group. In
     * that contact row the group id is used as username, nickname and booid, and userType is 4.
     */
    private void saveGroupInfoData(GroupProfileInfo mGroupProfileInfo) {

        String groupid =mGroupProfileInfo.getData().getGroup_info().getId();
        String name =mGroupProfileInfo.getData().getGroup_info().getName();
        String avatar =mGroupProfileInfo.getData().getGroup_info().getAvatar();
        int memberCount=mGroupProfileInfo.getData().getMembers().size();

        // An access value of 1 maps to invited true; any other value maps to invited false.
        int memberAccess = mGroupProfileInfo.getData().getGroup_info().getAccess();

        GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(groupid);
        if (groupInfo == null) {
            GroupInfo groupInfo1 = new GroupInfo();
            groupInfo1.setGroupId(mGroupProfileInfo.getData().getGroup_info().getId());
            groupInfo1.setMemberCount(memberCount);
            groupInfo1.setAvatar(avatar);
            groupInfo1.setName(name);
            if (memberAccess == 1) {
                groupInfo1.setInvited(true);
            } else {
                groupInfo1.setInvited(false);
            }
            groupInfo1.setDescribe(mGroupProfileInfo.getData().getGroup_info().getDescription());
            // The mute setting is read only when the user is in the group. On insert, mute 0 sets
            // notification false and 1 sets it true, and other values leave the default.
            if (mGroupProfileInfo.getData().isIn_group()) {
                int mute = mGroupProfileInfo.getData().getGroup_setting().getMute();
                if (mute == 0) {
                    groupInfo1.setNotification(false);
                } else if (mute == 1) {
                    groupInfo1.setNotification(true);
                }
            }
            groupInfo1.setIn_group(mGroupProfileInfo.getData().isIn_group());
            groupInfo1.setLimit(mGroupProfileInfo.getData().getGroup_info().getLimit());
            groupInfo1.setActive(mGroupProfileInfo.getData().getGroup_info().getActive());
            groupInfo1.setTags(mGroupProfileInfo.getData().getGroup_info().getTags());
            groupInfo1.setCheck(mGroupProfileInfo.getData().getGroup_info().isCheck());
            groupInfo1.setCategory_id(mGroupProfileInfo.getData().getGroup_info().getCategory_id());
            groupInfo1.setSchool_name(mGroupProfileInfo.getData().getGroup_info().getSchool_name());
            groupInfo1.setSchool_id(mGroupProfileInfo.getData().getGroup_info().getSchool_id());

            // The insert path does not set sortLetters here; only the update path below computes
            // it.
            BoomDBManager.getInstance(BooApplication.applicationContext).saveGroupInfo(groupInfo1);

        } else {
            ContentValues values1 = new ContentValues();
            values1.put("groupId", groupid);
            // The avatar is overwritten only with a non-empty value, so an existing avatar
            // survives a response with a null or empty one.
            if (avatar!=null&&!avatar.equals("")) {
                values1.put("avatar", avatar);
            }
            values1.put("memberCount", mGroupProfileInfo.getData().getMembers().size());
            values1.put("name", name);
            if (memberAccess == 1) {
                values1.put("invited", true);
            } else {
                values1.put("invited", false);
            }
            // The sort letter is the first character of the upper-cased name, replaced by "#" when
            // StringUtils.check rejects it. An empty name stores "". The name must not be null
            // here, since name.equals is called on it.
            String fristZimu = "";

            if (!name.equals("")) {
                fristZimu = "" + name.toUpperCase().charAt(0);

                if (!StringUtils.check(fristZimu)) {

                    fristZimu = "#";
                }

            } else {

                if (!name.equals("")) {
                    fristZimu = "" + name.toUpperCase().charAt(0);
                }
            }
            values1.put("sortLetters", fristZimu);
            values1.put("in_group", mGroupProfileInfo.getData().isIn_group());
            if (mGroupProfileInfo.getData().isIn_group()) {
                // On update, the raw mute integer is stored in the notification column, unlike the
                // boolean mapping used on insert.
                values1.put("notification", mGroupProfileInfo.getData().getGroup_setting().getMute());
            }


            values1.put("describe", mGroupProfileInfo.getData().getGroup_info().getDescription());
            values1.put("group_limit", mGroupProfileInfo.getData().getGroup_info().getLimit());
            values1.put("active", mGroupProfileInfo.getData().getGroup_info().getActive());
            values1.put("group_tags", mGroupProfileInfo.getData().getGroup_info().getTags());

            // The check flag is stored as 1 or 0 in group_check.
            if (mGroupProfileInfo.getData().getGroup_info().isCheck()) {
                values1.put("group_check", 1);
            } else {
                values1.put("group_check", 0);
            }
            values1.put("category_id", mGroupProfileInfo.getData().getGroup_info().getCategory_id());
            values1.put("school_id", mGroupProfileInfo.getData().getGroup_info().getSchool_id());
            values1.put("school_name", mGroupProfileInfo.getData().getGroup_info().getSchool_name());

            BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupInfo(groupid, values1);

        }


        // The contact row for the group is keyed by the group id, the same key used for the group
        // row.
        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(groupid);
        if (mEaseUser == null) {


            EaseUser  mEaseUser1 =new EaseUser(name);


            mEaseUser1.setAvatar(avatar);
            mEaseUser1.setNickname(groupid);
            mEaseUser1.setIsShowGroup(1);
            mEaseUser1.setMemberCount(memberCount);
            mEaseUser1.setBooid(groupid);
            if(name!=null&&!name.equals("")){

                // The initial letter is the first character of the upper-cased name, or "" when
                // the name is null or empty.
                mEaseUser1.setInitialLetter(name.toUpperCase().substring(0, 1));
            }else{

                mEaseUser1.setInitialLetter("");
            }

            mEaseUser1.setUsername(groupid);
            mEaseUser1.setIs_new_friend(0);

            mEaseUser1.setIsJsonChange(1);
            mEaseUser1.setHaveMsg(0);

            mEaseUser1.setBooname(name);
            mEaseUser1.setReMsgNumber(0);
            // Only a newly inserted row gets last_msg_time set to now, with haveMsg and
            // reMsgNumber zeroed; the update path leaves those fields as stored.
            mEaseUser1.setLast_msg_time(""+System.currentTimeMillis());
            mEaseUser1.setInMyContacts(true);
            mEaseUser1.setBeInContacts(true);

            mEaseUser1.setUserType(4);

            mEaseUser1.setActive(mGroupProfileInfo.getData().getGroup_info().getActive());
            mEaseUser1.setTags(mGroupProfileInfo.getData().getGroup_info().getTags());

            mEaseUser1.setCheck(mGroupProfileInfo.getData().getGroup_info().isCheck());

            BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(mEaseUser1);


        } else {


            ContentValues values1 = new ContentValues();

            values1.put("isShowGroup", 1);

            if (avatar!=null&&!avatar.equals("")) {
                values1.put("avatar", avatar);
            }

            values1.put("nickname", groupid);
            values1.put("booid", groupid);

            // On update with an empty name, initialLetter is left out, so the stored letter stays.
            if(name!=null&&!name.equals("")){

                values1.put("initialLetter",  name.toUpperCase().substring(0, 1));
            }

            values1.put("username", groupid);
            // The update writes the name to my_booname and active to group_active, while the
            // insert uses the EaseUser setters; keep the two paths in step when changing either
            // one.
            values1.put("my_booname", name);
            values1.put("memberCount", memberCount);
            values1.put("inMyContacts", 1);
            values1.put("beInContacts", 1);
            values1.put("userType", 4);

            values1.put("group_active", mGroupProfileInfo.getData().getGroup_info().getActive());
            values1.put("group_tags", mGroupProfileInfo.getData().getGroup_info().getTags());

            if (mGroupProfileInfo.getData().getGroup_info().isCheck()) {
                values1.put("group_check", 1);
            } else {
                values1.put("group_check", 0);
            }

            BoomDBManager.getInstance(BooApplication.applicationContext).updateContact(groupid, values1);


        }

    }

    /**
     * Syncs local member rows with the server list. It loads the stored booids for the group,
     * removes each booid found in the server list, and deletes whatever remains afterwards.
     * Example: stored {a, b, c} and server {b, c, d} gives d inserted, b and c updated, a deleted.
     * A null or empty server list changes nothing, deletions included.
     */
    private void saveGroupMember(String groupid ,List<GroupProfileInfo.DataBean.MembersBean> data ){

        if (data != null && data.size() > 0) {

            List<String> groupMemberBooid =  BoomDBManager.getInstance(BooApplication.applicationContext).getGroupListBooid(
                    groupid);

            for (int i = 0; i < data.size(); i++) {

                String booname  ="";
                String nickname = data.get(i).getNickname();
                String username = data.get(i).getUsername();
                String booid = data.get(i).getBooid();
                String avatar = data.get(i).getAvatar();
                String remarkName = data.get(i).getRemarkName();


                // The display name is chosen as remarkName, then nickname, then username, falling
                // back to "". It is written only when a new row is inserted.
                if(remarkName!=null&&!remarkName.equals("")){
                    booname =remarkName;
                }else if(nickname !=null&&!nickname.equals("")){
                    booname =nickname;
                }else if(username !=null&&!username.equals("")){
                    booname =username;
                }

                groupMemberBooid.remove(booid);

                GroupMember mGroupMember=BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfo(groupid, booid);

                if(mGroupMember==null){

                    GroupMember  mGroupMember1 =new GroupMember();

                    mGroupMember1.setBeInContacts(data.get(i).isBeInContacts());
                    mGroupMember1.setInMyContacts(data.get(i).isInMyContacts());
                    mGroupMember1.setFollowed(data.get(i).isIsFollowed());

                    mGroupMember1.setUsername(username);
                    mGroupMember1.setBooid(booid);
                    mGroupMember1.setBooname(booname);
                    mGroupMember1.setAvatar(avatar);
                    mGroupMember1.setNickname(nickname);
                    mGroupMember1.setRemarkName(remarkName);
                    mGroupMember1.setFollower(data.get(i).isIsFollower());

                    mGroupMember1.setGroupId(groupid);
                    mGroupMember1.setDeleted(data.get(i).isIsDeleted());
                    mGroupMember1.setBeDeleted(data.get(i).isIsBeDeleted());
                    mGroupMember1.setFriend(data.get(i).isIsFriend());

                    // msg_time is set to the current time as a string on both the insert path and
                    // the update path.
                    mGroupMember1.setMsg_time(""+ System.currentTimeMillis());

                    mGroupMember1.setRole(data.get(i).getRole());
                    mGroupMember1.setJoin_time(data.get(i).getCreated_at());

                    mGroupMember1.setUpdated_at(data.get(i).getUpdated_at());

                    // Members already in the user's contacts get status ADDED and take the remark
                    // name from the local contact row when one exists, even if that remark is
                    // null. Everyone else gets ADD.
                    if (data.get(i).isInMyContacts()) {

                        mGroupMember1.setStatus(GroupMember.GroupMemberStatus.ADDED);
                        EaseUser mEaseUser =BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);
                        if (mEaseUser != null) {
                            mGroupMember1.setRemarkName(mEaseUser.getRemarkName());
                        }

                    } else {

                        mGroupMember1.setStatus(GroupMember.GroupMemberStatus.ADD);
                    }

                    BoomDBManager.getInstance(BooApplication.applicationContext).saveGroupMemeber(mGroupMember1);

                }else{


                    // An update writes only these columns; contact flags, status, username and
                    // booname keep their stored values.
                    ContentValues values = new ContentValues();
                    values.put("groupId", groupid);
                    values.put("booid", booid);
                    values.put("nickname", nickname);
                    values.put("remarkName", remarkName);
                    values.put("join_time", data.get(i).getCreated_at());
                    values.put("role", data.get(i).getRole());
                    values.put("updated_at", data.get(i).getUpdated_at());

                    values.put("avatar", avatar);

                    values.put("msg_time", System.currentTimeMillis() + "");

                    // The row is matched by the booid of the stored member, which is the same
                    // booid looked up above.
                    BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupMemberInfoAboutGroupid(
                            groupid, mGroupMember.getBooid(), values);
                }
            }

            // A failure while deleting is printed and swallowed, and the remaining stale booids
            // after the failing one are not deleted.
            try {

                if(groupMemberBooid!=null&&groupMemberBooid.size()>0){

                    for(int i=0;i<groupMemberBooid.size();i++){


                        BoomDBManager.getInstance(BooApplication.applicationContext).deleteGroupMemberAboutBooid(groupid, groupMemberBooid.get(i));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }



    }




}
