/*
 * Loads the group's members through the presenter, keeps everyone but the signed-in user in
 * members, and mirrors the rows on screen in shown so that a row tap, arriving as a SendToEvent,
 * can be matched to a GroupMember by booid. A non-empty search text asks the presenter for matches
 * with an upper-cased key, and an empty one shows members again. A tapped member opens
 * GroupChangeAddDialog, whose confirmation calls changAdmin, which either returns the booid or
 * starts the transfer and waits for postGroupMasterTransferSuccess or
 * postGroupMasterTransferError. The EventBus registration in onCreate is paired with the
 * unregister in onDestroy.
 */
package com.telmetia.easechat.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.camera.sendto.event.SendToEvent;
import com.telmetia.camera.sendto.item.GroupMemberItem;
import com.telmetia.camera.sendto.item.GroupMemberViewBinder;
import com.telmetia.camera.sendto.item.SearchMemberItem;
import com.telmetia.camera.sendto.item.SearchMemberItemViewBinder;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.group.bean.SetGroupMaster;
import com.telmetia.easechat.group.dialog.GroupChangeAddDialog;
import com.telmetia.easechat.group.presenter.GroupMemberAdminContract;
import com.telmetia.easechat.group.presenter.GroupMemberAdminPresenter;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks a group member for an admin action (extras PageJumpUtil.REQUEST_GROUP_ID and
 * REQUEST_GROUP_TYPE). Type 1 lists the plain members, to make one an admin: confirming returns
 * the member's "booid" to the caller (GroupAdminActivity), which sets the role. Type 2 lists
 * admins and members, to hand the group over: confirming transfers ownership here and returns
 * RESULT_OK. Either way GroupChangeAddDialog asks first.
 */
public class GroupMemberAdminActivity extends BaseActivity implements GroupMemberAdminContract.View {

    /**
     * Values of the REQUEST_GROUP_TYPE extra; any value other than TYPE_TRANSFER gets the
     * add-admin title and dialog tag, but is passed to the presenter as is.
     */
    public static final int TYPE_ADD_ADMIN = 1;
    public static final int TYPE_TRANSFER = 2;

    @BindView(R.id.member_admin_back)
    ImageView memberAdminBack;
    @BindView(R.id.member_admin_title)
    TextView memberAdminTitle;
    @BindView(R.id.et_search_txt)
    EditText etSearchTxt;
    @BindView(R.id.iv_search_txt_close)
    ImageView ivSearchTxtClose;
    @BindView(R.id.member_admin_list)
    RecyclerView memberAdminList;

