/*
 * Keeps one process-wide helper that sets the service base URLs, records device details and, for a
 * logged-in user, drives instant-messaging setup. getInstance creates the helper once. Its
 * constructor stores the app version, requests the public IP when none is stored, and runs
 * imLoginInit when the stored login state is true. startIM builds an IMConfiguration from stored
 * credentials, initializes IMGenericFramework and calls receivelistener. On an io thread,
 * receivelistener logs the group count and connects to channel lists built from the registered id.
 * Incoming chat messages go to IMUtil and game messages go to GameHelper, while the static
 * applicationContext and the channel fields are shared across these steps.
 */
package com.telmetia.friendssdk;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.friendsim.GameHelper;
import com.telmetia.friendssdk.localalgorithm.IMUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.PhoneInfo;
import com.telmetia.friendssdk.server.FriendsUtil;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.SDKGroupApiService;
import com.telmetia.friendssdk.server.network.model.EaseNotifier;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.IMConfiguration;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FriendsSdkHelper {

    /**
     * Set only inside the synchronized getInstance, so concurrent first calls still build a single
     * helper.
     */
    private static FriendsSdkHelper instance = null;

    /**
     * Replaced on every getInstance call with the caller's Context exactly as passed, while the
     * constructor keeps the application context in mContext. imLoginInit, imLoginAuto, startIM and
     * the game callback all read this field.
     */
    public static Context applicationContext = null;

    /**
     * These are public mutable base URLs. FriendService copies ruisiUriBase into its own constant
     * when that class initializes.
     */
    public static String ruisiUriBase = "https://auth-v2.app.example/";
    public static String storyUriBase = "https://story.app.example/";
    public static String uploadUriBase = "https://upload.app.example/";
    public static String scoreUriBase = "https://user.app.example/api/";

    public static String COGNITO_POOL_ID = "COGNITO_POOL_ID_PLACEHOLDER";
    public static String BUCKET_NAME = "example-bucket";
    public static String S3_AVATAR_BASE_URL = "https://files.app.example/";
    public static String DEFINE_BOOFAMILY_VIDEO_1 = "https://hwpfile.app.example/2017/05/02/03/5/0058734365.mp4";
    public static String DEFINE_BOOFAMILY_VIDEO_2 = "https://hwpfile.app.example/2017/05/02/03/6/0058734366.mp4";

    private Context mContext;


    /**
     * Channel names and lists, rebuilt on an io thread by each receivelistener call before it
     * connects.
     */
    private List<String> gcl = null;
    private List<String> fcl = null;
    private String gc = "";
    private String fc = "";
    private String mc = "";

    private FriendsSdkHelper(Context context) {
        LOGUtils.LOGE("FriendsSdkHelper Init=============== ");
        this.mContext = context;

        // The constructor reassigns these statics, so any values written before the first
        // getInstance are replaced. storyUriBase and the two video URLs keep whatever they already
        // hold.
        ruisiUriBase =  "https://auth-v2.app.example/";
        uploadUriBase = "https://upload.app.example/";
        scoreUriBase = "https://user.app.example/api/";

        COGNITO_POOL_ID = "COGNITO_POOL_ID_PLACEHOLDER";
        BUCKET_NAME ="files.app.example";
        S3_AVATAR_BASE_URL = "https://files.app.example/";

        PhoneInfo.getIdentifier(context);
        PhoneInfo.getTimeZone(context);
        PreferenceManager.getInstance().setAppVersionName(PhoneInfo.getVersionName(context));

        // The public IP is requested only when the stored value is null or empty.
        String IP =PreferenceManager.getInstance().getPhoneNetwordIp();
        if(IP==null || IP.equals("")) {
            PhoneInfo.getPublicNetworkIP(mContext);
        }
        // Only the profile, upload and token sync run here; the IM connection waits for startIM.
        if(PreferenceManager.getInstance().getLoginState()){
            imLoginInit();
        }
    }

    public static synchronized FriendsSdkHelper getInstance(Context mContext) {
        // Assigned before construction because the constructor may call imLoginInit, which builds
        // its notifier from this field.
        applicationContext = mContext;
        if (instance == null) {
            instance = new FriendsSdkHelper(mContext.getApplicationContext());
        }
        return instance;
    }

    public void startIM() {
        IMConfiguration config;
        // IM starts only for a logged-in user, and only while WopConstant.isInbackgroundIM is
        // false; otherwise the call does nothing.
        if(PreferenceManager.getInstance().getLoginState()) {
            if (!WopConstant.isInbackgroundIM) {
                config = new IMConfiguration();
                config.setDebug(false);
                config.setPublishKey("PUBNUB_PUBLISH_KEY_PLACEHOLDER");
                config.setSubscribeKey("PUBNUB_SUBSCRIBE_KEY_PLACEHOLDER");
                config.setAccessToken(PreferenceManager.getInstance().getAccessToken());
                config.setBooid(PreferenceManager.getInstance().getRegisterBooId());
                IMGenericFramework.getInstance().init(applicationContext, config);
                // Called after init, so the connect inside receivelistener runs on the framework
                // instance that has just received this config.
                receivelistener();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void imLoginInit() {
            final EaseNotifier notifier = new EaseNotifier(applicationContext);
            notifier.cancelNotificaton();
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                    FriendsUtil.getInstance().profile();
                    InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                    mInterfaceManagement.uploadDate();
                    observableEmitter.onNext("");
                    observableEmitter.onComplete();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       // Tagged "normal" here, where imLoginAuto uses "login".
                                       FriendsUtil.getInstance().syncGCMUserToken("normal");
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            });
    }

    public void imLoginAuto(boolean register) {
        // Unlike imLoginInit, this first tries to start the IM connection and then does the same
        // profile, upload and token sync work.
        startIM();
        final EaseNotifier notifier = new EaseNotifier(applicationContext);
        notifier.cancelNotificaton();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                FriendsUtil.getInstance().profile();
                InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                mInterfaceManagement.uploadDate();
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        FriendsUtil.getInstance().syncGCMUserToken("login");
                        }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void receivelistener() {
        // Each name ends with the registered id, so an id of 42 gives
        // user-private-channel-group.42, user-private-channel.42 and user-mc-channel.42.
        gc = "user-private-channel-group." + PreferenceManager.getInstance().getRegisterBooId();

        fc = "user-private-channel." + PreferenceManager.getInstance().getRegisterBooId();

        mc = "user-mc-channel." + PreferenceManager.getInstance().getRegisterBooId();

        Logger.e("监听的渠道 receivelistener  gc == "+gc+"  fc == "+fc+"  mc == "+mc);
        Logger.e("监听的渠道 deviceId  "+PreferenceManager.getInstance().getMyGcmToken());

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                Logger.d("ChatMsgService -- receivelistener" + Thread.currentThread().getName());
                {
                    try {
                        // A blocking request, run on the io thread this body is subscribed on. Any
                        // failure here, including an unparseable or null body, ends in the catch
                        // below.
                        String json = SDKGroupApiService.getInstance().getGroupApi().getGroupNumber().execute().body();
                        JSONObject mJson = new JSONObject(json);
                        String data = "";
                        if (!mJson.isNull("data")){
                            data = mJson.getString("data");
                            }
                        // When "data" is missing or null, data stays "". new JSONObject("") then
                        // throws a JSONException, which is caught below, and connect still runs.
                        JSONObject mJson1 = new JSONObject(data);
                        int count = 0;
                        if (!mJson1.isNull("count")){
                            count = mJson1.getInt("count");
                        }
                        Logger.e(" group number =  "+count);
                    } catch (Exception e) {
                        // A failure while reading the group count is only logged, and the
                        // connect below still runs.
                        e.printStackTrace();
                    }
                    {

                        // gc was just built by concatenation, so it is never null here.
                        // Arrays.asList wraps it in a fixed-size list with one element.
                        if(gc != null){
                            gcl = Arrays.asList(gc);
                        }
                        fcl =new ArrayList<>();

                        // fc and mc are always listened to. A stored non-empty game room id adds a
                        // third channel, so room r7 gives [fc, mc, r7].
                        String gameRoomid = PreferenceManager.getInstance().getGameRoomId();
                        if(gameRoomid==null || gameRoomid.equals("")){
                            fcl.add(fc);
                            fcl.add(mc);

                        }else{
                            fcl.add(fc);
                            fcl.add(mc);
                            fcl.add(gameRoomid);
                        }

                        IMGenericFramework.getInstance().connect(fcl, gcl, new IMGenericFramework.OnReceiveBacklistener() {
                            @Override
                            public void onSuccess(BooMessage mBooMessage, String channel, long time) {
                                Logger.d("ChatMsgService -- receivelistener connect   "+ Thread.currentThread().getName());
                                Logger.e("app 监听的渠道 sdk receiveImMessage onSuccess ");
                                IMUtil imUtil = new IMUtil();
                                // The time is integer-divided by 10000 before reaching IMUtil, so
                                // 123456789 arrives as 12345. onGame below passes its time
                                // unchanged.
                                imUtil.setIMMessage(mBooMessage, channel, time / 10000,false);
                            }

                            @Override
                            public void onGame(String content, long time) {
                                Logger.e("GAMEIM_接受  onGame = " + content);
                                GameHelper.getInstance().onMessage(applicationContext, content, time);
                            }

                            @Override
                            public void onFaiture() {

                            }

                            @Override
                            public void onState(String status) {

                            }
                        });
                    }
                }

                // Emitted after connect returns. The subscriber ignores every signal, so an
                // exception thrown by connect ends in its empty onError.
                observableEmitter.onNext("");
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
