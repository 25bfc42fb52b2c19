/*
 * Hosts a two-page CustomViewPager for creating a group. Page 0 is a GroupFragment built from the
 * intent extras group_id, send_chatroom and boo_id_list, and page 1 is a PublicGroupFragment. A
 * TabLayout and two custom TextView tabs are kept in step with the pager. When the group id is
 * non-empty and a member list is present, the tab bar is hidden and paging is locked, so only page
 * 0 shows. READ_CONTACTS results arrive as EventBus events: a grant shows a loading indicator and
 * sends a permission-changed broadcast, and a later contact-changed broadcast hides the indicator
 * and has GroupFragment reload contacts. Every exit path closes the keyboard through hideEd before
 * finishing.
 */
package com.telmetia.easechat.group.activity;

import com.telmetia.common.WopConstant;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.app.util.PermissionEvent;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.group.event.NoPermissionEvent;
import com.telmetia.easechat.group.widget.CustomViewPager;
import com.telmetia.easechat.publicgroup.PublicGroupFragment;
import com.telmetia.friends.friendstool.MyFragmentPagerAdapter;
import com.telmetia.friends.schooltool.data.LoadingContactEvent;
import com.telmetia.friends.searchschool.upload.CacheActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import mytypeface.BooTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGroupActivity extends BaseActivity {

    @BindView(R.id.newGroupBack)
    ZoomImageView newGroupBack;
    @BindView(R.id.newgroupTitle)
    BooTextView newgroupTitle;
    @BindView(R.id.newGroupTabLayout)
    RelativeLayout newGroupTabLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tab_group)
    TextView tabGroup;
    @BindView(R.id.tab_group_view)
    View tabGroupView;
    @BindView(R.id.tab_public_group)
    TextView tabPublicGroup;
    @BindView(R.id.tab_public_group_view)
    View tabPublicGroupView;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    @BindView(R.id.hideEd)
    EditText hideEd;


    /**
     * Created in initView and used later by the permission handler and ContactReceiver, so those
     * paths rely on initView having already run in onCreate.
     */
    private GroupFragment mGroupFragment;
    private PublicGroupFragment mPublicGroupFragment;
    /**
     * Stays null unless the intent carries boo_id_list, and a null value selects the create mode
     * in onCreate.
     */
    private ArrayList<String> booIdList = null;
    /**
     * The empty default is overwritten in initView by getStringExtra, which returns null when the
     * extra is absent, so later checks must test for both null and empty.
     */
    private String groupid = "";
    private String sendChatroon = "";

    private ContactReceiver mContactReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_group);
        showStatusBar(Color.argb(50, 0, 0, 0));
        ButterKnife.bind(this);

        BoomDBManager.getInstance(this).deleteLoacalContactsRemind();

        // The contains check keeps CacheActivity.activityList from holding this instance twice.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }

        // Registration is checked again in onResume and undone in onDestroy.
        EventBus.getDefault().register(this);

        // initView must run before the mode check below, because it is what reads groupid and
        // booIdList from the intent.
        initView();

        // Example: group_id "g1" with a member list gives the locked add-members layout, while a
        // missing group_id (null) or a missing list gives the two-tab layout with paging on.
        if (groupid != null && !groupid.isEmpty() && booIdList != null) {
            //添加群成员
            newgroupTitle.setText(getResources().getString(R.string.s_add_to_group));
            newgroupTitle.setVisibility(View.VISIBLE);
            newGroupTabLayout.setVisibility(View.GONE);
            setSwipeBackEnable(true);
            viewPager.setScanScroll(false);
            newGroupBack.setImageResource(R.drawable.general_icon_close);
        } else {
            viewPager.setScanScroll(true);
            newGroupBack.setImageResource(R.drawable.general_icon_close);
            setSwipeBackEnable(false);
        }

        // Clears the four stored public-group values each time the screen opens, so the public
        // group page does not start from earlier input.
        PreferenceManager.getInstance().setPublicGroupName("");
        PreferenceManager.getInstance().setPublicGroupAvater("");
        PreferenceManager.getInstance().setRegisterIconAvater("");
        PreferenceManager.getInstance().setPublicGroupTags("");

        mContactReceiver = new ContactReceiver();

        // The broadcast-permission argument means only senders holding that permission reach this
        // receiver, and the null scheduler runs onReceive on the main thread.
        registerReceiver(mContactReceiver,new IntentFilter("action_contact_changed"),
                WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
    }

    private void initView() {

        newGroupBack.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                if (isAppClick()) {
                    startClick();
                    KeyboardManagement.closeKeyboard(NewGroupActivity.this, hideEd);
                    // An explicit RESULT_CANCELED tells the caller that nothing was created, and
                    // the slide-out animation is applied after finish.
                    setResult(RESULT_CANCELED);
                    finish();
                    overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_from_bottom);
                }
            }
        });

        // The tab order has to match the order in which fragments are added to the adapter,
        // because tab positions are used directly as page indices.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.s_group)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.s_public_group)));

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.m29CE85));
        tabLayout.setTabTextColors(getResources().getColor(R.color.m929292), getResources().getColor(R.color.m29CE85));

        // Read here rather than in onCreate so the fragment can be built with them just below.
        groupid = getIntent().getStringExtra("group_id");
        sendChatroon = getIntent().getStringExtra("send_chatroom");
        booIdList = (ArrayList<String>) getIntent().getSerializableExtra("boo_id_list");

        mGroupFragment = GroupFragment.newInstance(groupid, sendChatroon, booIdList);
        mPublicGroupFragment = PublicGroupFragment.newInstance(0);
        MyFragmentPagerAdapter mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mFragmentPagerAdapter.addFragment(mGroupFragment);
        mFragmentPagerAdapter.addFragment(mPublicGroupFragment);
   /*
       mfragment、tab、   将他们设置进去
       */
        viewPager.setAdapter(mFragmentPagerAdapter);

        //绑定viewpager和TabLayout
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Moves the pager to the chosen tab and restyles the custom tabs: the selected one gets
        // the m29CE85 text color and its indicator view, and the other gets m929292 with its
        // indicator hidden. Positions other than 0 and 1 only move the pager.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                LOGUtils.LOGE("TabLayout.Tab = " + index);
                viewPager.setCurrentItem(index);
                KeyboardManagement.closeKeyboard(NewGroupActivity.this, hideEd);
                if (index == 0) {
                    tabGroup.setVisibility(View.VISIBLE);
                    tabGroup.setTextColor(getResources().getColor(R.color.m29CE85));
                    tabGroupView.setVisibility(View.VISIBLE);
                    tabPublicGroup.setVisibility(View.VISIBLE);
                    tabPublicGroup.setTextColor(getResources().getColor(R.color.m929292));
                    tabPublicGroupView.setVisibility(View.GONE);
                } else if (index == 1) {
                    tabGroup.setVisibility(View.VISIBLE);
                    tabGroup.setTextColor(getResources().getColor(R.color.m929292));
                    tabGroupView.setVisibility(View.GONE);
                    tabPublicGroup.setVisibility(View.VISIBLE);
                    tabPublicGroup.setTextColor(getResources().getColor(R.color.m29CE85));
                    tabPublicGroupView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Applies the same styling as tab 0 by hand. setCurrentItem also selects tab 0 through the
        // page-change listener, which runs onTabSelected again with the same result.
        tabGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppClick()) {
                    startClick();
                    tabGroup.setVisibility(View.VISIBLE);
                    tabGroup.setTextColor(getResources().getColor(R.color.m29CE85));
                    tabGroupView.setVisibility(View.VISIBLE);
                    tabPublicGroup.setVisibility(View.VISIBLE);
                    tabPublicGroup.setTextColor(getResources().getColor(R.color.m929292));
                    tabPublicGroupView.setVisibility(View.GONE);
                    viewPager.setCurrentItem(0);
                    KeyboardManagement.closeKeyboard(NewGroupActivity.this, hideEd);
                }
            }
        });

        // Mirror of the handler above for page 1.
        tabPublicGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppClick()) {
                    startClick();
                    tabGroup.setVisibility(View.VISIBLE);
                    tabGroup.setTextColor(getResources().getColor(R.color.m929292));
                    tabGroupView.setVisibility(View.GONE);
                    tabPublicGroup.setVisibility(View.VISIBLE);
                    tabPublicGroup.setTextColor(getResources().getColor(R.color.m29CE85));
                    tabPublicGroupView.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(1);
                    KeyboardManagement.closeKeyboard(NewGroupActivity.this, hideEd);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // EventBus throws if a subscriber registers twice, so the check is needed in case the
        // onCreate registration is still active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver reference is nulled after unregistering so it is never unregistered twice.
        EventBus.getDefault().unregister(this);
        if (mContactReceiver != null) {
            unregisterReceiver(mContactReceiver);
            mContactReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
        finish();
        overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_from_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to PermissionBaseUtil first, whatever its request code.
        PermissionBaseUtil.getInstance().onActivityResult(this, requestCode, resultCode, data);
        // Request code 1 with RESULT_OK passes the returned data straight to this screen's caller
        // and closes with a fade-out.
        if (resultCode == RESULT_OK) {
            // 跳转至公开群聊直接完成页面
            if (requestCode == 1) {
                KeyboardManagement.closeKeyboard(NewGroupActivity.this, hideEd);
                setResult(RESULT_OK, data);
                finish();
                overridePendingTransition(R.anim.alpha_normal, R.anim.alpha_out);
            }
        }

        // Request code 104 returns RESULT_OK with no data and uses the default exit transition.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            KeyboardManagement.closeKeyboard(NewGroupActivity.this, hideEd);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Public so that code holding this activity can close it with RESULT_OK and no data.
     */
    public void finishView() {
        KeyboardManagement.closeKeyboard(NewGroupActivity.this, hideEd);
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_from_bottom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNoPerssionEvent(NoPermissionEvent noPerssionEvent) {
        LOGUtils.LOGE("noPerssionEvent --- noPerssionEvent");
        // The outcome comes back as a PermissionEvent, which is handled in setPermissionEvent.
        PermissionBaseUtil.getInstance().getPermission(NewGroupActivity.this, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 加载通讯录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingContactEvent(LoadingContactEvent loadingContactEvent) {
        // Clears the indicator shown by setPermissionEvent once contacts have loaded.
        hideKPLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPermissionEvent(PermissionEvent permissionEvent) {
        // The settings branch re-checks READ_CONTACTS because the user may have come back without
        // granting it. The granted branch acts without that check.
        if (permissionEvent.isSetting()) {
            LOGUtils.LOGE("PermissionBaseUtil.......onSetting");
            if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
                Logger.d("权限发生变化，开始上传通讯录");
                mGroupFragment.hideContact();
                // The upload broadcast and loading indicator run only when isNetworkAvailable()
                // is true, the same test under which ContactReceiver reloads contacts.
                if (isNetworkAvailable()) {
                    showKPLoading();
                    Intent intent = new Intent("com.telmetia.home.CONTACT_PERMISSION_CHANGED");
                    sendBroadcast(intent);
                    // The static flag on GroupFragment is set only after the broadcast has been
                    // sent, so it stays unset when there is no network.
                    GroupFragment.isThisContact = true;
                }
            }
        } else if (permissionEvent.isGranted()) {
            LOGUtils.LOGE("PermissionBaseUtil.......onSuccess");
            mGroupFragment.hideContact();
            if (isNetworkAvailable()) {
                showKPLoading();
                Intent intent = new Intent("com.telmetia.home.CONTACT_PERMISSION_CHANGED");
                sendBroadcast(intent);
                GroupFragment.isThisContact = true;
            }
        } else {
            LOGUtils.LOGE("PermissionBaseUtil.......onNoGranted");
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. It hides the loading indicator on
     * either action, then either reloads contacts in GroupFragment or shows a no-network toast.
     */
    class ContactReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_contact_changed") || intent.getAction().equals("action_contact_uploaded")) {
                hideKPLoading();
                if (isNetworkAvailable()) {
                    mGroupFragment.rushLoadContact();
                } else {
                    ToastUtil.showNoNetworkToast(NewGroupActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                }
            }
        }
    }



}
