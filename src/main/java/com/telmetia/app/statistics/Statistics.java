/*
 * Collects app-session statistics on a dedicated worker thread, keeping the current session's
 * StatisticsModel in mModel and in an ObjectBox store, and uploads each model as JSON through
 * StatisticsService. Public calls only post messages to StatisticsHandler, so events, cookies and
 * foreground or background transitions are applied one at a time, in posting order. Entering the
 * foreground first re-uploads every stored model and then starts a new one. Entering the
 * background closes the session and uploads it, deleting the stored record on success. Uploads run
 * on RxJava io threads, outside the worker thread, and init must supply the BoxStore before the
 * first message that touches the store.
 */
package com.telmetia.app.statistics;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.statistics.model.DeviceModel;
import com.telmetia.app.statistics.model.SessionModel;
import com.telmetia.app.statistics.model.StatisticsModel;
import com.telmetia.app.statistics.model.UserModel;
import com.telmetia.app.statistics.net.StatisticsService;
import com.telmetia.app.statistics.util.DeviceInfo;
import com.telmetia.app.statistics.util.LocationUtils;
import com.telmetia.app.util.LogUtil;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.rx.RetryWithDelay;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;

import io.objectbox.BoxStore;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class Statistics {

    private static final String TAG = "Statistics";

    /**
     * Message codes dispatched by StatisticsHandler; they must stay distinct.
     */
    private static final int HANDLER_INIT_STATISTICS = 0;
    private static final int HANDLER_ADD_EVENT = 1;
    private static final int HANDLER_ENTER_FOREGROUND = 2;
    private static final int HANDLER_ENTER_BACKGROUND = 3;
    private static final int HANDLER_UPDATE_COOKIE = 4;

    /**
     * Null until init is called; the handlers that store or query models dereference it.
     */
    private BoxStore mBoxStore;
    private StatisticsHandler mStatisticsHandler;
    private StatisticsService mStatisticsService;
    /**
     * The current session's model: null until the first foreground message, replaced on each later
     * one, and shared with upload chains running on io threads.
     */
    private StatisticsModel mModel;

    private Context mContext = null;


    private Statistics() {
        // The worker thread is started before any public method can post to it.
        initThreadHandler();
    }

    private static Statistics sHolder;

    /**
     * Lazily creates one shared instance; synchronized so that concurrent first calls cannot
     * create two worker threads.
     */
    public static synchronized Statistics instance() {
        if (sHolder == null) {
            sHolder = new Statistics();
        }
        return sHolder;
    }

    private void initThreadHandler() {
        HandlerThread workerThread = new HandlerThread("StatisticsWorker");
        workerThread.start();
        mStatisticsHandler = new StatisticsHandler(workerThread.getLooper());
        // Queued first, so the service exists before any later message on this looper is handled.
        mStatisticsHandler.sendMessage(mStatisticsHandler.obtainMessage(HANDLER_INIT_STATISTICS));
    }

    public void doEnterForeground() {
        mStatisticsHandler.sendMessage(mStatisticsHandler.obtainMessage(HANDLER_ENTER_FOREGROUND));
    }

    public void doEnterBackground() {
        mStatisticsHandler.sendMessage(mStatisticsHandler.obtainMessage(HANDLER_ENTER_BACKGROUND));
    }

    public void addEvent(Map<String, Object> event) {
        // The map is passed by reference and read later on the worker thread, so changes the
        // caller makes after this call can still be recorded.
        mStatisticsHandler.sendMessage(mStatisticsHandler.obtainMessage(HANDLER_ADD_EVENT, event));
    }

    public void addCookie(Map<String, Object> cookieMap) {
        mStatisticsHandler.sendMessage(mStatisticsHandler.obtainMessage(HANDLER_UPDATE_COOKIE, cookieMap));
    }

    private String trasform(StatisticsModel model) {
        // Returns null when StatisticsResult.transform does; in an RxJava map that null becomes an
        // error that ends the chain.
        StatisticsResult result = StatisticsResult.transform(model);
        if (null == result) {
            return null;
        }
        return result.toString();
    }

    /**
     * Retries through RetryWithDelay, which replays the chain from Observable.just. It never
     * deletes the stored record or marks it failed, so the record stays in the store for
     * checkOldInfo on the next foreground.
     */
    public void enterForegroundUpload(StatisticsModel model) {
        if (EmptyUtil.isEmpty(model)) {
            return;
        }
        Observable.just(model)
                .map(new Function<StatisticsModel, String>() {
                    @Override
                    public String apply(StatisticsModel model) throws Exception {
                        return trasform(model);
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return filter(s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(String s) throws Exception {
                        return mStatisticsService.uploadStatisticsInfo(s);
                    }
                })
                .map(new Function<JSONObject, Boolean>() {
                    @Override
                    public Boolean apply(JSONObject jsonObject) throws Exception {
                        // A missing or non-"ok" code yields false rather than an error.
                        return "ok".equals(jsonObject.getString("code"));
                    }
                })
                .retryWhen(new RetryWithDelay(3, 1000))
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Logged for both true and false; an error that outlasts the retries ends
                        // in the empty onError.
                        LogUtil.e("devuser-->应用进入前台的时候");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the foreground path there is no retry. A failure or a non-"ok" reply marks the
     * session failed through onUploadFailed, and only an "ok" reply deletes the stored record.
     */
    public void enterBackgroundUpload(StatisticsModel model) {
        if (EmptyUtil.isEmpty(model)) {
            return;
        }
        Observable.just(model)
                .map(new Function<StatisticsModel, String>() {
                    @Override
                    public String apply(StatisticsModel model) throws Exception {
                        return trasform(model);
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return filter(s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(String str) throws Exception {
                        return mStatisticsService.uploadStatisticsInfo(str);
                    }
                })
                .map(new Function<JSONObject, Boolean>() {
                    @Override
                    public Boolean apply(JSONObject jsonObject) throws Exception {
                        return "ok".equals(jsonObject.getString("code"));
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onUploadFailed(model);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            LogUtil.e("devuser-->应用进入前台的时候");
                            // Deleting the record keeps checkOldInfo from uploading this session
                            // again.
                            mBoxStore.boxFor(StatisticsModel.class).remove(model);
                        } else {
                            onUploadFailed(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void oldInfoUpload(StatisticsModel model) {
        if (EmptyUtil.isEmpty(model)) {
            return;
        }
        Observable.just(model)
                .filter(new Predicate<StatisticsModel>() {
                    @Override
                    public boolean test(StatisticsModel statisticsModel) throws Exception {
                        // Passes every model when no session is current, as on the first
                        // foreground after launch. Otherwise it skips only the current session
                        // while its status is still 0. Because checkOldInfo runs before mModel is
                        // replaced, a previous session with status 1 or 2 is sent, while one still
                        // at 0 waits until a later foreground.
                        return EmptyUtil.isEmpty(mModel) ||
                                mModel.id != model.id ||
                                ((0 != model.sessionModelToOne.getTarget().getSessionStatus()));
                    }
                })
                .map(new Function<StatisticsModel, StatisticsModel>() {
                    @Override
                    public StatisticsModel apply(StatisticsModel model) throws Exception {
                        // Status 2 is set on the in-memory model before transforming, so the
                        // uploaded JSON carries it; it reaches the store only if the upload fails.
                        if (2 != model.sessionModelToOne.getTarget().getSessionStatus()) {
                            model.sessionModelToOne.getTarget().setSessionStatus(2);
                        }
                        return model;
                    }
                })
                .map(new Function<StatisticsModel, String>() {
                    @Override
                    public String apply(StatisticsModel model) throws Exception {
                        return trasform(model);
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return filter(s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(String str) throws Exception {
                        return mStatisticsService.uploadStatisticsInfo(str);
                    }
                })
                .map(new Function<JSONObject, Boolean>() {
                    @Override
                    public Boolean apply(JSONObject jsonObject) throws Exception {
                        return "ok".equals(jsonObject.getString("code"));
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onUploadFailed(model);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            mBoxStore.boxFor(StatisticsModel.class).remove(model);
                        } else {
                            onUploadFailed(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Drops session_info.end_time when it is 0; updateSessionStatus sets a real end time when a
     * session closes.
     */
    private String filter(String JsonStr) {
        Log.d(TAG, JsonStr);
        JSONObject obj = JSON.parseObject(JsonStr);
        JSONObject sessionObj = obj.getJSONObject("session_info");
        if (EmptyUtil.isNotEmpty(sessionObj)) {
            Long endTime = sessionObj.getLong("end_time");
            if (0 == endTime.longValue()) {
                sessionObj.remove("end_time");
            }
        }
        return obj.toJSONString();
    }

    private void checkOldInfo() {
        // Loads every stored model and starts one independent upload chain per model; the chains
        // run concurrently on io threads.
        List<StatisticsModel> list = mBoxStore.boxFor(StatisticsModel.class).query().build().find();
        if (!EmptyUtil.isEmpty(list)) {
            for (StatisticsModel model : list) {
                oldInfoUpload(model);
            }
        }
    }

    private void handlerInitStatistics() {
        mStatisticsService = new StatisticsService();

    }

    private void handlerAddEvent(Map<String, Object> event) {
        // Before the first foreground mModel is null, so the event is not stored, but it is still
        // sent to Flurry below.
        if (EmptyUtil.isNotEmpty(event) && EmptyUtil.isNotEmpty(mModel)) {
            mModel.addEvent(event);
            mBoxStore.boxFor(StatisticsModel.class).put(mModel);
        }

        uploadEventToCrashlytics(event);
    }

    private void handlerAddCookie(Map<String, Object> cookieMap) {
        // Only the device record is written, not the whole StatisticsModel.
        if (EmptyUtil.isNotEmpty(cookieMap) && EmptyUtil.isNotEmpty(mModel)) {
            mModel.addCookie(cookieMap);
            mBoxStore.boxFor(DeviceModel.class).put(mModel.deviceModelToOne.getTarget());
        }
    }


    private void handlerEnterForeground() {
        Log.d(TAG, "handlerEnterForeground");
        // Must run before mModel is replaced; see the filter in oldInfoUpload.
        checkOldInfo();
        if (EmptyUtil.isNotEmpty(mModel)) {
            mModel = null;
        }
        mModel = StatisticsModel.create();
        Location mLocation = LocationUtils.getInstance(PreferenceManager.mContext).showLocation();
        if (mLocation != null){
            mModel.userModelToOne.getTarget().setLatitude(mLocation.getLatitude());
            mModel.userModelToOne.getTarget().setLongitude(mLocation.getLongitude());
        }
        if(TextUtils.isEmpty(mModel.deviceModelToOne.getTarget().getDeviceGAID())) {
            mModel.deviceModelToOne.getTarget().setDeviceGAID(PreferenceManager.getInstance().getGAID());
        }
        // Stored before uploading, so the record survives a failed upload and can be retried by
        // checkOldInfo.
        mBoxStore.boxFor(StatisticsModel.class).put(mModel);

        String deviceGaid = PreferenceManager.getInstance().getGAID();
        // Without a saved GAID the upload waits for DeviceInfo.getGAID; with one, the model
        // already carries it.
        if(TextUtils.isEmpty(deviceGaid)) {
            getGAIDAndUpload();
        } else {
            enterForegroundUpload(mModel);
        }
    }

    // 谷歌广告ID
    private void getGAIDAndUpload() {
        // Both outcomes upload through enterBackgroundUpload, so here a successful upload deletes
        // the stored record, unlike enterForegroundUpload. The callbacks read mModel when they
        // run, not when the fetch started.
        DeviceInfo.getGAID(BooApplication.getInstance()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String gaid) throws Exception {
                PreferenceManager.getInstance().setGAID(gaid);
                mModel.deviceModelToOne.getTarget().setDeviceGAID(gaid);
                enterBackgroundUpload(mModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                enterBackgroundUpload(mModel);
            }
        });
    }

    private void handlerEnterBackfround() {

        // Does nothing if no foreground message has created a session yet.
        if (EmptyUtil.isNotEmpty(mModel)) {
            Log.d(TAG, "handlerEnterBackfround");

            // The user, session and cookie updates are stored before the upload reads the model,
            // so a failed upload leaves the closed session in the store.
            updateUserInfo();
            updateSessionStatus();
            updateCookieInfo();
            if(TextUtils.isEmpty(mModel.deviceModelToOne.getTarget().getDeviceGAID())) {
                mModel.deviceModelToOne.getTarget().setDeviceGAID(PreferenceManager.getInstance().getGAID());
            }
            enterBackgroundUpload(mModel);
        }
    }

    public void init(Context context,BoxStore mBoxStore) {
        // Must be called before the first foreground message is handled; the handlers dereference
        // mBoxStore without a check.
        this.mContext = context;
        this.mBoxStore = mBoxStore;
    }

    private void onUploadFailed(StatisticsModel model) {
        // Sets status 2 and stores only the session, leaving the record for checkOldInfo to resend
        // on the next foreground.
        SessionModel sessionModel = model.sessionModelToOne.getTarget();
        if (EmptyUtil.isNotEmpty(sessionModel)) {
            sessionModel.setSessionStatus(2);
            mBoxStore.boxFor(SessionModel.class).put(sessionModel);
        }
    }



    private void updateUserInfo() {
        UserModel userModel = mModel.userModelToOne.getTarget();
        if (EmptyUtil.isNotEmpty(userModel)) {
            userModel.initUserInfo();
            mBoxStore.boxFor(UserModel.class).put(userModel);
        }
    }

    private void updateCookieInfo() {
        DeviceModel deviceModel = mModel.deviceModelToOne.getTarget();
        if (EmptyUtil.isNotEmpty(deviceModel)) {
            deviceModel.updateCookieInfo();
            mBoxStore.boxFor(DeviceModel.class).put(deviceModel);
        }
    }

    private void updateSessionStatus() {
        SessionModel sessionModel = mModel.sessionModelToOne.getTarget();
        if (EmptyUtil.isNotEmpty(sessionModel)) {
            sessionModel.setSessionStatus(1);
            // Status 1 comes with a real end time, which then survives filter because filter drops
            // only 0.
            sessionModel.setEndTime(System.currentTimeMillis());
            mBoxStore.boxFor(SessionModel.class).put(sessionModel);
        }
    }

    //向Flurry打点
    private void uploadEventToCrashlytics(Map<String, Object> event) {
        if (EmptyUtil.isNotEmpty(event)) {
            // Key "e" holds the event id, and every other entry becomes a string parameter:
            // {e=login, src=3} sends id "login" with {src="3"}. Without "e" the id is the string
            // "null".
            String eventId = String.valueOf(event.get("e"));
            Map<String, String> dataEvent = new ArrayMap<>();
            Set<Map.Entry<String, Object>> mapSet = event.entrySet();
            for (Map.Entry<String, Object> e : mapSet) {
                if (!"e".equals(e.getKey())) {
                    dataEvent.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            FlurryManagement.getInstance(mContext).addFlurryEvent(eventId, dataEvent);
        }
    }

    public class StatisticsHandler extends Handler {
        public StatisticsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Unknown codes are ignored; the casts assume the poster put a Map<String, Object> in
            // obj.
            switch (msg.what) {
                case HANDLER_INIT_STATISTICS:
                    handlerInitStatistics();
                    break;
                case HANDLER_ADD_EVENT:
                    handlerAddEvent((Map<String, Object>) msg.obj);
                    break;
                case HANDLER_UPDATE_COOKIE:
                    handlerAddCookie((Map<String, Object>) msg.obj);
                    break;
                case HANDLER_ENTER_FOREGROUND:
                    handlerEnterForeground();
                    break;
                case HANDLER_ENTER_BACKGROUND:
                    handlerEnterBackfround();
                    break;
            }
        }
    }

    public String getResult() {
        // Runs on the caller's thread rather than the worker, reading mModel as it is at that
        // moment.
        return trasform(mModel);
    }


    /*
     * 应用关闭，将session的状态改为1
     */
    public void updateOnBackPress() {
        // Runs directly on the caller's thread and dereferences mModel, so a session must exist.
        // Nothing is uploaded here; the stored session, now at status 1, is sent by checkOldInfo
        // on the next foreground.
        updateSessionStatus();
        updateUserInfo();
        updateCookieInfo();
    }
}
