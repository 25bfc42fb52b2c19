/*
 * Shows stickers for a companion app in a horizontally paged grid of two rows by four columns, or
 * an empty view with a create button when that app is not installed, its Character.json is
 * missing, or a static flag in UtilCameraClass is false. onResume and a RefreshBoomojiEvent re-run
 * these checks and load the stickers on an io thread. The load filters and deduplicates the list,
 * pads it through StickerHelper and hands it to a MultiTypeAdapter. Whenever a page becomes
 * current, that page's stickers go into one download task that replaces any earlier task, and
 * GifEvents swap updated models into the grid. onPause also evicts cached first frames.
 */
package com.telmetia.camera.sticker.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * Receives touch positions from the preview helper and page indexes from the indicator.
 */
public class StickerTabBoomojiFragment extends BaseStickerTabFragment implements BoomojiStickerPreviewHelper.OnItemChangeListener, RecyclerViewPagerIndicator.OnPageSelectedListener {
    private static final String BOOMOJI_PACKAGE_NAME = "com.telmetia.boomoji";
    private static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    /**
     * PAGE_COUNT has to equal ROW_COUNT * COLUMN_COUNT (2 * 4 = 8). setCurrentPage multiplies by
     * the two dimensions, while list slicing and the circle count divide by PAGE_COUNT.
     */
    private static final int ROW_COUNT = 2;
    private static final int COLUMN_COUNT = 4;
    private static final int PAGE_COUNT = 8;

    private static final String PARAM_BOO_ID = "boo_id";

    private static final String TAG = "StickerTabBoomojiFragment";
    Unbinder unbinder;

    @BindView(R.id.m_recycler_view)
    SRecyclerView mRecyclerView;

    @BindView(R.id.m_indicator)
    RecyclerViewPagerIndicator mIndicator;


    @BindView(R.id.btn_create_boomoji)
    AppCompatButton btnCreateBoomoji;

    @BindView(R.id.cl_empty_view)
    ConstraintLayout clEmptyView;

    /**
     * Filtered sticker list before padding; page slices for downloading are cut from this list,
     * not from mItems.
     */
    private List<BMStickerModel> mList;
    /**
     * Padded list the adapter actually shows, including EmptyModel filler entries; GifEvent
     * replacements are written here.
     */
    private Items mItems;
    private MultiTypeAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private CircleNavigator mCircleNavigator;
    private StickerGridPagerSnapHelper mSnapHelper;
    private BoomojiStickerPreviewHelper mStickerPreviewHelper;
    private OnItemClickListener mOnItemClickListener;

    private BoomojiStickerTabItemViewBinder mBoomojiStickerTabItemViewBinder;
    /**
     * Holds an item position, as written by setCurrentPage (page 2 becomes 16); onStart divides it
     * by PAGE_COUNT to get the page back.
     */
    private int mCurrentPosition;
    private String booId;
    /**
     * Page index set by onPageSelected; after a reload, initData returns to this page and
     * downloads it.
     */
    private int mSelectPosition;// now page position
    private OnPageSelectedListener mOnPageSelectedListener;

    /**
     * The id travels in the arguments bundle so that onCreate can read it back when the fragment
     * is recreated.
     */
    public static StickerTabBoomojiFragment newInstance(String booId) {
        Bundle args = new Bundle();
        args.putString(PARAM_BOO_ID, booId);
        StickerTabBoomojiFragment fragment = new StickerTabBoomojiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The friend id comes from the arguments and the own id from preferences; both go into the
        // UserStickerModel singleton.
        if (EmptyUtil.isNotEmpty(bundle)) {
            booId = bundle.getString(PARAM_BOO_ID);
            // 保存当前boo_id
            UserStickerModel.getInstance().setFriendid(booId);
            UserStickerModel.getInstance().setBooid(PreferenceManager.getInstance().getRegisterBooId());
        }
    }

