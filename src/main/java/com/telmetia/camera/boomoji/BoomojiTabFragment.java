/*
 * Shows one tab of Boomoji stickers as a horizontally paged grid of two rows by four columns, with
 * a loading or empty panel in its place when there is nothing to show. Stickers are queried on an
 * IO thread and deduplicated by resource id. They are then padded into full pages for the
 * MultiTypeAdapter, while the unpadded list is kept for slicing pages. The page indicator and the
 * snap helper share the grid's layout manager. Each page selection hands that page's slice to
 * startDownloadSticker, which downloads only for the tab whose index matches the saved chat tab
 * position. EventBus events update single cells as downloads progress and switch the double-frame
 * tab between loading, list and empty states.
 */
package com.telmetia.camera.boomoji;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.camera.sticker.event.GifEvent;
import com.telmetia.camera.sticker.event.RefreshBoomojiEvent;
import com.telmetia.camera.sticker.model.BMStickerModel;
import com.telmetia.camera.sticker.model.EmptyModel;
import com.telmetia.camera.sticker.model.UserStickerModel;
import com.telmetia.camera.sticker.tools.BoomojiStickerDownloadTask;
import com.telmetia.camera.sticker.tools.BoomojiStickerPreviewHelper;
import com.telmetia.camera.sticker.tools.BoomojiStickerTask;
import com.telmetia.camera.sticker.tools.BoomojiStickerTaskManager;
import com.telmetia.camera.sticker.tools.StickerGridPagerSnapHelper;
import com.telmetia.camera.sticker.tools.StickerHelper;
import com.telmetia.camera.sticker.tools.provider.BoomojiStickerProviderDelegate;
import com.telmetia.camera.sticker.ui.BaseStickerTabFragment;
import com.telmetia.camera.sticker.viewbinder.BoomojiStickerTabItemViewBinder;
import com.telmetia.camera.sticker.viewbinder.EmptyItemViewBinder;
import com.telmetia.camera.sticker.widget.SRecyclerView;
import com.telmetia.camera.sticker.widget.pagerindicator.CircleNavigator;
import com.telmetia.camera.sticker.widget.pagerindicator.RecyclerViewPagerIndicator;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the sticker grid and receives two callbacks: touches on cells from the preview helper, and
 * page changes from the indicator.
 */