    private GroupMemberAdminPresenter presenter;
    private String groupId;
    private int type;
    private MultiTypeAdapter adapter;
    /**
     * Candidates from the latest showGroupMembers, without the signed-in user; the source for
     * showAll.
     */
    private final List<GroupMember> members = new ArrayList<>();
    /**
     * Rows now in the adapter, in the same order; onSendToEvent looks the tapped booid up only
     * here, so a member hidden by the search cannot be picked.
     */
    private final List<GroupMember> shown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_admin);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra(PageJumpUtil.REQUEST_GROUP_ID);
        // A missing extra falls back to TYPE_ADD_ADMIN.
        type = getIntent().getIntExtra(PageJumpUtil.REQUEST_GROUP_TYPE, TYPE_ADD_ADMIN);
        presenter = new GroupMemberAdminPresenter(this);

        memberAdminTitle.setText(getResources().getString(type == TYPE_TRANSFER ? R.string.s_transfer_gm : R.string.s_add_admin));
        adapter = new MultiTypeAdapter();
        // Full-list rows use GroupMemberItem and search rows SearchMemberItem; both must be
        // registered before any setItems, or the adapter cannot bind them.
        adapter.register(GroupMemberItem.class, new GroupMemberViewBinder());
        adapter.register(SearchMemberItem.class, new SearchMemberItemViewBinder());
        memberAdminList.setLayoutManager(new LinearLayoutManager(this));
        memberAdminList.setAdapter(adapter);

        ivSearchTxtClose.setVisibility(View.GONE);
        etSearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces counts as empty and shows the full list.
                String key = s.toString().trim();
                ivSearchTxtClose.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
                if (key.isEmpty()) {
                    showAll();
                } else {
                    // Upper-cased here; showSearch compares the answer's key with the same
                    // upper-cased text to drop stale answers.
                    presenter.getSearch(groupId, key.toUpperCase(), type);
                }
            }
        });

        // Registered before the loads so row taps are heard; undone in onDestroy.
        EventBus.getDefault().register(this);
        // Both loads answer through showGroupMembers, so whichever answer arrives last replaces
        // members.
        presenter.getGroupMembers(groupId, type);
        presenter.fetchGroupMembers(groupId, type);
    }

    @OnClick({R.id.member_admin_back, R.id.iv_search_txt_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_admin_back:
                finish();
                // No enter animation for the screen below; this one slides out.
                overridePendingTransition(0, R.anim.slide_out_from_top);
                break;
            case R.id.iv_search_txt_close:
                // Setting empty text fires afterTextChanged with an empty key, which hides this
                // button and shows the full list.
                etSearchTxt.setText("");
                break;
        }
    }

    /**
     * Rebuilds shown and the adapter items together from members, so row positions and shown stay
     * in the same order.
     */
    private void showAll() {
        shown.clear();
        shown.addAll(members);
        Items items = new Items();
        for (GroupMember member : shown) {
            items.add(new GroupMemberItem(member));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Name for the dialog: remark name, else nickname, else username; returns whatever the
     * username is, even null, when all three are empty.
     */
    private static String nameOf(GroupMember member) {
        String name = member.getRemarkName();
        if (name == null || name.isEmpty()) {
            name = member.getNickname();
        }
        if (name == null || name.isEmpty()) {
            name = member.getUsername();
        }
        return name;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendToEvent(SendToEvent event) {
        // Events of other types are ignored.
        if (event.getType() != SendToEvent.TYPE_GROUP_MEMBER) {
            return;
        }
        for (GroupMember member : shown) {
            if (member.getBooid().equals(event.getBooid())) {
                // A second guard besides the filter in showGroupMembers: search results go into
                // shown straight from the presenter and can include the signed-in user.
                if (member.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                    return;
                }
                // The tag goes to the dialog and comes back to changAdmin, which routes on it.
                String tag = type == TYPE_TRANSFER ? GroupChangeAddDialog.TAG_GM_TRANSFER : GroupChangeAddDialog.TAG_GM_ADD;
                GroupChangeAddDialog.newInstance(tag, member.getBooid(), nameOf(member))
                        .show(getSupportFragmentManager(), tag);
                // Only the first row with this booid opens a dialog.
                return;
            }
        }
    }

    /**
     * From GroupChangeAddDialog once the user confirms.
     */
    public void changAdmin(String tag, String booid) {
        // The transfer runs here, while adding an admin is left to the caller through the result;
        // an unknown tag does nothing.
        if (GroupChangeAddDialog.TAG_GM_TRANSFER.equals(tag)) {
            if (!isNetworkConnected()) {
                ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
                return;
            }
            SetGroupMaster setGroupMaster = new SetGroupMaster();
            setGroupMaster.setTo_id(booid);
            // The loading indicator stays until postGroupMasterTransferSuccess or
            // postGroupMasterTransferError hides it.
            showProLoading();
            presenter.postGroupMasterTransfer(groupId, setGroupMaster);
        } else if (GroupChangeAddDialog.TAG_GM_ADD.equals(tag)) {
            Intent data = new Intent();
            // The caller reads "booid" and "tag" from the result intent.
            data.putExtra("booid", booid);
            data.putExtra("tag", tag);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void showGroupMembers(List<GroupMember> data, int type) {
        // A null list leaves members empty, so no rows are shown.
        members.clear();
        if (data != null) {
            for (GroupMember member : data) {
                // The user is never offered to themself.
                if (!member.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId())) {
                    members.add(member);
                }
            }
        }
        // While a search is shown, the result list is left alone; the new members appear once the
        // text is cleared.
        if (etSearchTxt.getText().toString().trim().isEmpty()) {
            showAll();
        }
    }

    @Override
    public void showSearch(List<GroupMember> data, String key, int type) {
        // Drops an answer for an older text, e.g. results for "AN" arriving after the text became
        // "ANN".
        if (!key.equals(etSearchTxt.getText().toString().trim().toUpperCase())) {
            return;
        }
        shown.clear();
        Items items = new Items();
        if (data != null) {
            // Search results are not filtered against the signed-in user; onSendToEvent checks
            // that instead.
            shown.addAll(data);
            for (GroupMember member : data) {
                items.add(new SearchMemberItem(member, key));
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchError(Throwable throwable) {
        // Emptying shown as well makes taps on the now-empty list match nothing.
        shown.clear();
        adapter.setItems(new Items());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable throwable) {
        ExceptionHandler.handException(throwable, this);
    }

    @Override
    public void postGroupMasterTransferSuccess() {
        hideProLoading();
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_common_succeed));
        // RESULT_OK with no data tells the caller the transfer finished.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void postGroupMasterTransferError(int code, Throwable throwable) {
        hideProLoading();
        // Without a throwable only the generic failure toast is shown; code is not used.
        if (throwable != null) {
            ExceptionHandler.handException(throwable, this);
        } else {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_transfer_failed));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps later SendToEvents from reaching the destroyed screen.
        EventBus.getDefault().unregister(this);
        presenter.stop();
        super.onDestroy();
    }
}
