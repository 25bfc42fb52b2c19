/*
 * Splits the picked ContactInfo list into members and invites in onCreate and shows all their
 * names joined by commas. Create hands both lists and the typed group name to
 * GroupUtil.createPrivateGroup. The creating flag blocks a second request while one is running,
 * and the listener clears it on either outcome. On success the group id is always set as the
 * result, and the chat opens only when no "send_chatroom" extra was given.
 */
package com.telmetia.easechat.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.util.GroupUtil;
import com.telmetia.friendssdk.server.network.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Last step of making a private group: the people picked on the new-group screen (extra
 * "member_data") are shown, the user names the group and creates it. App users join at once,
 * phone contacts are invited by SMS. On success the group chat opens (or, with extra
 * "send_chatroom", the screen returns RESULT_OK with "group_id" to the screen that asked).
 */
public class NewGroupInfoActivity extends BaseActivity {

    @BindView(R.id.new_group_info_back)
    ImageView newGroupInfoBack;
    @BindView(R.id.new_group_name)
    EditText newGroupName;
    @BindView(R.id.new_group_members)
    TextView newGroupMembers;
    @BindView(R.id.new_group_create)
    TextView newGroupCreate;

    /**
     * Picked people with a booid and no user difference of 3; passed as the members of the new
     * group.
     */
    private final List<ContactInfo> members = new ArrayList<>();
    /**
     * Picked people passed to createPrivateGroup as invites.
     */
    private final List<ContactInfo> invites = new ArrayList<>();
    private String sendChatroom;
    /**
     * True from the start of a create request until its listener answers; taps in between do
     * nothing.
     */
    private boolean creating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group_info);
        ButterKnife.bind(this);
        sendChatroom = getIntent().getStringExtra("send_chatroom");
        @SuppressWarnings("unchecked")
        ArrayList<ContactInfo> data = (ArrayList<ContactInfo>) getIntent().getSerializableExtra("member_data");
        StringBuilder names = new StringBuilder();
        if (data != null) {
            for (ContactInfo info : data) {
                // Phone contacts without an app account are invited by SMS.
                if (TextUtils.isEmpty(info.getBooid()) || info.getUserDifference() == 3) {
                    invites.add(info);
                } else {
                    members.add(info);
                }
                // Shown name: contact name, else nickname, else username; e.g. "Ann" and "Bo"
                // become "Ann, Bo".
                String name = !TextUtils.isEmpty(info.getContactName()) ? info.getContactName()
                        : !TextUtils.isEmpty(info.getNickname()) ? info.getNickname() : info.getUsername();
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(name);
            }
        }
        newGroupMembers.setText(names.toString());
        newGroupName.setHint(getResources().getString(R.string.s_group_name_hint));
        newGroupCreate.setText(getResources().getString(R.string.s_create_group));
    }

    @OnClick({R.id.new_group_info_back, R.id.new_group_create})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_group_info_back:
                finish();
                break;
            case R.id.new_group_create:
                create();
                break;
        }
    }

    private void create() {
        if (creating) {
            return;
        }
        String name = newGroupName.getText().toString().trim();
        // An empty or all-space name stops here, and the hint text is reused as the error.
        if (name.isEmpty()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_group_name_hint));
            return;
        }
        // Set before the call so that a second tap while it runs returns at once.
        creating = true;
        showProLoading();
        GroupUtil.getInstance().createPrivateGroup(this, name, members, invites, new GroupUtil.OnCreateGroupListener() {
            @Override
            public void onFailed(int reason, Throwable throwable) {
                creating = false;
                hideProLoading();
                // Reason 2 has its own message; every other reason gets the generic retry toast.
                if (reason == 2) {
                    ToastUtil.showFailToast(NewGroupInfoActivity.this, getResources().getString(R.string.s_group_16_booers));
                } else {
                    ToastUtil.showFailToast(NewGroupInfoActivity.this, getResources().getString(R.string.s_net_error_again));
                }
            }

            @Override
            public void onSuccess(String groupid) {
                creating = false;
                hideProLoading();
                // Set even when the chat is opened, so a caller waiting for a result always gets
                // the id.
                setResult(RESULT_OK, new Intent().putExtra("group_id", groupid));
                if (TextUtils.isEmpty(sendChatroom)) {
                    // The chat id is the group id with "group_chat_" in front.
                    PageJumpUtil.jumpChatRoomActivity(NewGroupInfoActivity.this, "group_chat_" + groupid, groupid);
                }
                finish();
            }
        });
    }
}
