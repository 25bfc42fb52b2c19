/*
 * Horizontal GIF picker built from inflated child views: initView binds them and wires the search
 * box and cancel button to an OnGiphyViewListener, which the host sets through addListener.
 * fetchGiphyData, searchGiphyData and loadMordGiphyData ask ChatRoomRepository for a page of up to
 * 50 results on an IO thread. Each result becomes a GiphyModel whose thumbnail is capped at 180 on
 * its longer side, and the list comes back on the main thread. The first two replace the list
 * through refreshData or refreshSearchData, while load-more appends through addLoadMoreData.
 * Whenever the list is hidden, center_view shows searching or no-result text.
 */
package com.telmetia.easechat.giphy;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.easechat.net.response.GiphyResponse;
import com.telmetia.easechat.room.ChatRoomRepository;
import com.telmetia.easechat.room.widget.GiphyInputEditText;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import mytypeface.BooTextView;

public class  CustomGiphyView extends RelativeLayout {

    /**
     * Prefix for the Logger messages written by the fetch and search callbacks.
     */
    private String TAG = CustomGiphyView.class.getSimpleName();
    @BindView(R.id.recyclerview)
    EasyRecyclerView recyclerview;
    @BindView(R.id.center_view)
    RelativeLayout center_view;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.giphy_select_view)
    RelativeLayout giphySelectView;
    @BindView(R.id.giphy_input_text)
    GiphyInputEditText inputText;
    @BindView(R.id.cancel)
    BooTextView cancel;
    @BindView(R.id.trending_view)
    View trending_view;

    /**
     * Offset returned by the last successful response; load-more requests the page after it.
     * fetchGiphyData and searchGiphyData always request from 0 but then overwrite it.
     */
    private int giphy_offset;
    /**
     * Page size sent with every request, and also the step added to giphy_offset when loading
     * more. Example: after a response reporting offset 0, load-more asks for offset 50.
     */
    private final int giphy_limit = 50;

    /**
     * Created by refreshData on first use and replaced outright by refreshSearchData.
     * addLoadMoreData uses it without a null check, so one of those two must have run first.
     */
    private ChatGiphyAdapter adapter;

    /**
     * Receives text, cancel, load-more and item events, and is set only through the public
     * addListener(OnGiphyViewListener). The text and cancel handlers call it without a null check,
     * so it must be set before the user can type or press cancel.
     */
    private OnGiphyViewListener listener;

    /**
     * Obtained lazily in showSoftInput, so hideSoftInput does nothing until the keyboard has been
     * shown once from this view.
     */
    private InputMethodManager mInputManager;

    /**
     * Only stores the attributes. The child views stay unbound until initView is called, and every
     * other method that touches them depends on that call.
     */
    public CustomGiphyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Focuses the search box before asking for the keyboard, because the input method attaches to
     * the view that holds focus.
     */
    public void showSoftInput(){
        mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputText.requestFocus();
        mInputManager.showSoftInput(inputText, 0);
    }

    public void hideSoftInput(){
        if(mInputManager != null){
            mInputManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
    }

    /**
     * Binds the annotated fields to the inflated children and attaches the input and cancel
     * handlers. It must run after the layout's children exist and before any of the data or
     * visibility methods.
     */
    public void initView(){
        ButterKnife.bind(this);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke is forwarded as the full current text, not just the changed
                // range.
                listener.onTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterTextChanged(s.toString());
            }
        });
        // Returning true marks the editor action as handled, so the default behaviour of the
        // keyboard's action key does not run and nothing else is triggered here.
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text first also fires the text callbacks with an empty string,
                // before clickCancel is reported.
                inputText.setText("");
                listener.clickCancel();
            }
        });

    }

    public void addListener(OnGiphyViewListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list and is used for trending results. The adapter and its horizontal
     * layout are set up only on the first call; later calls clear and refill the same adapter.
     */
    public void refreshData(List<GiphyModel> giphyModels) {
        if(adapter == null) {
            adapter = new ChatGiphyAdapter(getContext());
            recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerview.setAdapter(adapter);
            recyclerview.setHorizontalScrollBarEnabled(false);
            adapter.addAll(giphyModels);
            adapter.notifyDataSetChanged();
        }else {
            adapter.clear();
            adapter.addAll(giphyModels);
            adapter.notifyDataSetChanged();
        }
        // Handlers are registered again after every data change, so the load-more footer and item
        // clicks stay attached to the current adapter.
        addListener();
        // An empty result hides the list and shows the no-result text in the center view instead.
        if(adapter.getCount() > 0){
            recyclerview.setVisibility(VISIBLE);
            center_view.setVisibility(GONE);

        }else {
            recyclerview.setVisibility(GONE);
            center_tv.setText(R.string.no_result);
            center_view.setVisibility(VISIBLE);
        }

    }

    /**
     * Appends a further page to the existing adapter. On an empty page the count still includes
     * the earlier items, so the list stays visible.
     */
    public void addLoadMoreData(List<GiphyModel> giphyModels) {
        adapter.addAll(giphyModels);
        adapter.notifyDataSetChanged();
        addListener();

        if(adapter.getCount() > 0){
            recyclerview.setVisibility(VISIBLE);
            center_view.setVisibility(GONE);
        }else {
            recyclerview.setVisibility(GONE);
            center_tv.setText(R.string.no_result);
            center_view.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike refreshData, this always builds a fresh adapter and layout manager, which discards
     * any trending items already shown.
     */
    public void refreshSearchData(List<GiphyModel> giphyModels) {
        adapter = new ChatGiphyAdapter(getContext());
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(adapter);
        adapter.addAll(giphyModels);
        adapter.notifyDataSetChanged();
        addListener();

        if(adapter.getCount() > 0){
            recyclerview.setVisibility(VISIBLE);
            center_view.setVisibility(GONE);
        }else {
            center_tv.setText(R.string.no_result);
            recyclerview.setVisibility(GONE);
            center_view.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the list while a request is outstanding; the result callbacks later show the list
     * again or switch to the no-result text.
     */
    public void setSearching() {
        recyclerview.setVisibility(GONE);
        center_view.setVisibility(VISIBLE);
        center_tv.setText(R.string.searching);
    }

    /**
     * Shared failure state: the list is hidden and the center view shows the no-result text.
     */
    public void setFail(){
        center_tv.setText(R.string.no_result);
        recyclerview.setVisibility(GONE);
        center_view.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the search box, which also fires the listener's text callbacks with an empty string.
     */
    public void resetEditText(){
        inputText.setText("");
    }

    /**
     * Makes the box focusable first, because requestFocus has no effect on a view that cannot take
     * focus, then shows the cursor and the keyboard.
     */
    public void setInputFocus(){
        inputText.setFocusable(true);
        inputText.requestFocus();
        inputText.setCursorVisible(true);
        showSoftInput();
    }

    public void showTrending(){
        trending_view.setVisibility(View.VISIBLE);
    }

    public void hiddenTrending(){
        trending_view.setVisibility(GONE);
    }

    /**
     * Attaches the load-more footer layout and the item click handler to the current adapter. Both
     * callbacks check listener for null, so they do nothing until a listener is set.
     */
    private void addListener(){
        if(adapter != null ) {
            adapter.setMore(R.layout.view_more_horizontal, new RecyclerArrayAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if(listener != null) {
                        listener.loadMore();
                    }
                }
            });

            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Negative positions are ignored before getItem, which would otherwise index
                    // outside the list.
                    if(listener != null && position >= 0){
                        GiphyModel giphyModel = adapter.getItem(position);
                        listener.clickGiphyItem(giphyModel);
                    }
                }
            });
        }
    }

    private float getDensity(){
        return getContext().getResources().getDisplayMetrics().density;
    }


    /**
     * Loads the first trending page. The request runs on the IO scheduler and is observed on the
     * main thread, so refreshData and setFail can touch views directly.
     */
    public void fetchGiphyData(){
        Logger.d(TAG + " fetchGiphyData");
        Observable<GiphyResponse> responseObservable = ChatRoomRepository.getRepository().fetchGiphyData(0, giphy_limit);
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GiphyResponse>() {
                    @Override
                    public void onNext(GiphyResponse response) {
                        // Only a 200 status in the response body counts as success. Any other
                        // status, or an error from the request, shows the no-result state.
                        if(response.meta.status == 200){
                            Logger.d(TAG + " size= " + response.data.size());
                            // Stores the offset the server reports for this page;
                            // loadMordGiphyData adds the page size to it.
                            giphy_offset = response.pagination.offset;
                            List<GiphyResponse.DataBean> dataBeans = response.data;
                            List<GiphyModel> giphyModels = new ArrayList<>();
                            if(dataBeans.size() > 0){
                                for (GiphyResponse.DataBean dataBean : dataBeans){
                                    GiphyResponse.DataBean.ImagesBean imagesBean = dataBean.images;
                                    // Entries without an images block are skipped, so the list can
                                    // be shorter than the response.
                                    if(imagesBean != null){
                                        GiphyResponse.DataBean.ImagesBean.FixedHeightDownsampledBean fixedHeightDownsampledBean = imagesBean.fixed_height_downsampled;
                                        GiphyModel giphyModel = new GiphyModel();
                                        giphyModel.width = fixedHeightDownsampledBean.width;
                                        giphyModel.height = fixedHeightDownsampledBean.height;
                                        giphyModel.url = fixedHeightDownsampledBean.url;
                                        // Caps the longer side at 180 and keeps the aspect ratio;
                                        // smaller images keep their size. Example: 400x200 gives
                                        // scale 0.45 and a 180x90 thumbnail, 200x300 gives scale
                                        // 0.6 and 120x180, and 100x150 gives scale 1.2, so it
                                        // stays 100x150.
                                        int thumb_wh = 180;
                                        int w,h;
                                        // Square images take this branch. A 0x0 image gives an
                                        // infinite scale here, which counts as 1.0 or more and so
                                        // keeps the size at 0x0.
                                        if(giphyModel.width >= giphyModel.height){
                                            float thumb_scale = thumb_wh / ((float) (giphyModel.width));
                                            if(thumb_scale >= 1.0f){
                                                w = giphyModel.width;
                                                h = giphyModel.height;
                                            }else {
                                                // The int casts truncate, so a side can come out one
                                                // pixel short. Example: 500x333 at scale 0.36 gives
                                                // 180x119.
                                                w = (int)(giphyModel.width * thumb_scale);
                                                h = (int)(giphyModel.height * thumb_scale);
                                            }
                                        }else {
                                            float thumb_scale = thumb_wh /((float) (giphyModel.height));
                                            if(thumb_scale >= 1.0f){
                                                w = giphyModel.width;
                                                h = giphyModel.height;
                                            }else {
                                                w = (int)(giphyModel.width * thumb_scale);
                                                h = (int)(giphyModel.height * thumb_scale);
                                            }
                                        }
                                        // w and h are already whole numbers, so rounding leaves
                                        // them unchanged.
                                        giphyModel.thumb_width = Math.round(w);
                                        giphyModel.thumb_height = Math.round(h);

                                        giphyModels.add(giphyModel);
                                    }

                                }

                            }

                            // An empty list still goes through refreshData, which then shows the
                            // no-result text.
                            refreshData(giphyModels);

                        }else {
                            setFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;
    }

    /**
     * Requests the page after the one last recorded in giphy_offset. Example: a previous page at
     * offset 50 leads to a request at offset 100 with limit 50. giphy_offset is shared with
     * trending and search requests, so it holds whichever response arrived last.
     */
    public void loadMordGiphyData(){
        Logger.d(TAG + " loadMordGiphyData");
        Observable<GiphyResponse> responseObservable = ChatRoomRepository.getRepository().fetchGiphyData(giphy_offset + giphy_limit, giphy_limit);
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GiphyResponse>() {
                    @Override
                    public void onNext(GiphyResponse response) {
                        // A non-200 status is ignored here and leaves the current items on screen
                        // without showing the failure state.
                        if(response.meta.status == 200){
                            Logger.d(TAG + " size= " + response.data.size());
                            // Recording the new offset lets the next load-more move forward by
                            // another page.
                            giphy_offset = response.pagination.offset;
                            List<GiphyResponse.DataBean> dataBeans = response.data;
                            List<GiphyModel> giphyModels = new ArrayList<>();
                            if(dataBeans.size() > 0){
                                // Uses the same conversion and 180 cap as fetchGiphyData.
                                for (GiphyResponse.DataBean dataBean : dataBeans){
                                    GiphyResponse.DataBean.ImagesBean imagesBean = dataBean.images;
                                    if(imagesBean != null){
                                        GiphyResponse.DataBean.ImagesBean.FixedHeightDownsampledBean fixedHeightDownsampledBean = imagesBean.fixed_height_downsampled;
                                        GiphyModel giphyModel = new GiphyModel();
                                        giphyModel.width = fixedHeightDownsampledBean.width;
                                        giphyModel.height = fixedHeightDownsampledBean.height;
                                        giphyModel.url = fixedHeightDownsampledBean.url;
                                        int thumb_wh = 180;
                                        int w,h;
                                        if(giphyModel.width >= giphyModel.height){
                                            float thumb_scale = thumb_wh / ((float) (giphyModel.width));
                                            if(thumb_scale >= 1.0f){
                                                w = giphyModel.width;
                                                h = giphyModel.height;
                                            }else {
                                                w = (int)(giphyModel.width * thumb_scale);
                                                h = (int)(giphyModel.height * thumb_scale);
                                            }
                                        }else {
                                            float thumb_scale = thumb_wh /((float) (giphyModel.height));
                                            if(thumb_scale >= 1.0f){
                                                w = giphyModel.width;
                                                h = giphyModel.height;
                                            }else {
                                                w = (int)(giphyModel.width * thumb_scale);
                                                h = (int)(giphyModel.height * thumb_scale);
                                            }
                                        }
                                        giphyModel.thumb_width = Math.round(w);
                                        giphyModel.thumb_height = Math.round(h);

                                        giphyModels.add(giphyModel);
                                    }

                                }

                            }

                            // Appends rather than replaces, so earlier pages stay in the adapter.
                            addLoadMoreData(giphyModels);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;
    }

    /**
     * Searches from 0, so a load-more of the trending list does not skip the first results. The
     * result replaces the list through refreshSearchData. Failures show the no-result message.
     */
    public void searchGiphyData(String content){
        // The query text is passed as given; empty text is not filtered out here.
        Observable<GiphyResponse> responseObservable = ChatRoomRepository.getRepository().searchGiphyData(content, 0, giphy_limit);
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GiphyResponse>() {
                    @Override
                    public void onNext(GiphyResponse response) {
                        if(response.meta.status == 200){
                            Logger.d(TAG + " size= " + response.data.size());
                            giphy_offset = response.pagination.offset;
                            List<GiphyResponse.DataBean> dataBeans = response.data;
                            List<GiphyModel> giphyModels = new ArrayList<>();
                            if(dataBeans.size() > 0){
                                // Builds thumbnails exactly as fetchGiphyData does.
                                for (GiphyResponse.DataBean dataBean : dataBeans){
                                    GiphyResponse.DataBean.ImagesBean imagesBean = dataBean.images;
                                    if(imagesBean != null){
                                        GiphyResponse.DataBean.ImagesBean.FixedHeightDownsampledBean fixedHeightDownsampledBean = imagesBean.fixed_height_downsampled;
                                        GiphyModel giphyModel = new GiphyModel();
                                        giphyModel.width = fixedHeightDownsampledBean.width;
                                        giphyModel.height = fixedHeightDownsampledBean.height;
                                        giphyModel.url = fixedHeightDownsampledBean.url;
                                        int thumb_wh = 180;
                                        int w,h;
                                        if(giphyModel.width >= giphyModel.height){
                                            float thumb_scale = thumb_wh / ((float) (giphyModel.width));
                                            if(thumb_scale >= 1.0f){
                                                w = giphyModel.width;
                                                h = giphyModel.height;
                                            }else {
                                                w = (int)(giphyModel.width * thumb_scale);
                                                h = (int)(giphyModel.height * thumb_scale);
                                            }
                                        }else {
                                            float thumb_scale = thumb_wh /((float) (giphyModel.height));
                                            if(thumb_scale >= 1.0f){
                                                w = giphyModel.width;
                                                h = giphyModel.height;
                                            }else {
                                                w = (int)(giphyModel.width * thumb_scale);
                                                h = (int)(giphyModel.height * thumb_scale);
                                            }
                                        }
                                        giphyModel.thumb_width = Math.round(w);
                                        giphyModel.thumb_height = Math.round(h);

                                        giphyModels.add(giphyModel);
                                    }

                                }

                            }

                            // Search results go to refreshSearchData, which always rebuilds the
                            // adapter.
                            refreshSearchData(giphyModels);

                        }else {
                            setFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;
    }

    /**
     * Callbacks from the picker to its host. onTextChanged and afterTextChanged both receive the
     * full text of the search box, and clickCancel comes after the box has been cleared. loadMore
     * comes from the adapter's load-more footer, and clickGiphyItem passes the model at the
     * clicked position, thumbnail size included.
     */
    public interface OnGiphyViewListener{
        public void onTextChanged(String content);
        public void afterTextChanged(String content);
        public void clickCancel();
        public void loadMore();
        public void clickGiphyItem(GiphyModel giphyModel);
    }

}
