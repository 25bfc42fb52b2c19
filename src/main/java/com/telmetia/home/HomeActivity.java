package com.telmetia.home;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.app.BooApplication;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.chat.BooChatViewPageMain;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.discover.DiscoverFragment;
import com.telmetia.discover.days.story.DaysFragment;
import com.telmetia.easechat.ChatListFragment;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.FriendsUtil;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.my.MeFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * The home screen: four swipeable pages (chats, discover, days, me) with a tab bar whose tabs
 * carry the unread and new-item points, and an add-menu button that opens the chat list's top
 * menu. The pages call back into it to lock paging while something else holds the screen, to
 * update the points and to follow the top menu. It also starts the contact and friend sync,
 * refreshes the new-friend count while the app is in front, and opens the chat room a
 * notification pointed at.
 */
public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final int INDEX_CHAT = 0;
    public static final int INDEX_DISCOVER = 1;
    public static final int INDEX_DAYS = 2;
    public static final int INDEX_ME = 3;
    private static final int PAGE_COUNT = 4;

    /** Sent after the contacts permission was granted, to upload the address book. */
    public static final String ACTION_CONTACT_PERMISSION_CHANGED = "com.telmetia.home.CONTACT_PERMISSION_CHANGED";

    private static final long FRIENDS_REFRESH_SECONDS = 60;
    private static final int MAX_POINT_COUNT = 99;

    /**
     * Periodic new-friend refresh while the app is in front. ChatMsgService disposes it and sets
     * it to null when the app goes to the background; the home starts it again on resume.
     */
    public static Disposable disposableFriendsTimer;

    private BooChatViewPageMain mViewPager;
    private final View[] mTabs = new View[PAGE_COUNT];
    private TextView mChatPoint;
    private TextView mDiscoverPoint;
    private View mDiscoverRedPoint;
    private TextView mProfilePoint;
    private ImageView mAddMenuBtn;
    private HomeGuideView mGuideView;

    private final Fragment[] mPages = new Fragment[PAGE_COUNT];
    private HomePresenter mPresenter;
    private BroadcastReceiver mContactPermissionReceiver;

    private boolean mSlideEnable = true;
    private boolean mTabsEnabled = true;
    private boolean mAddMenuOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_home);
        // The home is the bottom of the app's screens: nothing to swipe back to.
        setSwipeBackEnable(false);
        mPresenter = new HomePresenter();
        initViews();
        initPages();
        showGuideOnFirstOpen();
        registerContactPermissionReceiver();
        startSync();
        addBooFamily();
        openPushRoom();
    }

    private void initViews() {
        mViewPager = (BooChatViewPageMain) findViewById(R.id.home_view_pager);
        mTabs[INDEX_CHAT] = findViewById(R.id.home_tab_chat);
        mTabs[INDEX_DISCOVER] = findViewById(R.id.home_tab_discover);
        mTabs[INDEX_DAYS] = findViewById(R.id.home_tab_days);
        mTabs[INDEX_ME] = findViewById(R.id.home_tab_me);
        mChatPoint = (TextView) findViewById(R.id.home_chat_point);
        mDiscoverPoint = (TextView) findViewById(R.id.home_discover_point);
        mDiscoverRedPoint = findViewById(R.id.home_discover_red_point);
        mProfilePoint = (TextView) findViewById(R.id.home_me_point);
        mAddMenuBtn = (ImageView) findViewById(R.id.home_add_menu_btn);
        mGuideView = (HomeGuideView) findViewById(R.id.home_guide_view);

        for (int i = 0; i < PAGE_COUNT; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTabsEnabled) {
                        selectPage(index);
                    }
                }
            });
        }
        mAddMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChatMenu();
            }
        });
        hideChatPoint();
        hideDiscoverPoint();
        showProfilePoint(0);
    }

    private void initPages() {
        mPages[INDEX_CHAT] = ChatListFragment.newInstance();
        mPages[INDEX_DISCOVER] = DiscoverFragment.newInstance();
        mPages[INDEX_DAYS] = DaysFragment.newInstance();
        mPages[INDEX_ME] = MeFragment.newInstance();

        // The pager only moves while WopConstant.ismove is set, and it reports every scroll to
        // its listener, so both are set before the first layout.
        setSlideEnable(true);
        mViewPager.addChangeListener(new BooChatViewPageMain.IBooChatViewPageMainChangedListener() {
            @Override
            public void scrollTo(int x, int y) {
                // The add-menu button belongs to the chat page and fades out as it is swiped away.
                int width = mViewPager.getWidth();
                if (width > 0) {
                    float fraction = Math.min(1f, Math.abs(x) / (float) width);
                    mAddMenuBtn.setAlpha(1f - fraction);
                }
            }

            @Override
            public void moveEND(int x) {
                updateAddMenuBtn(mViewPager.getCurrentItem());
            }
        });
        mViewPager.setOffscreenPageLimit(PAGE_COUNT - 1);
        mViewPager.setAdapter(new HomePagerAdapter(getFragmentManager(), mPages));
        mViewPager.addOnPageChangeListener(this);

        int start = PreferenceManager.getInstance().getChatlistToIndex();
        if (start < 0 || start >= PAGE_COUNT) {
            start = INDEX_CHAT;
        }
        mViewPager.setCurrentItem(start, false);
        onPageSelected(start);
    }

    /**
     * The guide covers the home on the very first open and goes away on the first tap.
     */
    private void showGuideOnFirstOpen() {
        if (PreferenceManager.getInstance().getFristOpenState() == null) {
            mGuideView.setVisibility(View.VISIBLE);
            PreferenceManager.getInstance().setFristOpenState();
        } else {
            mGuideView.setVisibility(View.GONE);
        }
    }

    private void registerContactPermissionReceiver() {
        mContactPermissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The contacts permission was just granted: upload the address book and rebuild
                // the invite and suggestion lists.
                if (mPresenter != null && PreferenceManager.getInstance().getLoginState()) {
                    mPresenter.upload();
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_CONTACT_PERMISSION_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mContactPermissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mContactPermissionReceiver, filter,
                    WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * First sync after sign-in or start: friend relationships and suggestions, the address book
     * when it may be read, the location upload setting and the new-friend count.
     */
    private void startSync() {
        if (!PreferenceManager.getInstance().getLoginState()) {
            return;
        }
        mPresenter.getRelationShip(false);
        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
            mPresenter.upload();
        }
        mPresenter.getUploadLat();
        mPresenter.getNewFriendsSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WopConstant.isHome = true;
        // The splash's choice of start screen is used up once the home shows.
        SplashActivity.isSelectedTrue = false;
        // Screens opened from a page turn paging off; back on the home it is on again unless
        // the chat list's top menu is still open.
        boolean menuOpen = isChatMenuOpen();
        setSlideEnable(!menuOpen);
        mTabsEnabled = !menuOpen;
        startFriendsTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WopConstant.isHome = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openPushRoom();
    }

    @Override
    protected void onDestroy() {
        if (mContactPermissionReceiver != null) {
            unregisterReceiver(mContactPermissionReceiver);
            mContactPermissionReceiver = null;
        }
        stopFriendsTimer();
        super.onDestroy();
    }

    /**
     * Back closes the guide or the chat list's top menu first; otherwise the app goes to the
     * background, as the home is the bottom screen (the Unity host below ignores Back).
     */
    @Override
    public void onBackPressed() {
        if (mGuideView != null && mGuideView.getVisibility() == View.VISIBLE) {
            mGuideView.setVisibility(View.GONE);
            return;
        }
        if (isChatMenuOpen()) {
            chatList().closeTopMenu(true);
            return;
        }
        moveTaskToBack(true);
    }

    private void startFriendsTimer() {
        if (disposableFriendsTimer != null && !disposableFriendsTimer.isDisposed()) {
            return;
        }
        disposableFriendsTimer = Observable.interval(FRIENDS_REFRESH_SECONDS, FRIENDS_REFRESH_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        if (mPresenter != null && PreferenceManager.getInstance().getLoginState()) {
                            mPresenter.getNewFriendsSize();
                        }
                    }
                });
    }

    private static void stopFriendsTimer() {
        if (disposableFriendsTimer != null) {
            disposableFriendsTimer.dispose();
            disposableFriendsTimer = null;
        }
    }

    /**
     * Makes sure the BooFamily account is in the contacts of the signed-in user: added when it is
     * missing or when a new account asked for it again. Uses only application-wide state, as
     * ChatMsgService calls it on an instance that is not a shown activity.
     */
    public void addBooFamily() {
        if (!PreferenceManager.getInstance().getLoginState()) {
            return;
        }
        EaseUser booFamily = BoomDBManager.getInstance(BooApplication.applicationContext)
                .getUserInfo(WopConstant.sendboofimaly);
        if (booFamily == null || PreferenceManager.getInstance().isLoadBooFamilyData()) {
            FriendsUtil.getInstance().addBoofimalyToUser();
            PreferenceManager.getInstance().setLoadBooFamilyData(false);
        }
    }

    /**
     * Opens the chat room saved from a notification; jumpChatRoomActivity clears it.
     */
    private void openPushRoom() {
        if (!PreferenceManager.getInstance().getLoginState()) {
            return;
        }
        String roomId = PreferenceManager.getInstance().getEntrePushSinchRoomid();
        if (!TextUtils.isEmpty(roomId)) {
            String booId = PreferenceManager.getInstance().getEntrePushSinchBooid();
            PageJumpUtil.jumpChatRoomActivity(this, roomId, booId);
        }
    }

    // ---- paging ----

    /**
     * Turns swiping between the home pages on or off.
     */
    public void setSlideEnable(boolean enable) {
        mSlideEnable = enable;
        if (mViewPager != null) {
            mViewPager.ismove(enable);
        }
    }

    /**
     * Used by the chat list's pull-down top menu: while it is open neither swiping nor the tabs
     * move away from the chat page.
     */
    public void doSlideEnable(boolean enable) {
        setSlideEnable(enable);
        mTabsEnabled = enable;
    }

    /**
     * The friends and profile page.
     */
    public void showFriendIndex() {
        selectPage(INDEX_ME);
    }

    private void selectPage(int index) {
        if (mViewPager == null || index < 0 || index >= PAGE_COUNT) {
            return;
        }
        // The pager drops every scroll, programmatic ones too, while paging is off; a tab choice
        // moves it anyway.
        mViewPager.ismove(true);
        mViewPager.setCurrentItem(index, false);
        mViewPager.ismove(mSlideEnable);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < PAGE_COUNT; i++) {
            if (mTabs[i] != null) {
                mTabs[i].setSelected(i == position);
            }
        }
        PreferenceManager.getInstance().setChatlistToIndex(position);
        updateAddMenuBtn(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // ---- add menu ----

    /**
     * Follows the chat list's top menu: the button turns into a close button while the menu is
     * open.
     */
    public void refreshAddMenuBtn(boolean menuOpen) {
        mAddMenuOpen = menuOpen;
        if (mAddMenuBtn != null) {
            mAddMenuBtn.setSelected(menuOpen);
            mAddMenuBtn.animate().rotation(menuOpen ? 45f : 0f).setDuration(200).start();
        }
    }

    private void toggleChatMenu() {
        ChatListFragment chatList = chatList();
        if (chatList == null || chatList.getView() == null) {
            return;
        }
        if (isChatMenuOpen() || mAddMenuOpen) {
            chatList.closeTopMenu(true);
        } else {
            selectPage(INDEX_CHAT);
            chatList.openTopMenu();
        }
    }

    private void updateAddMenuBtn(int position) {
        if (mAddMenuBtn == null) {
            return;
        }
        boolean onChat = position == INDEX_CHAT;
        mAddMenuBtn.setVisibility(onChat ? View.VISIBLE : View.GONE);
        mAddMenuBtn.setEnabled(onChat);
        mAddMenuBtn.setAlpha(onChat ? 1f : 0f);
    }

    private ChatListFragment chatList() {
        return (ChatListFragment) mPages[INDEX_CHAT];
    }

    private boolean isChatMenuOpen() {
        ChatListFragment chatList = chatList();
        return chatList != null && chatList.isAdded() && chatList.getView() != null && chatList.isMenuOpen();
    }

    // ---- points ----

    public void showChatPoint(int count) {
        showCount(mChatPoint, count);
    }

    public void hideChatPoint() {
        if (mChatPoint != null) {
            mChatPoint.setVisibility(View.GONE);
        }
    }

    /**
     * The discover tab's number of new days and news.
     */
    public void showDiscover(int count) {
        if (mDiscoverRedPoint != null) {
            mDiscoverRedPoint.setVisibility(View.GONE);
        }
        showCount(mDiscoverPoint, count);
    }

    /**
     * A plain dot on the discover tab: something new without a count.
     */
    public void showDiscoverRedPoint() {
        if (mDiscoverPoint != null) {
            mDiscoverPoint.setVisibility(View.GONE);
        }
        if (mDiscoverRedPoint != null) {
            mDiscoverRedPoint.setVisibility(View.VISIBLE);
        }
    }

    public void hideDiscoverPoint() {
        if (mDiscoverPoint != null) {
            mDiscoverPoint.setVisibility(View.GONE);
        }
        if (mDiscoverRedPoint != null) {
            mDiscoverRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * The number of new friend requests on the me tab; 0 hides it.
     */
    public void showProfilePoint(int count) {
        showCount(mProfilePoint, count);
    }

    private static void showCount(TextView point, int count) {
        if (point == null) {
            return;
        }
        if (count <= 0) {
            point.setVisibility(View.GONE);
            return;
        }
        point.setText(count > MAX_POINT_COUNT ? MAX_POINT_COUNT + "+" : String.valueOf(count));
        point.setVisibility(View.VISIBLE);
    }

    /**
     * Pages of framework fragments, kept attached under stable tags so they survive being
     * re-created by the fragment manager.
     */
    private static final class HomePagerAdapter extends PagerAdapter {
        private final FragmentManager mFragmentManager;
        private final Fragment[] mFragments;
        private FragmentTransaction mTransaction;
        private Fragment mPrimary;

        HomePagerAdapter(FragmentManager fragmentManager, Fragment[] fragments) {
            mFragmentManager = fragmentManager;
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }

        private static String tag(int containerId, int position) {
            return "android:switcher:" + containerId + ":" + position;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (mTransaction == null) {
                mTransaction = mFragmentManager.beginTransaction();
            }
            String tag = tag(container.getId(), position);
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                mTransaction.attach(fragment);
                mFragments[position] = fragment;
            } else {
                fragment = mFragments[position];
                mTransaction.add(container.getId(), fragment, tag);
            }
            if (fragment != mPrimary) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (mTransaction == null) {
                mTransaction = mFragmentManager.beginTransaction();
            }
            mTransaction.detach((Fragment) object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Fragment fragment = (Fragment) object;
            if (fragment != mPrimary) {
                if (mPrimary != null) {
                    mPrimary.setMenuVisibility(false);
                    mPrimary.setUserVisibleHint(false);
                }
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
                mPrimary = fragment;
            }
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            if (mTransaction != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mTransaction.commitNowAllowingStateLoss();
                } else {
                    mTransaction.commitAllowingStateLoss();
                    mFragmentManager.executePendingTransactions();
                }
                mTransaction = null;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return ((Fragment) object).getView() == view;
        }
    }
}
