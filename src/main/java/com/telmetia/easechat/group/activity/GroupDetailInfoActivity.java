/*
 * Loads a group's profile through GroupDetailInfoPresenter and fills the screen from the view
 * callbacks. With an invite code it sends two requests: showGetGroupCodeExistResult draws the
 * group, and showGetGroupInformationResult only sets the expired flag. With only a group id it
 * asks getGroupInfoDate instead. showGroup takes groupId from the response and sets inGroup, which
 * decides whether the bottom button opens the chat or joins. join picks the code, approval-request
 * or direct public route and disables the button while a call is pending. Every result and error
 * path re-enables the button, the successful joins doing so through joined.
 */
package com.telmetia.easechat.group.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.group.bean.CodeGroupDetailBean;
import com.telmetia.easechat.group.bean.CodeStateInfo;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.item.AdminMemberItem1;
import com.telmetia.easechat.group.item.AdminMemberItemViewBinder1;
import com.telmetia.easechat.group.presenter.GroupDetailInfoContract;
import com.telmetia.easechat.group.presenter.GroupDetailInfoPresenter;
import com.telmetia.easechat.group.util.GroupUtil;
import com.telmetia.easechat.publicgroup.dialog.RequestJoinGroupDialog;
import com.telmetia.easechat.publicgroup.view.MultipleLinearLayout;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 群资料: a group seen from outside, before joining it: by invite code (extra "codeName", from
 * the code screen, a QR scan or an invite link in a chat) or as a public group (extra "group_id"
 * only). Shows avatar, name, type, member count, tags, description and the owner and admins, and
 * joins: with the code, straight into a public group, or by asking to join a group that checks
 * its members. A member opens the chat instead. With extra groupinfoState = 1 it only shows the
 * group.
 */
public class GroupDetailInfoActivity extends BaseActivity implements GroupDetailInfoContract.View {

