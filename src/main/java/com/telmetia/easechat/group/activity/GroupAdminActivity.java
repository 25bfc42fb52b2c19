/*
 * Lists a group's owner and admins in a MultiType list and turns taps on the rows into role
 * changes. The presenter loads the members and calls showAdmins, which builds headed sections. Row
 * taps arrive as AdminEvent over EventBus and open either the member picker or a
 * GroupChangeDialog, whose confirmation returns through changAdmin. Role changes go through
 * setRole to the presenter, whose success reloads the list. A handover finished in the picker ends
 * the screen with RESULT_TRANSFERRED. The EventBus registration made in onCreate is released in
 * onDestroy.
 */
package com.telmetia.easechat.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.bean.SetGroupAdmin;
import com.telmetia.easechat.group.dialog.GroupChangeDialog;
import com.telmetia.easechat.group.event.AdminEvent;
import com.telmetia.easechat.group.item.AddAdminItem;
import com.telmetia.easechat.group.item.AddAdminViewBinder;
import com.telmetia.easechat.group.item.GroupAdminItem;
import com.telmetia.easechat.group.item.GroupAdminViewBinder;
import com.telmetia.easechat.group.item.TextAdminItem;
import com.telmetia.easechat.group.item.TextAdminItemViewBinder;
import com.telmetia.easechat.group.presenter.GroupAdminContract;
import com.telmetia.easechat.group.presenter.GroupAdminPresenter;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群管理员: the owner and the admins of a group (extras "group_id" and "myrole"). The owner
 * (myrole 1) can add admins (up to MAX_ADMINS, picked in GroupMemberAdminActivity), dismiss an
 * admin and hand the group over; others only see the list. After a handover the screen returns
 * RESULT_TRANSFERRED, which closes the management screen behind it as well.
 */
public class GroupAdminActivity extends BaseActivity implements GroupAdminContract.View {

    /**
     * Public so that the screen that opened this one can compare the result code against it.
     */
    public static final int RESULT_TRANSFERRED = 301;
    private static final int REQUEST_ADD_ADMIN = 501;
    private static final int REQUEST_TRANSFER = 502;
    /**
     * Most admins a group can have besides its owner.
     */
    private static final int MAX_ADMINS = 5;

    @BindView(R.id.group_admin_back)
    ImageView groupAdminBack;
    @BindView(R.id.group_admin_title)
    TextView groupAdminTitle;
    @BindView(R.id.group_admin_list)
    RecyclerView groupAdminList;

