/*
 * Shows a group's avatar, name and description, read from the local database by the group id in
 * the launching intent, and opens the screens that edit each of them. The id is read once in
 * onCreate, but the views are refilled in onResume every time the screen comes back to the front,
 * so changes made on those editing screens appear on return. Taps on the three rows all go to one
 * onClick method, and each passes the isAppClick and startClick pair before it opens the photo
 * menu or the editing screen for the name or description.
 */
package com.telmetia.easechat.group.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.my.photo.PhotoDialogFragment;
import com.telmetia.my.profile.ProfileInfoEditType;
import com.other.AppcationClass;

public class GroupEditInfoActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields from the ids in the annotations; they are
     * null before that call.
     */
    @BindView(R.id.group_info_avater)
    AvatarImageView groupInfoAvater;
    @BindView(R.id.me_setting_back)
    AnonymousZooImageView me_setting_back;
    @BindView(R.id.text_group_info_name)
    TextView textGroupInfoName;
    @BindView(R.id.group_info_rmail)
    ImageView groupInfoRmail;
    @BindView(R.id.image_group_info_name)
    ImageView imageGroupInfoName;
    @BindView(R.id.me_setting_group_descripition)
    TextView meSettingGroupDescripition;
    @BindView(R.id.image_group_info_descripition)
    ImageView imageGroupInfoDescripition;
    @BindView(R.id.text_group_descripition)
    TextView text_group_descripition;
    @BindView(R.id.me_setting_group_info_name)
    TextView meSettingGroupInfoName;
    /**
     * The latest record read in initView, or null when the database has none for groupid; in that
     * case the views keep whatever they showed before.
     */
    private GroupInfo groupInfo;
    /**
     * Read from the "group_id" extra and passed unchanged to every screen opened from here; null
     * if the extra is absent.
     */
    private String groupid;
    //防止暴力点击
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only case handled; it clears the app-wide AppcationClass.isonclick
            // flag so a later tap is accepted again.
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick = false;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info_setting);
        // Must follow setContentView, because binding looks the views up in the layout just set;
        // binding earlier would fail on the required views.
        ButterKnife.bind(this);
        // Alpha 0x32 is 50 of 255, so the status bar gets roughly a 20% black tint.
        showStatusBar(Color.argb(0x32, 0x00, 0x00, 0x00));
        groupid = getIntent().getStringExtra("group_id");
        me_setting_back.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                // Same guard pair as the row taps in onClick; the screen closes only when
                // isAppClick allows it.
                if (isAppClick()) {
                    startClick();
                    closeActivity();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Filling the views here rather than in onCreate rereads the database after each return
        // from the editing screens.
        initView();
    }

    private void initView() {
        groupInfo = BoomDBManager.getInstance(this).getGroupInfo(groupid);
        if (groupInfo != null) {
            groupInfoAvater.loadAvatar(groupInfo.getAvatar(), R.drawable.group_user_defy);
            textGroupInfoName.setText(groupInfo.getName());
            // A null or empty description shows a prompt string in grey #929292, and real text
            // uses darker #262626. Both branches set the color because the same view can switch
            // states on a later resume.
            if (TextUtils.isEmpty(groupInfo.getDescribe())) {
                text_group_descripition.setText(getResources().getString(R.string.s_add_grp_des));
                text_group_descripition.setTextColor(Color.parseColor("#929292"));
            } else {
                text_group_descripition.setText(groupInfo.getDescribe());
                text_group_descripition.setTextColor(Color.parseColor("#262626"));
            }
        }

    }

    /**
     * The three row ids are bound to this method, and the binding class wraps each one in a
     * debouncing listener before it reaches this point.
     */
    @OnClick({R.id.group_info_layout_avater, R.id.rel_group_info_name, R.id.rel_user_group_info_nam})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_info_layout_avater:
                if (isAppClick()) {
                    startClick();
                    showPhotoDialog();
                }
                break;
            case R.id.rel_group_info_name:
                if (isAppClick()) {
                    startClick();
                    // The name row and the description row open the same screen with the same
                    // group id, and only the ProfileInfoEditType value passed differs.
                    PageJumpUtil.jumpProfileInfoEditActivity(this, groupid, ProfileInfoEditType.GROUP_NAME.getValue());
                }
                break;
            case R.id.rel_user_group_info_nam:
                if (isAppClick()) {
                    startClick();
                    PageJumpUtil.jumpProfileInfoEditActivity(this, groupid, ProfileInfoEditType.GROUP_INFO_BIO.getValue());
                }
                break;
        }
    }

    /**
     * Taking a photo or picking from the album each opens another screen with groupid, and cancel
     * does nothing. The dialog is shown through the platform fragment manager under the tag
     * "PhotoDialogFragment".
     */
    private void showPhotoDialog() {
        PhotoDialogFragment.newInstance()
                .setOnMenuClickListener(new PhotoDialogFragment.OnMenuClickListener() {
                    @Override
                    public void onTakePhotoClick() {
                        PageJumpUtil.jumpTakePhotoActivity(GroupEditInfoActivity.this, groupid);
                    }

                    @Override
                    public void onChosePhotoClick() {
                        PageJumpUtil.jumpAlbumActivity(GroupEditInfoActivity.this, groupid);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }).show(getFragmentManager(), "PhotoDialogFragment");
    }
}
