/*
 * Shows decoration stickers as a horizontally paged grid of two rows by four columns, with a
 * circle indicator that tracks the page. When the activity is created it reads all DecorationModel
 * entries from the ObjectBox store. It then either fills the grid or shows a download view. On
 * lazy init with nothing stored, it downloads a zip from the URL given to newInstance. The zip is
 * unpacked and its JSON parsed on an io thread, the store is replaced with the parsed models, and
 * the grid is refilled on the main thread. Page changes come back from the indicator through
 * onPageSelected and are passed on to an optional listener.
 */
package com.telmetia.camera.sticker.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.download.Download;
import com.telmetia.camera.download.DownloadProgressListener;
import com.telmetia.camera.sticker.StickerConstant;
import com.telmetia.camera.sticker.model.DecorationModel;
import com.telmetia.camera.sticker.model.EmptyModel;
import com.telmetia.camera.sticker.tools.StickerGridPagerSnapHelper;
import com.telmetia.camera.sticker.tools.StickerHelper;
import com.telmetia.camera.sticker.tools.StickerZipFileDownLoad;
import com.telmetia.camera.sticker.viewbinder.EmptyItemViewBinder;
import com.telmetia.camera.sticker.viewbinder.StickerTabItemViewBinder01;
import com.telmetia.camera.sticker.viewbinder.StickerTabItemViewBinder02;
import com.telmetia.camera.sticker.widget.DownloadManagerView;
import com.telmetia.camera.sticker.widget.pagerindicator.CircleNavigator;
import com.telmetia.camera.sticker.widget.pagerindicator.RecyclerViewPagerIndicator;
import com.telmetia.chat.R;
import com.telmetia.common.util.ArithUtil;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.common.util.EmptyUtil;