public class BoomojiTabFragment extends BaseStickerTabFragment
        implements
        BoomojiStickerPreviewHelper.OnItemChangeListener,
        RecyclerViewPagerIndicator.OnPageSelectedListener {

    public static final String TAG = BoomojiTabFragment.class.getSimpleName();

    /**
     * Keys under which newInstance stores its arguments and onCreate reads them back.
     */
    private static final String PARAMS_TYPE        = "type";
    private static final String PARAMS_INDEX       = "index";
    private static final String PARAMS_CHAT_BOO_ID = "chat_boo_id";
    private static final int STARTDOWNLOADSTICKER = 0;

    /**
     * Stickers per page: 2 rows times 4 columns gives 8, and ROW_COUNT derives the 2 back from the
     * other two constants.
     */
    private static final int PAGE_COUNT = 8;
    private static final int COLUMN_COUNT = 4;
    private static final int ROW_COUNT = PAGE_COUNT / COLUMN_COUNT;

    /**
     * Sticker category passed to the provider query; the value DOUBLEFRAME routes this tab through
     * the double-frame state checks.
     */
    private String type;
    private String mChatBooId;
    /**
     * This tab's position among the sticker tabs. It is compared with the saved chat tab position
     * to pick the first page shown and to decide whether downloads may start.
     */
    private int mIndex;

    private GridLayoutManager mLayoutManager;
    private StickerGridPagerSnapHelper                          mSnapHelper;
    private BoomojiStickerPreviewHelper                         mStickerPreviewHelper;
    private MultiTypeAdapter                                    mAdapter;
    private Items                                               mItems;
    private BoomojiStickerTabItemViewBinder                     mBoomojiStickerTabItemViewBinder;
    private ValueAnimator                                       mLoadingAnim;
    private CircleNavigator                                     mCircleNavigator;
    /**
     * Index of the first item on the current page, not a page number: page 2 gives 2 * 8 = 16.
     */
    private int                                                 mCurrentPosition;

    /**
     * Counts repeats of the loading animation; its value modulo 6 picks the next loading frame.
     */
    private int                                                 mAnimPlayCount = 0;
    private OnItemClickListener mOnItemClickListener;
    private OnPageSelectedListener mOnPageSelectedListener;
    /**
     * Deduplicated stickers without padding. Page slices are cut from this list by page * 8, not
     * from mItems.
     */
    private List<BMStickerModel> mList;
    public static final String DOUBLEFRAME = "doubleframe";
    private static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
    private static final String BOOMOJI_PACKAGE_NAME = "com.telmetia.boomoji";
    /**
     * Set in onViewCreated; startDownloadSticker does nothing while it is false.
     */
    private boolean mIsCreated = false;
    private boolean mIsVisibleToUser = false;
    private Handler mHander = null;
    /**
     * Lets the first onResume skip a reload, because onViewCreated has already loaded the data.
     */
    private boolean mIsFirst = true;
    private Timer mTimerLong = null;

    @BindView(R.id.cl_empty_view) ConstraintLayout clEmptyView;
    @BindView(R.id.iv_empty)      ImageView        ivEmpty;
    @BindView(R.id.tv_empty_tip)  TextView         tvEmptyTip;
    @BindView(R.id.cl_loading)    ConstraintLayout clLoading;
    @BindView(R.id.iv_loading)    ImageView        ivLoading;
    @BindView(R.id.tv_loading_tip)TextView         tvLoadingTip;
    @BindView(R.id.m_indicator)
    RecyclerViewPagerIndicator mIndicator;
    @BindView(R.id.m_recycler_view)
    SRecyclerView mRecyclerView;
    Unbinder unbinder;
    private boolean isSelected = false;

    public BoomojiTabFragment() {
    }

    /**
     * Arguments go into a Bundle, so a fragment the system recreates gets the same type, chat id
     * and index back in onCreate.
     */
    public static BoomojiTabFragment newInstance (String type, String chatBooId, int index) {
        Bundle args = new Bundle();
        args.putString(PARAMS_TYPE, type);
        args.putString(PARAMS_CHAT_BOO_ID, chatBooId);
        args.putInt(PARAMS_INDEX, index);

        BoomojiTabFragment fragment = new BoomojiTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults (type null, index 0), and the shared
        // sticker user model is left unchanged.
        if (EmptyUtil.isNotEmpty(arguments)) {
            type = arguments.getString(PARAMS_TYPE);
            mChatBooId = arguments.getString(PARAMS_CHAT_BOO_ID);
            mIndex = arguments.getInt(PARAMS_INDEX);

            Logger.e("startDownloadSticker mIndex=" + mIndex);
            // Writes the chat partner's id and the user's own registered id into the process-wide
            // UserStickerModel singleton, so the most recently created tab sets both.
            UserStickerModel.getInstance().setFriendid(mChatBooId);
            UserStickerModel.getInstance().setBooid(PreferenceManager.getInstance().getRegisterBooId());
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_boomoji_tab, container, false);
        // All @BindView fields stay null until this call and after unbinder.unbind() in
        // onDestroyView; the null checks on clLoading, ivLoading and mIndicator rely on that.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Picks the double-frame state. If the JSON flag is set, data loads directly. Otherwise
     * boomojiDoubleState 0 shows loading, 1 rechecks the prerequisites through showinitData, and
     * any other value shows the empty panel.
     */
    private void initDoubleView() {
        if (UtilCameraClass.isboomojijson) {
            initData();
        } else {
            if (UtilCameraClass.boomojiDoubleState == 0) {
                showLoadingView();
            } else if (UtilCameraClass.boomojiDoubleState == 1) {
                showinitData();
            } else {
                showEmptyView();
            }
        }
    }

    private boolean isDouble() {
        return DOUBLEFRAME.equals(type);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before any loading starts, so pages selected during the first load can start
        // downloads.
        mIsCreated = true;
        com.telmetia.common.util.Logger.info(TAG + " setUserVisibleHint onViewCreated mIsVisibleToUser=" + mIsVisibleToUser + " mIsCreated=" + mIsCreated);
        // initView must run before initIndicator, because the indicator attaches to the layout
        // manager and snap helper that initView creates.
        initView();
        initIndicator();
        //中断正在进行的下载任务。
        BoomojiStickerDownloadTask.getInstance().quit();

        // Double-frame tabs wait on the generation state; every other tab shows the grid and loads
        // once the prerequisites in showinitData hold.
        if (isDouble()) {
            initDoubleView();
        } else {
            showView();
            showinitData();
        }
    }

    private void initView () {
        // onStart also registers. The guard avoids registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // With HORIZONTAL orientation the span count of 2 sets the rows, and the snap helper pages
        // by 2 rows × 4 columns, that is 8 items.
        mLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), 2);
        mLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSnapHelper = new StickerGridPagerSnapHelper();
        mSnapHelper.setRow(2)
                .setColumn(4);
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        // The preview helper watches touches on the grid and reports them through onItemTouch.
        mStickerPreviewHelper = new BoomojiStickerPreviewHelper(_mActivity);
        mStickerPreviewHelper.attachToRecyclerView(mRecyclerView);
        mStickerPreviewHelper.setOnItemChangeListener(this);

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        // Each cell is a quarter of the screen width so four columns fill it; a 1080 px wide
        // screen gives 270 px cells.
        int itemSize = DisplayUtil.getScreenWidth() / COLUMN_COUNT;
        mBoomojiStickerTabItemViewBinder = new BoomojiStickerTabItemViewBinder(itemSize);
        mAdapter.register(BMStickerModel.class, mBoomojiStickerTabItemViewBinder);
        mAdapter.register(EmptyModel.class, new EmptyItemViewBinder(itemSize));
        mRecyclerView.setAdapter(mAdapter);
        mBoomojiStickerTabItemViewBinder.setOnItemClickListener(new BoomojiStickerTabItemViewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(BMStickerModel item, int pisition) {
                // A tap is forwarded only when a listener is set and the sticker's GIF already
                // exists at its local path. Taps on stickers without a downloaded file are
                // dropped.
                if(EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    String savePath = item.getLocalGifPath();
                    if (savePath != null) {
                        File file = new File(savePath);
                        if (file.exists()) {
                            mOnItemClickListener.onItemClick(item);
                        }
                    }
                }
            }
        });
    }

    private void initIndicator() {
        mCircleNavigator = new CircleNavigator(_mActivity);
        mCircleNavigator.setFollowTouch(false);
        mCircleNavigator.setCircleColor(Color.parseColor("#1A262626"));
        mCircleNavigator.setIndicatorColor(Color.parseColor("#29CE85"));
        mCircleNavigator.setRadius(DisplayUtil.dpToPx(3));
        // The indicator works out pages from the shared layout manager and snap helper, using the
        // same column count as the grid.
        mIndicator.attchRecyclerView(mLayoutManager, mSnapHelper, COLUMN_COUNT);
        mIndicator.setNavigator(mCircleNavigator);
        mIndicator.setOnPageSelectedListener(this);
        mIndicator.showDebugTag("BoomojiTab");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only records and logs the hint; loading is driven by onViewCreated and onResume instead.
        mIsVisibleToUser = isVisibleToUser;
        com.telmetia.common.util.Logger.info(TAG + " setUserVisibleHint mIsVisibleToUser=" + isVisibleToUser + " mIsCreated=" + mIsCreated);
    }

    /**
     * Maps 0–5 to the six loading frames; any other value falls back to the first frame. The
     * caller passes a count modulo 6.
     */
    private int getLoadingRes(int suffix){
        int res = R.drawable.gifloading1;
        switch (suffix){
            case 0:
                res = R.drawable.gifloading1;
                break;
            case 1:
                res = R.drawable.gifloading2;
                break;
            case 2:
                res = R.drawable.gifloading3;
                break;
            case 3:
                res = R.drawable.gifloading4;
                break;
            case 4:
                res = R.drawable.gifloading5;
                break;
            case 5:
                res = R.drawable.gifloading6;
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public void onUnselected() {
    }

    /**
     * The loading animator is null until showLoadingAnim first runs, hence the checks here and in
     * onSupportInvisible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mLoadingAnim != null) {
            mLoadingAnim.resume();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Pauses the loading animation while the fragment is hidden, and onSupportVisible resumes
        // it.
        if (mLoadingAnim != null) {
            mLoadingAnim.pause();
        }
    }

    /**
     * Public so the parent can attach or detach this tab from events. Both methods are idempotent
     * through the isRegistered check.
     */
    public void registerEventBus()  {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 双人boomoji sticker生成状态的回调，按状态显示loading、列表或空界面。
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDoubleLoading(RefreshBoomojiEvent event) {
        // Only double-frame tabs react. On start the loading panel is shown and the animation
        // restarted without hiding the grid. The same event also reaches refreshList, which
        // reloads the data for every tab.
        if (isDouble())  {
            if (event.isStart() && clLoading != null) {
                if (clLoading.getVisibility() != View.VISIBLE) {
                    clLoading.setVisibility(View.VISIBLE);
                }
                showLoadingAnim();
            } else if (event.isEnd()) {
                showView();
            } else if (event.isError()) {
                showEmptyView();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops pending download tasks when the fragment stops, so no page keeps downloading in
        // the background.
        BoomojiStickerTaskManager.getInstance().clearTask();
    }

    /**
     * Loads only when three things hold: the Boomoji app is installed, the user's Character.json
     * exists under the bundle path for the registered id, and the global flag is set. If any
     * fails, the empty panel is shown.
     */
    public void showinitData(){
        String booid = PreferenceManager.getInstance().getRegisterBooId();
        String gifJsonPath = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + booid + "/" + "Character.json";
        File jsonFileDir = new File(gifJsonPath);
        if(AppUtil.isAvilible(_mActivity,BOOMOJI_PACKAGE_NAME) && jsonFileDir.exists() && UtilCameraClass.isboomojimyjson) {
            if (isDouble()) {
                initDoubleView();
            } else {
                initData();
            }
        }else{
            showEmptyView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onViewCreated, which already loaded; each later resume reloads,
        // so files generated meanwhile appear.
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            showinitData();
        }
    }

    private void initData() {
        LogUtil.d("initData","initData");
        String sex = PreferenceManager.getInstance().getBoomojiSex();
        // Fresco is shut down and re-initialized on every load, so each load starts with a new
        // image pipeline; shutDown has to come first.
        Fresco.shutDown();
        Fresco.initialize(getActivity());
        Observable.create(
                new ObservableOnSubscribe<List<BMStickerModel>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<BMStickerModel>> e) throws Exception {
                        // Runs on the IO scheduler, because the provider query reads stored
                        // sticker data.
                        BoomojiStickerProviderDelegate boomojiStickerProviderDelegate = new BoomojiStickerProviderDelegate();
                        List<BMStickerModel> list = boomojiStickerProviderDelegate.queryStickersByType(BooApplication.getInstance(),
                                type,sex);
                        List<BMStickerModel> newList = new ArrayList<>();
                        List<String> resIdList = new ArrayList<>();
                        // Keeps the first sticker for each resource id: ids A, B, A yield A, B.
                        // The check scans resIdList, so the cost grows quadratically with list
                        // size.
                        for (BMStickerModel bmStickerModel : list) {
                            LogUtil.e("initData","initData liset:" + bmStickerModel.getType());
                            if (!resIdList.contains(bmStickerModel.getResId())) {
                                resIdList.add(bmStickerModel.getResId());
                                newList.add(bmStickerModel);
                            }
                        }
                        e.onNext(newList);
                        e.onComplete();
                    }
                }
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                new Consumer<List<BMStickerModel>>() {
                    @Override
                    public void accept(List<BMStickerModel> list) throws Exception {
                        // Runs on the main thread, so views and adapter can be changed directly.
                        LogUtil.d(TAG, "initData list: " + list.size() + "mAdapter getitem:");
                        mList = list;
                        Logger.e("stickertype=" + type);
                        if (EmptyUtil.isNotEmpty(list)) {
                            showView();
                            // mItems gets empty placeholders and StickerHelper's reordering, while
                            // mList keeps the plain deduplicated order.
                            mItems = transform(list);
                            mAdapter.setItems(mItems);
                            // Integer division of item count by 8. With padding to full pages,
                            // e.g. 24 items, this gives 3 circles.
                            mCircleNavigator.setCircleCount(mAdapter.getItemCount() / PAGE_COUNT);
                            mCircleNavigator.notifyDataSetChanged();
                            mAdapter.notifyDataSetChanged();
                            // Picks the opening page. The saved tab reopens its saved page, a tab
                            // right of it opens on page 0, and a tab left of it opens on its last
                            // page. For the last page, 17 items gives (17 − 1) / 8 = 2.
                            int tabPosition = PreferenceManager.getInstance().getChatBoomojiTabPosition();
                            int tabPagePosition;
                            if (mIndex == tabPosition) {
                                tabPagePosition = PreferenceManager.getInstance()
                                        .getChatBoomojiTabPagePosition();
                            } else if (mIndex > tabPosition) {
                                tabPagePosition = 0;
                            } else {
                                tabPagePosition = (mAdapter.getItemCount() - 1) / PAGE_COUNT;
                            }
                            Logger.e("stickertype1=" + type);
                            // No callback is requested, so downloads for the opening page are
                            // started directly below rather than through onPageSelected.
                            setCurrentPage(tabPagePosition, false);
                            if(mList!=null){
                                int subPosition;
                                // Clamps the slice end to the list: with 20 stickers on page 2,
                                // start is 16 and end is min(24, 20) = 20.
                                if(mCurrentPosition + PAGE_COUNT<=mList.size()){
                                    subPosition = mCurrentPosition + PAGE_COUNT;
                                }else{
                                    subPosition = mList.size();
                                }
                                List<BMStickerModel> pageList = mList.subList(mCurrentPosition,subPosition);
                                // The item index is passed as the position; pageList uses it only
                                // in logs.
                                pageList(mCurrentPosition,pageList);
                            }
                        } else {
                            showEmptyView();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.e(TAG, throwable.getMessage());
                        Logger.d("获取boomoji sticker 失败, msg: " + throwable.getMessage());
                    }
                }
        );
    }

    /**
     * 用户正在下载boomoji sticker，正在跑动画，此时的回调事件。
     * 因为1:n的关系，所以只更新自己身在 mItems 里面 boomoji sticker可以。
     *
     * @param gifEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGifEvent(GifEvent gifEvent) {
        // Logs the whole event as JSON.
        Logger.d("==boomoji== sticker  gifEvent=" + JSON.toJSONString(gifEvent));
        BMStickerModel tempModel = gifEvent.getBoomojiStickerModel();
        if(mItems != null && mItems.size() > 0 && tempModel != null){
            for (Object object : mItems) {
                if (object instanceof BMStickerModel) {
                    BMStickerModel stickerModel = ((BMStickerModel) object);
                    // Matches by sticker id, swaps in the event's model instance and notifies with
                    // a payload so only that cell rebinds. The loop stops at the first match;
                    // mList keeps the older instance.
                    if (stickerModel.getStickerId().equals(tempModel.getStickerId())){
                        int position = mItems.indexOf(object);
                        if (position != -1) {
                            mItems.set(position, tempModel);
                            Logger.d("==boomoji== sticker  position=" + position);
                            mAdapter.notifyItemChanged(position, tempModel);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshBoomojiEvent event) {
        // Reloads on every RefreshBoomojiEvent, whatever its state and whatever the tab type.
        showinitData();
    }

    private void startDownloadSticker(List<BMStickerModel> boomojiStickerModels) {
        int boomojiTabPosition = PreferenceManager
                .getInstance()
                .getChatBoomojiTabPosition();
        PreferenceManager
                .getInstance()
                .getChatBoomojiTabPagePosition();
        Logger.e("startDownloadSticker boomojiTabPosition=" + boomojiTabPosition + " mIndex =" + mIndex);
        // Only the tab whose index equals the saved chat tab position downloads, and only after
        // its view exists. Clearing earlier tasks first means one page's batch runs at a time.
        if (mIsCreated && mIndex == boomojiTabPosition) {
            BoomojiStickerTaskManager.getInstance().clearTask();
            BoomojiStickerTask boomojiStickerTask = new BoomojiStickerTask();
            BoomojiStickerTaskManager.getInstance().addTask(boomojiStickerTask);
            for (BMStickerModel boomojiStickerModel : boomojiStickerModels) {
                boomojiStickerTask.addSticker(boomojiStickerModel);
            }
            boomojiStickerTask.startStickerTask();
        }
    }

    /**
     * Copies the stickers into Items, pads them with empty models to whole pages of 8, then
     * applies StickerHelper's reordering.
     */
    private Items transform(List<BMStickerModel> list) {
        Items items = new Items();
        items.addAll(list);
        return StickerHelper.resort(StickerHelper.transformAndFillEmptyData(items, PAGE_COUNT));
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding so event handlers stop before the bound views go null.
        unRegisterEventBus();
        unbinder.unbind();
        super.onDestroyView();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Marks the touched position in the binder and rebinds every cell, so cells redraw with the
     * new touch state.
     */
    @Override
    public void onItemTouch(View view, int position) {
        Logger.d("===hhhhhhhhhhh position=" + position);
        mBoomojiStickerTabItemViewBinder.touchPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(BMStickerModel model);
    }

    /**
     * position is a page index. It is turned into an item index, reported to the parent with this
     * tab, then used to download that page's slice, e.g. page 1 of 12 stickers gives subList(8,
     * 12).
     */
    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position * PAGE_COUNT;
        LogUtil.d("onTabPagePosition", "boomojiSticker onPageSelected, position:" +
                position);
        if (mOnPageSelectedListener != null) {
            mOnPageSelectedListener.onPageSelected(this, position);
        }
        int subPosition;
        if (mList != null) {
            if((position+1)*PAGE_COUNT<=mList.size()){
                subPosition = (position + 1) * PAGE_COUNT;
            }else{
                subPosition = mList.size();
            }
            List<BMStickerModel> pageList = mList.subList(position * PAGE_COUNT, subPosition);
            pageList(position,pageList);
        }
    }

    /**
     * Starts downloads only for a non-empty slice; the position is used for logging.
     */
    private void pageList(int position,List<BMStickerModel> pageList){
        for (BMStickerModel stickerModel : pageList) {
            Logger.d("position: " + position + " page StickerModel=" + stickerModel.toString());
        }
        LogUtil.d("pageList", "position: " + position +
                ", pageList: " + pageList.size());
        if(pageList!=null&&pageList.size()>0){
            startDownloadSticker(pageList);
        }
    }

    @Override
    public void setCurrentPage(int page, boolean isNeedCallback) {
        isSelected = true;

        mCurrentPosition = page * COLUMN_COUNT * ROW_COUNT;
        LogUtil.d("voidsetCurrentPage","type: " + type +
                ", null != mIndicator: " + (mIndicator != null) +
                ", mCurrentPosition: " + mCurrentPosition);

        if (mIndicator != null) {
            LogUtil.d("onTabPagePosition", "boomojiSticker setCurrentPage, isNeedCallback: " +
                    isNeedCallback);
            mIndicator.setCurrentPage(mCurrentPosition, isNeedCallback);
        }
    }

    /**
     * Reapplies the stored item position to the indicator without requesting a callback.
     */
    private void setCurrentPage() {
        if (mIndicator != null) {
            mIndicator.setCurrentPage(mCurrentPosition, false);
        }
    }

    @Override
    public int getCurrentPage() {
        // Returns 0 while the indicator is not bound.
        return mIndicator == null ? 0 : mIndicator.getCurrentPage();
    }

    @Override
    public void scrollToLastPage() {
        // Gives the indicator the index of the last item, which falls on the last page; with 24
        // items that is 23.
        if (mIndicator != null && mAdapter != null && mAdapter.getItemCount() > 0) {
            mCurrentPosition = mAdapter.getItemCount() - 1;
            LogUtil.d("boomojiSticker", "scrollToLastPage, mCurrentPosition: " +
                    mCurrentPosition);
            mIndicator.setCurrentPage(mCurrentPosition, false);
        }
    }

    @Override
    public void onSelected(boolean isClick) {
        isSelected = true;
        // Derives the page from the first fully visible item: item 8 gives page 1, and −1 (none
        // fully visible) gives 0 under integer division. Math.min keeps start ≤ end: with 10
        // stickers on page 2, start becomes 10, the slice is empty and nothing downloads.
        if (mList != null && mList.size() > 0 && mLayoutManager != null) {
            int firstCompletelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            int pageIndex = firstCompletelyVisibleItemPosition / PAGE_COUNT;
            LogUtil.d("selectCallback", "onSelected isClick: " + isClick +
                    ", pageIndex: " + pageIndex);
            int subPosition;
            if ((pageIndex + 1) * PAGE_COUNT <= mList.size()) {
                subPosition = (pageIndex + 1) * PAGE_COUNT;
            } else {
                subPosition = mList.size();
            }
            int startPosition = Math.min(pageIndex * PAGE_COUNT, subPosition);
            List<BMStickerModel> pageList = mList.subList(startPosition, subPosition);
            pageList(pageIndex, pageList);
        }
    }

    /**
     * The three show methods set all four containers each time, so exactly one of empty panel,
     * loading panel or grid with indicator is visible afterwards.
     */
    private void showEmptyView() {
        clEmptyView.setVisibility(View.VISIBLE);
        clLoading.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mIndicator.setVisibility(View.GONE);

        hideLoadingAnim();
    }

    private void showLoadingView() {
        clEmptyView.setVisibility(View.GONE);
        clLoading.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mIndicator.setVisibility(View.GONE);

        showLoadingAnim();
    }

    /**
     * Shows the grid and indicator; it does not load or refresh data.
     */
    private void showView() {
        clEmptyView.setVisibility(View.GONE);
        clLoading.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mIndicator.setVisibility(View.VISIBLE);

        hideLoadingAnim();
    }

    private void showLoadingAnim() {
        // Animates 0.1 → 1.5 → 0.1 over 1500 ms, repeating in reverse without end. Values above 1
        // are skipped, so the image grows to full size, holds through the peak and shrinks again.
        mLoadingAnim = ValueAnimator.ofFloat(0.1f, 1.5f, 0.1f);
        mLoadingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (float) animation.getAnimatedValue();

                if (null != ivLoading) {
                    if (rate <= 1) {
                        ivLoading.setScaleY(rate);
                        ivLoading.setScaleX(rate);
                    }
                }
            }
        });

        mLoadingAnim.addListener(new AnimatorListenerAdapter() {
             @Override
             public void onAnimationEnd(Animator animation) {
                 super.onAnimationEnd(animation);
                 LogUtil.d("showLoadingAnim", "onAnimationEnd");
             }

             @Override
             public void onAnimationRepeat(Animator animation) {
                 super.onAnimationRepeat(animation);
                 LogUtil.d("showLoadingAnim", "onAnimationRepeat, mAnimPlayCount: " +
                         mAnimPlayCount);
                 if (null != ivLoading) {
                     ++mAnimPlayCount;
                     // Each repeat advances the frame: repeats 1 to 6 show frames 1, 2, 3, 4, 5,
                     // then 0.
                     ivLoading.setImageResource(getLoadingRes(mAnimPlayCount % 6));
                 }
             }
        });

        mLoadingAnim.setDuration(1500);
        mLoadingAnim.setRepeatCount(ValueAnimator.INFINITE);
        mLoadingAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mLoadingAnim.setRepeatMode(ValueAnimator.REVERSE);
        mLoadingAnim.start();
    }

    private void hideLoadingAnim() {
        if (mLoadingAnim != null) {
            // Cancelling stops the repeats; the animator stays assigned, so onSupportVisible and
            // onSupportInvisible still reach it.
            mLoadingAnim.cancel();
        }
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        mOnPageSelectedListener = onPageSelectedListener;
    }

    /**
     * Passes the fragment along with the page, so an owner of several tabs can tell which tab
     * changed page.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(BoomojiTabFragment boomojiTabFragment, int position);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mList != null) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            if (imagePipeline != null) {
                for (int i = 0; i < mList.size(); i++) {
                    BMStickerModel bms = mList.get(i);
                    if (bms.getFirstSequencePath() != null && bms.getFirstSequencePath().length() > 0) {
                        Uri uri = Uri.parse("file://" + bms.getFirstSequencePath());
                        imagePipeline.evictFromCache(uri);
                    }
                }
            }
        }
        BoomojiStickerTaskManager.getInstance().clearTask();
    }
}
