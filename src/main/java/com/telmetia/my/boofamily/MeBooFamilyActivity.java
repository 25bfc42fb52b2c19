/*
 * Shows a grid of five character avatars above a ViewPager of five matching fragments, and keeps
 * the enlarged avatar and the current page in step. A tap on a cell or a swipe to a page marks
 * that one index in mAvatarList, hands the list to mSimpleAdapter to redraw, and moves the pager.
 * The static flag AppcationClass.isonclick is set on each accepted tap on back or the grid, and
 * handler clears it CLICK_TIME ms later; taps in between are ignored.
 */
package com.telmetia.my.boofamily;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.group.widget.MyGrideView;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.my.boofamily.adapter.BoofamilySimpleAdapter;
import com.telmetia.my.boofamily.bean.BoofamilyIconBean;
import com.telmetia.my.boofamily.fragment.MeBellaFamilyFragment;
import com.telmetia.my.boofamily.fragment.MeBooFamilyFragment;
import com.telmetia.my.boofamily.fragment.MeCharlieFamilyFragment;
import com.telmetia.my.boofamily.fragment.MeMaxFamilyFragment;
import com.telmetia.my.boofamily.fragment.MeMerryFamilyFragment;
import com.other.AppcationClass;

import java.util.ArrayList;
import java.util.List;

public class MeBooFamilyActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.me_setting_back)
    ZoomImageView meSettingBack;
    @BindView(R.id.boofamily_gridView)
    MyGrideView boofamilyGridView;
    @BindView(R.id.vPager)
    ViewPager vPager;

    /**
     * Debounce window in milliseconds for sendEmptyMessageDelayed; isonclick stays true for 800 ms
     * after an accepted tap.
     */
    private final int CLICK_TIME = 800;
    public BoofamilySimpleAdapter mSimpleAdapter;
    /**
     * Same list instance as the adapter's, and index i is both grid cell i and page i. After
     * initData or any selection, exactly one entry has isIconMax 1.
     */
    private List<BoofamilyIconBean> mAvatarList = new ArrayList<>();


    private MeBooFamilyFragment mMeBooFamilyFragment;
    private MeBellaFamilyFragment mMeBellaFamilyFragment;
    private MeCharlieFamilyFragment mMeCharlieFamilyFragment;
    private MeMaxFamilyFragment mMeMaxFamilyFragment;
    private MeMerryFamilyFragment mMeMerryFamilyFragment;
    private ArrayList<Fragment> fragments;
    private FragmentManager mFragmentMangager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView so the ids exist, and before initView,
        // which attaches listeners to the bound views.
        setContentView(R.layout.activity_boofamily_setting);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));
        initView();
        initData();
    }

    private void initData() {
        // Builds five entries labelled "00" to "04", all at normal size; entry 0 is then enlarged
        // to match the pager's starting page 0.
        for (int i = 0; i < 5; i++) {
            BoofamilyIconBean mBoofamilyIconBean = new BoofamilyIconBean();
            mBoofamilyIconBean.setBoofamilyAvatar("0" + i);
            mBoofamilyIconBean.setIsIconMax(0);
            mAvatarList.add(mBoofamilyIconBean);
        }
        mAvatarList.get(0).setIsIconMax(1);
        mSimpleAdapter = new BoofamilySimpleAdapter(this, mAvatarList);
        boofamilyGridView.setAdapter(mSimpleAdapter);
        mMeBooFamilyFragment = new MeBooFamilyFragment();
        mMeBellaFamilyFragment = new MeBellaFamilyFragment();
        mMeCharlieFamilyFragment = new MeCharlieFamilyFragment();
        mMeMaxFamilyFragment = new MeMaxFamilyFragment();
        mMeMerryFamilyFragment = new MeMerryFamilyFragment();


        // Page order Boo, Max, Bella, Merry, Charlie matches the adapter's drawable order by
        // position, so grid cell i and page i show the same character.
        fragments = new ArrayList<>();
        fragments.add(mMeBooFamilyFragment);
        fragments.add(mMeMaxFamilyFragment);
        fragments.add(mMeBellaFamilyFragment);
        fragments.add(mMeMerryFamilyFragment);
        fragments.add(mMeCharlieFamilyFragment);
        mFragmentMangager = getFragmentManager();
        fragmentTransaction = mFragmentMangager.beginTransaction();
        vPager.setAdapter(new BooFamilyPagerAdapter(mFragmentMangager, fragments));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // Back is guarded by the shared click flag, so a tap within CLICK_TIME of any accepted
        // grid or back tap is dropped.
        meSettingBack.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                if (!AppcationClass.isonclick) {
                    AppcationClass.isonclick = true;
                    handler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    closeActivity();
                }
            }
        });

        boofamilyGridView.setOnItemClickListener(this);
        boofamilyGridView.setOnItemSelectedListener(this);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mAvatarList.size(); i++) {
                    if (i == position) {
                        mAvatarList.get(i).setIsIconMax(1);
                    } else {
                        mAvatarList.get(i).setIsIconMax(0);
                    }
                }
                mSimpleAdapter.setData(mAvatarList);
                vPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * With the flag clear, a tap on cell 3 sets the flag, schedules its reset, marks only entry 3
     * enlarged and moves the pager to page 3. If the page actually changes, onPageSelected repeats
     * the same marking.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LOGUtils.LOGE("AAAAAAAA=====onItemClick==");
        if (!AppcationClass.isonclick) {
            AppcationClass.isonclick = true;
            handler.sendEmptyMessageDelayed(0, CLICK_TIME);

            for (int i = 0; i < mAvatarList.size(); i++) {
                if (i == position) {
                    mAvatarList.get(i).setIsIconMax(1);
                } else {
                    mAvatarList.get(i).setIsIconMax(0);
                }
            }
            mSimpleAdapter.setData(mAvatarList);
            vPager.setCurrentItem(position);

        }

    }


    /**
     * Clears the shared click flag when the delayed message 0 arrives, which ends the debounce
     * window. Other message codes do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick = false;
                    break;
            }
        }
    };

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment yet for a
     * position. After that, the instance kept by the manager is reused.
     */
    class BooFamilyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public BooFamilyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }


    }

}
