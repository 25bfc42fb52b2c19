/*
 * Downloads three pages of store stickers, parses each into StoreModel entries and, once every
 * page has finished, writes the combined result into the application's ObjectBox store. A single
 * shared instance holds the download state that callers poll and the one Callback told of success
 * or failure. Data flows from the merged page requests through null and empty filters into a list
 * collected on the main thread, then into updateOrInsert. Only the callback set when the stream
 * ends is notified.
 */
package com.telmetia.camera.sticker.tools;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.sticker.model.StoreModel;
import com.telmetia.camera.sticker.model.StoreModel_;
import com.telmetia.camera.sticker.model.StoreStickerModel;
import com.telmetia.camera.sticker.service.sticker.StickerService;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.rx.RetryWithDelay;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreStickerDelegate {
    private static final int STATE_FETCHING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;

    private static StoreStickerDelegate sHolder;

    /**
     * Starts as failed, so before the first fetchData call isFetchFaild returns true.
     */
    private int downloadState = STATE_FAILED;
    /**
     * Built once with the instance and subscribed again by every fetchData call and every retry.
     */
    private Observable<JSONObject> fetchPageOne = new StickerService().getStickers(1).subscribeOn(Schedulers.io());
    private Observable<JSONObject> fetchPageTwo = new StickerService().getStickers(2).subscribeOn(Schedulers.io());
    private Observable<JSONObject> fetchPageThree = new StickerService().getStickers(3).subscribeOn(Schedulers.io());

    private BoxStore mBoxStore;

    /**
     * Single slot: addCallback replaces any earlier callback, and null is allowed because both
     * notifications check it.
     */
    private Callback mCallback;

    public interface Callback {
        void complete();

        void error(String msg);
    }

    private StoreStickerDelegate() {
        mBoxStore = BooApplication.getInstance().getBoxStore();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances with separate state.
     */
    public static synchronized StoreStickerDelegate instance() {
        if (null == sHolder) {
            sHolder = new StoreStickerDelegate();
        }
        return sHolder;
    }

    public boolean isFetchFaild() {
        return downloadState == STATE_FAILED;
    }

    public boolean isFetching() {
        return downloadState == STATE_FETCHING;
    }

    public boolean isFetchSuccess() {
        return downloadState == STATE_SUCCESS;
    }

    /**
     * Each call makes a new accumulator and subscription; the state becomes fetching before any
     * request runs.
     */
    public void fetchData() {
        this.downloadState = STATE_FETCHING;
        final List<StoreModel> mStoreModels = new ArrayList<>();

        // merge forwards each page as it arrives, so the collected order follows arrival rather
        // than page number, and an error from any page fails the whole stream.
        Observable.merge(fetchPageOne, fetchPageTwo, fetchPageThree)
                .filter(new Predicate<JSONObject>() { //过滤null
                    @Override
                    public boolean test(JSONObject jsonObject) throws Exception {
                        return jsonObject != null;
                    }
                })
                .map(new Function<JSONObject, List<StoreModel>>() { //解析
                    @Override
                    public List<StoreModel> apply(JSONObject jsonObj) throws Exception {
                        return extractDatas(jsonObj);
                    }
                })
                .filter(new Predicate<List<StoreModel>>() { //过滤为空的数据
                    @Override
                    public boolean test(List<StoreModel> list) throws Exception {
                        return EmptyUtil.isNotEmpty(list);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() { //每次订阅(含重试)前清空已收数据
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // A retry requests all three pages again, so without this clear the
                        // entries from a failed attempt would be stored twice.
                        mStoreModels.clear();
                    }
                })
                .retryWhen(new RetryWithDelay(3, 100))
                .subscribe(new Consumer<List<StoreModel>>() {
                               @Override
                               public void accept(List<StoreModel> list) throws Exception {
                                   mStoreModels.addAll(list);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Reached once RetryWithDelay stops resubscribing; getMessage
                                   // can be null.
                                   downloadState = STATE_FAILED;
                                   if (mCallback != null) mCallback.error(throwable.getMessage());
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   // Runs on the main thread after all pages complete; for
                                   // example, pages yielding 4, 0 and 6 models store 10 entries,
                                   // the empty page having been filtered out.
                                   updateOrInsert(mStoreModels);
                                   downloadState = STATE_SUCCESS;
                                   if (mCallback != null) mCallback.complete();
                               }
                           }
                );

    }

    /**
     * Expects {"data": {"sticker_list": [...]}}; if either key is missing it returns an empty
     * list, which the later filter drops, so that page still completes but adds nothing.
     */
    private List<StoreModel> extractDatas(JSONObject jsonObj) throws UnsupportedEncodingException {
        if (EmptyUtil.isNotEmpty(jsonObj) && jsonObj.containsKey("data")) {
            JSONObject jsonObject = jsonObj.getJSONObject("data");
            LOGUtils.LOGE("f====" + jsonObject);
            if (EmptyUtil.isNotEmpty(jsonObject) && jsonObject.containsKey("sticker_list")) {
                JSONArray jsonArr = jsonObject.getJSONArray("sticker_list");
                List<StoreStickerModel> list = JSONObject.parseArray(jsonArr.toJSONString(), StoreStickerModel.class);
                return StoreModel.transform(list);
            }
        }
        return Collections.emptyList();
    }

    /**
     * For each stored model of the registered user whose non-empty sticker id equals an incoming
     * one, calls copy on the incoming model with the stored one, then replaces the box contents
     * with the incoming list; for stored ids A, B and incoming A, C, A gets the copy call, B is
     * gone and C is stored as downloaded.
     */
    private void updateOrInsert(List<StoreModel> list) {
        Box<StoreModel> mBox = mBoxStore.boxFor(StoreModel.class);
        String userBooId = PreferenceManager.getInstance().getRegisterBooId();
        List<StoreModel> storeModels =
                mBox.query().equal(StoreModel_.userBooId, userBooId).build().find();
        for (StoreModel model : storeModels) {
            for (StoreModel inModel : list) {
                if (model != null && inModel != null
                        && !TextUtils.isEmpty(model.getStickerId())
                        && !TextUtils.isEmpty(inModel.getStickerId())) {
                    if (model.getStickerId().equals(inModel.getStickerId())) {
                        inModel.copy(model);
                    }
                }
            }
        }

        mBox.removeAll();
        mBox.put(list);

        LogUtil.d("updateOrInsert", "list.size(): " + list.size() + ", storeModels: " + storeModels.size());
    }

    public void addCallback(Callback callback) {
        mCallback = callback;
    }
}
