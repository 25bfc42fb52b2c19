/*
 * Keeps the local sticker and sticker-type tables in step with the server through one process-wide
 * instance. fetchDatas reads the saved sex and resource version and asks the service whether
 * resources changed. If they did, it replaces the type table and then the sticker table through
 * the provider delegate, and saves the new version only after the whole chain completes. Progress
 * shows in the state field and its query methods, and results go to the single registered
 * Callback.
 */
package com.telmetia.camera.sticker.tools;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.sticker.model.BMStickerModel;
import com.telmetia.camera.sticker.model.BMStickerTypeModel;
import com.telmetia.camera.sticker.service.boomoji.BoomojiService;
import com.telmetia.camera.sticker.tools.provider.BoomojiStickerProviderDelegate;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.EmptyUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class StoreBoomojiStickerDegelate {

    /**
     * START holds before any call; fetchDatas sets FETCHING, and the chain's outcomes set FAILED
     * or SUCCESS.
     */
    private static final int STATE_START = 1;
    private static final int STATE_FETCHING = 2;
    private static final int STATE_FAILED = 3;
    private static final int STATE_SUCCESS = 4;

    private int state = STATE_START;
    private BoomojiService mBoomojiService;
    private BoomojiStickerProviderDelegate mProviderDelegate;

    /**
     * Starts as the saved version and is replaced by the server's res_version when a change is
     * reported. It is saved only in doOnComplete, so a failed sync keeps the old saved version and
     * the next fetch asks again.
     */
    private int mResVersion;

    private StoreBoomojiStickerDegelate() {
        mBoomojiService = new BoomojiService();
        mProviderDelegate = new BoomojiStickerProviderDelegate();
    }
    private static StoreBoomojiStickerDegelate sHolder;

    /**
     * Creates the one instance lazily; synchronized so that two first callers cannot build two
     * instances.
     */
    public static synchronized StoreBoomojiStickerDegelate instance() {
        if(sHolder == null) {
            sHolder = new StoreBoomojiStickerDegelate();
        }
        return sHolder;
    }

    public void fetchDatas(final Context context) {
        state = STATE_FETCHING;
        // The sex is stored as a string, and only 1 or 2 go on to the network. An empty value sets
        // FAILED and reports sex is null, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        final String sex = PreferenceManager.getInstance().getBoomojiSex();
        boolean isEmpty = TextUtils.isEmpty(sex);
        if(isEmpty) {
            state = STATE_FAILED;
            if(mCallback != null) {
                mCallback.error("sex is null");
            }
        } else {
            final int sexInt = Integer.parseInt(sex);
            if(1 != sexInt && 2 != sexInt) {
                if(mCallback != null) {
                    mCallback.error("sex is invalid, sex="+sex);
                }
            }
            else {
                mResVersion = PreferenceManager.getInstance().getBoomojiResVersion();
                mBoomojiService.checkVersion(mResVersion)
                        .flatMap(new Function<JSONObject, ObservableSource<List<BMStickerTypeModel>>>() {
                            @Override
                            public ObservableSource<List<BMStickerTypeModel>> apply(JSONObject obj) throws Exception {
                                // When is_change is not 1, an empty Observable completes with no
                                // items. The next flatMap then never runs, but doOnComplete still
                                // fires and saves the unchanged version again.
                                int isChange = obj.getIntValue("is_change");
                                Observable<List<BMStickerTypeModel>> observable;
                                if(1 == isChange) {
                                    // 更新 type 表
                                    mResVersion = obj.getIntValue("res_version");
                                    observable = mBoomojiService.getStickerTypes(sexInt);
                                } else {
                                    observable = Observable.empty();
                                }
                                return observable;
                            }
                        }).flatMap(new Function<List<BMStickerTypeModel>, ObservableSource<List<BMStickerModel>>>() {
                    @Override
                    public ObservableSource<List<BMStickerModel>> apply(List<BMStickerTypeModel> typeModels) throws Exception {
                        Observable<List<BMStickerModel>> observable;
                        // A non-empty type list replaces the type table and requests stickers for
                        // all types joined by commas. An empty list clears the type table and
                        // completes without fetching stickers.
                        if(typeModels != null && typeModels.size() > 0) {
                            String types = extractTypesStr(typeModels);
                            mProviderDelegate.deleteAndInsertStickerTypes(context, typeModels);
                            // 更新 sticker 表
                            observable = mBoomojiService.getStickersByType(sexInt, types);
                        } else {
                            // 删除原有数据
                            mProviderDelegate.deleteStickerTypes(context);
                            observable = Observable.empty();
                        }
                        return observable;
                    }

                }).doOnComplete(new Action() {
                    // Runs when the chain completes, after each emitted sticker list has passed
                    // through the consumer below. The callback hears complete just before the
                    // version is saved.
                    @Override
                    public void run() throws Exception {
                        state = STATE_SUCCESS;
                        if(mCallback != null) {
                            mCallback.complete();
                        }
                        PreferenceManager.getInstance().setBoomojiResVersion(mResVersion);

                    }
                }).subscribe(new Consumer<List<BMStickerModel>>() {
                    @Override
                    public void accept(List<BMStickerModel> models) throws Exception {
                        // Only non-empty lists reach the provider; an empty list leaves the stored
                        // stickers as they are.
                        if(EmptyUtil.isNotEmpty(models)) {
                            updateOrInsert(context, models);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from anywhere in the chain arrive here, including the provider
                        // writes inside flatMap; the message passed on may be null.
                        state = STATE_FAILED;
                        LogUtil.e("BoomojiSticker", throwable.getMessage());
                        if(mCallback != null) {
                            mCallback.error(throwable.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * For each incoming sticker, every stored sticker with the same non-empty id is passed to
     * model.copy. The stored table is then replaced with the incoming list, and the work grows
     * with the incoming count times the stored count.
     */
    private void updateOrInsert(Context context, List<BMStickerModel> models) {
        List<BMStickerModel> pList = mProviderDelegate.queryStickers(context);
        for (BMStickerModel model : models) {
            for(BMStickerModel pModel : pList) {
                if(model != null && pModel != null) {
                    if(TextUtils.isEmpty(model.getStickerId()) || TextUtils.isEmpty(pModel.getStickerId())) {
                        continue;
                    } else {
                        if(model.getStickerId().equals(pModel.getStickerId())) {
                            model.copy(pModel);
                        }
                    }
                }
            }
        }
        mProviderDelegate.deleteAndInsertStickers(context, models);
    }

    /**
     * Joins the type values with commas: types a and b give a,b, and removing the last comma
     * leaves a,b. The caller only passes a non-empty list, because an empty one would make
     * lastIndexOf return -1 and deleteCharAt throw.
     */
    private String extractTypesStr(List<BMStickerTypeModel> typeModels) {
        StringBuilder sb = new StringBuilder();
        for (BMStickerTypeModel model : typeModels) {
            sb.append(model.getType()).append(",");
        }
        return  sb.deleteCharAt(sb.lastIndexOf(",")).toString().trim();
    }

    public boolean isFetchFaild() {
        return state == STATE_FAILED;
    }
    public boolean isFetchSuccess() {
        return state == STATE_SUCCESS;
    }
    public boolean isFetching() {
        return state == STATE_FETCHING;
    }

    /**
     * Only one callback is kept: addCallback replaces the previous one rather than adding another,
     * and the field is read each time an event fires.
     */
    private Callback mCallback;
    public interface Callback {
        void complete();
        void error(String msg);
    }

    public void addCallback(Callback callback) {
        mCallback = callback;
    }
}
