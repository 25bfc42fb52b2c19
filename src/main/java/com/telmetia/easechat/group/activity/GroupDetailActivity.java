/*
 * Fills a group chat's settings screen from the local database first, then refreshes it from the
 * server, and sends each setting either to the presenter or to a dialog. showLocalGroup reads the
 * stored group and the user's own member row and derives myrole and canAdd, which decide what is
 * visible and what the member grid offers. It runs on create, on every resume and after a fresh
 * group profile has been saved. Leaving, dissolving and finishing a handover all end in
 * removeGroupLocally, which drops the local copy and returns home. Mute is switched in the UI
 * first and is then either stored or reverted by the presenter's callbacks.
 */
package com.telmetia.easechat.group.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.group.adapter.GroupSimpleAdapter;
import com.telmetia.easechat.group.bean.GroupProfileInfo;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.bean.SetNoficationBean;
import com.telmetia.easechat.group.dialog.GroupAdminLeaveBottomDialog;
import com.telmetia.easechat.group.dialog.GroupDissolveBottomDialog;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.easechat.group.net.response.BaseResponse;
import com.telmetia.easechat.group.presenter.GroupDetailContract;
import com.telmetia.easechat.group.presenter.GroupDetailPresenter;
import com.telmetia.easechat.group.widget.MyGrideView;
import com.telmetia.easechat.event.IMChatListEvent;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.friends.OpenType;
import com.suke.widget.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 群聊详情: the settings screen of a group chat (extra "group_id"). It shows the group's avatar,
 * name, description and up to ten members (with an add cell for those who may invite), and lets
 * the user open the full member list, the invite code and the management screen, pin the chat,
 * mute it, report the group, clear its history and leave it. The owner leaves by handing the
 * group over (GroupAdminLeaveBottomDialog, then the member picker) or by dissolving it.
 */
public class GroupDetailActivity extends BaseActivity implements GroupDetailContract.View, AdapterView.OnItemClickListener {

    /**
     * Request code of the member picker used to hand the group over before leaving.
     */
    private static final int REQUEST_TRANSFER = 401;

    @BindView(R.id.groupInfoBack)
    ZoomImageView groupInfoBack;
    @BindView(R.id.groupInfoTitle)
    BooTextView groupInfoTitle;
    @BindView(R.id.groupInfoAvater)
    AvatarImageView groupInfoAvater;
    @BindView(R.id.groupInfoName)
    BooTextView groupInfoName;
    @BindView(R.id.groupInfoDec)
    TextView groupInfoDec;
    @BindView(R.id.groupInfoLeave)
    BooTextView groupInfoLeave;
    @BindView(R.id.text_group_member)
    TextView textGroupMember;
    @BindView(R.id.groupInfo_member_view)
    RelativeLayout groupInfoMemberView;
    @BindView(R.id.groupInfo_invite_code)
    RelativeLayout groupInfoInviteCode;
    @BindView(R.id.groupInfo_manage)
    RelativeLayout groupInfoManage;
    @BindView(R.id.stick_switch_button)
    SwitchButton stickSwitchButton;
    @BindView(R.id.groupInfo_stick)
    RelativeLayout groupInfoStick;
    @BindView(R.id.mute_switch_button)
    SwitchButton muteSwitchButton;
    @BindView(R.id.groupInfo_mute)
    RelativeLayout groupInfoMute;
    @BindView(R.id.groupInfo_report)
    RelativeLayout groupInfoReport;
    @BindView(R.id.groupInfo_clear)
    RelativeLayout groupInfoClear;
    @BindView(R.id.gridView1)
    MyGrideView mGridView;
    @BindView(R.id.mute_switch_view)
    View muteSwitchView;
    @BindView(R.id.stick_switch_view)
    View stickSwitchView;

    private GroupDetailPresenter presenter;
    private String groupId;
    /**
     * Reloaded from the database by showLocalGroup; while it is null the views stay unfilled and
     * the invite code row does nothing.
     */
    private GroupInfo groupInfo;
    /**
     * The user's role in the group: 1 owner, 2 admin, 3 member; 0 until known.
     */
    private int myrole = 0;
    /**
     * Replaced by each member list response; the grid adapter is given this list, so onItemClick
     * positions index into it.
     */
    private List<GroupMember> gridMembers = new ArrayList<>();
    /**
     * True for the owner or an admin, or when the group lets members invite; it stays false until
     * a stored group is found.
     */
    private boolean canAdd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("group_id");
        presenter = new GroupDetailPresenter(this);
        mGridView.setOnItemClickListener(this);
        // Stored data is shown first so the screen is not blank while the two requests run.
        showLocalGroup();
        presenter.getGroupMemberList(groupId);
        // On success the fresh profile is saved, the screen is refilled and the members are
        // requested again.
        presenter.getGroupInfo(this, groupId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Names, avatar and members may have been changed on the screens opened from here.
        showLocalGroup();
        presenter.getGroupMemberList(groupId);
    }