    private GroupAdminPresenter presenter;
    private String groupId;
    /**
     * Read from the intent with a default of 0; only 1 unlocks adding, dismissing and handing
     * over.
     */
    private int myrole;
    private MultiTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_admin);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("group_id");
        myrole = getIntent().getIntExtra("myrole", 0);
        presenter = new GroupAdminPresenter(this);

        groupAdminTitle.setText(getResources().getString(R.string.s_group_admins));
        adapter = new MultiTypeAdapter();
        adapter.register(TextAdminItem.class, new TextAdminItemViewBinder());
        adapter.register(GroupAdminItem.class, new GroupAdminViewBinder(myrole));
        adapter.register(AddAdminItem.class, new AddAdminViewBinder());
        groupAdminList.setLayoutManager(new LinearLayoutManager(this));
        groupAdminList.setAdapter(adapter);

        // Registered before the first load so that events from the rows can reach this screen; it
        // is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        presenter.getAdminList(groupId);
    }

    @OnClick(R.id.group_admin_back)
    public void onClick(View v) {
        finish();
    }

    @Override
    public void showAdmins(List<GroupMember> model) {
        // Two passes put owners before admins whatever order the model has, and each section gets
        // a single header ahead of its first member. For example, roles [2, 1, 2] give owner
        // header, owner, admin header, admin, admin, with admins ending at 2.
        Items items = new Items();
        int admins = 0;
        boolean ownerTitle = false;
        boolean adminTitle = false;
        for (GroupMember member : model) {
            if (member.getRole() == 1) {
                if (!ownerTitle) {
                    items.add(new TextAdminItem("", 1));
                    ownerTitle = true;
                }
                items.add(new GroupAdminItem(member, 1));
            }
        }
        for (GroupMember member : model) {
            if (member.getRole() == 2) {
                if (!adminTitle) {
                    items.add(new TextAdminItem("", 2));
                    adminTitle = true;
                }
                items.add(new GroupAdminItem(member, 2));
                admins++;
            }
        }
        // The add row appears only for the owner while there are fewer than MAX_ADMINS admins;
        // with no admins the admin header has not been added yet, so it is added here. With 5
        // admins the row is hidden.
        if (myrole == 1 && admins < MAX_ADMINS) {
            if (!adminTitle) {
                items.add(new TextAdminItem("", 2));
            }
            items.add(new AddAdminItem());
        }
        // The items are rebuilt from scratch on every call, so a reload after a role change
        // replaces the whole list.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Falls back from remark name to nickname to username, treating empty like null; it returns
     * null only when the username is null as well.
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
    public void onAdminEvent(AdminEvent event) {
        // Nothing happens for a viewer who is not the owner.
        if (myrole != 1) {
            return;
        }
        // Type 3 opens the picker to add an admin, type 1 asks to hand the group over and type 2
        // asks to dismiss; a type 1 or 2 event without a member is dropped.
        if (event.getType() == 3) {
            PageJumpUtil.jumpGroupMemberAdminActivity(this, REQUEST_ADD_ADMIN, groupId, GroupMemberAdminActivity.TYPE_ADD_ADMIN);
        } else if (event.getType() == 1 && event.getGroupMember() != null) {
            GroupChangeDialog.newInstance(GroupChangeDialog.TAG_GM_TRANSFER_OWER, event.getGroupMember().getBooid(),
                    nameOf(event.getGroupMember())).show(getSupportFragmentManager(), "transfer");
        } else if (event.getType() == 2 && event.getGroupMember() != null) {
            GroupChangeDialog.newInstance(GroupChangeDialog.TAG_GM_REMOVE, event.getGroupMember().getBooid(),
                    nameOf(event.getGroupMember())).show(getSupportFragmentManager(), "remove");
        }
    }

    /**
     * From GroupChangeDialog once the user confirms.
     */
    public void changAdmin(String tag, String booid) {
        // A handover does not change any role here; it opens the picker, and the result comes back
        // through onActivityResult. Dismissal sets the admin's role to 3 straight away. A null tag
        // matches neither case.
        if (GroupChangeDialog.TAG_GM_TRANSFER_OWER.equals(tag)) {
            PageJumpUtil.jumpGroupMemberAdminActivity(this, REQUEST_TRANSFER, groupId, GroupMemberAdminActivity.TYPE_TRANSFER);
        } else if (GroupChangeDialog.TAG_GM_REMOVE.equals(tag)) {
            setRole(booid, 3);
        }
    }

    private void setRole(String booid, int role) {
        // Without a network a toast is shown and nothing is sent, so no spinner is left showing.
        if (!isNetworkConnected()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            return;
        }
        SetGroupAdmin setGroupAdmin = new SetGroupAdmin();
        setGroupAdmin.setRole(role);
        // The spinner is hidden by putGroupAdminSuccess or putGroupAdminError.
        showProLoading();
        presenter.putGroupAdmin(groupId, booid, setGroupAdmin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The picker's chosen member id, read from "booid", is made an admin with role 2; a result
        // with no data is ignored.
        if (requestCode == REQUEST_ADD_ADMIN && data != null) {
            setRole(data.getStringExtra("booid"), 2);
        } else if (requestCode == REQUEST_TRANSFER) {
            // A handover finished in the picker is handled the same way as a reported transfer
            // success.
            postGroupMasterTransferSuccess();
        }
    }

    @Override
    public void putGroupAdminSuccess() {
        hideProLoading();
        // Reloading refreshes both the rows and the admin count that decides the add row.
        presenter.getAdminList(groupId);
    }

    @Override
    public void putGroupAdminError(Throwable e) {
        hideProLoading();
        ExceptionHandler.handException(e, this);
    }

    @Override
    public void postGroupMasterTransferSuccess() {
        setResult(RESULT_TRANSFERRED);
        finish();
    }

    @Override
    public void postGroupMasterTransferError(int code, Throwable e) {
        // A null throwable means the failure arrived only as a code, so a generic message is
        // shown; the code itself is not used.
        if (e != null) {
            ExceptionHandler.handException(e, this);
        } else {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_transfer_failed));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
