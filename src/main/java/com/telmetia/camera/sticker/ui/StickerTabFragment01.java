/*
 * Shows one tab of stickers as a horizontally paged grid of 2 rows by 4 columns, with a dot
 * indicator and a press preview. Arguments set in newInstance are read in onCreate, the views are
 * built in onCreateView, and stickers of this tab's type are loaded from the ObjectBox store in
 * onActivityCreated. If the store has none, download fetches the zip and unZipFile parses its
 * JSON, fills the grid and later replaces the stored rows. Page position is saved in
 * mCurrentPosition and pushed to the indicator, and onDestroyView stops pending work before the
 * views are unbound.
 */
package com.telmetia.camera.sticker.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.telmetia.camera.sticker.model.EmptyModel;
import com.telmetia.camera.sticker.model.GiphyModel;
import com.telmetia.camera.sticker.model.StickerModel;
import com.telmetia.camera.sticker.model.StickerModel_;
import com.telmetia.camera.sticker.tools.StickerGridPagerSnapHelper;
import com.telmetia.camera.sticker.tools.StickerHelper;
import com.telmetia.camera.sticker.tools.StickerPreviewHelper;
import com.telmetia.camera.sticker.viewbinder.EmptyItemViewBinder;
import com.telmetia.camera.sticker.viewbinder.GiphyItemViewBinder;
import com.telmetia.camera.sticker.viewbinder.StickerTabItemViewBinder01;
import com.telmetia.camera.sticker.widget.DownloadManagerView;
import com.telmetia.camera.sticker.widget.SRecyclerView;
import com.telmetia.camera.sticker.widget.pagerindicator.CircleNavigator;
import com.telmetia.camera.sticker.widget.pagerindicator.RecyclerViewPagerIndicator;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.rx.RetryWithDelay;
import com.telmetia.common.util.ArithUtil;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.common.util.EmptyUtil;

import io.objectbox.BoxStore;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Sticker Tab Fragment 01, For static png sticker show, such as bobo\max
 */

public class StickerTabFragment01 extends BaseStickerTabFragment implements StickerPreviewHelper.OnItemChangeListener, RecyclerViewPagerIndicator.OnPageSelectedListener {
    /**
     * Tag used for every debug log line in this class.
     */
    private static final String TAG = "StickerTabFragment01";
    @BindView(R.id.m_recycler_view)
    SRecyclerView mRecyclerView;
    @BindView(R.id.dmv_download)
    DownloadManagerView dmvDownload;
    @BindView(R.id.m_indicator)
    RecyclerViewPagerIndicator mIndicator;

    // download params
    public static final String PARAM_DOWNLOAD_URL = "download_url";
    public static final String PARAM_FILE_NAME = "file_name";
    public static final String PARAM_STICKER_TYPE = "sticker_type";
    private static final String PARAM_FROM = "from";
    private static final String PARAM_INDEX = "index";

    private String mDownloadUrl;
    private String mFileName;
    private int mStickerType;
    /**
     * Stickers loaded from the store in onActivityCreated; null until then.
     */
    private List<StickerModel> list;

    private MultiTypeAdapter mAdapter;
    private BoxStore mBoxStore;
    private GridLayoutManager mLayoutManager;
    private StickerGridPagerSnapHelper mSnapHelper;
    private CircleNavigator mCircleNavigator;
    /**
     * Item index (not page number) that the indicator should show; kept so onResume can restore
     * it.
     */
    private int mCurrentPosition;
    private StickerPreviewHelper mStickerPreviewHelper;

    private OnItemClickListener mOnItemClickListener;

    /**
     * One page holds ROW_COUNT * COLUMN_COUNT = 8 items; page and circle counts use this product.
     */
    private static final int COLUMN_COUNT = 4;
    private static final int ROW_COUNT = 2;
    private StickerTabItemViewBinder01 mStickerTabItemViewBinder01;
    private GiphyItemViewBinder mGiphyItemViewBinder;
    private int from; //0 from edit, 1 from chat
    private OnPageSelectedListener mOnPageSelectedListener;
    /**
     * Position of this tab among its siblings, compared with the saved chat tab position to pick
     * the start page.
     */
    private int mIndex;