import io.objectbox.BoxStore;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class StickerTabFragment02 extends BaseStickerTabFragment implements RecyclerViewPagerIndicator.OnPageSelectedListener {
    /**
     * Argument key under which newInstance stores the zip URL and onCreate reads it back.
     */
    public static final String PARAM_DOWNLOAD_URL = "download_url";

    private static final String TAG = "StickerTabFragment02";

    /**
     * One page holds ROW_COUNT times COLUMN_COUNT, that is 8 cells; the literal 8 used for padding
     * and circle counts below matches this product.
     */
    private static final int COLUMN_COUNT = 4;
    private static final int ROW_COUNT = 2;

    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.dmv_download)
    DownloadManagerView dmvDownload;

    @BindView(R.id.m_indicator)
    RecyclerViewPagerIndicator mIndicator;


    private StickerTabItemViewBinder02 mStickerTabItemViewBinder02;
    private MultiTypeAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private StickerGridPagerSnapHelper mSnapHelper;
    private CircleNavigator mCircleNavigator;

    /**
     * Set by ButterKnife.bind in onCreateView; unbinding it in onDestroyView nulls the three bound
     * view fields, which is why the download callbacks check dmvDownload for null.
     */
    Unbinder unbinder;

    private BoxStore mBoxStore;
    private String mDownloadUrl;
    private StickerZipFileDownLoad mDownload;
    /**
     * Holds an item position, not a page index: setCurrentPage stores page times 8 here, so page 2
     * gives 16.
     */
    private int mCurrentPosition;

    private OnPageSelectedListener mOnPageSelectedListener;
    /**
     * Set in onActivityCreated from the store and read by onLazyInitView to decide whether a
     * download is needed.
     */
    private List<DecorationModel> list;

    /**
     * The URL travels in the arguments bundle so it is still there when the system recreates the
     * fragment.
     */
    public static StickerTabFragment02 newInstance(String downloadUrl) {
        Bundle args = new Bundle();
        args.putString(PARAM_DOWNLOAD_URL, downloadUrl);
        StickerTabFragment02 fragment = new StickerTabFragment02();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are optional here; without them mDownloadUrl stays null.
        if (EmptyUtil.isNotEmpty(args)) {
            mDownloadUrl = args.getString(PARAM_DOWNLOAD_URL);
        }
        mDownload = new StickerZipFileDownLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_sticker_tab_02, container, false);
        // Binding must happen before initView and initIndicator, since both read mRecyclerView,
        // dmvDownload and mIndicator.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Must come after initView, because it hands mLayoutManager and mSnapHelper, created
        // there, to the indicator.
        initIndicator();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBoxStore = BooApplication.getInstance().getBoxStore();
        // An empty store leads to the else branch, which shows the download view instead of the
        // grid.
        list = mBoxStore.boxFor(DecorationModel.class).getAll();
        if (EmptyUtil.isNotEmpty(list)) {
            dmvDownload.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setItems(transform(list));
            // Each circle stands for one page of 8 cells; 16 items give 2 circles, and a remainder
            // below 8 adds no circle.
            mCircleNavigator.setCircleCount(mAdapter.getItemCount() / 8);
            mCircleNavigator.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.INVISIBLE);
            dmvDownload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // With horizontal orientation the span count is the number of rows, so items fill two rows
        // and the grid scrolls sideways.
        mLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), ROW_COUNT);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSnapHelper = new StickerGridPagerSnapHelper();
        // The snap helper is given the same 2 by 4 page shape that the layout and the circle count
        // use.
        mSnapHelper.setRow(ROW_COUNT).setColumn(COLUMN_COUNT);
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        // Both the download view and the adapter are set up here, before onActivityCreated uses
        // them.
        initDownloadManegerView();
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        // Each cell is a quarter of the screen width so four columns fill one screen; on a
        // 1080-pixel-wide screen each cell is 270 pixels.
        int width = DisplayUtil.getScreenWidth() / COLUMN_COUNT;
        StickerTabItemViewBinder01 binder01 = new StickerTabItemViewBinder01(width);
        mStickerTabItemViewBinder02 = new StickerTabItemViewBinder02(width);
        // Real stickers and padding cells are told apart by class: DecorationModel entries use the
        // sticker binder, EmptyModel entries a blank binder of the same width.
        mAdapter.register(DecorationModel.class, mStickerTabItemViewBinder02);
        mAdapter.register(EmptyModel.class, new EmptyItemViewBinder(width));
        mRecyclerView.setAdapter(mAdapter);
        mStickerTabItemViewBinder02.setOnItemClickListener(new StickerTabItemViewBinder02.OnItemClickListener() {
            @Override
            public void onItemClick(DecorationModel item, int pisition) {
            }
        });
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        mCircleNavigator = new CircleNavigator(_mActivity);
        mCircleNavigator.setFollowTouch(false);
        mCircleNavigator.setCircleColor(Color.parseColor("#1A262626"));
        mCircleNavigator.setIndicatorColor(Color.parseColor("#29CE85"));
        mCircleNavigator.setRadius(DisplayUtil.dpToPx(3.0F));
        // The indicator is given the same layout manager, snap helper and column count that the
        // grid uses.
        mIndicator.attchRecyclerView(mLayoutManager, mSnapHelper, COLUMN_COUNT);
        mIndicator.setNavigator(mCircleNavigator);
        // Registers this fragment so indicator page changes reach onPageSelected.
        mIndicator.setOnPageSelectedListener(this);
        mIndicator.showDebugTag("装饰类Tab");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Only starts a download when onActivityCreated found nothing stored; with stored data the
        // grid has already been filled.
        if (EmptyUtil.isEmpty(list)) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            dmvDownload.setVisibility(View.VISIBLE);
            download(mDownloadUrl, "boo_decoration_data_1");
        }
    }

    /**
     * Re-reads the store on each call instead of using the list field. When the store is empty it
     * downloads; otherwise it rebuilds the grid and circle count the same way onActivityCreated
     * does.
     */
    public void fetchList(int stickerType) {
        List<DecorationModel> list = mBoxStore.boxFor(DecorationModel.class).getAll();
        if (EmptyUtil.isEmpty(list)) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            dmvDownload.setVisibility(View.VISIBLE);
            download(mDownloadUrl, "boo_decoration_data_1");
        } else {
            dmvDownload.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setItems(transform(list));
            mCircleNavigator.setCircleCount(mAdapter.getItemCount() / 8);
            mCircleNavigator.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化DownloadManagerView
     */
    private void initDownloadManegerView() {
        // Starts hidden at zero progress; it is shown only when the store is empty.
        dmvDownload.setProgerss(0.0F);
        dmvDownload.setIcon(R.drawable.boofamily_avatar);
        dmvDownload.setName("boo_decoration_data_1");
        dmvDownload.setVisibility(View.GONE);
        dmvDownload.setEventListener(new DownloadManagerView.EventListener() {
            @Override
            public void onRetryClick() {
                // A retry repeats the whole download with the same URL and file name.
                download(mDownloadUrl, "boo_decoration_data_1");
            }
        });
    }

    /**
     * 下载文件
     */
    private void download(String downloadUrl, String downloadFileName) {
        // Downloads the zip into the sticker directory and hands the file to unZipFile; a failure
        // marks the download view as failed.
        new Download(new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                LogUtil.d(TAG, "bytesRead: " + bytesRead + ", contentLength: " + contentLength);
                // The view field is null once the view is unbound, so progress that arrives after
                // onDestroyView is dropped.
                if (dmvDownload != null) {
                    // The ratio of bytes read to content length is scaled by 100 before it reaches
                    // the view.
                    float progress = ArithUtil.div(bytesRead, contentLength);
                    dmvDownload.updateProgressOnMain(progress * 100);
                }
            }
        })
                .download(downloadUrl, StickerConstant.STICKER_FILE_DIR, appendZipSuffix(downloadFileName))
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        unZipFile(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.e(TAG, "download error: " + throwable.getMessage());
                        if (dmvDownload != null) {
                            dmvDownload.downloadFailed();
                        }
                    }
                });
    }

    /**
     * 解压文件
     */
    private void unZipFile(File zipFile) {
        // Unpacks the zip into a boo_decoration_data_1 folder under the sticker directory and
        // emits a File whose content is read as JSON.
        StickerHelper.decompressZip(zipFile, StickerConstant.STICKER_FILE_DIR, "boo_decoration_data_1")
                .flatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        String jsonStr = StickerHelper.readFileContent(file);
                        // An empty read becomes an error, which reaches the error consumer below
                        // and marks the download as failed.
                        return TextUtils.isEmpty(jsonStr) ?
                                Observable.<String>error(new Exception("sticker json file is null")) :
                                Observable.just(jsonStr);
                    }
                })
                .map(new Function<String, List<DecorationModel>>() {
                    @Override
                    public List<DecorationModel> apply(String s) throws Exception {
                        // Each model's preview image is its first file name plus .png inside the
                        // unpacked folder; a model with no file names makes get(0) throw, failing
                        // the whole chain.
                        List<DecorationModel> list = JSON.parseArray(s, DecorationModel.class);
                        for (DecorationModel model : list) {
                            model.setShowImg(getStickerLocalPath(model.getFileNames().get(0), ".png"));
                        }
                        return list;
                    }
                })
                .doAfterNext(new Consumer<List<DecorationModel>>() {
                    @Override
                    public void accept(List<DecorationModel> models) throws Exception {
                        LogUtil.d(TAG, "unZipFile doAfterNext");
                        mBoxStore.boxFor(DecorationModel.class).removeAll();
                        mBoxStore.boxFor(DecorationModel.class).put(models);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DecorationModel>>() {
                    @Override
                    public void accept(List<DecorationModel> stickerModels) throws Exception {
                        // Swaps the download view for the grid and rebuilds items and circle count
                        // from the parsed models, not from a fresh store read.
                        mRecyclerView.setVisibility(View.VISIBLE);
                        dmvDownload.setVisibility(View.GONE);
                        mAdapter.setItems(transform(stickerModels));
                        mCircleNavigator.setCircleCount(mAdapter.getItemCount() / 8);
                        mCircleNavigator.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.e(TAG, "on error: " + throwable.getMessage());
                        if (dmvDownload != null) {
                            dmvDownload.downloadFailed();
                        }
                    }
                });
    }

    /**
     * 用空白view补充列表为8的倍数
     */
    private Items transform(List<DecorationModel> list) {
        // Wraps the models in Items, pads them with EmptyModel cells using a group size of 8, then
        // passes them through resort before they reach the adapter.
        return StickerHelper.resort(StickerHelper.transformAndFillEmptyData(new Items(list), 8));
    }

    /**
     * 追加.zip后缀
     */
    private String appendZipSuffix(String fileName) {
        // For example boo_decoration_data_1 becomes boo_decoration_data_1.zip; trim strips any
        // surrounding whitespace.
        return new StringBuilder(fileName).append(".zip").toString().trim();
    }

    /**
     * 得到本地表情全路径
     */
    private String getStickerLocalPath(String stickerName, String suffix) {
        // For name x and suffix .png the result is STICKER_FILE_DIR, then boo_decoration_data_1,
        // the platform separator and x.png; this is the folder unZipFile extracts into.
        return new StringBuilder(StickerConstant.STICKER_FILE_DIR)
                .append("boo_decoration_data_1")
                .append(File.separator)
                .append(stickerName)
                .append(suffix)
                .toString().trim();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so any later callback must null-check them.
        unbinder.unbind();
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the reported position before forwarding it, keeping mCurrentPosition in step with
        // the indicator.
        mCurrentPosition = position;
        if (mOnPageSelectedListener != null) {
            mOnPageSelectedListener.onPageSelected(position);
        }
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.mOnPageSelectedListener = listener;
    }

    @Override
    public void setCurrentPage(int page, boolean isNeedCallback) {
        // Converts the page to an item position at 8 cells per page, for example page 3 to 24; the
        // position is stored even when the indicator call is skipped.
        mCurrentPosition = page * ROW_COUNT * COLUMN_COUNT;
        // Skipped until the view exists and the adapter has items, so calls made before data loads
        // only update mCurrentPosition.
        if (mIndicator != null && mAdapter != null && mAdapter.getItemCount() > 0) {
            mIndicator.setCurrentPage(page * ROW_COUNT * COLUMN_COUNT, isNeedCallback);
        }
    }

    @Override
    public int getCurrentPage() {
        // Reports 0 when the indicator is not bound, for example after onDestroyView.
        return mIndicator == null ? 0 : mIndicator.getCurrentPage();
    }

    @Override
    public void scrollToLastPage() {
        if (mIndicator != null && mAdapter != null && mAdapter.getItemCount() > 0) {
            // Targets the last item, padding cells included; with 24 items this is position 23.
            mCurrentPosition = mAdapter.getItemCount() - 1;
            mIndicator.setCurrentPage(mAdapter.getItemCount() - 1, false);
        }
    }

    @Override
    public void onSelected(boolean isClick) {}

    @Override
    public void onUnselected() {}

    /**
     * Receives the item position forwarded from onPageSelected.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

}
