/*
 * Collects a name and avatar and then creates the group. The draft lives in PreferenceManager:
 * onCreate fills the form from it, back saves the typed name, a picked image is uploaded and its
 * returned address stored, and a successful create clears both. create relies on
 * ChatConstant.category_id and REQUEST_PUBLICGROUP_CREATE_CODE having been set by the category
 * step, and passes the registered user's id as the only member. On success the tags screen opens
 * with a room id built from the group id, and this screen closes.
 */
package com.telmetia.easechat.publicgroup;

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

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.ChatConstant;
import com.telmetia.easechat.forward.ForwardUtil;
import com.telmetia.easechat.group.util.GroupUtil;
import com.telmetia.friendssdk.server.InterfaceManagement;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of making a public group (or a school group, when
 * ChatConstant.REQUEST_PUBLICGROUP_CREATE_CODE is 2): its name and avatar. "Next" creates the
 * group in the category picked before and goes on to its tags. The draft name and avatar are kept
 * in the preferences while the user moves between the steps.
 */
public class PublicGroupInfoActivity extends BaseActivity {

    /**
     * Request code that ties the picker result to this screen in onActivityResult.
     */
    private static final int REQUEST_PICK_AVATAR = 601;
    /**
     * Group kinds sent as "active": 2 a public group, 4 a school group.
     */
    private static final int ACTIVE_PUBLIC = 2;
    private static final int ACTIVE_SCHOOL = 4;

    @BindView(R.id.public_group_info_back)
    ImageView publicGroupInfoBack;
    @BindView(R.id.public_group_info_title)
    TextView publicGroupInfoTitle;
    @BindView(R.id.public_group_info_avatar)
    AvatarImageView publicGroupInfoAvatar;
    @BindView(R.id.public_group_info_name)
    EditText publicGroupInfoName;
    @BindView(R.id.public_group_info_next)
    TextView publicGroupInfoNext;

    /**
     * Set while a create request is out, so extra taps on next send nothing; both callbacks clear
     * it.
     */
    private boolean creating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_group_info);
        ButterKnife.bind(this);
        // A code of 2 titles the screen as a school group; any other value titles it as a public
        // group.
        publicGroupInfoTitle.setText(getResources().getString(
                ChatConstant.REQUEST_PUBLICGROUP_CREATE_CODE == 2 ? R.string.s_sch_grp : R.string.s_public_group));
        publicGroupInfoName.setHint(getResources().getString(R.string.s_group_name_hint));
        publicGroupInfoNext.setText(getResources().getString(R.string.s_next));
        publicGroupInfoName.setText(PreferenceManager.getInstance().getPublicGroupName());
        publicGroupInfoAvatar.loadAvatar(PreferenceManager.getInstance().getPublicGroupAvater(), R.drawable.group_user_defy);
    }

    @OnClick({R.id.public_group_info_back, R.id.public_group_info_avatar, R.id.public_group_info_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_group_info_back:
                // Only the name is saved on back; the avatar is already stored the moment its
                // upload succeeds.
                PreferenceManager.getInstance().setPublicGroupName(publicGroupInfoName.getText().toString());
                finish();
                break;
            case R.id.public_group_info_avatar:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_AVATAR);
                break;
            case R.id.public_group_info_next:
                create();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Whatever string ForwardUtil.getUrlString returns for the content address is what
            // gets uploaded.
            String path = ForwardUtil.getUrlString(this, data.getData().toString());
            showProLoading();
            new InterfaceManagement().uploadAvatar(this, path, new InterfaceManagement.OnUploadAvatarListListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String awsPath) {
                    hideProLoading();
                    // Stores the uploaded address, not the local path, so the draft and create use
                    // the remote image.
                    PreferenceManager.getInstance().setPublicGroupAvater(awsPath);
                    publicGroupInfoAvatar.loadAvatar(awsPath, R.drawable.group_user_defy);
                }

                @Override
                public void onFailure(String json) {
                    hideProLoading();
                    // On failure, the previous avatar and its stored address are left as they
                    // were.
                    ToastUtil.showFailToast(PublicGroupInfoActivity.this, getResources().getString(R.string.s_net_error_again));
                }
            });
        }
    }

    private void create() {
        if (creating) {
            return;
        }
        // Trimmed, so a name of only spaces counts as empty and shows the hint as the error text.
        final String name = publicGroupInfoName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_group_name_hint));
            return;
        }
        // Saved before the request, so the typed name survives a failure.
        PreferenceManager.getInstance().setPublicGroupName(name);
        creating = true;
        showProLoading();
        List<String> booIds = new ArrayList<>();
        booIds.add(PreferenceManager.getInstance().getRegisterBooId());
        // E.g. a code of 2 sends 4 (school), and a code of 1 sends 2 (public).
        int active = ChatConstant.REQUEST_PUBLICGROUP_CREATE_CODE == 2 ? ACTIVE_SCHOOL : ACTIVE_PUBLIC;
        GroupUtil.getInstance().createPublicGroup(this, name, PreferenceManager.getInstance().getPublicGroupAvater(), "", "",
                booIds, null, active, ChatConstant.category_id, new GroupUtil.OnCreateGroupListener() {
                    @Override
                    public void onFailed(int reason, Throwable throwable) {
                        // Clears the flag so the user can retry; a reason of 4 shows the
                        // name-taken text, and any other reason shows the network-error text.
                        creating = false;
                        hideProLoading();
                        ToastUtil.showFailToast(PublicGroupInfoActivity.this, getResources().getString(
                                reason == 4 ? R.string.s_group_name_taken : R.string.s_net_error_again));
                    }

                    @Override
                    public void onSuccess(String groupid) {
                        creating = false;
                        hideProLoading();
                        // Clears the draft so the next group starts empty.
                        PreferenceManager.getInstance().setPublicGroupName("");
                        PreferenceManager.getInstance().setPublicGroupAvater("");
                        // The room id is the group id with a "group_chat_" prefix, e.g. group 123
                        // gives group_chat_123.
                        PageJumpUtil.jumpPublicGroupTagsActivity(PublicGroupInfoActivity.this, "group_chat_" + groupid, groupid);
                        finish();
                    }
                });
    }
}