    public interface OnPageSelectedListener {
        void onPageSelected(int index);
    }

    /**
     * Puts the values in the arguments Bundle, so a fragment recreated by the system reads the
     * same values again in onCreate.
     */
    public static StickerTabFragment01 newInstance(String downloadUrl, String fileName, int stickerType,int from,int index) {
        Bundle args = new Bundle();
        args.putString(PARAM_DOWNLOAD_URL, downloadUrl);
        args.putString(PARAM_FILE_NAME, fileName);
        args.putInt(PARAM_STICKER_TYPE, stickerType);
        args.putInt(PARAM_FROM, from);
        args.putInt(PARAM_INDEX, index);
        StickerTabFragment01 fragment = new StickerTabFragment01();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults: null url and name, type 0 and from 0,
        // so isFromEdit is true.
        Bundle arguments = getArguments();
        if (EmptyUtil.isNotEmpty(arguments)) {
            mDownloadUrl = arguments.getString(PARAM_DOWNLOAD_URL);
            mFileName = arguments.getString(PARAM_FILE_NAME);
            mStickerType = arguments.getInt(PARAM_STICKER_TYPE);
            from = arguments.getInt(PARAM_FROM);
            mIndex = arguments.getInt(PARAM_INDEX);
        }
    }

    Unbinder unbinder;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_sticker_tab_01, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView must run before initIndicator, because the indicator is attached with
        // mLayoutManager and mSnapHelper, which initView creates.
        initView();
        initIndicator();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs mAdapter and the bound views from onCreateView, so this must not run before the
        // view exists.
        mBoxStore = ((BooApplication) _mActivity.getApplication()).getBoxStore();

        list = mBoxStore.boxFor(StickerModel.class).query()
                .equal(StickerModel_.type, mStickerType)
                .build()
                .find();
        if (EmptyUtil.isNotEmpty(list)) {
            dmvDownload.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setItems(transform(list));
            // Integer division gives whole pages only: 24 items give 3 circles, 20 give 2.
            mCircleNavigator.setCircleCount(mAdapter.getItemCount() / (ROW_COUNT * COLUMN_COUNT));
            mCircleNavigator.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();

            int chatStickerTabPosition = PreferenceManager.getInstance().getChatStickerTabPosition();
            int chatStickerTabPagePosition = PreferenceManager.getInstance().getChatStickerTabPagePosition();
            LogUtil.d("PARAM_INDEX", "mIndex: " + mIndex + ", tabPosition: " + chatStickerTabPosition+ ", "+mStickerType);
            // Example: if the saved chat tab is 2, then tab 3 opens on its first page, tab 1 opens
            // on its last page and tab 2 reopens the saved page.
            if(mIndex>chatStickerTabPosition){
                setCurrentPage(0,false);
            }else if(mIndex<chatStickerTabPosition){
                scrollToLastPage();
            }else{
                setCurrentPage(chatStickerTabPagePosition,false);
            }
        } else { // If local database has no data, we should download from server.
            mRecyclerView.setVisibility(View.INVISIBLE);
            dmvDownload.setVisibility(View.VISIBLE);
            download(mDownloadUrl, mFileName);
        }