    /**
     * Fills the screen from the stored group row and the user's stored member row.
     */
    private void showLocalGroup() {
        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(groupId);
        GroupMember me = BoomDBManager.getInstance(BooApplication.applicationContext)
                .getGroupMemberInfo(groupId, PreferenceManager.getInstance().getRegisterBooId());
        // When the user's member row is missing the previous role is kept, which is 0 the first
        // time.
        if (me != null) {
            myrole = me.getRole();
        }
        // With no stored group the role is still updated, but no view is filled.
        if (groupInfo == null) {
            return;
        }
        groupInfoTitle.setText(getResources().getString(R.string.s_group_info));
        groupInfoName.setText(groupInfo.getName());
        groupInfoAvater.loadAvatar(groupInfo.getAvatar(), R.drawable.group_user_defy);
        String des = groupInfo.getDescribe();
        if (des == null || des.isEmpty()) {
            groupInfoDec.setText(getResources().getString(R.string.s_add_grp_des));
        } else {
            groupInfoDec.setText(des);
        }
        int count = groupInfo.getMemberCount();
        // A count of 1 uses the singular string; for example, a count of 5 formats "5" into
        // s_common_members.
        if (count == 1) {
            textGroupMember.setText(getResources().getString(R.string.s_common_1_member));
        } else {
            textGroupMember.setText(String.format(getResources().getString(R.string.s_common_members), "" + count));
        }
        stickSwitchButton.setChecked(groupInfo.isTop());
        // The stored flag is "notification", true meaning the group is muted.
        muteSwitchButton.setChecked(groupInfo.isNotification());
        // Owners and admins manage the group; in a group that lets members invite, everyone may
        // add people.
        groupInfoManage.setVisibility(myrole == 1 || myrole == 2 ? View.VISIBLE : View.GONE);
        // For example, a member (role 3) in a group that allows invites gets canAdd true and sees
        // the invite code row, but the management row stays hidden.
        canAdd = myrole == 1 || myrole == 2 || groupInfo.isInvited();
        groupInfoInviteCode.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        groupInfoLeave.setText(getResources().getString(R.string.s_leave_group));
    }

    private void showGrid() {
        // A new adapter is built on every call from the current gridMembers and canAdd, so both
        // must be up to date before this runs.
        mGridView.setAdapter(new GroupSimpleAdapter(this, gridMembers, canAdd));
    }

    @OnClick({R.id.groupInfoBack, R.id.groupInfoLeave, R.id.groupInfo_member_view, R.id.groupInfo_invite_code,
            R.id.groupInfo_manage, R.id.groupInfo_stick, R.id.groupInfo_mute, R.id.groupInfo_report,
            R.id.groupInfo_clear, R.id.mute_switch_view, R.id.stick_switch_view, R.id.rel_groupInfoAvater})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupInfoBack:
                finish();
                break;
            case R.id.groupInfoLeave:
                // The owner must hand the group over or dissolve it, so they get the bottom
                // dialog; everyone else confirms a plain leave.
                if (myrole == 1) {
                    GroupAdminLeaveBottomDialog.newInstance().show(getFragmentManager(), "admin_leave");
                } else {
                    showLeaveDialog();
                }
                break;
            case R.id.groupInfo_member_view:
                PageJumpUtil.jumpGroupRemoveMemberActivity(this, groupId, canAdd);
                break;
            case R.id.groupInfo_invite_code:
                if (groupInfo != null) {
                    PageJumpUtil.jumpGroupCodeActivity(this, groupInfo.getAvatar(), groupInfo.getName(), groupId);
                }
                break;
            case R.id.groupInfo_manage:
                PageJumpUtil.jumpGroupManageActivity(this, groupId, myrole);
                break;
            case R.id.groupInfo_stick:
            case R.id.stick_switch_view:
                // The switch flips first, and the chat list is told to refresh at once instead of
                // waiting for the presenter.
                stickSwitchButton.setChecked(!stickSwitchButton.isChecked());
                presenter.setGroupTop(stickSwitchButton.isChecked(), groupId);
                EventBus.getDefault().post(new IMChatListEvent());
                break;
            case R.id.groupInfo_mute:
            case R.id.mute_switch_view:
                // Unlike pinning, muting needs the network; without it the switch is left as it
                // was and nothing is sent.
                if (!isNetworkConnected()) {
                    ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
                    return;
                }
                muteSwitchButton.setChecked(!muteSwitchButton.isChecked());
                // Checked means muted; the presenter takes "push on", so the value is turned round.
                presenter.setGroupNotification(groupId, !muteSwitchButton.isChecked());
                break;
            case R.id.groupInfo_report:
                presenter.groupReport(this, groupInfo);
                break;
            case R.id.groupInfo_clear:
                showClearDialog();
                break;
            case R.id.rel_groupInfoAvater:
                // Only the owner and admins can open the edit screen; for others a tap does
                // nothing.
                if (myrole == 1 || myrole == 2) {
                    PageJumpUtil.jumpGroupInfoEditActivity(this, groupId, null);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupSimpleAdapter adapter = (GroupSimpleAdapter) mGridView.getAdapter();
        // When the add cell is shown it comes last, so it is not counted as a member. For example,
        // 4 members with the add cell give a count of 5 and shown 4: positions 0 to 3 open
        // profiles and position 4 opens the add screen.
        int shown = adapter.isAddUI() ? adapter.getCount() - 1 : adapter.getCount();
        if (position < shown && position < gridMembers.size()) {
            GroupMember member = gridMembers.get(position);
            PageJumpUtil.jumpUserProfileActivity(this, member.getBooid(), member.getUsername(), OpenType.group_member);
        } else if (canAdd) {
            // The add screen receives the member ids currently stored for the group.
            ArrayList<String> booIds = new ArrayList<>(BoomDBManager.getInstance(BooApplication.applicationContext).getGroupListBooid(groupId));
            PageJumpUtil.jumpGroupMemberAddActivity(this, groupId, booIds);
        }
    }

