/*
 * Shows a group's settings screen and saves them: whether the group is private or public, the
 * on/off state of the "require" switch, and its tag list. onCreate binds the views, clears the
 * stored tag draft and reads the group id. Each onResume reloads the group record from the local
 * database and sets whether the save button starts enabled. The click handlers update the
 * selection and the check bean and enable or dim the save button. Saving either sends a privacy
 * request or posts the check bean, then writes the result to the local database and finishes.
 */
package com.telmetia.easechat.group.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.easechat.group.bean.GroupSettingCheckBean;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.bean.SettingSuccessInfo;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.suke.widget.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GroupManageGroupSettingActivity extends BaseActivity {

    @BindView(R.id.groupsetting_back)
    AnonymousZooImageView groupsetting_back;
    @BindView(R.id.settingSaveOK)
    ZoomImageView settingSaveOK;

    @BindView(R.id.publicGroupSelectd)
    ImageView publicGroupSelectd;
    @BindView(R.id.privateGroupSelectd)
    ImageView privateGroupSelectd;
    @BindView(R.id.publicgroupSetting)
    LinearLayout publicgroupSetting;


    @BindView(R.id.require_switch_b)
    SwitchButton requireSwitchButton;

    @BindView(R.id.tagsGroupContect)
    TextView tagsGroupContect;

    private String groupid;
    /**
     * Public and static, so other classes can set it. onCreate resets it to false, and onResume
     * reads it to decide whether the save button starts enabled. While it is true, the click
     * handlers never dim the save button.
     */
    public static boolean isEditData = false;
    /**
     * Holds the check flag that the non-private save sends. initView seeds it from the group
     * record, and each switch toggle updates it so it matches the switch.
     */
    private GroupSettingCheckBean groupSettingCheckBean = new GroupSettingCheckBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manger_setting);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50,0,0,0));

        // Resets both the edit flag and the tag draft so a newly opened screen starts from the
        // database values.
        isEditData = false;
        PreferenceManager.getInstance().setPublicGroupTags("");

        //返回
        groupsetting_back.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {



                if(!isAppClick())
                    return;

                startClick();

                // Clears the tag draft when leaving, because initView prefers a non-empty draft
                // over the stored tags.
                PreferenceManager.getInstance().setPublicGroupTags("");
                closeActivity();

            }
        });

        // 保存
        settingSaveOK.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                if(!isAppClick())
                    return;
                startClick();
                // Choosing private goes through a confirmation dialog whose Continue button calls
                // setSettingButton. Any other change saves directly.
                if(isActivePrivateState){
                    showDialogPublicNo();
                }else{
                    setSettingButton();
                }

            }
        });


        // The group id is set here, before onResume runs initView, which uses it to load the
        // record.
        groupid = getIntent().getStringExtra("group_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the tag editor picks up the tag draft. The
        // switch and the check bean are also reset to the stored value each time.
        initView();

        // The save button starts dimmed to 0.2 alpha and disabled unless isEditData is true.
        if(isEditData){
            settingSaveOK.setAlpha(1.0f);
            settingSaveOK.setEnabled(true);
            settingSaveOK.setClickable(true);
        }else{
            settingSaveOK.setAlpha(0.2f);
            settingSaveOK.setEnabled(false);
            settingSaveOK.setClickable(false);
        }
    }

    private GroupInfo groupInfo;
    @SuppressLint("ClickableViewAccessibility")
    private void initView(){

        // Null when no record exists for the id; the views then keep their layout defaults.
        groupInfo = BoomDBManager.getInstance(GroupManageGroupSettingActivity.this).getGroupInfo(groupid);

        if(groupInfo!=null){
            requireSwitchButton.setChecked(groupInfo.isCheck());

            // Commas gain a following space for display, for example "a,b" becomes "a, b".
            String tags1 = groupInfo.getTags().replaceAll(",",", ");
            tagsGroupContect.setText(tags1);
            groupSettingCheckBean.setCheck(groupInfo.isCheck());


            // Active values other than 1 or 2 leave both markers as the layout set them.
            if(groupInfo.getActive()==1){
                //不公开
                publicGroupSelectd.setVisibility(View.GONE);
                privateGroupSelectd.setVisibility(View.VISIBLE);
            }else if(groupInfo.getActive()==2){
                //公共
                publicGroupSelectd.setVisibility(View.VISIBLE);
                privateGroupSelectd.setVisibility(View.GONE);
            }

            // A non-empty draft from preferences wins over the record's tags. A null or empty
            // draft falls back to the record, and if the record's tags are also empty the text set
            // above stays.
            String tags = PreferenceManager.getInstance().getPublicGroupTags();
            if(tags==null || tags.equals(""))
                tags = groupInfo.getTags();

            if(tags != null && !tags.equals("")){
                tags = tags.replaceAll(",", ", ");
                tagsGroupContect.setText(tags);
            }

        }



        // The switch is toggled only through its surrounding views
        requireSwitchButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the success_require and
                // requireswitch_view clicks are the only way to flip it, and the check bean stays
                // in step.
                return true;
            }
        });
    }

    /**
     * Set when the private layout is tapped, and cleared only by tapping the public layout. While
     * true, saving asks for confirmation and calls the privacy request instead of the settings
     * request.
     */
    private boolean isActivePrivateState = false;
    @OnClick({R.id.privateGroupLayout,R.id.publicGroupLayout,
            R.id.tagsGroupLayout,
            R.id.success_require,R.id.requireswitch_view})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.publicGroupLayout:
                if(!isAppClick())
                    return;
                startClick();

                // Tapping public does nothing unless private is pending. It restores the public
                // marker and settings panel. The save button is dimmed again only when the switch
                // matches the stored value and isEditData is false; otherwise it keeps its current
                // state.
                if (isActivePrivateState){
                    isActivePrivateState = false;
                    publicGroupSelectd.setVisibility(View.VISIBLE);
                    privateGroupSelectd.setVisibility(View.GONE);
                    publicgroupSetting.setVisibility(View.VISIBLE);


                  if(groupInfo != null && requireSwitchButton.isChecked() == groupInfo.isCheck()){
                      if(!isEditData){
                          settingSaveOK.setAlpha(0.2f);
                          settingSaveOK.setEnabled(false);
                          settingSaveOK.setClickable(false);
                      }
                  }
                }

                break;
            case R.id.privateGroupLayout:
                if(!isAppClick())
                    return;
                startClick();

                // Selecting private always enables save and hides the public settings panel.
                isActivePrivateState = true;
                publicGroupSelectd.setVisibility(View.GONE);
                privateGroupSelectd.setVisibility(View.VISIBLE);
                publicgroupSetting.setVisibility(View.GONE);

                settingSaveOK.setAlpha(1.0f);
                settingSaveOK.setEnabled(true);
                settingSaveOK.setClickable(true);
                break;
            case R.id.tagsGroupLayout:
                if(!isAppClick())
                    return;
                startClick();
                if(tagsGroupContect != null){
                    // Passes the displayed text, with its ", " separators, to the tag editor.
                    PageJumpUtil.jumpPublicGroupTagsEditActivity(this,groupid,tagsGroupContect.getText().toString());
                }
                break;
            case R.id.success_require:
                if(!isAppClick())
                    return;
                startClick();
                requireSwitchButton.setChecked(!requireSwitchButton.isChecked());
                groupSettingCheckBean.setCheck(requireSwitchButton.isChecked());

                // Save is enabled when there is no record or the switch differs from the stored
                // value. For example, stored true toggled to false enables save, and toggling back
                // to true dims it again unless isEditData is true.
                if(groupInfo == null || requireSwitchButton.isChecked() != groupInfo.isCheck()){
                    settingSaveOK.setAlpha(1.0f);
                    settingSaveOK.setEnabled(true);
                    settingSaveOK.setClickable(true);
                }else{
                    if(!isEditData){
                        settingSaveOK.setAlpha(0.2f);
                        settingSaveOK.setEnabled(false);
                        settingSaveOK.setClickable(false);
                    }
                }
                break;

            // Behaves the same as success_require, giving the switch a second tap target.
            case R.id.requireswitch_view:
                if(!isAppClick())
                    return;
                startClick();
                requireSwitchButton.setChecked(!requireSwitchButton.isChecked());
                groupSettingCheckBean.setCheck(requireSwitchButton.isChecked());



                if(groupInfo == null || requireSwitchButton.isChecked() != groupInfo.isCheck()){
                    settingSaveOK.setAlpha(1.0f);
                    settingSaveOK.setEnabled(true);
                    settingSaveOK.setClickable(true);
                }else{
                    if(!isEditData){
                        settingSaveOK.setAlpha(0.2f);
                        settingSaveOK.setEnabled(false);
                        settingSaveOK.setClickable(false);
                    }
                }
                break;
        }
    }


    /**
     * Only the second button, Continue, proceeds to setSettingButton; cancelling or closing the
     * dialog leaves the screen unchanged.
     */
    private void showDialogPublicNo() {
        String title = getResources().getString(R.string.s_important);
        String content = getResources().getString(R.string.s_change_pri_grp_confirm);
        DialogTypeBase1 dialogType1_wop = new DialogTypeBase1(GroupManageGroupSettingActivity.this, false, -1, title, content,
                null, AppUtil.getString(R.string.s_cancel), null, AppUtil.getString(R.string.s_common_continue),
                DialogTypeBase1.DialogType.RED, false,
                new DialogTypeBase1.OnDialogBackListener() {


                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onButton1Back() {

                    }

                    @Override
                    public void onButton2Back() {

                        setSettingButton();
                    }
                });
        dialogType1_wop.show();
    }

    @SuppressLint("CheckResult")
    private void setSettingButton() {
        // The private path sends only the group id, so a pending switch change is not included in
        // that request.
        if(isActivePrivateState){

            // When there is no network, a toast is shown and the method returns before the loading
            // indicator appears.
            if(!isNetworkAvailable()){
                ToastUtil.showNoNetworkToast(GroupManageGroupSettingActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                return;
            }

            showKPLoading();

            // The request runs on the io scheduler, and the result is observed on the main thread
            // so the loading view and finish() run there.
            GroupApiService.getInstance().getGroupApi().privacyPublicGroup(groupid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SettingSuccessInfo>() {
                        @Override
                        public void accept(SettingSuccessInfo s) throws Exception {

                            hideKPLoading();

                            // Only an "ok" message marks the group active = 1 locally and closes
                            // the screen. Any other message just hides the loading view and keeps
                            // the screen open.
                            if(s.getData().getMessage().equals("ok")){

                                ContentValues values = new ContentValues();
                                values.put("active", Integer.valueOf(1));
                                BoomDBManager.getInstance(GroupManageGroupSettingActivity.this).updateGroupInfo(groupid,values);
                                finish();
                            }


                        }
                    }, new BooException() {
                        @Override
                        protected void handleException(Throwable e) {
                            // On error the screen stays open, so the user can try saving again.
                            ExceptionHandler.handException(e, GroupManageGroupSettingActivity.this);
                            hideKPLoading();

                        }
                    });
        }else{

            if(!isNetworkAvailable()){
                ToastUtil.showNoNetworkToast(GroupManageGroupSettingActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                return;
            }
            showKPLoading();

            GroupApiService.getInstance().getGroupApi().setGroupSetting(groupid, groupSettingCheckBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RequestSuccessInfo>() {
                        @Override
                        public void accept(RequestSuccessInfo mRequestSuccessInfo) throws Exception {
                            hideKPLoading();
                            // Only an "ok" message stores the flag locally, clears the tag draft
                            // and closes the screen.
                            if(mRequestSuccessInfo.getData().getMesssage().equals("ok")){
                                ContentValues values = new ContentValues();

                                // The boolean is stored as 1 or 0 in the group_check column.
                                if(groupSettingCheckBean.isCheck()){
                                    values.put("group_check", Integer.valueOf(1));
                                }else{
                                    values.put("group_check", Integer.valueOf(0));
                                }

                                BoomDBManager.getInstance(GroupManageGroupSettingActivity.this).updateGroupInfo(groupid,values);
                                PreferenceManager.getInstance().setPublicGroupTags("");
                                GroupManageGroupSettingActivity.this.finish();
                            }


                        }


                    }, new BooException() {
                        @Override
                        protected void handleException(Throwable e) {
                            ExceptionHandler.handException(e, GroupManageGroupSettingActivity.this);
                            hideKPLoading();

                        }
                    });
        }
    }
}