    @BindView(R.id.groupInfoBack)
    ZoomImageView groupInfoBack;
    @BindView(R.id.groupInfoedit)
    ImageView groupInfoedit;
    @BindView(R.id.groupInfoAvater)
    AvatarImageView groupInfoAvater;
    @BindView(R.id.groupInfoName)
    TextView groupInfoName;
    @BindView(R.id.rel_groupInfoAvater)
    RelativeLayout relGroupInfoAvater;
    @BindView(R.id.text_pg_des)
    TextView txPgDes;
    @BindView(R.id.text_full)
    TextView txFull;
    @BindView(R.id.groupInfo_descp)
    TextView groupInfoDescp;
    @BindView(R.id.loadingtx)
    TextView loadingtx;
    @BindView(R.id.ll_group_all1)
    MultipleLinearLayout llAllTag1;
    @BindView(R.id.layout_button)
    RelativeLayout layout_button;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.text_public)
    TextView textPublic;
    @BindView(R.id.text_member)
    TextView textMember;
    @BindView(R.id.text_expired)
    TextView text_expired;
    @BindView(R.id.text_admin)
    TextView text_admin;
    @BindView(R.id.groupDesTag)
    TextView groupDesTag;
    @BindView(R.id.image_refresh)
    ImageView imageRefresh;
    @BindView(R.id.text_refresh)
    TextView textRefresh;
    @BindView(R.id.rel_fresh)
    RelativeLayout relFresh;
    @BindView(R.id.ll_refresh)
    LinearLayout llRefresh;

    /**
     * CodeStateInfo state of a code that can no longer be used.
     */
    private static final int CODE_STATE_EXPIRED = 0;

    private GroupDetailInfoPresenter presenter;
    /**
     * Starts as the intent extra and is replaced in showGroup by the id in the loaded group info,
     * so with a code-only start it stays empty until the group arrives.
     */
    private String groupId;
    private String codeName;
    /**
     * Value 1 keeps the join/open button hidden; any other value, default 0, shows it once the
     * group loads.
     */
    private int groupinfoState;
    /**
     * Null until showGroup runs; join reads isCheck from it and passes it on to joinGroup.
     */
    private CodeGroupDetailBean.DataBean.GroupInfoBean groupInfoBean;
    /**
     * True when the server reports membership or the local member table has a row for the current
     * user; it switches the button to opening the chat and lets the avatar open the member list.
     */
    private boolean inGroup = false;
    /**
     * Set only by the code-state callback; it stays false when that call fails or returns no data,
     * so join still tries the code.
     */
    private boolean codeExpired = false;
    private MultiTypeAdapter adminAdapter;
    /**
     * Kept as a field so showGroup can hand it the group info before each refresh of the admin
     * rows.
     */
    private AdminMemberItemViewBinder1 adminBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail_info);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("group_id");
        codeName = getIntent().getStringExtra("codeName");
        groupinfoState = getIntent().getIntExtra("groupinfoState", 0);
        presenter = new GroupDetailInfoPresenter(this);

        adminAdapter = new MultiTypeAdapter();
        adminBinder = new AdminMemberItemViewBinder1();
        adminAdapter.register(AdminMemberItem1.class, adminBinder);
        // Owner and admins scroll sideways in one row.
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setAdapter(adminAdapter);

        // Button, expired notice and edit icon stay hidden until the responses decide them.
        layout_button.setVisibility(View.GONE);
        text_expired.setVisibility(View.GONE);
        groupInfoedit.setVisibility(View.GONE);
        load();
    }

    private void load() {
        // Hides the retry panel so a retry starts from a clean screen; showRefresh brings it back
        // if the group request fails again.
        relFresh.setVisibility(View.GONE);
        llRefresh.setVisibility(View.GONE);
        // The code takes precedence: when both extras are present only the code requests are sent,
        // and with neither nothing loads.
        if (!TextUtils.isEmpty(codeName)) {
            presenter.getGroupCodeExist(codeName);
            presenter.getGroupInformation(codeName);
        } else if (!TextUtils.isEmpty(groupId)) {
            presenter.getGroupInfoDate(groupId);
        }
    }

    @OnClick({R.id.groupInfoBack, R.id.groupInfoedit, R.id.rel_groupInfoAvater, R.id.loadingtx, R.id.rel_fresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupInfoBack:
                finish();
                break;
            case R.id.groupInfoedit:
                // The icon is visible only for local roles 1 or 2, as set in showGroup.
                PageJumpUtil.jumpGroupInfoEditActivity(this, groupId, null);
                break;
            case R.id.rel_groupInfoAvater:
                // The avatar navigates only for members; for others the tap does nothing.
                if (inGroup) {
                    PageJumpUtil.jumpGroupMemberDetailActivity(this, groupId);
                }
                break;
            case R.id.loadingtx:
                join();
                break;
            case R.id.rel_fresh:
                load();
                break;
        }
    }

    private void join() {
        // groupId is empty until showGroup has run on a code-only start, so a tap before the group
        // loads is ignored.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Opening the chat needs no network, so membership is checked before connectivity.
        if (inGroup) {
            openChat();
            return;
        }
        if (!isNetworkConnected()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            return;
        }
        if (!TextUtils.isEmpty(codeName)) {
            // An expired code is refused locally without a request.
            if (codeExpired) {
                ToastUtil.showFailToast(this, getResources().getString(R.string.s_invite_code_revoked));
                return;
            }
            setJoining(true);
            presenter.joinGroup(groupId, codeName, groupInfoBean);
        } else if (groupInfoBean != null && groupInfoBean.isCheck()) {
            // The group checks who joins: the user writes a note for the admins.
            RequestJoinGroupDialog.show(this, new RequestJoinGroupDialog.DialogInterface() {
                @Override
                public void clickSend(String sendMessage) {
                    // The button is disabled only after Send, so cancelling the dialog leaves it
                    // usable.
                    setJoining(true);
                    presenter.requestJoinService(groupId, sendMessage);
                }

                @Override
                public void clickCancel() {
                }
            });
        } else {
            // A public group without checking is joined directly.
            setJoining(true);
            presenter.joinPublicGroup(groupId);
        }
    }

    /**
     * Greys out and disables the button while a join call is pending, so repeated taps cannot send
     * a second request; every outcome calls it again with false.
     */
    private void setJoining(boolean joining) {
        loadingtx.setEnabled(!joining);
        loadingtx.setAlpha(joining ? 0.5f : 1f);
    }

    /**
     * Fetches the group's profile and members into the local tables, then opens its chat.
     */
    private void joined() {
        GroupUtil.getInstance().updateGroupInfo(groupId, new GroupUtil.OnUpdateGroupInfoListener() {
            @Override
            public void onSuccess(String id) {
                setJoining(false);
                // inGroup is set before openChat so the state matches even if this screen is shown
                // again before finishing.
                inGroup = true;
                // RESULT_OK lets the calling screen know the user has joined.
                setResult(RESULT_OK);
                openChat();
                // Removing this screen means leaving the chat does not return to the join page.
                finish();
            }

            @Override
            public void onFailed(Throwable throwable) {
                // On failure the screen keeps its join state and the error goes to
                // ExceptionHandler.
                setJoining(false);
                ExceptionHandler.handException(throwable, GroupDetailInfoActivity.this);
            }
        });
    }

    private void openChat() {
        // The chat key is "group_chat_" plus the id, e.g. id 42 gives "group_chat_42".
        PageJumpUtil.jumpChatRoomActivity(this, "group_chat_" + groupId, groupId);
    }

    private void showGroup(CodeGroupDetailBean.DataBean data) {
        groupInfoBean = data.getGroup_info();
        // Without group info nothing is drawn and groupId keeps its intent value.
        if (groupInfoBean == null) {
            return;
        }
        // From here on, join, edit and member navigation use the server's id.
        groupId = groupInfoBean.getId();
        // A local member row counts as membership even when the server flag is false, and its role
        // decides the edit icon below.
        GroupMember me = BoomDBManager.getInstance(BooApplication.applicationContext)
                .getGroupMemberInfo(groupId, PreferenceManager.getInstance().getRegisterBooId());
        inGroup = data.isIn_group() || me != null;
        groupInfoName.setText(groupInfoBean.getName());
        groupInfoAvater.loadAvatar(groupInfoBean.getAvatar(), R.drawable.group_user_defy);
        String type = "";
        // Active 1, 2 and 4 map to the private, public and school group labels; any other value
        // leaves the type text empty.
        if (groupInfoBean.getActive() == 1) {
            type = getResources().getString(R.string.s_private_group);
        } else if (groupInfoBean.getActive() == 2) {
            type = getResources().getString(R.string.s_public_group);
        } else if (groupInfoBean.getActive() == 4) {
            type = getResources().getString(R.string.s_sch_grp);
        }
        textPublic.setText(type);
        int count = data.getMember_count();
        // One member uses the singular string; any other count fills the plural format, e.g. 5
        // puts "5" into s_common_members.
        if (count == 1) {
            textMember.setText(getResources().getString(R.string.s_common_1_member));
        } else {
            textMember.setText(String.format(getResources().getString(R.string.s_common_members), "" + count));
        }
        // Full only when a positive limit is reached, e.g. limit 100 with count 100 shows it,
        // while limit 0 never does.
        txFull.setVisibility(groupInfoBean.getLimit() > 0 && count >= groupInfoBean.getLimit() ? View.VISIBLE : View.GONE);
        txFull.setText(getResources().getString(R.string.s_group_full));

        String des = groupInfoBean.getDescription();
        txPgDes.setText(getResources().getString(R.string.s_group_description));
        // An empty or null description hides both the heading and the text.
        groupInfoDescp.setText(TextUtils.isEmpty(des) ? "" : des);
        txPgDes.setVisibility(TextUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
        groupInfoDescp.setVisibility(TextUtils.isEmpty(des) ? View.GONE : View.VISIBLE);

        showTags(groupInfoBean.getTags());

        List<CodeGroupDetailBean.DataBean.AdminInfoBean> admins = data.getAdmin_info();
        Items items = new Items();
        // A null admin list leaves items empty, which hides the admins heading below.
        if (admins != null) {
            for (CodeGroupDetailBean.DataBean.AdminInfoBean admin : admins) {
                items.add(new AdminMemberItem1(admin));
            }
        }
        text_admin.setText(getResources().getString(R.string.s_group_admins));
        text_admin.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        // The binder gets the group info before the items are set, so the rows bind with the
        // current group.
        adminBinder.setGroupInfo(groupInfoBean);
        adminAdapter.setItems(items);
        adminAdapter.notifyDataSetChanged();

        // Roles 1 or 2 in the local table show the edit icon; a non-member has no row and never
        // sees it.
        groupInfoedit.setVisibility(me != null && (me.getRole() == 1 || me.getRole() == 2) ? View.VISIBLE : View.GONE);
        // groupinfoState 1 keeps the button hidden even after loading.
        if (groupinfoState == 1) {
            layout_button.setVisibility(View.GONE);
        } else {
            layout_button.setVisibility(View.VISIBLE);
            loadingtx.setText(getResources().getString(inGroup ? R.string.s_open_group_chat : R.string.s_join_group));
        }
    }

    private void showTags(String tags) {
        // Cleared first so a reload does not append a second set of tags.
        llAllTag1.removeAllViews();
        if (TextUtils.isEmpty(tags)) {
            groupDesTag.setVisibility(View.GONE);
            llAllTag1.setVisibility(View.GONE);
            return;
        }
        groupDesTag.setVisibility(View.VISIBLE);
        groupDesTag.setText(getResources().getString(R.string.s_group_tags));
        llAllTag1.setVisibility(View.VISIBLE);
        // Tags are comma-separated, trimmed, and blank entries are skipped, e.g. "a, ,b" gives
        // chips "a" and "b".
        for (String tag : tags.split(",")) {
            if (tag.trim().isEmpty()) {
                continue;
            }
            TextView tv = new TextView(this);
            tv.setSingleLine();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(getResources().getColor(R.color.m262626));
            tv.setBackgroundResource(R.drawable.ic_tag_all_bg);
            tv.setText(tag.trim());
            llAllTag1.addView(tv);
        }
    }

    /**
     * Shown when the group request fails; tapping rel_fresh runs load again, and the join button
     * is hidden meanwhile.
     */
    private void showRefresh() {
        relFresh.setVisibility(View.VISIBLE);
        llRefresh.setVisibility(View.VISIBLE);
        textRefresh.setText(getResources().getString(R.string.s_net_error_again));
        layout_button.setVisibility(View.GONE);
    }

    private static boolean isOk(String json) {
        // A substring test: any body containing the quoted word ok passes, e.g. {"status":"ok"},
        // while null fails.
        return json != null && json.contains("\"ok\"");
    }

    @Override
    public void showJoinPublicGroupResult(String result) {
        // Any result of the public join counts as success and hands over to joined.
        joined();
    }

    @Override
    public void showJoinPublicGroupError(Throwable error) {
        setJoining(false);
        ExceptionHandler.handException(error, this);
    }

    @Override
    public void showRequestJoinServiceResult(String apply) {
        setJoining(false);
        // The request is only sent here; the user joins later, so the screen stays open with a
        // toast.
        if (isOk(apply)) {
            ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_join_request_sent));
        } else {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_net_error_again));
        }
    }

    @Override
    public void showRequestJoinServiceError(Throwable error) {
        setJoining(false);
        ExceptionHandler.handException(error, this);
    }

    @Override
    public void showGetGroupInformationResult(CodeStateInfo bean) {
        // The code counts as expired only when its state equals 0; a missing bean or data counts
        // as usable.
        codeExpired = bean != null && bean.getData() != null && bean.getData().getState() == CODE_STATE_EXPIRED;
        text_expired.setText(getResources().getString(R.string.s_invite_code_revoked));
        text_expired.setVisibility(codeExpired ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGetGroupInformationError(Throwable error) {
        // A failed state request hides the notice and leaves codeExpired as it was.
        text_expired.setVisibility(View.GONE);
    }

    @Override
    public void showGoToGroupResult(RequestSuccessInfo info) {
        // Only a message of exactly "ok" joins; anything else, including missing data, re-enables
        // the button and reports the code as revoked.
        if (info != null && info.getData() != null && "ok".equals(info.getData().getMesssage())) {
            joined();
        } else {
            setJoining(false);
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_invite_code_revoked));
        }
    }

    @Override
    public void showGoToGroupError(Throwable error) {
        setJoining(false);
        ExceptionHandler.handException(error, this);
    }

    @Override
    public void showGetGroupCodeExistResult(CodeGroupDetailBean data) {
        // Missing group info shows a not-exists toast and leaves the screen blank, without the
        // retry panel.
        if (data == null || data.getData() == null || data.getData().getGroup_info() == null) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_pub_grp_not_exists));
            return;
        }
        showGroup(data.getData());
    }

    @Override
    public void showGetGroupCodeExistError(Throwable error) {
        showRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter is stopped only when the activity is finishing, not when it merely goes to
        // the background.
        if (isFinishing()) {
            presenter.onStop();
        }
    }
}
