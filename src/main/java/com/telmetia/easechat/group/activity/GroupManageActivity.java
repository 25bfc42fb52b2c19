/*
 * Shows and changes a group's management settings: the invite-friends switch, the join-approval
 * switch, the group type, tags, category and school. Each time the screen resumes, initView
 * reloads the group from the local database and redraws it. Changes go to GroupApiService off the
 * main thread, and results come back on the main thread. Only a successful reply flips the switch,
 * writes the new value to the local group row, and clears a loading view. A global click flag in
 * AppcationClass, reset by delayed handler messages, keeps taps too close together from sending
 * duplicate requests.
 */
package com.telmetia.easechat.group.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.easechat.group.bean.GroupAccesBean;
import com.telmetia.easechat.group.bean.GroupSettingCategory;
import com.telmetia.easechat.group.bean.GroupSettingCheckBean;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.PublicGroupClassify;
import com.other.AppcationClass;
import com.suke.widget.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GroupManageActivity extends  BaseActivity{

    /**
     * Group id from the "group_id" intent extra; every database lookup and API call on this screen
     * is keyed by it.
     */
    private String groupid;
    /**
     * Caller's role from the "myrole" extra (default 1), passed unchanged to the admin screen.
     */
    private int myrole;
    /**
     * Row loaded from the local database in initView; it stays null when no row exists for
     * groupid.
     */
    private GroupInfo groupInfo;
    /**
     * initView sets this to true for active types 2 and 4 and to false for 1 and 3.
     */
    private boolean isOnclickState = false;
    @BindView(R.id.require_switch_b)
    SwitchButton require_switch_b;
    @BindView(R.id.invite_switch_button)
    SwitchButton inviteSwitchButton;
    @BindView(R.id.categoryValue)
    AppCompatTextView categoryValue;
    @BindView(R.id.schoolValue)
    TextView schoolValue;
    @BindView(R.id.tagsGroupValue)
    TextView tagsGroupValue;

    @BindView(R.id.schoolgroupSetting)
    LinearLayout schoolgroupSetting;
    @BindView(R.id.publicgroupSetting)
    LinearLayout publicgroupSetting;
    @BindView(R.id.require_approval_view)
    LinearLayout require_approval_view;
    @BindView(R.id.invite_switch_view)
    View inviteSwitchView;
    @BindView(R.id.groupTypeValue)
    TextView groupTypeValue;
    @BindView(R.id.groupTypeView)
    RelativeLayout groupTypeView;

    @BindView(R.id.me_setting_back)
    AnonymousZooImageView meSettingBack;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9898:
                    hideKPLoading();
                    break;
                case 0:
                    AppcationClass.isonclick = false;
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manger);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50,0,0,0));
        groupid = getIntent().getStringExtra("group_id");
        myrole = getIntent().getIntExtra("myrole", 1);

        meSettingBack.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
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
        initView();
    }
    private void initView() {
        // Always reads from the database rather than the cached field, so values written by
        // saveGroupInvite or requireApproval are picked up.
        groupInfo = BoomDBManager.getInstance(this).getGroupInfo(groupid);
        if (groupInfo != null) {
            LOGUtils.LOGE("groupInfo.isInvited()=="+groupInfo.isInvited());
            inviteSwitchButton.setChecked(groupInfo.isInvited());
            require_switch_b.setChecked(groupInfo.isCheck());

            // The group type row is shown only when the registered user is the group's creator in
            // the local database.
            if (BoomDBManager.getInstance(this).isGroupCreator(groupid, PreferenceManager.getInstance().getRegisterBooId())){
                groupTypeView.setVisibility(View.VISIBLE);
            }else {
                groupTypeView.setVisibility(View.GONE);
            }

            // A non-empty tag string in preferences wins over the group's stored tags.
            // requireApproval clears that preference after a successful change.
            String tags = PreferenceManager.getInstance().getPublicGroupTags();
            if (tags==null || tags.equals(""))
                tags = groupInfo.getTags();
            if (tags != null && ! tags.equals("")) {
                // Adds a space after each comma for display, so "music,film" becomes "music,
                // film". The tags screen later receives this spaced text.
                tags = tags.replaceAll(",", ", ");
                tagsGroupValue.setText(tags);
            }
            // Picks the layout by group type. 1 hides the public, school and approval sections. 2
            // shows the public section and approval. 4 shows the school section and approval. 3
            // only sets the flag and leaves the views as they were.
            int active = groupInfo.getActive();
            if (active == 1) {//私有群
                isOnclickState = false;
                groupTypeValue.setText(getResources().getString(R.string.s_private_group));
                groupTypeValue.setTextColor(Color.parseColor("#70262626"));
                publicgroupSetting.setVisibility(View.GONE);
                schoolgroupSetting.setVisibility(View.GONE);
                require_approval_view.setVisibility(View.GONE);
            } else if (active == 2) {//公共群
                isOnclickState = true;
                groupTypeValue.setText(getResources().getString(R.string.s_public_group));
                groupTypeValue.setTextColor(Color.parseColor("#262626"));
                publicgroupSetting.setVisibility(View.VISIBLE);
                schoolgroupSetting.setVisibility(View.GONE);
                require_approval_view.setVisibility(View.VISIBLE);
                //填入分类
                if(!TextUtils.isEmpty(groupInfo.getCategory_id())){
                    PublicGroupClassify groupClassify = BoomDBManager.getInstance(BooApplication.applicationContext).queryPublicGroupClassifyById(groupInfo.getCategory_id());
                    if(groupClassify!=null){
                        categoryValue.setTextColor(getResources().getColor(R.color.m262626));
                        categoryValue.setText(groupClassify.getName());
                    }else {
                        categoryValue.setTextColor(getResources().getColor(R.color.main_red));
                        categoryValue.setText(getString(R.string.s_not_set));
                    }
                }else {
                    categoryValue.setTextColor(getResources().getColor(R.color.main_red));
                    categoryValue.setText(getString(R.string.s_not_set));
                }

            } else if (active == 3) {
                isOnclickState = false;
            } else if (active == 4) {//校园群
                isOnclickState = true;
                groupTypeValue.setText(getResources().getString(R.string.s_sch_grp));

                schoolValue.setText(groupInfo.getSchool_name());
                groupTypeValue.setTextColor(Color.parseColor("#262626"));
                publicgroupSetting.setVisibility(View.GONE);
                schoolgroupSetting.setVisibility(View.VISIBLE);
                require_approval_view.setVisibility(View.VISIBLE);
            }

        }
        // Consuming every touch stops the switches from toggling by hand. They change only in the
        // success callbacks, after the server has accepted the new value.
        inviteSwitchButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        require_switch_b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
    /**
     * Page-opening rows use isAppClick/startClick. The two switch features instead use the global
     * AppcationClass.isonclick flag, which the handler clears after a delay.
     */
    @OnClick({R.id.rel_group_info_manager,R.id.group_info_invite,R.id.invite_switch_view,R.id.admin_layout,R.id.tagsGroupLayout, R.id.success_require,R.id.requireswitch_view,R.id.categoryView,R.id.block_members_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_group_info_manager:
                if (isAppClick()) {
                    startClick();
                    PageJumpUtil.jumpGroupInfoEditActivity(this, groupid,"");
                }
                break;
            case R.id.invite_switch_view://邀请朋友相关
                // Because this case has no break, control falls into the next case. The flag set
                // here makes that guard false, so one tap still sends only one request.
                if (!AppcationClass.isonclick) {
                        AppcationClass.isonclick = true;
                        // The flag is released after 2000 ms for invites, but after 1000 ms for
                        // approval.
                        handler.sendEmptyMessageDelayed(0, 2000);
                        setInviteButton();
                }
            case R.id.group_info_invite:
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, 2000);
                    setInviteButton();
                }
                break;
            case R.id.admin_layout:
                if (isAppClick()) {
                    startClick();
                    // Request code 300 pairs with onActivityResult: if the admin screen returns
                    // 301, this screen closes as well.
                    PageJumpUtil.jumpGroupInfoAdminActivity(this, groupid, myrole, 300);
                }
                break;
            case R.id.block_members_layout:
                if (isAppClick()) {
                    startClick();
                    PageJumpUtil.jumpBlockMembersActivity(this, groupid);
                }
                break;
            case R.id.tagsGroupLayout:
                if (isAppClick()) {
                    startClick();
                    if (tagsGroupValue != null) {
                        PageJumpUtil.jumpPublicGroupTagsEditActivity(this, groupid, tagsGroupValue.getText().toString());
                    }
                }
                break;
            case R.id.success_require:
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, 1000);
                    // Sends the opposite of the switch's current state, which is the value the
                    // user is asking for. The switch itself flips only once the server replies
                    // "ok".
                    requireApproval(!require_switch_b.isChecked());
                }
                break;
            case R.id.requireswitch_view:
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, 1000);
                    requireApproval(!require_switch_b.isChecked());
                }
                break;
            case R.id.categoryView:
                if(isAppClick()){
                    startClick();
                    // Request code 1001 is matched in onActivityResult, which reads the chosen
                    // "ClassifiesId".
                    PageJumpUtil.jumpPublicGroupClassifyActivity(this,1001,2,groupid);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Result 301 from the admin screen (request 300) closes this screen too.
        if (300 == requestCode && resultCode == 301) {
            closeActivity();
        }else if (requestCode==1001 && resultCode==RESULT_OK && data!=null){
            String classifiesId = data.getStringExtra("ClassifiesId");
            // The classify name comes from the local table now, but it is shown only after the
            // server accepts the new category id.
            PublicGroupClassify publicGroupClassify= BoomDBManager.getInstance(BooApplication.applicationContext).queryPublicGroupClassifyById(classifiesId);
            if (classifiesId!=null){
                // The no-network toast appears here when isNetworkAvailable() returns false,
                // which is the opposite test from the other requests in this class.
                if (!isNetworkAvailable()){
                    ToastUtil.showNoNetworkToast(this,getString(R.string.s_common_network_disconnected));
                }else {
                    GroupSettingCategory category = new GroupSettingCategory();
                    category.category_id=classifiesId;
                    // Sends only category_id via setGroupSetting; failures go to ExceptionHandler
                    // and the label keeps its old text.
                    GroupApiService.getInstance().getGroupApi().setGroupSetting(groupid, category).subscribeOn(Schedulers.io()).observeOn(
                            AndroidSchedulers.mainThread()).
                            subscribe(new Consumer<RequestSuccessInfo>() {
                                @Override
                                public void accept(RequestSuccessInfo requestSuccessInfo) throws Exception {
                                    categoryValue.setTextColor(getResources().getColor(R.color.m262626));
                                    categoryValue.setText(publicGroupClassify.getName());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ExceptionHandler.handException(throwable, GroupManageActivity.this);
                                }
                            });
                }

            }
        }
    }

    @SuppressLint("CheckResult")
    private void setInviteButton(){
        GroupAccesBean mGroupBean = new GroupAccesBean();
        // Access is the inverse of the switch: checked sends 0 and unchecked sends 1, since the
        // tap asks to turn the current state off or on.
        if (inviteSwitchButton.isChecked()){
            mGroupBean.setAccess(0);
        }else {
            mGroupBean.setAccess(1);
        }

        // The request goes out only when isNetworkAvailable() returns true; otherwise a
        // no-network toast is shown.
        if (isNetworkAvailable()) {
            // Posts a 60-second fallback that hides the loading view in case neither callback
            // runs. Both callbacks also hide it directly.
            handler.sendEmptyMessageDelayed(9898, 60000);
            showKPLoading();
            GroupApiService.getInstance().getGroupApi().
                    setGroupMute(groupid,mGroupBean).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<RequestSuccessInfo>() {
                        @Override
                        public void accept(RequestSuccessInfo mRequestSuccessInfo) throws Exception {

                            // Flips the switch only after success, so it always mirrors what the
                            // server accepted.
                            if (inviteSwitchButton.isChecked()) {
                                inviteSwitchButton.setChecked(false);
                            } else {
                                inviteSwitchButton.setChecked(true);
                            }
                            hideKPLoading();
                            // Passes the switch state after the flip, so the database stores the
                            // new value.
                            saveGroupInvite(inviteSwitchButton.isChecked());
                        }
                    }, new BooException() {
                        @Override
                        protected void handleException(Throwable throwable) {
                            ExceptionHandler.handException(throwable, GroupManageActivity.this);
                            GroupManageActivity.this.hideKPLoading();
                        }
                    });
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    /**
     * Stores the inverse of the switch in the "invited" column: checked stores 0 and unchecked
     * stores 1, matching the access value sent to the server.
     */
    private void saveGroupInvite(boolean isCheckInvite) {
        ContentValues values = new ContentValues();
        if (!isCheckInvite){  //关闭邀请朋友角色    1 不允许邀请
            values.put("invited", 1);
        }else{             ///打开邀请朋友角色   0 允许邀请
            values.put("invited", 0);
        }
        BoomDBManager.getInstance(this).updateGroupInfo(groupid, values);
    }


    /**
     * Sends the wanted approval setting. On success it updates the switch, the group_check column,
     * and the stored public tags together.
     */
    private void requireApproval(final boolean isChecked) {
        if (isNetworkAvailable()) {
            showKPLoading();
            GroupSettingCheckBean bean = new GroupSettingCheckBean();
            bean.setCheck(isChecked);
            GroupApiService.getInstance().getGroupApi().setGroupSetting(groupid, bean)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RequestSuccessInfo>() {
                @Override
                public void accept(RequestSuccessInfo mRequestSuccessInfo) throws Exception {
                    hideKPLoading();
                    // Any other message leaves the switch and database unchanged, and the loading
                    // view is already hidden above.
                    if(mRequestSuccessInfo.getData().getMesssage().equals("ok")){
                        ContentValues values = new ContentValues();
                        // group_check is written from the requested value (true → 1, false → 0),
                        // not from the switch's state.
                        if (isChecked) {
                                values.put("group_check", 1);
                        } else {
                                values.put("group_check", 0);
                        }

                        // Requests always ask for the opposite of the switch's state, so flipping
                        // it here makes it equal the requested isChecked.
                        if (require_switch_b.isChecked()) {
                            require_switch_b.setChecked(false);
                        } else {
                            require_switch_b.setChecked(true);
                        }
                      // The clear on the next line forces initView to fall back to the group's
                      // stored tags on its next pass.
                      BoomDBManager.getInstance(GroupManageActivity.this).updateGroupInfo(groupid, values);
                      //清空临时存储的公共群标签
                      PreferenceManager.getInstance().setPublicGroupTags("");
                    }
                }
            }, new BooException() {
                @Override
                protected void handleException(Throwable throwable) {
                    // On failure the switch and database stay as they were, so the screen keeps
                    // showing the last accepted setting.
                    ExceptionHandler.handException(throwable, GroupManageActivity.this);
                    GroupManageActivity.this.hideKPLoading();
                }
            });
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }


}