        LogUtil.d(TAG, "onActivityCreated, list: " + list.size() + ", mFileName: " + mFileName);
    }

    private void initView() {

        // Because the orientation is horizontal, the span count of 2 is the number of rows and
        // items run across in columns.
        mLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), ROW_COUNT);
        mLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mSnapHelper = new StickerGridPagerSnapHelper();
        // The snap helper is told the same 2 by 4 shape, so each fling stops on a full page of 8
        // items.
        mSnapHelper.setRow(ROW_COUNT).setColumn(COLUMN_COUNT);
        mSnapHelper.attachToRecyclerView(mRecyclerView);

        // Uses mFileName and mStickerType, so onCreate must already have read the arguments.
        initDownloadManegerView();

        mStickerPreviewHelper = new StickerPreviewHelper(_mActivity);
        mStickerPreviewHelper.attachToRecyclerView(mRecyclerView);
        mStickerPreviewHelper.setOnItemChangeListener(StickerTabFragment01.this);

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        // Each cell is a quarter of the screen width, e.g. 1080 px gives 270 px cells.
        int size = DisplayUtil.getScreenWidth() / COLUMN_COUNT;
        StickerTabItemViewBinder01 stickerTabItemViewBinder01 = new StickerTabItemViewBinder01(size);
        mStickerTabItemViewBinder01 = new StickerTabItemViewBinder01(size);
        mAdapter.register(StickerModel.class, mStickerTabItemViewBinder01);
        mAdapter.register(EmptyModel.class, new EmptyItemViewBinder(size));

        // The Giphy cell type is registered only for type 1 opened from edit, matching the
        // GiphyModel that transform inserts.
        if (mStickerType == 1&&isFromEdit()) {
            mGiphyItemViewBinder = new GiphyItemViewBinder(size);
            mAdapter.register(GiphyModel.class, mGiphyItemViewBinder);
            mGiphyItemViewBinder.setOnItemClickListener(new GiphyItemViewBinder.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);

        // Forwards taps on sticker cells to the listener set with setOnItemClickListener; nothing
        // happens while none is set.
        mStickerTabItemViewBinder01.setOnItemClickListener(new StickerTabItemViewBinder01.OnItemClickListener() {
            @Override
            public void onItemClick(StickerModel item, int pisition) {
                if(EmptyUtil.isNotEmpty(mOnItemClickListener)){
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
    }

    private boolean isSelectedTab(){
        int chatStickerTabPosition = PreferenceManager.getInstance().getChatStickerTabPosition();
        if(!isFromChat()){
            return false;
        }
        if(mStickerType==1&&chatStickerTabPosition==1){
            return false;
        }
        if(mStickerType==2&&chatStickerTabPosition==2){
            return false;
        }
        if(mStickerType==3&&chatStickerTabPosition==3){
            return false;
        }
        if(mStickerType==4&&chatStickerTabPosition==4){
            return false;
        }
        if(mStickerType==5&&chatStickerTabPosition==5){
            return false;
        }
        return false;
    }

    private void initIndicator() {
        // The indicator draws one circle per page; its count is set each time the adapter gets new
        // items.
        mCircleNavigator = new CircleNavigator(_mActivity);
        mCircleNavigator.setFollowTouch(false);
        mCircleNavigator.setCircleColor(Color.parseColor("#1A262626"));
        mCircleNavigator.setIndicatorColor(Color.parseColor("#29CE85"));
        mCircleNavigator.setRadius(DisplayUtil.dpToPx(3));
        mIndicator.attchRecyclerView(mLayoutManager, mSnapHelper, COLUMN_COUNT);
        mIndicator.setNavigator(mCircleNavigator);
        mIndicator.setOnPageSelectedListener(this);
        mIndicator.showDebugTag("webpTabName-" + mFileName);
    }

    /**
     * Same load as onActivityCreated, but for the given type; when it is empty, the download still
     * uses this tab's own url and file name.
     */
    public void fetchList(int stickerType) {
        List<StickerModel> stickerModelList = mBoxStore.boxFor(StickerModel.class).query()
                .equal(StickerModel_.type, stickerType)
                .build()
                .find();
        if (EmptyUtil.isEmpty(stickerModelList)) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            dmvDownload.setVisibility(View.VISIBLE);
            download(mDownloadUrl, mFileName);
        } else {
            dmvDownload.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setItems(transform(stickerModelList));
            mCircleNavigator.setCircleCount(mAdapter.getItemCount() / (ROW_COUNT * COLUMN_COUNT));
            mCircleNavigator.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initDownloadManegerView() {
        // Defaults first: progress 0, the generic avatar and mFileName, hidden until a download
        // starts.
        dmvDownload.setProgerss(0);
        dmvDownload.setIcon(R.drawable.boofamily_avatar);
        dmvDownload.setName(mFileName);
        dmvDownload.setVisibility(View.GONE);

        // Types 1 to 5 get their own icon and label; any other type keeps the defaults above.
        if (mStickerType == 1) {
            dmvDownload.setIcon(R.drawable.edit_sticker_icon_moji_b2x);
            dmvDownload.setName("Emjio Big Yellow");
        } else if (mStickerType == 2) {
            dmvDownload.setIcon(R.drawable.edit_sticker_icon_bobo);
            dmvDownload.setName("BoBo");
        } else if (mStickerType == 3) {
            dmvDownload.setIcon(R.drawable.edit_sticker_icon_max);
            dmvDownload.setName("Max");
        } else if (mStickerType == 4) {
            dmvDownload.setIcon(R.drawable.edit_sticker_icon_bella);
            dmvDownload.setName("Bella");
        } else if (mStickerType == 5) {
            dmvDownload.setIcon(R.drawable.edit_sticker_icon_charlie);
            dmvDownload.setName("Charlie");
        }

        // Retry restarts the whole download with the same url and file name.
        dmvDownload.setEventListener(new DownloadManagerView.EventListener() {
            @Override
            public void onRetryClick() {
                download(mDownloadUrl, mFileName);
            }
        });
    }

    /**
     * Download sticker zip file and update the progress.
     */
    private void download(String downloadUrl, String downloadFileName) {
        // The subscription is kept in mDisposables, so onDestroyView cancels it.
        mDisposables.add(new Download(new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                LogUtil.d(TAG, "bytesRead: " + bytesRead + ", contentLength: " + contentLength);
                // The field is null after the views are unbound, so a late progress call is
                // ignored.
                if (StickerTabFragment01.this.dmvDownload != null) {
                    float div = ArithUtil.div(bytesRead, contentLength);
                    // The ratio is scaled to percent, e.g. if div returns 0.25 the view shows 25.
                    dmvDownload.updateProgressOnMain(div * 100);
                }
            }
        }).download(downloadUrl, StickerConstant.STICKER_FILE_DIR, appendZipSuffix(downloadFileName))
                .retryWhen(new RetryWithDelay(3, 600))
                .subscribe(stickerZipFile -> {
                    unZipFile(stickerZipFile);
                    LogUtil.d(TAG, "download onNext");
                }, throwable -> {
                    LogUtil.d(TAG, "download onError");
                    dmvDownload.downloadFailed();
                }));
    }

    private void unZipFile(File zipFile) {
        LogUtil.d(TAG, "zipFile: " + zipFile + "， file.exists: " + zipFile.exists() + ", file length: " + zipFile.length());
        // Runs decompressZip on the io scheduler and delivers results on the main thread, where
        // the views are updated.
        mDisposables.add(StickerHelper.decompressZip(zipFile, StickerConstant.STICKER_FILE_DIR, mFileName)
                .flatMap((Function<File, ObservableSource<String>>) stickerFile -> {
                    String jsonStr = StickerHelper.readFileContents(stickerFile);
                    // An empty JSON file becomes an error, so the chain ends in the error handler
                    // and the download view shows failure.
                    return TextUtils.isEmpty(jsonStr) ? Observable.error(new Exception("sticker json file is null")) : Observable.just(jsonStr);
                })
                .map(new Function<String, List<StickerModel>>() {
                    @Override
                    public List<StickerModel> apply(String s) throws Exception {
                        return JSON.parseArray(s, StickerModel.class);
                    }
                })
                .map(stickerModels -> {
                    for (StickerModel stickerModel : stickerModels) {
                        String fileName = stickerModel.getFileName();
                        // The JSON carries no tab type, so each sticker is tagged with this tab's
                        // type and given local .png and .webp paths.
                        stickerModel.setType(mStickerType);
                        stickerModel.setLocalImgPath(getStickerLocalPath(fileName, ".png"));
                        stickerModel.setLocalDynamicImgPath(getStickerLocalPath(fileName, ".webp"));
                    }
                    return stickerModels;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(stickerModels -> saveStickers(stickerModels))
                .subscribe(stickerModels -> {
                    // Same display steps as onActivityCreated, but with the parsed list instead of
                    // stored rows.
                    dmvDownload.setVisibility(View.INVISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter.setItems(transform(stickerModels));
                    mCircleNavigator.setCircleCount(mAdapter.getItemCount() / (ROW_COUNT * COLUMN_COUNT));
                    mCircleNavigator.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                    LogUtil.d(TAG, "showview onNext, name: " + mFileName + ", stickerModels: " + stickerModels.size());
                }, throwable -> {
                    LogUtil.e(TAG, "on error: " + throwable.getMessage() + ", name: " + mFileName);
                    dmvDownload.downloadFailed();
                }));
    }

    private void saveStickers(List<StickerModel> list) {
        if (list != null) {
            // add the delay of 3 seconds
            Observable.just(list).delay(3000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<StickerModel>>() {
                @Override
                public void accept(List<StickerModel> stickerModels) throws Exception {
                    mBoxStore.boxFor(StickerModel.class).query().equal(StickerModel_.type, mStickerType).build().remove();
                    mBoxStore.boxFor(StickerModel.class).put(list);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {}
            });
        }
    }

    /**
     * Builds the adapter list, with the Giphy cell first only for type 1 from edit, then hands it
     * to StickerHelper with the page size 8.
     */
    private Items transform(List<StickerModel> stickerModels) {
        Items list = new Items();
        if (mStickerType == 1 && isFromEdit()) {
            list.add(0, new GiphyModel());
        }

        list.addAll(stickerModels);
        return StickerHelper.resort(StickerHelper.transformAndFillEmptyData(list, ROW_COUNT * COLUMN_COUNT));
    }

    private String appendZipSuffix(String fileName) {
        StringBuilder builder = new StringBuilder(fileName);
        // Example: "bobo" becomes "bobo.zip"; trim removes only outer whitespace. A null name
        // makes the StringBuilder constructor throw.
        return builder.append(".zip").toString().trim();
    }

    private String getStickerLocalPath(String stickerName, String suffix) {
        // Example: sticker "s1" with suffix ".png" in tab file "bobo" gives STICKER_FILE_DIR +
        // "bobo" + separator + "s1.png".
        String path = new StringBuilder(StickerConstant.STICKER_FILE_DIR)
                .append(mFileName).append(File.separator)
                .append(stickerName).append(suffix).toString().trim();
        return path;
    }

    public boolean isFromChat() {
        return this.from==1;
    }
    public boolean isFromEdit() {
        return this.from==0;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the disposables first stops download and unzip callbacks before unbind sets the
        // view fields to null.
        mDisposables.clear();
        unbinder.unbind();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(StickerModel item);
    }

    @Override
    public void onItemTouch(View view, int position) {
        // Called by the preview helper on a press; the binder records the position and every cell
        // is redrawn.
        mStickerTabItemViewBinder01.touchPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageSelected(int index) {
        // Stores the index reported by the indicator and passes it on to the listener, if one is
        // set.
        mCurrentPosition = index;
        if(mOnPageSelectedListener!=null){
            mOnPageSelectedListener.onPageSelected(mCurrentPosition);
        }
    }
    // item =4*2*page
    @Override
    public void onSelected(boolean isClick) {

    }

    @Override
    public void onUnselected() {

    }

    @Override
    public void setCurrentPage(int index, boolean needLocateItemNow){
        // A page number becomes the index of its first item, e.g. page 2 gives 2 * 4 * 2 = 16. It
        // is stored even while the adapter is empty, so onResume can apply it later.
        mCurrentPosition = index*COLUMN_COUNT*ROW_COUNT;
        if(mIndicator!=null&&mAdapter!=null&&mAdapter.getItemCount()>0){
            mIndicator.setCurrentPage(index*COLUMN_COUNT*ROW_COUNT,needLocateItemNow);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the stored position when the indicator drifted from it while the fragment was
        // paused.
        if(mIndicator!=null&&mAdapter!=null&&mAdapter.getItemCount()>0&&mCurrentPosition!=mIndicator.getCurrentPage()){
            mIndicator.setCurrentPage(mCurrentPosition,false);
        }
    }

    @Override
    public int getCurrentPage(){
        // Returns 0 when the views are unbound.
        return mIndicator==null?0:mIndicator.getCurrentPage();
    }
    @Override
    public void scrollToLastPage() {
        if(mIndicator!=null&&mAdapter!=null&&mAdapter.getItemCount()>0){
            // The last item index, e.g. 24 items give 23, which the indicator treats as a spot on
            // the last page.
            mCurrentPosition = mAdapter.getItemCount()-1;
            mIndicator.setCurrentPage(mCurrentPosition,false);
        }
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        mOnPageSelectedListener = onPageSelectedListener;
    }
}
