/*
 * Shows the newly made group and offers two actions. onCreate reads the room and group ids from
 * the intent and loads the group by id from BoomDBManager. When no group is stored, the name and
 * avatar stay unset and both actions fall back to empty strings. The invite action opens the group
 * code screen and keeps this one open; the chat action opens the group chat and closes this
 * screen.
 */
package com.telmetia.easechat.publicgroup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.GroupInfo;

/**
 * Last step of making a public group (extras "room_id" and "group_id"): the group is made; the
 * user can share its invite code or go to its chat.
 */
public class PublicGroupCreateSuccessActivity extends BaseActivity {

    @BindView(R.id.create_success_avatar)
    AvatarImageView createSuccessAvatar;
    @BindView(R.id.create_success_name)
    TextView createSuccessName;
    @BindView(R.id.create_success_text)
    TextView createSuccessText;
    @BindView(R.id.create_success_invite)
    TextView createSuccessInvite;
    @BindView(R.id.create_success_chat)
    TextView createSuccessChat;

    private String roomId;
    private String groupId;
    /**
     * Null when the database returns nothing for groupId; every use checks for that.
     */
    private GroupInfo groupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_group_create_success);
        ButterKnife.bind(this);
        roomId = getIntent().getStringExtra(PageJumpUtil.REQUEST_ROOM_ID);
        groupId = getIntent().getStringExtra(PageJumpUtil.REQUEST_GROUP_ID);
        groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(groupId);
        createSuccessText.setText(getResources().getString(R.string.s_group_created));
        createSuccessInvite.setText(getResources().getString(R.string.s_common_invite));
        createSuccessChat.setText(getResources().getString(R.string.s_open_group_chat));
        if (groupInfo != null) {
            createSuccessName.setText(groupInfo.getName());
            createSuccessAvatar.loadAvatar(groupInfo.getAvatar(), R.drawable.group_user_defy);
        }
    }

    @OnClick({R.id.create_success_invite, R.id.create_success_chat})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_success_invite:
                // Falls back to an empty avatar and name when groupInfo is null, but still passes
                // the group id.
                PageJumpUtil.jumpGroupCodeActivity(this, groupInfo != null ? groupInfo.getAvatar() : "",
                        groupInfo != null ? groupInfo.getName() : "", groupId);
                break;
            case R.id.create_success_chat:
                PageJumpUtil.jumpChatRoomActivity(this, roomId, groupId);
                // Closed after the jump, so going back from the chat does not return here.
                finish();
                break;
        }
    }
}
