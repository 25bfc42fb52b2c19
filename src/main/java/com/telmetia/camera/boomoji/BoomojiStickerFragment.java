/*
 * Shows Boomoji sticker categories as tabs over a pager of BoomojiTabFragment pages, or an empty
 * view that asks the user to create a Boomoji or says the system is not supported. Each onResume
 * re-runs initView, which loads sticker types on an IO thread only when support, the installed
 * app, the character JSON file and UtilCameraClass.isboomojimyjson all agree. Results drop the
 * UIRES type, then fragments are built, the tab bar is bound to the pager and the list is shown,
 * in that order. The adapter and mTabBarInited keep repeated resumes from adding pages or tabs
 * twice. Tab, page and item events go up to the host through the two listener interfaces.
 */
package com.telmetia.camera.boomoji;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseFragmentV4;
import com.telmetia.app.util.AppUtil;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.camera.sticker.model.BMStickerModel;
import com.telmetia.camera.sticker.model.BMStickerTypeModel;
import com.telmetia.camera.sticker.model.StickerInfo;
import com.telmetia.camera.sticker.tools.provider.BoomojiStickerProviderDelegate;
import com.telmetia.camera.sticker.widget.SViewPager;
import com.telmetia.camera.sticker.widget.StickerBar;
import com.telmetia.camera.sticker.widget.StickerBarTab;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoomojiStickerFragment extends BaseFragmentV4 implements StickerBar.OnTabSelectedListener, BoomojiTabFragment.OnItemClickListener, BoomojiTabFragment.OnPageSelectedListener {

    /**
     * Set in onCreateView and released in onDestroyView, after the pending fetch is disposed.
     */
    Unbinder unbinder;

    private static final String PARAM_CHAT_BOO_ID = "chat_boo_id";//聊天界面的boo id

    /**
     * Read from the arguments in onCreate and handed to every tab fragment; stays null when the
     * fragment was created without arguments.
     */
    private String mChatBooId;

    private static final String BOOMOJI_PACKAGE_NAME = "com.telmetia.boomoji";
    private static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    @BindView(R.id.m_view_pager) SViewPager mViewPager;
    @BindView(R.id.m_sticker_bar) StickerBar mStickerBar;
    @BindView(R.id.rel_sticker) LinearLayout relSticker;
    @BindView(R.id.iv_empty) ImageView ivEmpty;
    @BindView(R.id.tv_empty_tip) TextView tvEmptyTip;
    @BindView(R.id.btn_create_boomoji) AppCompatButton btnCreateBoomoji;
    @BindView(R.id.cl_empty_view) ConstraintLayout clEmptyView;

    private BoomojiFragmentPagerAdapter mAdapter;

    /**
     * Subscription of the latest type fetch; each fetch replaces it and onDestroyView disposes it.
     */
    private Disposable mFetchDisposable;

    /**
     * Guards initTabLayout so tabs are added once per view; reset in onDestroyView so the next
     * view's tab bar is filled again.
     */
    private boolean mTabBarInited;

    public static final String UIRES = "uires";//需要过滤掉、不显示的表情包类型.
    public static final String DOUBLEFRAME = "doubleframe";

    /**
     * Keeps the chat id in the arguments Bundle so it is restored with the fragment.
     */
    public static BoomojiStickerFragment newInstance(String chatBooId) {
        Bundle args = new Bundle();
        BoomojiStickerFragment fragment = new BoomojiStickerFragment();
        args.putString(PARAM_CHAT_BOO_ID, chatBooId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (EmptyUtil.isNotEmpty(args)) {
            mChatBooId = args.getString(PARAM_CHAT_BOO_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_boomoji_sticker, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Chooses between three states: unsupported system, the create prompt, or a fetch of sticker
     * types. The fetch needs the Boomoji app installed, a Character.json file under the bundle
     * path for the registered boo id, and the isboomojimyjson flag; if any of these is missing,
     * the create prompt is shown.
     */
    private void initView() {
        if (AppUtil.isSupportBoomoji()) {
            String booid = PreferenceManager.getInstance().getRegisterBooId();
            String path = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + booid + "/" + "Character.json";
            File file = new File(path);

            // 不存在boomoji app，但是存在boomoji分享文件 ， 和boomoji有残留人物数据时， 不能进行数据下载
            if (AppUtil.isAvilible(_mActivity, BOOMOJI_PACKAGE_NAME) && file.exists() && UtilCameraClass.isboomojimyjson)
                fetchBoomojiTypes();
            else
                showCreateBoomojiView();
        } else {
            showNotSupportBoomojiView();
        }

        // The listener is set again on each resume. An installed app with version code 13 or above
        // is launched. An older version or no install opens the app's store page instead; for
        // example, version 12 goes to the store.
        btnCreateBoomoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//boomoji 入口
                if (AppUtil.isAvilible(_mActivity, BOOMOJI_PACKAGE_NAME)) {
                    if (AppUtil.getBoomojiVersionCode(getActivity()) >= 13) {
                        srartBoomoji();
                    } else {
                        AppUtil.launchAppDetail(_mActivity, BOOMOJI_PACKAGE_NAME, GOOGLE_PLAY_PACKAGE_NAME);
                    }
                } else {
                    AppUtil.launchAppDetail(_mActivity, BOOMOJI_PACKAGE_NAME, GOOGLE_PLAY_PACKAGE_NAME);
                }
            }
        });
    }

    //启动boomoji.
    private void srartBoomoji() {
        // Kills the app's background processes before asking for its launch intent; if the package
        // has no launch intent, nothing is started.
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(BOOMOJI_PACKAGE_NAME); // 杀死boomoji的后台进程
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(BOOMOJI_PACKAGE_NAME);
        if (intent != null) {//boomoji 主页
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    //boo端没有boomoji表情包数据时，显示创建boomoji的提示信息.
    private void showCreateBoomojiView() {
        ivEmpty.setImageResource(R.drawable.edit_sticker_icon_empty_boomoji);
        ivEmpty.setVisibility(View.VISIBLE);
        tvEmptyTip.setVisibility(View.VISIBLE);
        tvEmptyTip.setText(R.string.s_no_boomoji);
        btnCreateBoomoji.setVisibility(View.VISIBLE);
        clEmptyView.setVisibility(View.VISIBLE);
        mStickerBar.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
    }

    /**
     * Same empty layout as the create prompt but with the unsupported-system image and text and no
     * create button.
     */
    private void showNotSupportBoomojiView() {
        ivEmpty.setImageResource(R.drawable.boomoji_sticker_creat_os7);
        ivEmpty.setVisibility(View.VISIBLE);
        tvEmptyTip.setVisibility(View.VISIBLE);
        tvEmptyTip.setText(R.string.s_android_os);
        btnCreateBoomoji.setVisibility(View.GONE);
        clEmptyView.setVisibility(View.VISIBLE);
        mStickerBar.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
    }

    private void showBoomojiView() {
        clEmptyView.setVisibility(View.GONE);
        mStickerBar.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Each tab gets an equal share of the screen width; for example, 1080 px over 4 types gives
     * 270 px per tab. The saved tab position is selected only after the bar is bound to the pager.
     * The flag is set last so a later fetch in the same view returns early.
     */
    private void initTabLayout(List<BMStickerTypeModel> typeList) {
        if (mTabBarInited) {
            return;
        }
        int itemWidth = DisplayUtil.getScreenWidth() / typeList.size();

        for (BMStickerTypeModel typeModel : typeList) {
            StickerBarTab barTab = StickerBarTab.createWithUrl(_mActivity, typeModel.getPressImgUrl(), DisplayUtil.dpToPx(2), itemWidth);
            mStickerBar.addTab(barTab);
        }
        mStickerBar.addOnTabSelectedListener(this);
        mStickerBar.setupWithViewPager(mViewPager);

        // 选中保存的tab位置.
        int currPosition = PreferenceManager.getInstance().getChatBoomojiTabPosition();
        mStickerBar.selectTabBar(currPosition);
        mTabBarInited = true;
    }

    /**
     * The adapter is rebuilt only when it is missing or empty. Otherwise the fragments from an
     * earlier fetch are reused, so a repeated fetch adds no pages. Each fragment gets its type,
     * the chat id and its index i.
     */
    private void initFragments(List<BMStickerTypeModel> typeList) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {// 解决重复添加Fragments的问题，不重新创建Adapter.
            mAdapter = new BoomojiFragmentPagerAdapter(getChildFragmentManager());
            for (int i = 0; i < typeList.size(); i++) {
                BoomojiTabFragment fragment = BoomojiTabFragment.newInstance(typeList.get(i).getType(), mChatBooId, i);
                fragment.setOnItemClickListener(this);
                fragment.setOnPageSelectedListener(this);
                mAdapter.addFragment(fragment);
            }
        }
        // The adapter is set only when the pager does not already hold it, which happens after a
        // new view is created. An offscreen limit of count minus one keeps every page alive; for
        // example, 5 types give a limit of 4.
        if (mViewPager.getAdapter() != mAdapter) {
            mViewPager.setOffscreenPageLimit(mAdapter.getCount() - 1);
            mViewPager.setAdapter(mAdapter);
        }
    }

    private void fetchBoomojiTypes() {
        // Read on the main thread before the query and captured for the background query.
        final String sex = PreferenceManager.getInstance().getBoomojiSex();

        // The query runs on an IO thread and the result is handled on the main thread, where the
        // views are touched.
        mFetchDisposable = Observable.just(new BoomojiStickerProviderDelegate())
                .map(new Function<BoomojiStickerProviderDelegate, List<BMStickerTypeModel>>() {
                    @Override
                    public List<BMStickerTypeModel> apply(BoomojiStickerProviderDelegate providerDelegate) throws Exception {
                        return providerDelegate.queryStickerTypes(_mActivity, sex);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BMStickerTypeModel>>() {
                    @Override
                    public void accept(List<BMStickerTypeModel> typeList) throws Exception {
                        // A null or empty list shows the create prompt instead of the tabs.
                        if (EmptyUtil.isNotEmpty(typeList)) {
                            // 过滤掉UIRES类型的数据.
                            List<BMStickerTypeModel> array = new ArrayList<>();
                            for (BMStickerTypeModel model : typeList) {
                                // The comparison ignores case, so "UIRES" and "uires" are both
                                // dropped.
                                if (!model.getType().equalsIgnoreCase(UIRES))
                                    array.add(model);
                            }

                            // Fragments are added first so the pager has its adapter before the
                            // tab bar is bound to it.
                            initFragments(array);
                            initTabLayout(array);
                            showBoomojiView();
                        } else {
                            showCreateBoomojiView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed query is only printed; whatever view was showing stays as it
                        // is.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onTabSelected(StickerBarTab tab, boolean selected) {//底部tab切换
        int tabPosition = tab.getTabPosition();
        updateFragmentsPage(tabPosition, selected);

        if (mAdapter != null && mAdapter.getCount() > 0) {
            if (EmptyUtil.isNotEmpty(mOnPagePositionListener)) {//在父界面改变分页指示信息
                mOnPagePositionListener.onTabPagePosition(tabPosition, mAdapter.getFragment(tabPosition).getCurrentPage());
            }
            mAdapter.getFragment(tab.getTabPosition()).onSelected(selected);
        }
    }

    @Override
    public void onTabUnselected(StickerBarTab tab) {
        // Guards against events that arrive before the adapter has pages.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mAdapter.getFragment(tab.getTabPosition()).onUnselected();
        }
    }

    /**
     * Acts only on an actual selection. Tabs before the chosen one jump to their last page, and
     * the chosen tab and later ones go to page 0. For example, choosing tab 2 of 4 puts tabs 0 and
     * 1 at their last page and tabs 2 and 3 at their first.
     */
    private void updateFragmentsPage(int position, boolean selected) {//主要作用是点击tab时，改变page的位置
        if (mAdapter == null || mAdapter.getCount() <= 0 || !selected) {//mAdapter为null或者长度<=0或者非点击
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (i < position) {
                mAdapter.getFragment(i).scrollToLastPage();
            } else if (i > position) {
                mAdapter.getFragment(i).setCurrentPage(0, false);
            } else {
                mAdapter.getFragment(i).setCurrentPage(0, false);
            }
        }
    }

    @Override
    public void onItemClick(BMStickerModel model) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(StickerInfo.transform(model));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here clears the view fields, so the pending fetch is disposed first.
        if (mFetchDisposable != null) {
            mFetchDisposable.dispose();
        }
        // Cleared so the next view's new tab bar gets its tabs again.
        mTabBarInited = false;
        unbinder.unbind();
    }

    public interface OnItemClickListener {
        void onItemClick(StickerInfo stickerInfo);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnPagePositionListener {
        /**
         * Told the tab index and page index whenever a tab is selected or a tab fragment changes
         * page.
         */
        void onTabPagePosition(int tab, int page);//底部tab位置和当前page位置
    }

    private OnPagePositionListener mOnPagePositionListener;

    @Override
    public void onPageSelected(BoomojiTabFragment fragment, int position) {
        if (mOnPagePositionListener != null && mAdapter != null && mAdapter.getCount() > 0) {
            mOnPagePositionListener.onTabPagePosition(mAdapter.indexOf(fragment), position);
        }
    }

    public void setOnPagePositionListener(OnPagePositionListener listener) {
        mOnPagePositionListener = listener;
    }
}