    /**
     * Can only show the empty view and never loads data; onResume later runs showinitDatanew,
     * which does the loading. The file checked is the bundle path plus the registered id plus
     * "/Character.json".
     */
    public void showinitData() {
        String booid = PreferenceManager.getInstance().getRegisterBooId();
        String filePath = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + booid + "/Character.json";
        File gifFile = new File(filePath);

        if (!AppUtil.isAvilible(_mActivity, BOOMOJI_PACKAGE_NAME)||!gifFile.exists()||UtilCameraClass.isboomojimyjson==false){
            showOrHideEmptyView(true);
        }
    }
    /**
     * Loads only when all three checks pass: app installed, Character.json present, flag true.
     * Otherwise it switches to the empty view, which stays until a later load returns a non-empty
     * list.
     */
    public void showinitDatanew() {
        String booid = PreferenceManager.getInstance().getRegisterBooId();
        String filePath = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + booid + "/Character.json";
        File gifFile = new File(filePath);
        if (AppUtil.isAvilible(_mActivity, BOOMOJI_PACKAGE_NAME)&&gifFile.exists()&&UtilCameraClass.isboomojimyjson==true){
            initData();
        }else {
            showOrHideEmptyView(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_sticker_boomoji_tab, container, false);
        // The binding has to run before initView and initIndicator, because both use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initIndicator();
        // Stops any running download task before this tab starts its own page downloads.
        BoomojiStickerDownloadTask.getInstance().quit();
        showinitData();
        return view;
    }

    private void initView() {
        // The isRegistered guard stops a second registration when the view is created again;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // recyclerview
        mLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), ROW_COUNT);
        mLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSnapHelper = new StickerGridPagerSnapHelper();
        mSnapHelper.setRow(ROW_COUNT).setColumn(COLUMN_COUNT);
        mSnapHelper.attachToRecyclerView(mRecyclerView);

        mStickerPreviewHelper = new BoomojiStickerPreviewHelper(_mActivity);
        mStickerPreviewHelper.attachToRecyclerView(mRecyclerView);
        mStickerPreviewHelper.setOnItemChangeListener(this);

        // adapter
        initAdapter();
        btnCreateBoomoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the app only when it is installed and its version code is at least 13.
                // Otherwise it opens the app's detail page in the store package.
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

    private void srartBoomoji() {


        // Kills the app's background processes first, so the launch intent starts it afresh;
        // nothing happens if the package has no launch intent.
        ActivityManager activityManager = (ActivityManager) getActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses("com.telmetia.boomoji");

        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.telmetia.boomoji");
        if (null != intent) {
            startActivity(intent);
        }
    }

    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        // Each cell is one quarter of the screen width, for example 1080 / 4 = 270 px. Sticker and
        // filler cells use the same width so the grid stays aligned.
        int columnItemWidth = DisplayUtil.getScreenWidth() / COLUMN_COUNT;
        mBoomojiStickerTabItemViewBinder = new BoomojiStickerTabItemViewBinder(columnItemWidth);

        mAdapter.register(BMStickerModel.class, mBoomojiStickerTabItemViewBinder);
        mAdapter.register(EmptyModel.class, new EmptyItemViewBinder(columnItemWidth));

        // set adapter
        mRecyclerView.setAdapter(mAdapter);