    private void showLeaveDialog() {
        new DialogTypeBase1(this, true, -1, getResources().getString(R.string.s_leave_group),
                getResources().getString(R.string.s_leave_group_confirm), null,
                getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.WRITE,
                getResources().getString(R.string.s_common_leave), DialogTypeBase1.DialogType.RED, true,
                new DialogTypeBase1.OnDialogBackListener() {
                    @Override
                    public void onButton1Back() {
                    }

                    @Override
                    public void onButton2Back() {
                        // The network is checked when the user confirms; without it nothing is
                        // sent.
                        if (!isNetworkConnected()) {
                            ToastUtil.showNoNetworkToast(GroupDetailActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                            return;
                        }
                        // The spinner is hidden by exitThisGroupSuccess or exitThisGroupError.
                        showProLoading();
                        presenter.exitThisGroup(groupId);
                    }

                    @Override
                    public void onClose() {
                    }
                }).show();
    }

    private void showClearDialog() {
        new DialogTypeBase1(this, true, -1, getResources().getString(R.string.s_conversation_clear),
                getResources().getString(R.string.s_clear_history_confirm), null,
                getResources().getString(R.string.s_cancel), DialogTypeBase1.DialogType.WRITE,
                getResources().getString(R.string.s_common_clear), DialogTypeBase1.DialogType.RED, true,
                new DialogTypeBase1.OnDialogBackListener() {
                    @Override
                    public void onButton1Back() {
                    }

                    @Override
                    public void onButton2Back() {
                        // No network check here; on success the presenter's callback posts the
                        // chat list refresh and shows a toast.
                        presenter.clearHistoryChat(groupId);
                    }

                    @Override
                    public void onClose() {
                    }
                }).show();
    }

    /**
     * From GroupAdminLeaveBottomDialog: the owner picks the member who takes the group over.
     */
    public void transferGroup() {
        // The picker's result comes back in onActivityResult under REQUEST_TRANSFER.
        PageJumpUtil.jumpGroupMemberAdminActivity(this, REQUEST_TRANSFER, groupId, 2);
    }

    /**
     * From GroupAdminLeaveBottomDialog: asks once more before dissolving.
     */
    public void showDissolveGroupDialog() {
        GroupDissolveBottomDialog.newInstance().show(getFragmentManager(), "dissolve");
    }

    /**
     * From GroupDissolveBottomDialog: dissolves the group on the server, then removes it here.
     */
    @SuppressLint("CheckResult")
    public void dissolveGroup() {
        if (!isNetworkConnected()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            return;
        }
        showProLoading();
        compositeDisposable.add(GroupApiService.getInstance().dissolveGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        hideProLoading();
                        // A dissolved group is removed locally just like a group the user has
                        // left.
                        removeGroupLocally();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        hideProLoading();
                        ExceptionHandler.handException(throwable, GroupDetailActivity.this);
                    }
                }));
    }

    /**
     * Drops the group's chat, rows and contact entry, then goes back to the chat list.
     */
    private void removeGroupLocally() {
        // The history, the member rows, the group row and the contact are removed before the chat
        // list refresh is posted, so the refresh comes after the deletions.
        presenter.clearHistoryChat(groupId);
        BoomDBManager.getInstance(BooApplication.applicationContext).deleteGroupMemberAboutId(groupId);
        BoomDBManager.getInstance(BooApplication.applicationContext).deleteGroupId(groupId);
        BoomDBManager.getInstance(BooApplication.applicationContext).deleteContact(groupId);
        EventBus.getDefault().post(new IMChatListEvent());
        // The result carries the group id and a "left" flag for the screen that started this one;
        // home is then opened and this screen finishes.
        setResult(RESULT_OK, new Intent().putExtra("group_id", groupId).putExtra("left", true));
        PageJumpUtil.jumpHomeActivity(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the user in the group as its owner.
        if (requestCode == REQUEST_TRANSFER && resultCode == RESULT_OK) {
            // The group has a new owner now, so the user leaves as a member.
            showProLoading();
            presenter.exitThisGroup(groupId);
        }
    }

    @Override
    public void getGroupMemberListSuccess(List<GroupMember> members) {
        // A null list becomes an empty one, so the grid shows at most the add cell. canAdd is not
        // recomputed here, so the grid uses the value from the last showLocalGroup.
        gridMembers = members == null ? new ArrayList<GroupMember>() : members;
        for (GroupMember member : gridMembers) {
            if (PreferenceManager.getInstance().getRegisterBooId().equals(member.getBooid())) {
                myrole = member.getRole();
            }
        }
        showGrid();
    }

    @Override
    public void getGroupMemberListError(Throwable e) {
        // On failure the grid is rebuilt from the previous list.
        showGrid();
    }

    @Override
    public void getGroupInfoSuccess(GroupProfileInfo profileInfo) {
        // A response without data is ignored without a message.
        if (profileInfo == null || profileInfo.getData() == null) {
            return;
        }
        // When the server reports the user is no longer in the group, a toast is shown and nothing
        // is saved, so the screen keeps the stored data.
        if (!profileInfo.getData().isIn_group()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_removed_from_grp));
            return;
        }
        // Saved before showLocalGroup, which reads from the database rather than from this
        // response.
        presenter.saveGroupInfo(profileInfo);
        showLocalGroup();
        presenter.getGroupMemberList(groupId);
    }

    @Override
    public void getGroupInfoError(Throwable e) {
        // Only the error is reported; the stored data stays on screen.
        ExceptionHandler.handException(e, this);
    }

    @Override
    public void clearHistoryChatSuccess() {
        // The chat list refreshes so that the cleared conversation shows there as well.
        EventBus.getDefault().post(new IMChatListEvent());
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_common_succeed));
    }

    @Override
    public void exitThisGroupSuccess(RequestSuccessInfo successInfo) {
        hideProLoading();
        // The spinner set when leaving began is hidden before the local copy is removed.
        removeGroupLocally();
    }

    @Override
    public void exitThisGroupError(Throwable e) {
        hideProLoading();
        // A single OK button with no retry; the user stays on this screen, still in the group.
        new DialogTypeBase1(this, true, -1, getResources().getString(R.string.groupFailedLeaveTitle),
                getResources().getString(R.string.groupFailedLeaveContext), null,
                null, DialogTypeBase1.DialogType.WRITE,
                getResources().getString(R.string.s_common_ok), DialogTypeBase1.DialogType.BLUE, true,
                new DialogTypeBase1.OnDialogBackListener() {
                    @Override
                    public void onButton1Back() {
                    }

                    @Override
                    public void onButton2Back() {
                    }

                    @Override
                    public void onClose() {
                    }
                }).show();
    }

    @Override
    public void putsetGroupNotificationSuccess(SetNoficationBean setNoficationBean) {
        android.content.ContentValues values = new android.content.ContentValues();
        // Stored as 1 or 0 under "notification" only after the server accepts it, matching
        // showLocalGroup, which reads that flag as muted.
        values.put("notification", muteSwitchButton.isChecked() ? 1 : 0);
        BoomDBManager.getInstance(BooApplication.applicationContext).updateGroupInfo(groupId, values);
    }

    @Override
    public void putsetGroupNotificationError(Throwable e) {
        // The switch goes back to what the server still has.
        muteSwitchButton.setChecked(!muteSwitchButton.isChecked());
        // The error is reported after the switch has been put back.
        ExceptionHandler.handException(e, this);
    }
}
