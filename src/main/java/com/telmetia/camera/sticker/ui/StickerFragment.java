/*
 * Shows a row of sticker tab icons over a swipeable pager of tab fragments, and passes sticker
 * picks and page positions on to listeners the caller sets. The launch mode is read from the
 * arguments in onCreate and decides whether two extra tabs (effects and decoration) are inserted
 * at positions 1 and 2. The icon list and the adapter list are built with the same inserts, so tab
 * i matches page i. onCreateView binds the views, then builds icons, adapter, tab bar and per-tab
 * listeners in that order. Tab changes come back through onTabSelected, which repositions the
 * inner pages of every tab and reports the selected tab with its inner page.
 */
package com.telmetia.camera.sticker.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.app.base.BaseFragmentV4;
import com.telmetia.camera.sticker.StickerConstant;
import com.telmetia.camera.sticker.model.StickerInfo;
import com.telmetia.camera.sticker.model.StickerModel;
import com.telmetia.camera.sticker.model.StoreModel;
import com.telmetia.camera.sticker.widget.SViewPager;
import com.telmetia.camera.sticker.widget.StickerBar;
import com.telmetia.camera.sticker.widget.StickerBarTab;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends BaseFragmentV4 implements StickerBar.OnTabSelectedListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String PARAM_BOO_ID = "boo_id";
    private static final String PARAM_FROM = "from";

    /**
     * These match the insert positions used in initTabRes and initPagerAdapter, so they hold only
     * in edit mode; in chat mode index 1 is the yellow face tab and index 2 the BoBo tab.
     */
    public static final int TAB_FUNC_INDEX = 1;
    public static final int TAB_DECORATION_INDEX = 2;

    /**
     * onItemClick receives picks from the five sticker tabs, onStoreItemClick receives picks from
     * the store tab; both arrive already converted to StickerInfo.
     */
    public interface OnItemClickListener {
        void onItemClick(StickerInfo stickerInfo);
        void onStoreItemClick(StickerInfo stickerInfo);
    }

    /**
     * Because from is an int field defaulting to 0 and Bundle.getInt also returns 0 for a missing
     * key, a fragment with no launch mode given runs in edit mode.
     */
    public static final int FROM_EDIT = 0;
    public static final int FROM_CHAT = 1;

    /**
     * Created in onCreateView, so it is null before the view exists; the tab callbacks check for
     * that.
     */
    private StickerFragmentPagerAdapter mAdapter;

    /**
     * Always page 0, since the edit-mode inserts go in at positions 1 and 2.
     */
    private StickerTabFragment04 mStoreStickerFragment;//商店
    private StickerTabFragment01 mYelloFaceStickerFragment;//表情
    private StickerTabFragment01 mBoBoStickerFragment;//BOO一家
    private StickerTabFragment01 mMaxStickerFragment;
    private StickerTabFragment01 mBellaStickerFragment;
    private StickerTabFragment01 mCharlieStickerFragment;
    private StickerTabFragment02 mDecorationFragment;//装饰

    /**
     * One icon resource per tab, in the same order as the adapter's fragments.
     */
    private List<Integer> tabResList;

    @BindView(R.id.m_view_pager)
    SViewPager mViewPager;

    @BindView(R.id.m_sticker_bar)
    StickerBar mStickerBar;

    @BindView(R.id.rel_sticker)
    LinearLayout rel_sticker;

    private String booId;
    private int from;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * booId is left unset here, so onCreate reads it back as null.
     */
    public static StickerFragment newInstance(int from) {
        Bundle bundle = new Bundle();
        StickerFragment fragment = new StickerFragment();
        bundle.putInt(PARAM_FROM, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static StickerFragment newInstance(String booId, int from) {
        Bundle bundle = new Bundle();
        StickerFragment fragment = new StickerFragment();
        bundle.putString(PARAM_BOO_ID, booId);
        bundle.putInt(PARAM_FROM, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no arguments, booId stays null and from stays 0, which is edit mode.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (EmptyUtil.isNotEmpty(bundle)) {
            booId = bundle.getString(PARAM_BOO_ID);
            from = bundle.getInt(PARAM_FROM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sticker, container, false);
        unbinder= ButterKnife.bind(this, view);
        initView();
        initEvent();
        return view;
    }

    /**
     * Order matters: the icon list must exist before the tab bar loops over it, the adapter must
     * be set before the bar links to the pager, and the page listeners need the fragments the
     * adapter step creates.
     */
    private void initView() {
        initTabRes();
        initPagerAdapter();
        initTabLayout();
        initPageListener();
    }

    /**
     * Chat mode gives 6 icons; edit mode inserts two at 1 and 2, giving love, func, decoration,
     * moji, bobo, max, bella, charlie, which is 8.
     */
    private void initTabRes() {
        tabResList = new ArrayList<>();
        tabResList.add(R.drawable.edit_sticker_icon_love);
        tabResList.add(R.drawable.edit_sticker_icon_moji);
        tabResList.add(R.drawable.edit_sticker_icon_bobo);
        tabResList.add(R.drawable.edit_sticker_icon_max);
        tabResList.add(R.drawable.edit_sticker_icon_bella);
        tabResList.add(R.drawable.edit_sticker_icon_charlie);
        if (isFromEdit()) {
            tabResList.add(1, R.drawable.edit_sticker_icon_func);
            tabResList.add(2, R.drawable.edit_sticker_icon_decoration);
        }
    }

    /**
     * All tab fragments are created here, but the effects and decoration pages join the pager only
     * in edit mode, inserted so their indexes match the icons from initTabRes.
     */
    private void initPagerAdapter() {
        mAdapter = new StickerFragmentPagerAdapter(getChildFragmentManager());
        mStoreStickerFragment = StickerTabFragment04.newInstance(0);
        mYelloFaceStickerFragment = StickerTabFragment01.newInstance(StickerConstant.getYellowFaceDownloadUrl(), "boo_sticker_data_1",1, from,1);
        mBoBoStickerFragment = StickerTabFragment01.newInstance(StickerConstant.getBoBoDownloadUrl(),"boo_sticker_data_2",2,from,2);
        mMaxStickerFragment = StickerTabFragment01.newInstance(StickerConstant.getMaxDownloadUrl(),"boo_sticker_data_3",3,from,3);
        mBellaStickerFragment = StickerTabFragment01.newInstance(StickerConstant.getBellaDownloadUrl(),"boo_sticker_data_4",4,from,4);
        mCharlieStickerFragment = StickerTabFragment01.newInstance(StickerConstant.getCharlieDownloadUrl(),"boo_sticker_data_5",5,from,5);
        mDecorationFragment = StickerTabFragment02.newInstance(StickerConstant.getDecorationDownloadUrl());

        mAdapter.addFragment(mStoreStickerFragment);
        mAdapter.addFragment(mYelloFaceStickerFragment);
        mAdapter.addFragment(mBoBoStickerFragment);
        mAdapter.addFragment(mMaxStickerFragment);
        mAdapter.addFragment(mBellaStickerFragment);
        mAdapter.addFragment(mCharlieStickerFragment);
        if (isFromEdit()) {
            mAdapter.addFragment(1, StickerTabFragment03.newInstance());//其他特效
            mAdapter.addFragment(2, mDecorationFragment);//装饰
        }
        // A limit of one less than the page count keeps every tab fragment alive off screen, so
        // each keeps its inner page and can be repositioned by updateFragmentsPage; with 8 pages
        // the limit is 7.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount() - 1);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Each tab reports its inner page changes with its own adapter index, looked up with indexOf
     * when the callback fires, so the edit-mode inserts are counted: the yellow face tab reports 3
     * in edit mode (store 0, func 1, decoration 2) and 1 in chat mode.
     */
    private void initPageListener() {
        mStoreStickerFragment.setOnPageSelectedListener(new StickerTabFragment04.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOnPagePositionListener != null) {
                    mOnPagePositionListener.onTabPagePosition(mAdapter.indexOf(mStoreStickerFragment), position);
                }
            }
        });

        mYelloFaceStickerFragment.setOnPageSelectedListener(new StickerTabFragment01.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOnPagePositionListener != null) {
                    mOnPagePositionListener.onTabPagePosition(mAdapter.indexOf(mYelloFaceStickerFragment), position);
                }
            }
        });

        mBoBoStickerFragment.setOnPageSelectedListener(new StickerTabFragment01.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOnPagePositionListener != null) {
                    mOnPagePositionListener.onTabPagePosition(mAdapter.indexOf(mBoBoStickerFragment), position);
                }
            }
        });

        mMaxStickerFragment.setOnPageSelectedListener(new StickerTabFragment01.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOnPagePositionListener != null) {
                    mOnPagePositionListener.onTabPagePosition(mAdapter.indexOf(mMaxStickerFragment), position);
                }
            }
        });

        mBellaStickerFragment.setOnPageSelectedListener(new StickerTabFragment01.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOnPagePositionListener != null) {
                    mOnPagePositionListener.onTabPagePosition(mAdapter.indexOf(mBellaStickerFragment), position);
                }
            }
        });

        mCharlieStickerFragment.setOnPageSelectedListener(new StickerTabFragment01.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOnPagePositionListener != null) {
                    mOnPagePositionListener.onTabPagePosition(mAdapter.indexOf(mCharlieStickerFragment), position);
                }
            }
        });

        mDecorationFragment.setOnPageSelectedListener(new StickerTabFragment02.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOnPagePositionListener != null) {
                    mOnPagePositionListener.onTabPagePosition(mAdapter.indexOf(mDecorationFragment), position);
                }
            }
        });

    }

    /**
     * One tab is added per icon, this fragment is registered for tab changes, the bar is linked to
     * the pager, and only then is the saved tab position from PreferenceManager selected.
     */
    private void initTabLayout() {
        for (int i = 0; i < tabResList.size(); i++) {
            mStickerBar.addTab(StickerBarTab.createWithResId(_mActivity, tabResList.get(i)));
        }
        mStickerBar.addOnTabSelectedListener(this);
        mStickerBar.setupWithViewPager(mViewPager);
        int tabPosition = PreferenceManager.getInstance().getChatStickerTabPosition();
        mStickerBar.selectTabBar(tabPosition);
    }

    /**
     * Store picks go to onStoreItemClick and the five sticker tabs go to onItemClick; the effects
     * and decoration tabs get no item listener here. Each callback does nothing while no outer
     * listener is set.
     */
    private void initEvent() {
        mStoreStickerFragment.setOnItemClickListener(new StickerTabFragment04.OnItemClickListener() {
            @Override
            public void onItemClick(StoreModel storeModel) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onStoreItemClick(StickerInfo.transform(storeModel));
                }
            }
        });

        mYelloFaceStickerFragment.setOnItemClickListener(new StickerTabFragment01.OnItemClickListener() {
            @Override
            public void onItemClick(StickerModel sticker) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(StickerInfo.transform(sticker));
                }
            }
        });

        mBoBoStickerFragment.setOnItemClickListener(new StickerTabFragment01.OnItemClickListener() {
            @Override
            public void onItemClick(StickerModel sticker) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(StickerInfo.transform(sticker));
                }
            }
        });

        mMaxStickerFragment.setOnItemClickListener(new StickerTabFragment01.OnItemClickListener() {
            @Override
            public void onItemClick(StickerModel sticker) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(StickerInfo.transform(sticker));
                }
            }
        });

        mBellaStickerFragment.setOnItemClickListener(new StickerTabFragment01.OnItemClickListener() {
            @Override
            public void onItemClick(StickerModel sticker) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(StickerInfo.transform(sticker));
                }
            }
        });

        mCharlieStickerFragment.setOnItemClickListener(new StickerTabFragment01.OnItemClickListener() {
            @Override
            public void onItemClick(StickerModel sticker) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(StickerInfo.transform(sticker));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the views are looked up again on the next onCreateView.
        unbinder.unbind();
    }

    /**
     * A launch mode other than 0 or 1 makes both checks false, and since only isFromEdit changes
     * the layout, such a value builds the chat layout.
     */
    public boolean isFromChat() {
        return from == FROM_CHAT;
    }

    public boolean isFromEdit() {
        return from == FROM_EDIT;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onTabSelected(StickerBarTab tab, boolean isClick) {
        int tabPosition = tab.getTabPosition();
        updateFragmentsPage(tabPosition, isClick);
        if (mAdapter != null) {
            mAdapter.getFragment(tab.getTabPosition()).onSelected(isClick);
            if (EmptyUtil.isNotEmpty(mOnPagePositionListener)) {
                mOnPagePositionListener.onTabPagePosition(tabPosition, mAdapter.getFragment(tabPosition).getCurrentPage());
            }
        }
    }

    @Override
    public void onTabUnselected(StickerBarTab tab) {
        if (mAdapter != null) {
            mAdapter.getFragment(tab.getTabPosition()).onUnselected();
        }
    }

    /**
     * Runs only on a click. Tabs before the selected one jump to their last inner page, and the
     * selected tab and those after it go to page 0; for example, clicking tab 2 of 4 puts tabs 0
     * and 1 on their last page and tabs 2 and 3 on page 0.
     */
    private void updateFragmentsPage(int tabPosition, boolean isClick) {
        if (mAdapter != null && mAdapter.getCount() > 0 && isClick) {

            // 选中页之前的滑到最后一页，其余的回到第一页
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (i < tabPosition) {
                    mAdapter.getFragment(i).scrollToLastPage();
                } else if (i > tabPosition) {
                    mAdapter.getFragment(i).setCurrentPage(0, false);
                } else {
                    mAdapter.getFragment(i).setCurrentPage(0, false);
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * tabIndex is the tab's adapter index; pagerPosition is the inner page within that tab.
     */
    public interface OnPagePositionListener {
        void onTabPagePosition(int tabIndex, int pagerPosition);
    }

    private OnPagePositionListener mOnPagePositionListener;

    /**
     * Called from each tab's page callback and from onTabSelected; both skip the call while it is
     * null.
     */
    public void setOnPagePositionListener(OnPagePositionListener onPagePositionListener) {
        mOnPagePositionListener = onPagePositionListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