        mBoomojiStickerTabItemViewBinder.setOnItemClickListener(new BoomojiStickerTabItemViewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(BMStickerModel item, int pisition) {
                // A click is forwarded only when a listener is set and the sticker's GIF exists on
                // disk, so stickers that are not downloaded yet ignore taps.
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    String gifPath = item.getLocalGifPath();
                    if (gifPath != null) {
                        File file = new File(gifPath);
                        if (file.exists()) {
                            mOnItemClickListener.onItemClick(item);
                        }
                    }
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // 检测 boomoji sdk 是否安装
        LogUtil.d(TAG, "onResume, boomoji install: " + AppUtil.isAvilible(_mActivity, BOOMOJI_PACKAGE_NAME));

        // Runs on every resume, so installing the app or creating a character elsewhere shows up
        // on return.
        showinitDatanew();

    }

    /**
     * Has to run after initView, because it uses mLayoutManager and mSnapHelper, which initView
     * creates.
     */
    private void initIndicator() {
        mCircleNavigator = new CircleNavigator(_mActivity);
        mCircleNavigator.setFollowTouch(false);
        mCircleNavigator.setCircleColor(Color.parseColor("#1A262626"));
        mCircleNavigator.setIndicatorColor(Color.parseColor("#29CE85"));
        mCircleNavigator.setRadius(DisplayUtil.dpToPx(3));
        mIndicator.attchRecyclerView(mLayoutManager, mSnapHelper, COLUMN_COUNT);
        mIndicator.setNavigator(mCircleNavigator);
        mIndicator.setOnPageSelectedListener(this);
        mIndicator.showDebugTag("BoomojiTab");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initData() {
        LogUtil.d("initData", "initData");
        final String sex =PreferenceManager.getInstance().getBoomojiSex();

        // Fresco is shut down and initialized again before each load.
        Fresco.shutDown();
        Fresco.initialize(getActivity());
        Observable.create(new ObservableOnSubscribe<List<BMStickerModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BMStickerModel>> e) {
                BoomojiStickerProviderDelegate boomojiStickerProviderDelegate = new BoomojiStickerProviderDelegate();
                // The query runs on the io scheduler; the sex preference is read on the calling
                // thread first and captured as a final variable.
                List<BMStickerModel> list = boomojiStickerProviderDelegate.queryStickers(BooApplication.getInstance(),
                        sex);
                List<BMStickerModel>  newList=new ArrayList<>();
                List<String> resIdList=new ArrayList<>();
                for (BMStickerModel bmStickerModel:list) {
                    LogUtil.e("initData", "initData liset:" + bmStickerModel.getType());
                    // Drops "uires" entries, drops "doubleframe" entries while isboomojijson is
                    // false, and keeps only the first sticker per resId. For example, [uires, A
                    // with resId 1, B with resId 1, doubleframe] with the flag false gives [A].
                    if (!bmStickerModel.getType().equalsIgnoreCase("uires")) {
                        if (UtilCameraClass.isboomojijson==false&&bmStickerModel.getType().equalsIgnoreCase("doubleframe")){
                            Log.e("nnnnn", "nnnnnddsdfsdfsd:" + UtilCameraClass.isboomojijson);
                        }else {
                            if (!resIdList.contains(bmStickerModel.getResId())){
                                resIdList.add(bmStickerModel.getResId());
                                newList.add(bmStickerModel);
                            }

                        }

                    }
                }
                // Emits exactly one list and then completes, so the success consumer runs once per
                // load.
                e.onNext(newList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BMStickerModel>>() {
                    @Override
                    public void accept(List<BMStickerModel> list) {
                        LogUtil.d(TAG, "initData list: " + list.size() + "mAdapter getitem:");
                        mList = list;
                        if (EmptyUtil.isNotEmpty(list)) {
                            showOrHideEmptyView(false);
                            mItems = transform(list);
                            mAdapter.setItems(mItems);
                            // One circle per PAGE_COUNT padded items, by integer division; for
                            // example, 16 items give 2 circles.
                            mCircleNavigator.setCircleCount(mAdapter.getItemCount() / PAGE_COUNT);
                            mCircleNavigator.notifyDataSetChanged();
                            mAdapter.notifyDataSetChanged();
                            // Returns to the previously selected page without a callback, then
                            // downloads that page's stickers directly.
                            setCurrentPage(mSelectPosition, false);

                            // 每次下载 sticker 下载一页数据
                            int endPosition = (mSelectPosition + 1) * PAGE_COUNT <= mList.size() ? (mSelectPosition + 1) * PAGE_COUNT : mList.size();
                            if (mList != null) {
                                List<BMStickerModel> pageList = mList.subList(mSelectPosition * PAGE_COUNT, endPosition);
                                pageList(mSelectPosition, pageList);
                            }



                        } else {
                            showOrHideEmptyView(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e(TAG, throwable.getMessage());
                        Logger.d("获取boomoji sticker 失败, msg: " + throwable.getMessage());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGifEvent(GifEvent gifEvent) {
        Logger.d("==boomoji== sticker  gifEvent=" + JSON.toJSONString(gifEvent));
        BMStickerModel boomojiStickerModel = gifEvent.getBoomojiStickerModel();
        if (mItems == null || mItems.size() <= 0 || boomojiStickerModel == null) {
            return;
        }

        for (Object object : mItems) {
            if (object instanceof BMStickerModel) {
                BMStickerModel item = (BMStickerModel) object;
                if (item.getStickerId().equals(boomojiStickerModel.getStickerId())) {
                    int index = mItems.indexOf(object);
                    if (index != -1) {
                        mItems.set(index, boomojiStickerModel);
                        Logger.d("==boomoji== sticker  position=" + index);
                        mAdapter.notifyItemChanged(index, boomojiStickerModel);
                    }
                    return;
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshBoomojiEvent event) {
        showinitDatanew();
    }


    /**
     * 在后台下载 sticker 动画文件
     *
     * @param boomojiStickerModels
     */
    private void startDownloadSticker(List<BMStickerModel> boomojiStickerModels) {
        BoomojiStickerTaskManager.getInstance().clearTask();
        BoomojiStickerTask boomojiStickerTask = new BoomojiStickerTask();
        BoomojiStickerTaskManager.getInstance().addTask(boomojiStickerTask);
        for (BMStickerModel boomojiStickerModel : boomojiStickerModels) {
            boomojiStickerTask.addSticker(boomojiStickerModel);
        }
        boomojiStickerTask.startStickerTask();
    }

    /**
     * Copies the stickers into Items, pads them with the page size, then resorts them. The result
     * is the list the adapter shows.
     */
    private Items transform(List<BMStickerModel> list) {
        Items items = new Items();
        items.addAll(list);
        items = StickerHelper.resort(StickerHelper.transformAndFillEmptyData(items, PAGE_COUNT));
        return items;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns the stored item position back into a page, for example 16 / 8 = page 2, without a
        // callback.
        setCurrentPage(mCurrentPosition / PAGE_COUNT, false);
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and removes the EventBus registration made in initView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        BoomojiStickerTaskManager.getInstance().clearTask();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onItemTouch(View view, int position) {
        Logger.d("===hhhhhhhhhhh position=" + position);
        mBoomojiStickerTabItemViewBinder.touchPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageSelected(int position) {// page 的 position
        this.mSelectPosition = position;
        LogUtil.d("onTabPagePosition", "boomojiSticker onPageSelected, position:" + position);

        if (mOnPageSelectedListener != null) {
            mOnPageSelectedListener.onPageSelected(position);
        }

        if (mList != null) {
            int endPosition = (position + 1) * PAGE_COUNT <= mList.size() ? (position + 1) * PAGE_COUNT : mList.size();
            List<BMStickerModel> pageList = mList.subList(position * PAGE_COUNT, endPosition);
            pageList(position, pageList);
        }

        mCurrentPosition = position;
    }

    /**
     * Replaces any queued task with one task for this page; an empty page starts no new task.
     */
    private void pageList(int position, List<BMStickerModel> pageList) {
        for (BMStickerModel stickerModel : pageList) {
            Logger.d("position: " + position + " page StickerModel=" + stickerModel.toString());
        }
        LogUtil.d("pageList", "position: " + position + ", pageList: " + pageList.size());
        if (pageList != null && pageList.size() > 0) {
            BoomojiStickerTaskManager.getInstance().clearTask();
            BoomojiStickerTask boomojiStickerTask = new BoomojiStickerTask();
            BoomojiStickerTaskManager.getInstance().addTask(boomojiStickerTask);
            for (BMStickerModel stickerModel : pageList) {
                boomojiStickerTask.addSticker(stickerModel);
            }
            boomojiStickerTask.startStickerTask();
        }
    }

    @Override
    public void setCurrentPage(int page, boolean isNeedCallback) {
        mCurrentPosition = page * COLUMN_COUNT * ROW_COUNT;
        if (mIndicator != null) {
            LogUtil.d("onTabPagePosition", "boomojiSticker setCurrentPage, isNeedCallback: " + isNeedCallback);
            mIndicator.setCurrentPage(page * COLUMN_COUNT * ROW_COUNT, isNeedCallback);
        }
    }

    @Override
    public int getCurrentPage() {
        // Returns 0 while the indicator is not bound.
        return mIndicator == null ? 0 : mIndicator.getCurrentPage();
    }

    @Override
    public void scrollToLastPage() {
        // Passes the index of the last adapter item, for example 15 for 16 items, so the indicator
        // moves to the page that holds it.
        if (mIndicator != null && mAdapter != null && mAdapter.getItemCount() > 0) {
            mCurrentPosition = mAdapter.getItemCount() - 1;
            LogUtil.d("boomojiSticker", "scrollToLastPage, mCurrentPosition: " + mCurrentPosition);
            mIndicator.setCurrentPage(mCurrentPosition, false);
        }
    }


    @Override
    public void onSelected(boolean isClick) {
        if (mList != null && mList.size() > 0) {
            // Works out the page from the first fully visible item, for example index 9 gives page
            // 9 / 8 = 1, then downloads stickers 8 to 16 of mList.
            int index = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            // 计算当前位于哪个分页
            int page = index / PAGE_COUNT;
            LogUtil.d("selectCallback", "onSelected isClick: " + isClick + ", pageIndex: " + page);
            // 获取当前分页内的数据，并下载动画文件
            int endPosition = (page + 1) * PAGE_COUNT <= mList.size() ? (page + 1) * PAGE_COUNT : mList.size();
            List<BMStickerModel> pageList = mList.subList(page * PAGE_COUNT, endPosition);
            pageList(page, pageList);
        }

    }

    @Override
    public void onUnselected() {
        LogUtil.d("selectCallback", "onUnselected");
    }


    /**
     * The null check skips the calls before binding and after unbind has cleared the fields.
     * INVISIBLE keeps the views' layout space.
     */
    private void showOrHideEmptyView(boolean show) {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            mIndicator.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            clEmptyView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Cuts the name at its first '.', keeps only the digits and parses them, for example
     * "frame_012.png" gives "012", which is 12. A name without a dot makes substring throw, and a
     * base name without digits makes parseInt throw NumberFormatException.
     */
    public int string2Integer(String filename) {
        int x = filename.indexOf(".");
        String baseName=filename.substring(0, x);
        char[] cs=baseName.toCharArray();
        StringBuilder builder=new StringBuilder();
        for (int i=0;i<cs.length;i++){
            if(Character.isDigit(cs[i])){
                builder.append(cs[i]);
            }
        }
        return Integer.parseInt(builder.toString());
    }

    /**
     * page 滚动回调
     */
    public interface OnPageSelectedListener {
        /**
         * The position passed here is a page index.
         */
        void onPageSelected(int position);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.mOnPageSelectedListener = listener;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mList != null) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            if (imagePipeline != null) {
                for (int i = 0; i < mList.size(); i++) {
                    BMStickerModel bms = mList.get(i);
                    if (bms.getFirstSequencePath() == null || bms.getFirstSequencePath().length() <= 0) {
                        continue;
                    }
                    Uri uri = Uri.parse("file://" + bms.getFirstSequencePath());
                    imagePipeline.evictFromCache(uri);
                }
            }
        }
        BoomojiStickerTaskManager.getInstance().clearTask();
    }

    /**
     * Called only for stickers whose local GIF file exists.
     */
    public interface OnItemClickListener {
        void onItemClick(BMStickerModel boomojiStickerModel);
    }
}
