/*
 * Hosts a downloadable H5 mini-site in a DWebView and answers its JavaScript bridge calls with
 * native data and actions. On create or on a new intent, setData reads the MiniSiteModel extra,
 * broadcasts an enter event, wires the bridge and asks the server for the site's current details.
 * The reply fills sourceZip, sourceMd5 and gameUrl. downLoadZip then either loads a cached
 * unpacked copy or runs a DownLoaderTask, whose progress and success callbacks come back here and
 * end in loadH5Url. Bridge calls that finish later park their CompletionHandler in the shared
 * completionHandle field; the callback that ends the work completes it and nulls it. Throttling
 * (isClick) and close gating (canBack) use two-second timers, and closing ends the whole process.
 */
package com.telmetia.discover.minisite;

import com.telmetia.common.WopConstant;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Zenbevio.createRiderPic;
import com.Zenbevio.unityPlus;
import com.Zenbevio.unityclass;
import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.aidl.MinisiteAIDL;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.LogUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.app.util.PermissionEvent;
import com.telmetia.app.util.PermissionPreference;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.Lensdata.UnityBoomojiCopy;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.MiniSiteUtils.CommonUtil;
import com.telmetia.discover.MiniSiteUtils.Encryptor;
import com.telmetia.discover.MiniSiteUtils.MiniSiteUtil;
import com.telmetia.discover.MiniSiteUtils.UserInfoUtil;
import com.telmetia.discover.minisite.model.FeatureChatModel;
import com.telmetia.discover.minisite.model.JscodeAndSessionKeyModel;
import com.telmetia.discover.minisite.model.MiniSiteBooidModel;
import com.telmetia.discover.minisite.model.MiniSiteProfileModel;
import com.telmetia.discover.minisite.model.RobotInforModel;
import com.telmetia.discover.minisite.model.SchoolInForModel;
import com.telmetia.discover.minisite.model.SchoolPeopleModel;
import com.telmetia.discover.minisite.service.MiniSiteService;
import com.telmetia.discover.minisite.service.MiniSiteToH5Api;
import com.telmetia.discover.minisite.util.MiniSiteShareUtil;
import com.telmetia.discover.minisite.util.MiniSiteShowFileUtil;
import com.telmetia.easechat.play.BooPlayUtil;
import com.telmetia.friends.searchschool.pickschool.PickedSchoolActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.service.GameNewService;
import com.telmetia.game.service.GameService;
import com.telmetia.game.utils.DownLoaderTask;
import com.telmetia.game.utils.FileUtil;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.game.widget.ProgressView;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.telmetia.user.service.UserService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.limpoxe.support.servicemanager.ServiceManager;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class MiniSiteActivity extends BaseActivity  implements DownLoaderTask.ExtractorProgressToSuccess {
    /**
     * Request codes that onActivityResult forwards, together with the result, to
     * miniSiteShowFileUtil.getRequest; any other code not handled earlier goes to
     * PermissionBaseUtil.
     */
    public static final int REQUEST_CODE_ALBUM = 1;
    public static final int REQUEST_CODE_CAMERA = 2;
    @BindView(R.id.iv_close_1)
    ImageView ivClose1;
    @BindView(R.id.iv_share_1)
    ImageView ivShare1;
    @BindView(R.id.nativeIcon_1)
    LinearLayout nativeIcon1;
    @BindView(R.id.test)
    Button test;
    @BindView(R.id.nativeIcon)
    LinearLayout nativeIcon;
    @BindView(R.id.ll_layout)
    ConstraintLayout llLayout;
    @BindView(R.id.dwebview)
    DWebView dwebview;
    @BindView(R.id.fl_unitylay)
    FrameLayout flunitylay;//unity嵌入层
    @BindView(R.id.spv)
    ProgressView spv;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Single pending bridge reply shared by every asynchronous request (school picker, contacts,
     * school avatars, avatar render, share). The method that starts the work stores the handler
     * here, and the callback that finishes it completes it and sets it back to null. A newer
     * request overwrites an older unanswered one.
     */
    private CompletionHandler completionHandle;

    /**
     * Current zip download. onTimeOut cancels this task, so each place that starts a download
     * assigns it before posting the 30-second timeout runnable.
     */
    private DownLoaderTask downLoaderTask = null;
    private String pathSuffix = "/h5/index.html";
    /**
     * Stays false until two seconds after each onResume. While it is false, the close buttons do
     * nothing, and neither does the back key once the page has no history left.
     */
    private boolean canBack = false;
    /**
     * Intent extra keys: the serialized MiniSiteModel, the serialized profile read once in
     * onCreate, and a boolean that is true when the page was opened from the discovery list and
     * false when it was opened from a chat.
     */
    public static final String MINISITE_MODE = "minisite_model";
    public static final String PROFILE = "profile";
    public static final String MINISITE_FROM = "minisite_from";
    private MiniSiteProfileModel miniSiteProfileModel;
    private MiniSiteModel miniSiteModel = null;
    private MiniSiteShowFileUtil miniSiteShowFileUtil;
    /**
     * Non-final and static. onRequestPermissionsResult compares the incoming request code with its
     * current value, and setPermissionEvent treats the value 3 as the camera case instead of the
     * contacts case.
     */
    public static int REQUEST_CODE_PERMISSION_CAMERA = 0;
    private UserService userService;
    //返回我的Avatar
    private SchoolInForModel avatarInfo = new SchoolInForModel();
    //返回的boo好友信息
    private SchoolInForModel booidInfo = new SchoolInForModel();
    /**
     * Friend ids collected from the local database by getFriendBooId and handed to booidInfo for
     * the miniSiteFriends reply.
     */
    private List<String> booIds = new ArrayList<>();
    /**
     * Cleared and refilled with at most ten avatar URLs each time setSchoolInfo runs.
     */
    private List<String> avatars = new ArrayList<>();

    private MiniSiteShareUtil shareUtil;
    /**
     * Registered only while a contacts request waits for permission. It unregisters itself after
     * one result, and the close paths also unregister it if it is still set.
     */
    private ContactReceiver mContactReceiver;
    private Thread mH;
    /**
     * Zip URL and its expected MD5, both taken from the server reply in checkMiniSiteVersion. The
     * MD5 names the cache directory and also checks the cached zip.
     */
    private String sourceZip;
    private String sourceMd5;
    private GameService gameService;
    private String gameId;
    private String name;
    private String iconUrl;
    private String version;
    /**
     * Contacts filter sent by the page as isBooer. "ALL" returns every local contact, "YES" asks
     * for the list with flag "1", and any other value asks for the list with flag "0".
     */
    private String isBoo = "";
    private String gameUrl;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.code)
    TextView code;
    /**
     * Reset on every setData. The close button and onDestroy report the elapsed time since then,
     * in whole seconds.
     */
    private long enterTime;
    /**
     * Throttle for share actions. A share sets it false and posts runn to set it true again after
     * 2000 ms. onResume also resets it.
     */
    private boolean isClick = true;

    /**
     * Service object looked up by the name "minisite". The session values written through it are
     * read back through GamePreferenceManager, for example the js code in getLogoInData.
     */
    MinisiteAIDL minisiteAIDL;
    /**
     * Set true by the unityListener callback. Later type-1 avatar requests then render at once
     * instead of attaching the view again.
     */
    private boolean isunity = false;//matrxi是否加载完毕
    private boolean getMojiAvr = false;
    /**
     * 页面来源(true:首页分类过来的 false:群聊过来的)
     */
    private boolean isDiscover = false;

    /**
     * Fresco is initialized when the activity object is built, before onCreate inflates any
     * layout, so showLoading can give its SimpleDraweeView a controller.
     */
    public MiniSiteActivity() {
        Fresco.initialize(BooApplication.applicationContext);
    }

    /**
     * The order matters. The service lookup and ButterKnife binding come first because setData
     * touches views and bridge code that use them. The profile extra is read before setData
     * because downLoadZip builds its cache path from the profile's booid. Asset copying runs
     * afterwards, in the background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        minisiteAIDL = (MinisiteAIDL) ServiceManager.getService("minisite");
        setContentView(R.layout.activity_mini_site);
        ButterKnife.bind(this);
        miniSiteProfileModel = (MiniSiteProfileModel) getIntent().getSerializableExtra(PROFILE);
        setData(getIntent());
        copyAssets();
        unityclass.getMunityclass(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setData(intent);
    }

    /**
     * Shared by onCreate and onNewIntent, so a new intent re-runs the whole start-up: model, enter
     * broadcast, bridge wiring and server version check.
     */
    private void setData(Intent intent) {
        miniSiteModel = (MiniSiteModel) intent.getSerializableExtra(MINISITE_MODE);
        isDiscover = intent.getBooleanExtra(MINISITE_FROM,false);

        gameUrl = miniSiteModel.getSource();
        if (miniSiteModel == null && TextUtils.isEmpty(miniSiteModel.getIcon())) {

        } else {
            // The icon from the intent model is shown right away, before the server reply brings
            // the authoritative icon and name.
            iconUrl = miniSiteModel.getIcon();
            initSetView();
        }

        enterTime = System.currentTimeMillis();
        // Enter event with type "1". The close button and onDestroy send the matching exit event
        // with type "2" and a time extra.
        Intent in = new Intent();
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.setAction("com.telmetia.game.play.eventIntoGame");
        String type = "1";
        in.putExtra("type", type);
        in.putExtra("gameId", gameId);
        in.putExtra("gameName", miniSiteModel.getName());
        in.putExtra("isDiscover", isDiscover == true ? "Discovery" : "Chatroom");
        sendBroadcast(in);
        // The portrait icon row is shown while loading. The DissLoading callback picks the final
        // row from the model's landscape value.
        showShareView(false);
        gameId = miniSiteModel.getGameid();
        userService = new UserService();
        gameService = new GameService();
        addWebView();
        LogUtil.e("devtag-->" + "请求网络");
        // Everything after this depends on the server reply: the cache path, the zip download and
        // the final page load all wait for checkMiniSiteVersion's consumer.
        checkMiniSiteVersion(miniSiteModel.getGameid());


    }

    /**
     * Fetches a fresh js code and session data for this gameId and stores them through
     * minisiteAIDL. The expiry is now in seconds plus time: with time 86400 and now 1,700,000 the
     * stored expiry is 1,786,400. It then replies to the page with the stored code; on a request
     * failure it replies with CommonUtil.GAME_NETWORK_ERROR. Offline, it only shows a toast.
     */
    private void getLogoInData(Long time, CompletionHandler completionHandle) {
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_net_error_again));

        } else {
            MiniSiteService miniSiteService = new MiniSiteService();
            miniSiteService.getJscodeAndSessionkey(PreferenceManager.newInstance(this).getAccessToken(), gameId, time).subscribe(new Consumer<JscodeAndSessionKeyModel>() {
                @Override
                public void accept(JscodeAndSessionKeyModel jscodeAndSessionKeyModel) throws Exception {
                    minisiteAIDL.setMinisiteSessionKey(gameId, jscodeAndSessionKeyModel.getData().getSessionkey());
                    minisiteAIDL.setMiniSiteOpenId(gameId, jscodeAndSessionKeyModel.getData().getOpenId());
                    minisiteAIDL.setMinisiteJsCode(gameId, jscodeAndSessionKeyModel.getData().getJscode());
                    minisiteAIDL.setMiniSiteIV(gameId, jscodeAndSessionKeyModel.getData().getIv());
                    minisiteAIDL.setMinisiteExpireTime(gameId, (System.currentTimeMillis() / 1000) + time);
                    // The code is read back from GamePreferenceManager, not from the response
                    // object. The key is written unquoted, which org.json's parser accepts. The
                    // stored code is inserted as-is, so it must itself be a valid JSON value.
                    String codeJson = "{code: " + GamePreferenceManager.newInstance(MiniSiteActivity.this).getMinisiteJsCode(MiniSiteActivity.this, gameId) + "}";

                    try {
                        completionHandle.complete(new JSONObject(codeJson));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                    try {
                        completionHandle.complete(new JSONObject(CommonUtil.GAME_NETWORK_ERROR));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Runs on every return to the screen. It hides the status bar, lifts the share throttle and
     * registers for EventBus only once. It resumes the WebView timers and re-arms the two-second
     * canBack delay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(runnable, 0);
        isClick = true;
        // The isRegistered check keeps repeated resumes from registering the same subscriber
        // twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.e("devtag-->login=", "onResume");
        if (dwebview != null) {
            dwebview.resumeTimers();
            LOGUtils.LOGE(" website onResume  ....  ");
            canBack = false;
            // A fresh local Handler per resume sets canBack two seconds later. Before that, a
            // quick close or back press right after resuming is ignored.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            canBack = true;
                            break;
                    }
                }
            };
            handler.sendEmptyMessageDelayed(1, 2000);
        }

    }

    /**
     * Loads iconUrl through Glide as a circle-cropped bitmap, with the same drawable as
     * placeholder and error image. It then shows name, which stays empty until the server reply
     * has filled it.
     */
    private void initSetView() {
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(this).asBitmap().load(iconUrl);
        RequestOptions requestOptions = new RequestOptions();

        bitmapRequestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()).
                dontAnimate().error(R.drawable.minisite_no_message).
                placeholder(R.drawable.minisite_no_message)).into(avatar);
        username.setText(name);

    }

    /**
     * Main-thread handler that posts the share-throttle reset, the 30-second download timeout and
     * the status-bar hiding.
     */
    private  Handler handler = new Handler();

    /**
     * Posted 2000 ms after a share action to allow the next one. Example: a tap at t=0 locks
     * sharing, and a tap at t=1500 ms is ignored.
     */
    Runnable runn = new Runnable() {
        @Override
        public void run() {
            isClick = true;
        }
    };

    /**
     * Registers one MiniSiteToH5Api object in the bridge's default namespace (null). It then
     * installs the callbacks the page calls into, and sets up the file-chooser chrome client and
     * the loading-dismiss hook.
     */
    private void addWebView() {

        MiniSiteToH5Api miniSiteToH5Api = new MiniSiteToH5Api();
        dwebview.addJavascriptObject(miniSiteToH5Api, null);
        String ua = dwebview.getSettings().getUserAgentString();//获取原UA
        // Appends a marker to the existing user agent so the page can tell it runs inside this
        // host.
        dwebview.getSettings().setUserAgentString(ua + " BOO/4.6.7  lenssuport");
        miniSiteToH5Api.setBooShareCallBack(new MiniSiteToH5Api.BooShareCallBack() {
            @Override
            public void miniSitelogin(CompletionHandler completionHandler, Object msg) {

                JSONObject json = (JSONObject) msg;
                Log.e("devtag-->login=", "miniSitelogin");
                Long timeout = (long) 86400;
                try {
                    timeout = json.getLong("timeout");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // After an account switch the stored expiry is set to 0. The check below then
                // always sees it as expired and fetches a code for the new user.
                if (GamePreferenceManager.newInstance(MiniSiteActivity.this).getChangeUser()) {
                    minisiteAIDL.setMinisiteExpireTime(gameId, 0L);
                }

                if (GamePreferenceManager.newInstance(MiniSiteActivity.this).getMinisiteExpireTime(MiniSiteActivity.this, gameId) - (System.currentTimeMillis() / 1000) < 12 * 60 * 60) {
                    //请求网络获取jsCode和sessionkey
                    Log.e("devtag-->login=", "getLogoInData");
                    getLogoInData(timeout, completionHandler);
                } else {

                    Log.e("devtag-->login=", "222");
                    String codeJson = "{code: " + GamePreferenceManager.newInstance(MiniSiteActivity.this).getMinisiteJsCode(MiniSiteActivity.this, gameId) + "}";
                    try {
                        completionHandler.complete(new JSONObject(codeJson));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void miniSiteEncrypt(CompletionHandler completionHandler, Object msg) {
                JSONObject json = (JSONObject) msg;
                try {
                    String sessionkey = GamePreferenceManager.newInstance(BooApplication.applicationContext).getMinisiteSessionKey(BooApplication.applicationContext, gameId);
                    // The stored session key is Base64 text. ISO-8859-1 maps each byte 0–255 to
                    // one char, so the decoded string keeps the raw key bytes unchanged for
                    // Encryptor.
                    String decoded = new String(Base64.decode(sessionkey.getBytes(), Base64.DEFAULT), StandardCharsets.ISO_8859_1);
                    String data = json.getString("rawData");

                    if (!TextUtils.isEmpty(sessionkey) && !TextUtils.isEmpty(GamePreferenceManager.newInstance(MiniSiteActivity.this).getMiniSiteIV(MiniSiteActivity.this, gameId)) && !TextUtils.isEmpty(GamePreferenceManager.getInstance().getMiniSiteIV(MiniSiteActivity.this, gameId))) {
                        String encryptedData_code = Encryptor.encrypt(decoded, Encryptor.getIv(GamePreferenceManager.newInstance(MiniSiteActivity.this).getMiniSiteIV(MiniSiteActivity.this, gameId)), data);
                        // A TreeMap makes Gson write the keys in sorted order, encryptedData
                        // before iv.
                        Map<String, String> params = new TreeMap<String, String>();
                        params.put("encryptedData", encryptedData_code);
                        params.put("iv", GamePreferenceManager.newInstance(MiniSiteActivity.this).getMiniSiteIV(MiniSiteActivity.this, gameId));
                        Gson gson = new Gson();
                        String mapJson = gson.toJson(params);
                        completionHandler.complete(new JSONObject(mapJson));
                        LOGUtils.LOGE("devtag-->" + GamePreferenceManager.newInstance(MiniSiteActivity.this).getMiniSiteIV(MiniSiteActivity.this, gameId));
                    } else {
                        completionHandler.complete(new JSONObject("{ err: '加密数据为空' }"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void miniSiteDecrypt(CompletionHandler completionHandler, Object msg) {
                JSONObject json = (JSONObject) msg;
                try {
                    String encryptedDataCode = json.getString("encryptedData");
                    String iv = "";
                    try {
                        iv = json.getString("iv");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String sessionkey = GamePreferenceManager.newInstance(MiniSiteActivity.this).getMinisiteSessionKey(BooApplication.applicationContext, gameId);
                    String decoded = new String(Base64.decode(sessionkey.getBytes(), Base64.DEFAULT), StandardCharsets.ISO_8859_1);
                    if (iv.equals("")) {
                        iv = GamePreferenceManager.newInstance(MiniSiteActivity.this).getMiniSiteIV(MiniSiteActivity.this, gameId);
                    }
                    String iv_code = Encryptor.getIv(iv);
                    String ret_code = Encryptor.decrypt(decoded, iv_code, encryptedDataCode);
                    String rawDataJson = "{rawData: " + ret_code + "}";
                    completionHandler.complete(new JSONObject(rawDataJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void miniUserInfos(CompletionHandler completionHandler, Object msg) {
                JSONObject json = (JSONObject) msg;
                Gson gson1 = new GsonBuilder().create();
                Type listType = new TypeToken<MiniSiteBooidModel>() {
                }.getType();
                MiniSiteBooidModel jsonObjectList = gson1.fromJson(String.valueOf(json), listType);
                Gson gson = new Gson();
                String results = gson.toJson(UserInfoUtil.getFriendInfor(jsonObjectList.getOpenIds(), MiniSiteActivity.this));
                String result = "{userInfos: " + results + "}";
                try {
                    completionHandler.complete(new JSONObject(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void miniMyFriends(CompletionHandler completionHandler, Object msg) {

                String result = "{friends: " + UserInfoUtil.getMyFriendsBooIds(MiniSiteActivity.this) + "}";
                try {
                    completionHandler.complete(new JSONObject(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void miniMyContacts(CompletionHandler completionHandler, Object msg) {
                LogUtil.e("devtag-->miniMyContacts=" + msg);
                completionHandle = completionHandler;
                JSONObject json = (JSONObject) msg;
                try {
                    isBoo = json.getString("isBooer");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
                            mContactReceiver = new ContactReceiver();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("action_contact_changed_over");
                            // The broadcast permission argument means only senders holding that
                            // permission can deliver action_contact_changed_over to this receiver.
                            registerReceiver(mContactReceiver, intentFilter,
                                    WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
                            // The stored read-contacts state decides between the two request
                            // helpers, getPermission and getPermissionOne.
                            if (PermissionPreference.getInstance().getReadContactsState()) {
                                PermissionBaseUtil.getInstance().getPermission(MiniSiteActivity.this, Manifest.permission.READ_CONTACTS);
                            } else {
                                PermissionBaseUtil.getInstance().getPermissionOne(MiniSiteActivity.this, Manifest.permission.READ_CONTACTS);

                            }
                            //弹框
                        } else {
                            try {
                                String result;
                                if ("ALL".equals(isBoo)) {
                                    //获取全部
                                    result = "{contacts: " + new Gson().toJson(UserInfoUtil.getMiniSiteLocalContactsListAll(MiniSiteActivity.this)) + "}";
                                } else if ("YES".equals(isBoo)) {
                                    //获取Boo用户
                                    result = "{contacts: " + new Gson().toJson(UserInfoUtil.getMiniSiteLocalContactsList(MiniSiteActivity.this, "1")) + "}";
                                } else {
                                    //获取非Boo用户
                                    result = "{contacts: " + new Gson().toJson(UserInfoUtil.getMiniSiteLocalContactsList(MiniSiteActivity.this, "0")) + "}";
                                }
                                completionHandler.complete(new JSONObject(result));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }


            @Override
            public void miniSiteShare(CompletionHandler completionHandler, JSONObject msg) {

                if (isClick) {
                    isClick = false;
                    handler.postDelayed(runn, 2000);
                    completionHandle = completionHandler;
                    try {
                        String url = msg.getString("url");
                        String title = msg.getString("title");
                        String cover = msg.getString("cover");
                        BooPlayUtil booPlayUtil = new BooPlayUtil(MiniSiteActivity.this);
                        String path = booPlayUtil.saveImageToGallery(cover, name);
                        shareUtil.shareToFriends(url, title, path);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void miniSiteCopy(JSONObject msg, CompletionHandler completionHandler) {
                ClipboardManager cm = (ClipboardManager) MiniSiteActivity.this.getSystemService(
                        Context.CLIPBOARD_SERVICE);
                try {
                    cm.setText(msg.getString("text"));
                    completionHandler.complete(new JSONObject(CommonUtil.MiNISITE_RESULT_OK));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void miniSiteSetSchool(CompletionHandler completionHandler) {
                completionHandle = completionHandler;
                Intent intent = new Intent(MiniSiteActivity.this, PickedSchoolActivity.class);
                intent.putExtra("com.telmetia.discover.anonymous.friends.BooSettingActivity", "06");
                startActivityForResult(intent, 102);


            }

            @Override
            public void miniSiteSendTo(JSONObject msg, CompletionHandler completionHandler) {
                Logger.d("minisite " + "=jsonObject= " + msg.toString());
                MiniSiteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String url = msg.getString("url");
                            String cover = msg.getString("cover");
                            String desc = msg.getString("desc");
                            String title = msg.getString("title");
                            miniSiteModel.setSource(url);
                            completionHandler.complete(new JSONObject(CommonUtil.MiNISITE_RESULT_OK));
                            PageJumpUtil.jumpMinisiteSendToActivity(MiniSiteActivity.this, desc, cover, url, title, miniSiteModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            try {
                                completionHandler.complete(new JSONObject(CommonUtil.GAME_NETWORK_ERROR));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });

            }

            @Override
            public void miniSiteProfile(Object msg, CompletionHandler completionHandler) {
                try {
                    completionHandler.complete(new JSONObject(new Gson().toJson(miniSiteProfileModel)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void miniSiteSchoolUsersAvatar(Object msg, CompletionHandler completionHandler) {
                completionHandle = completionHandler;
                runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {

                                      getSchoolePeopleInfo();
                                  }
                              }

                );
            }

            @Override
            public void miniSiteFriends(Object msg, CompletionHandler completionHandler) {
                completionHandle = completionHandler;
                getFriendBooId();

            }

            // Accepts the call and does nothing with it.
            @Override
            public void minisiteOn(JSONObject msg, CompletionHandler completionHandler) {


            }

            @Override
            public void minisiteOff(JSONObject msg, CompletionHandler completionHandler) {

            }

            @Override
            public void minisiteEventList(JSONObject msg, CompletionHandler completionHandler) {

            }

            @Override
            public void miniSocialShare(Object msg, CompletionHandler completionHandler) {
                if (isClick) {
                    isClick = false;
                    handler.postDelayed(runn, 2000);
                    JSONObject json = (JSONObject) msg;
                    try {
                        String type = json.getString("type");
                        if ("link".equals(type)) {
                            String title = json.getString("title");
                            String icon = json.getString("icon");
                            String url = json.getString("url");
                            BooPlayUtil booPlayUtil = new BooPlayUtil(MiniSiteActivity.this);
                            String path = booPlayUtil.saveImageToGallery(icon, System.currentTimeMillis() + "");
                            shareUtil.shareToFriends(url, title, path);
                            completionHandler.complete(new JSONObject(CommonUtil.MiNISITE_RESULT_OK));
                        } else if ("image".equals(type)) {
                            String icon = json.getString("icon");
                            Bitmap bitmap = FileUtil.stringToBitmap(icon);
                            shareUtil.shareImage(MiniSiteActivity.this, bitmap);
                            completionHandler.complete(new JSONObject(CommonUtil.MiNISITE_RESULT_OK));
                        } else if ("text".equals(type)) {
                            String title = json.getString("title");
                            shareUtil.shareText(MiniSiteActivity.this, title);
                            completionHandler.complete(new JSONObject(CommonUtil.MiNISITE_RESULT_OK));
                        } else {
                            completionHandler.complete(new JSONObject("{ err: " + CommonUtil.SOCIALSHARE_TYPEUNDEFINED + " }"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void minisiteBoomojiGameAvatar(JSONObject msg, CompletionHandler completionHandler) {
                LogUtil.e("devtag-->minisiteGameCenterRobots");
                MiniSiteActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            completionHandle = completionHandler;
                                                            try {
                                                                if (msg.getInt("type") == 1) {
                                                                    if (isunity) {
                                                                        LogUtil.e("devtag-->type:1");
                                                                        setCreateRiderPic();
                                                                    } else {
                                                                        LogUtil.e("devtag-->type:else");

                                                                        unityclass.getMunityclass(MiniSiteActivity.this).addViewnew(flunitylay);
                                                                        unityListener();
                                                                    }

                                                                } else {
                                                                    if (completionHandle != null) {
                                                                        Map<String, Object> schoolPeopleMap = MiniSiteUtil.setHandleInfoErr(CommonUtil.BOOMOJI_RENDERTYPE_UNSUPPORT);
                                                                        Gson gson = new Gson();
                                                                        completionHandle.complete(new JSONObject(gson.toJson(schoolPeopleMap)));
                                                                        completionHandle = null;

                                                                    }

                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }

                );

            }

            @Override
            public void minisiteGameCenterRobots(JSONObject msg, CompletionHandler completionHandler) {
                try {
                    int count = msg.getInt("count");
                    List<RobotInforModel> resBeans = MiniSiteUtil.getRobots(count);
                    Map<String, List<RobotInforModel>> resInfoModel = new TreeMap<String, List<RobotInforModel>>();
                    resInfoModel.put("res", resBeans);

                    Gson gson = new Gson();
                    String mapJson = gson.toJson(resInfoModel);

                    completionHandler.complete(new JSONObject(gson.toJson(resInfoModel)));
                    LogUtil.e("devtag-->minisiteGameCenterRobots");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void minisiteLaunchApp(JSONObject msg, CompletionHandler completionHandler) {
                try {
                    String storeUrl = msg.getString("storeUrl");
                    String bundle = msg.getString("bundle");
                    MiniSiteUtil.judgeExistApp(MiniSiteActivity.this, storeUrl, bundle);
                    completionHandler.complete(new JSONObject(CommonUtil.MiNISITE_RESULT_OK));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MiniSiteActivity.this.closeActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }

            @Override
            public void minisiteSaveImageToPhotosAlbum(JSONObject msg, CompletionHandler completionHandler) {
                try {
                    String icon = msg.getString("image");
                    Bitmap bitmap = FileUtil.stringToBitmap(icon);
                    FileUtil.saveImage(MiniSiteActivity.this, bitmap);
                    completionHandler.complete(new JSONObject(CommonUtil.MiNISITE_RESULT_OK));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void minisiteViberate(JSONObject msg, CompletionHandler completionHandler) {
                try {
                    String type = msg.getString("type");
                    if ("Long".equals(type)) {
                        MiniSiteUtil.vibrate(MiniSiteActivity.this, 400);
                    } else {
                        MiniSiteUtil.vibrate(MiniSiteActivity.this, 30);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MiniSiteUtil.vibrate(MiniSiteActivity.this, 30);
                }

                try {
                    completionHandler.complete(new JSONObject(CommonUtil.MiNISITE_RESULT_OK));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void miniFeatureChat(Object msg, CompletionHandler completionHandler) {

                FeatureChatModel featureChatModel = JSON.parseObject(msg.toString(), FeatureChatModel.class);
                MiniSiteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        minisiteAIDL.saveMiniInfo(featureChatModel);


                        FeatureChatModel.RoomBean roomBean = featureChatModel.getRoom();
                        String roomid = BooidSort.minisiteChatRoomid(roomBean.getMs_id(),roomBean.getPost_id(),roomBean.getFrom_id(),roomBean.getTo_id());
                        String booId = featureChatModel.getRoom().getTo_id();
                        PageJumpUtil.jumpChatRoomActivity(MiniSiteActivity.this,roomid,booId,roomBean.getMs_id(),true);
                        try {
                            completionHandler.complete(new JSONObject(CommonUtil.MiNISITE_RESULT_OK));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


            }


        });

        // The file util takes over the WebView's chrome client for file picking. Its dismiss hook
        // hides the loading layout and shows nativeIcon when landscape is 0, or nativeIcon1
        // otherwise.
        miniSiteShowFileUtil = new MiniSiteShowFileUtil(dwebview, this);
        miniSiteShowFileUtil.setWebChromeClient();
        miniSiteShowFileUtil.setDissLoading(new DissLoading() {
            @Override
            public void onDissLoading() {
                llLayout.setVisibility(View.GONE);
                if (miniSiteModel.getLandscape() == 0) {
                      showShareView(false);
                } else {
                    showShareView(true);
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        PermissionBaseUtil.getInstance().onActivityResult(MiniSiteActivity.this, requestCode, requestCode, data);
        if (requestCode == 102) {
            if (!"".equals(PreferenceManager.newInstance(BooApplication.applicationContext).getNewSchoolID())) {
                miniSiteProfileModel.setSchool_name(PreferenceManager.newInstance(BooApplication.applicationContext).getNewSchoolname());
                miniSiteProfileModel.setSchool_id(PreferenceManager.newInstance(BooApplication.applicationContext).getNewSchoolID());
                try {
                    if (completionHandle != null) {
                        completionHandle.complete(new JSONObject(CommonUtil.MiNISITE_RESULT_OK));
                        completionHandle = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (completionHandle != null) {
                        completionHandle.complete(new JSONObject("{ err: " + CommonUtil.SCHOOL_INFO_FAILED + " }"));
                        completionHandle = null;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 10010) {
            try {
                if (completionHandle != null) {
                    completionHandle.complete(new JSONObject(CommonUtil.MiNISITE_RESULT_OK));
                    completionHandle = null;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:
                case REQUEST_CODE_CAMERA:
                    miniSiteShowFileUtil.getRequest(requestCode, resultCode, data);
                    break;
                default:
                    PermissionBaseUtil.getInstance().onActivityResult(MiniSiteActivity.this, requestCode, resultCode, data);
                    break;
            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults == null || grantResults.length == 0) {
            return;
        }

        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 允许权限，有调起相机拍照。
                miniSiteShowFileUtil.takePhoto();
            } else {
                // 拒绝权限，弹出提示框。
                miniSiteShowFileUtil.showReCamera(this, "");
            }
        }

    }


    /**
     * 事件监听
     */
    @OnClick({R.id.iv_share, R.id.iv_close, R.id.iv_close_1, R.id.iv_share_1})
    public void onViewClicked(View view) {
        // Share needs the model, a shareUtil (created only after the server reply) and a gameUrl,
        // and it respects the two-second throttle. Close needs canBack. It sends the exit event,
        // unregisters any pending contact receiver, finishes with a slide-out animation and ends
        // the process.
        switch (view.getId()) {
            case R.id.iv_share:
            case R.id.iv_share_1:
                if (isClick) {
                    if (miniSiteModel != null && shareUtil != null && gameUrl != null) {
                        isClick = false;
                        shareUtil.shareSendTo(gameUrl);
                        handler.postDelayed(runn, 2000);
                    }

                }

                break;
            case R.id.iv_close:
            case R.id.iv_close_1:
                if (canBack) {
                    // Elapsed milliseconds are reported as whole seconds. For example, entering at
                    // 10,000 ms and closing at 75,500 ms gives 65,500 ms, so time is 65.
                    long enterTimelong = System.currentTimeMillis() - enterTime;
                    Intent in = new Intent();
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.setAction("com.telmetia.game.play.eventIntoGame");
                    String type = "2";
                    in.putExtra("type", type);
                    in.putExtra("gameId", gameId);
                    in.putExtra("gameName", miniSiteModel.getName());
                    in.putExtra("time", enterTimelong / 1000);
                    in.putExtra("isDiscover", isDiscover == true ? "Discovery" : "Chatroom");
                    sendBroadcast(in);

                    canBack = false;
                    if (mContactReceiver != null) {
                        this.unregisterReceiver(mContactReceiver);
                        mContactReceiver = null;
                    }
                    finish();
                    overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_to_bottom);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (keyCode == KeyEvent.KEYCODE_BACK && dwebview.canGoBack()) {
                dwebview.goBack();


            } else {
                if (canBack) {
                    if (mContactReceiver != null) {
                        this.unregisterReceiver(mContactReceiver);
                        mContactReceiver = null;
                    }
                    canBack = false;
                    closeActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }

        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Cache directory of the current download: external files dir, then minisite plus the
     * profile's booid, then gameId, then sourceMd5.
     */
    private String pathfile;

    /**
     * A new MD5 means a new directory, so each version is cached separately. A missing or empty
     * directory leads to a download. In a non-empty directory the zip, named after the last
     * segment of the URL path, is reused only if its MD5 matches. Otherwise the zip is deleted and
     * downloaded again. Each download posts a 30-second timeout that a successful download
     * removes.
     */
    private void downLoadZip() {

        pathfile = getExternalFilesDir(null).getPath() + "/minisite"+miniSiteProfileModel.getBooid()+"/" + gameId + "/" + sourceMd5;
        File file = new File(pathfile);

        if (!file.exists()) {
            file.mkdirs();
            downLoaderTask = new DownLoaderTask(sourceZip, pathfile, sourceMd5, this);
            downLoaderTask.setProgressCallBack(this);
            downLoaderTask.execute();
            handler.postDelayed(run, 30000);
        } else if (file.exists() && file.isDirectory()) {
            if (file.list().length == 0) {
                downLoaderTask = new DownLoaderTask(sourceZip, pathfile, sourceMd5, this);
                downLoaderTask.setProgressCallBack(this);
                downLoaderTask.execute();
                handler.postDelayed(run, 30000);
            } else {
                try {
                    URL mUrl = new URL(sourceZip);
                    // For a URL whose path ends in /files/site.zip, fileName is site.zip, looked
                    // up directly inside pathfile.
                    String fileName = new File(mUrl.getFile()).getName();
                    File f = new File(pathfile + "/" + fileName);
                    // 本地zip存在且md5一致时直接加载
                    if (f.exists() && DigestUtils.getFileMD5String(new File(pathfile + "/" + fileName)).equals(sourceMd5)) {
                        gameUrl = "file://" + pathfile + pathSuffix;
                        loadH5Url(gameUrl);
                    } else {
                        if (f.exists()) {
                            f.delete();
                        }

                        downLoaderTask = new DownLoaderTask(sourceZip, pathfile, sourceMd5, this);
                        downLoaderTask.setProgressCallBack(this);
                        downLoaderTask.execute();
                        handler.postDelayed(run, 30000);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else {
            downLoaderTask = new DownLoaderTask(sourceZip, pathfile, sourceMd5, this);
            downLoaderTask.setProgressCallBack(this);
            downLoaderTask.execute();
            handler.postDelayed(run, 30000);

        }

    }

    /**
     * After an account switch it clears the flag, zeroes the stored expiry so the next login
     * fetches a new code, and deletes all WebStorage data. It then enables JavaScript and file
     * access while blocking cross-file access from file URLs. The query and fragment of the
     * model's dl link are appended to the local URL before loading.
     */
    private void loadH5Url(String url) {

        if (GamePreferenceManager.newInstance(BooApplication.applicationContext).getChangeUser()) {
            minisiteAIDL.setChangeUser(false);
            minisiteAIDL.setMinisiteExpireTime(gameId, 0L);
            WebStorage.getInstance().deleteAllData();
        }
        try {
            if (dwebview != null) {
                dwebview.getSettings().setAllowFileAccess(true);
                dwebview.getSettings().setJavaScriptEnabled(true);
                dwebview.getSettings().setAllowFileAccessFromFileURLs(false);
                code.setVisibility(View.GONE);
                dwebview.getSettings().setAllowContentAccess(true);
                // setAllowUniversalAccessFromFileURLs exists from JELLY_BEAN onward, so it is
                // called through reflection only there. getMethod throws NoSuchMethodException
                // rather than returning null when the method is absent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Class<?> clazz = dwebview.getSettings().getClass();
                    Method method = clazz.getMethod(
                            "setAllowUniversalAccessFromFileURLs", boolean.class);
                    if (method != null) {
                        method.invoke(dwebview.getSettings(), false);
                    }
                }

                if (!"".equals(miniSiteModel.getDl())) {
                    URL u = new URL(miniSiteModel.getDl());// 取得资源对象
                    String query = u.getQuery();
                    String reff = u.getRef();
                    if (query == null) {
                        if (reff == null) {
                        } else {
                            url += "#" + (reff);
                        }
                    } else {
                        if (reff == null) {
                            url += "?" + (query);
                        } else {
                            url += "?" + (query) + "#" + reff;
                        }
                    }

                }
                dwebview.loadUrl(url);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted 30 seconds after each download starts. setDownLoadSuccess removes it, so it fires
     * only when the download has not finished by then.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            onTimeOut();
        }
    };

    /**
     * Shows a failure toast and cancels the running downloaderTask. No reload is attempted.
     */
    private void onTimeOut() {
        ToastUtil.showFailToast(MiniSiteActivity.this, "Request timed out,please try again.");
        downLoaderTask.cancelDownLoad();
    }

    /**
     * Called by DownLoaderTask with the total length, which becomes the progress view's maximum
     * before any setCurrentProgress updates.
     */
    @Override
    public void setProgressMaxLength(int maxLength) {

        spv.setMaxProgress(maxLength);

    }

    @Override
    public void setCurrentProgress(int currentProgress) {

        spv.setPregress(currentProgress);

    }

    @Override
    public void setDownLoadSuccess(String h5pathurl) {
        handler.removeCallbacks(run);
        gameUrl = "file://" + h5pathurl;
        loadH5Url(gameUrl);

    }

    /**
     * On a failed download it removes the h5 entry under the cache directory.
     */
    @Override
    public void onDownFaile() {
        File f = new File(pathfile + "/h5");
        if (f.exists()) {
            f.delete();
        }

    }

    public void showLoading(SimpleDraweeView my_image_animview) {
        // 动态设置gif图片
        try {
            String packageName = getPackageName();
            Uri uri = Uri.parse("res://" + packageName + "/" + R.mipmap.boo_loading);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();

            my_image_animview.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 获取学校人列表
     */
    private void getSchoolePeopleInfo() {
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_net_error_again));
            try {
                if (completionHandle != null) {
                    completionHandle.complete(new JSONObject("{ err: " + CommonUtil.SCHOOL_CONTACT_FAILED + " }"));
                    completionHandle = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e("devtag-->getSchoolePeopleInfo");
        } else {


            userService.getUserApi().getSchoolPeople(miniSiteProfileModel.getSchool_id()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SchoolPeopleModel>() {
                        @Override
                        public void accept(SchoolPeopleModel schoolPeopleModel) throws Exception {
                            setSchoolInfo(schoolPeopleModel);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            try {
                                if (completionHandle != null) {
                                    completionHandle.complete(new JSONObject("{ err: " + CommonUtil.SCHOOL_CONTACT_FAILED + " }"));
                                    completionHandle = null;
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        }


    }

    /**
     * 检查小程序版本
     */
    private void checkMiniSiteVersion(String gameId) {

        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_net_error_again));
        } else {
            new GameNewService().getGameDetialToBooid(gameId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<MiniSiteModel>>() {
                        @Override
                        public void accept(List<MiniSiteModel> gameInfoModels) throws Exception {
                            // The service is looked up again under the same name here, shadowing
                            // the field.
                            MinisiteAIDL minisiteAIDL = (MinisiteAIDL) ServiceManager.getService("minisite");
                            minisiteAIDL.saveMiniInfo(gameInfoModels.get(0));
                            code.setText(gameInfoModels.get(0).getVersion());
                            String dl = miniSiteModel.getDl();
                            miniSiteModel = gameInfoModels.get(0);
                            miniSiteModel.setDl(dl);
                            version = miniSiteModel.getVersion();
                            sourceZip = miniSiteModel.getSource_zip();
                            sourceMd5 = miniSiteModel.getSource_md5();
                            gameUrl = miniSiteModel.getSource();
                            iconUrl = miniSiteModel.getIcon();
                            name = miniSiteModel.getName();
                            shareUtil = new MiniSiteShareUtil(MiniSiteActivity.this, miniSiteModel);
                            initSetView();
                            downLoadZip();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.showNoNetworkToast(MiniSiteActivity.this, getResources().getString(R.string.s_net_error_again));
                        }
                    });
        }

    }

    /**
     * 弹出提示框
     */
    private DialogTypeBase1 dialogType1_wop;

    /**
     * One-button red dialog with the unavailable text. Its OK button dismisses the dialog,
     * finishes with the slide-out animation and ends the process; the other callbacks do nothing.
     */
    private void showGameDownLine() {
        dialogType1_wop = new DialogTypeBase1(this, false, -1, "",
                AppUtil.getString(R.string.s_friend_tag_unava), null,
                AppUtil.getString(R.string.ok), DialogTypeBase1.DialogType.RED,
                "", null, false, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                dialogType1_wop.dismiss();
                MiniSiteActivity.this.finish();
                overridePendingTransition(R.anim.alpha_normal, R.anim.slide_out_to_bottom);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }

            @Override
            public void onButton2Back() {

            }

            @Override
            public void onClose() {

            }
        });
        dialogType1_wop.show();

    }

    /**
     * 学校下用户信息
     *
     * @param schoolPeopleModel
     */
    private void setSchoolInfo(SchoolPeopleModel schoolPeopleModel) {
        avatars.clear();
        for (int i = 0; i < schoolPeopleModel.getData().getData().size(); i++) {
            if (avatars.size() < 10) {
                avatars.add(schoolPeopleModel.getData().getData().get(i).getAvatar());
            }

        }

        avatarInfo.setRst(avatars);
        if (completionHandle != null) {
            try {
                completionHandle.complete(new JSONObject(new Gson().toJson(avatarInfo)));
                completionHandle = null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取用户好友信息
     */
    private void getFriendBooId() {
        List<EaseUser> easeUsers = BoomDBManager.getInstance(BooApplication.applicationContext).getMyFriendsList(true);
        for (int i = 0; i < easeUsers.size(); i++) {
            booIds.add(easeUsers.get(i).getBooid());
        }
        booidInfo.setRst(booIds);
        try {
            if (completionHandle != null) {
                completionHandle.complete(new JSONObject(new Gson().toJson(booidInfo)));
                completionHandle = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted with no delay from each onResume, so the status bar is hidden again whenever the
     * screen returns.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideStatusBar();
        }
    };

    /**
     * Sends the exit event with type "2" and the elapsed seconds before destruction, then ends the
     * process after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        long enterTimelong = System.currentTimeMillis() - enterTime;
        Intent in = new Intent();
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.setAction("com.telmetia.game.play.eventIntoGame");
        String type = "2";
        in.putExtra("type", type);
        in.putExtra("gameId", gameId);
        in.putExtra("gameName", miniSiteModel.getName());
        in.putExtra("time", enterTimelong / 1000);
        in.putExtra("isDiscover", isDiscover == true ? "Discovery" : "Chatroom");
        sendBroadcast(in);
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Delivered on the main thread. For a settings-screen event, the camera case (static code 3)
     * clears the file util's pending message. The contacts case either starts the contact refresh,
     * when permission is now held and the network is up, or replies CONTACTS_PERMITION_ERROR. A
     * normal grant of READ_CONTACTS starts the refresh, and a denial replies with the same error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPermissionEvent(PermissionEvent permissionEvent) {
        if (permissionEvent.isSetting()) {
            if (MiniSiteActivity.REQUEST_CODE_PERMISSION_CAMERA == 3) {

                if (miniSiteShowFileUtil != null) {
                    miniSiteShowFileUtil.setNullMessage();
                }


            } else {


                if (((PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) && (MiniSiteActivity.REQUEST_CODE_PERMISSION_CAMERA != 3))) {
                    if (isNetworkAvailable()) {
                        // Shows loading and broadcasts the contact-permission change. The contacts
                        // reply itself is sent later by ContactReceiver, on
                        // action_contact_changed_over, which also hides the loading. Offline, only
                        // a toast is shown.
                        showKPLoading();
                        Intent intent = new Intent("com.telmetia.home.CONTACT_PERMISSION_CHANGED");
                        sendBroadcast(intent);
                    } else {
                        ToastUtil.showNoNetworkToast(MiniSiteActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                    }

                } else {
                    if (completionHandle != null) {
                        try {
                            completionHandle.complete(new JSONObject("{ err: " + CommonUtil.CONTACTS_PERMITION_ERROR + " }"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        completionHandle = null;
                    }
                }
            }

        } else {
            if (permissionEvent.isGranted()) {
                LOGUtils.LOGE("PermissionBaseUtil.......onSuccess");
                if (permissionEvent.getName().equals(Manifest.permission.READ_CONTACTS)) {
                    if (isNetworkAvailable()) {
                        showKPLoading();
                        Intent intent = new Intent("com.telmetia.home.CONTACT_PERMISSION_CHANGED");
                        sendBroadcast(intent);
                    } else {
                        ToastUtil.showNoNetworkToast(MiniSiteActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                    }
                }
            } else {
                LOGUtils.LOGE("PermissionBaseUtil.......onNoGranted");


                if (completionHandle != null) {
                    try {
                        completionHandle.complete(new JSONObject("{ err: " + CommonUtil.CONTACTS_PERMITION_ERROR + " }"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    completionHandle = null;
                }
            }


        }


    }

    /**
     * Handles one contacts result. If error is false, it hides the loading and replies with the
     * list filtered by isBoo. If error is true, it replies with CONTACT_ACCESS_FAILED. Either way
     * it then unregisters itself. The success extra is only logged.
     */
    class ContactReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("devtag-->Receiver11111");
            if (intent.getAction().equals("action_contact_changed_over")) {
                boolean contactSuccess = intent.getBooleanExtra("success", false);
                boolean contactError = intent.getBooleanExtra("error", false);
                LogUtil.e("devtag-->Receiver" + contactSuccess);
                if (!contactError) {
                    hideKPLoading();
                    LOGUtils.LOGE("devtag.-->" + "ContactReceiver");
                    if (completionHandle != null) {
                        String result;
                        if ("ALL".equals(isBoo)) {
                            //获取全部
                            result = "{contacts: " + new Gson().toJson(UserInfoUtil.getMiniSiteLocalContactsListAll(MiniSiteActivity.this)) + "}";
                        } else if ("YES".equals(isBoo)) {
                            //获取Boo用户
                            result = "{contacts: " + new Gson().toJson(UserInfoUtil.getMiniSiteLocalContactsList(MiniSiteActivity.this, "1")) + "}";
                        } else {
                            //获取非Boo用户
                            result = "{contacts: " + new Gson().toJson(UserInfoUtil.getMiniSiteLocalContactsList(MiniSiteActivity.this, "0")) + "}";
                        }
                        try {
                            completionHandle.complete(new JSONObject(result));
                            completionHandle = null;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    hideKPLoading();
                    if (completionHandle != null) {
                        Map<String, Object> params = MiniSiteUtil.setHandleInfo("err", CommonUtil.CONTACT_ACCESS_FAILED);
                        Gson gson = new Gson();
                        try {
                            completionHandle.complete(new JSONObject(gson.toJson(params)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        completionHandle = null;
                    }
                }

                if (mContactReceiver != null) {
                    MiniSiteActivity.this.unregisterReceiver(mContactReceiver);
                    mContactReceiver = null;
                }

            }
        }
    }

    /**
     * Registers with unityPlus for the end of scene or bundle loading. It marks the engine as
     * loaded and then renders the picture for the waiting request.
     */
    private void unityListener() {
        unityPlus.getInstance().addChangeListener(new unityPlus.IunityMiniSiteChangedListener() {
            @Override
            public void LoadLensSceneOrAssetBundleOver() {
                isunity = true;
                setCreateRiderPic();
            }
        });
    }

    /**
     * Starts one render with a fresh createRiderPic. On success the page gets avatarImage as a PNG
     * data URL built from the returned Base64 text. Unavailable, no avatar and render failure map
     * to three different error codes. Each path replies only if completionHandle is still set, and
     * then nulls it.
     */
    private void setCreateRiderPic() {
        createRiderPic createriderpic = new createRiderPic();
        createriderpic.addChangeListener(new createRiderPic.IcreateRiderPicChangedListener() {
            @Override
            public void scuess(String strPath) {
                LogUtil.e("devtag-->scuess");
                if (completionHandle != null) {
                    Map<String, Object> schoolPeopleMap = MiniSiteUtil.setHandleInfo("avatarImage", "data:image/png;base64," + strPath);
                    Gson gson = new Gson();
                    try {
                        completionHandle.complete(new JSONObject(gson.toJson(schoolPeopleMap)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    completionHandle = null;

                }

            }

            @Override
            public void isnotAvilible() {
                Map<String, Object> schoolPeopleMap = MiniSiteUtil.setHandleInfoErr(CommonUtil.BOOMOJI_NOT_INSTALLED);
                Gson gson = new Gson();

                try {
                    if (completionHandle != null) {
                        completionHandle.complete(new JSONObject(gson.toJson(schoolPeopleMap)));
                        completionHandle = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void isnotuseboomoji() {
                try {
                    if (completionHandle != null) {
                        Map<String, Object> schoolPeopleMap = MiniSiteUtil.setHandleInfoErr(CommonUtil.BOOMOJI_AVATAR_NOT_EXIST);
                        Gson gson = new Gson();

                        completionHandle.complete(new JSONObject(gson.toJson(schoolPeopleMap)));
                        completionHandle = null;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.e("devtag-->isnotuseboomoji");
            }

            @Override
            public void onFile() {

                try {
                    if (completionHandle != null) {
                        Map<String, Object> schoolPeopleMap = MiniSiteUtil.setHandleInfoErr(CommonUtil.BOOMOJI_RENDER_ERROR);
                        Gson gson = new Gson();
                        completionHandle.complete(new JSONObject(gson.toJson(schoolPeopleMap)));
                        completionHandle = null;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.e("devtag-->isnotuseboomoji");
            }


        });
        createriderpic.createRiderPic();
    }

    /**
     * Copies the "rider" assets into the bundle path on the io scheduler so the main thread is not
     * blocked. Completion is observed on the main thread but does nothing, and an error is only
     * logged.
     */
    private void copyAssets() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                com.telmetia.easechat.util.LogUtil.e("-------copy", "start");
                UnityBoomojiCopy unityBoomojiCopy = new UnityBoomojiCopy();
                unityBoomojiCopy.CopyAssets(MiniSiteActivity.this, "rider", BoomojiFileManager.newInstance(MiniSiteActivity.this).getboomojiBundlePath());
                com.telmetia.easechat.util.LogUtil.e("-------copy", "complete");
                subscriber.onNext("");
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String string) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.telmetia.easechat.util.LogUtil.e("------copy", "erro");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Makes exactly one of the two icon rows visible: nativeIcon1 when true, nativeIcon otherwise.
     */
    private void showShareView(boolean isTureOn){
        if (isTureOn){
            nativeIcon1.setVisibility(View.VISIBLE);
            nativeIcon.setVisibility(View.GONE);
        }else{
            nativeIcon.setVisibility(View.VISIBLE);
            nativeIcon1.setVisibility(View.GONE);
        }
    }

    /**
     * Calls the page's "trigger" handler with one argument, a map holding sound set to the flag.
     * The returned value is ignored, and nothing is sent if the web view is missing.
     */
    private void setTrigger(boolean isTureOn) {
        Map<String, Boolean> param = new HashMap<>();
        param.put("sound", isTureOn);
        if (dwebview != null) {
            dwebview.callHandler("trigger", new Object[]{param}, new OnReturnValue<JSONObject>() {
                @Override
                public void onValue(JSONObject retValue) {
                }
            });
        }
    }

    /**
     * Hook given to MiniSiteShowFileUtil. The implementation in addWebView hides the loading
     * layout and picks the icon row from the landscape value.
     */
    public interface DissLoading {
        void onDissLoading();
    }

}
