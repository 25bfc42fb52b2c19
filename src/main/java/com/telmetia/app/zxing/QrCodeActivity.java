/*
 * Runs a camera QR scanner that sorts each decoded text by its prefix into a friend profile, a
 * group join by invite code or a mini site page, and also draws the user's own profile QR code
 * with the avatar on top. onCreate binds the views, sets up CameraManager and the inactivity
 * timer, builds the user's own code on a background thread and asks for the camera permission.
 * onResume inflates the preview surface once, and the camera opens either there or in
 * surfaceCreated, whichever finds the surface ready. Each decoded text arrives in handleDecode,
 * which schedules a preview restart five seconds later. onPause stops decoding and closes the
 * camera. The two callbacks share mHasSurface and mCaptureActivityHandler, and isonclick allows
 * only one group join request at a time.
 */
package com.telmetia.app.zxing;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase2;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.exception.ExceptionHandler;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.LogUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.app.util.PermissionEvent;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.app.util.glideExtension.GlideCircleTransformWithBorder;
import com.telmetia.app.util.glideExtension.GlideRoundTransform;
import com.telmetia.app.zxing.camera.CameraManager;
import com.telmetia.app.zxing.decode.CaptureActivityHandler;
import com.telmetia.app.zxing.decode.InactivityTimer;
import com.telmetia.app.zxing.view.QrCodeFinderView;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.discover.minisite.MiniSiteActivity;
import com.telmetia.discover.minisite.model.MiniSiteProfileModel;
import com.telmetia.easechat.group.GroupCodeStatisticsHelper;
import com.telmetia.easechat.group.bean.CodeGroupDetailBean;
import com.telmetia.easechat.group.net.GroupApiService;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.game.model.GameModel;
import com.telmetia.game.model.MiniSiteModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.Result;
import com.fenrevex.boom.wopview.zxing.CreateQrcode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SurfaceHolder.Callback to learn when the preview surface exists, and
 * View.OnClickListener for the two ButterKnife-bound code buttons.
 */
public class QrCodeActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "QrCodeActivity";

    @BindView(R.id.qr_code_view_stub)
    ViewStub mSurfaceViewStub;
    @BindView(R.id.viewfinder_view)
    QrCodeFinderView mQrCodeFinderView;
    @BindView(R.id.button_video)
    ZoomImageView buttonVideo;
    @BindView(R.id.button_back)
    ZoomImageView buttonBack;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    /**
     * Read once in onCreate and later used by showQRcode to load the circular avatar over the
     * generated code.
     */
    private String avatarUrl;
    private boolean hasPremission;
    private SurfaceView mSurfaceView;    /* 用SurfaceView做预览 */
    private SurfaceHolder mSurfaceHolder;
    /**
     * True from surfaceCreated until surfaceDestroyed; initCamera() checks it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean mHasSurface;
    /**
     * Created on the main thread in onCreate, so the delayed preview restart posted in
     * handleDecode also runs on the main thread.
     */
    private Handler mHandler;
    private InactivityTimer mInactivityTimer;
    /**
     * Null while the camera is closed; onPause clears it so the next initCamera(SurfaceHolder)
     * builds a fresh one, and getCaptureActivityHandler hands it out.
     */
    private CaptureActivityHandler mCaptureActivityHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        setSwipeBackEnable(false);
        // Binding must come before initView, because initView sets listeners on the bound
        // ZoomImageView fields.
        ButterKnife.bind(this);
        avatarUrl = PreferenceManager.getInstance().getRegisterIconAvater();
        mHandler = new Handler();
        initView();
        initData();
        showQRcode();
        // The answer arrives as a PermissionEvent on EventBus, which setPermissionEvent handles
        // once onResume has registered this activity.
        if (!PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.CAMERA)) {
            PermissionBaseUtil.getInstance().getPermission(this, Manifest.permission.CAMERA);
        }
    }

    private void initView() {
        // Every click handler here uses a 600 ms double-click guard, so a quick second tap starts
        // nothing.
        buttonVideo.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                if (!AppUtil.isFastDoubleClick(600)) {
                    PageJumpUtil.jumpBooAlbumActivity(QrCodeActivity.this);
                }
            }
        });

        buttonBack.setClickListener(new ZoomImageView.ClickListener() {
            @Override
            public void onClick() {
                if (!AppUtil.isFastDoubleClick(600)) {
                    finish();
                }
            }
        });

    }


    @Override
    @OnClick({R.id.button_code, R.id.button_my_code})
    public void onClick(View view) {
        // Both code buttons open the same page.
        if (!AppUtil.isFastDoubleClick(600)) {
            PageJumpUtil.jumpBooCodeActivity(QrCodeActivity.this);
        }
    }

    private void initData() {
        //初始化 CameraManager
        CameraManager.init();
        mInactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard matters because onResume runs on every return to the screen, and EventBus
        // throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initCamera();
    }

    private void initCamera() {
        // A ViewStub can be inflated only once, so the stub is inflated on the first resume only
        // and later resumes reuse the same holder.
        if (mSurfaceView == null) {
            mSurfaceViewStub.setLayoutResource(R.layout.layout_surface_view);
            mSurfaceView = (SurfaceView) mSurfaceViewStub.inflate();
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // After a pause the surface may still exist, and then no surfaceCreated call follows, so
        // the camera must be reopened here; otherwise surfaceCreated will open it.
        if (mHasSurface) {
            initCamera(mSurfaceHolder);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Decoding stops before the camera driver closes; if either step throws, the activity
        // finishes instead of keeping a half-closed camera.
        if (mCaptureActivityHandler != null) {
            try {
                mCaptureActivityHandler.quitSynchronously();
                mCaptureActivityHandler = null;
                // 关闭摄像头
                CameraManager.get().closeDriver();
            } catch (Exception e) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The inactivity timer is shut down and the EventBus subscription removed before the base
        // class tears down.
        if (mInactivityTimer != null) {
            mInactivityTimer.shutdown();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Prefix order matters: the mini site prefix is tested before the general lowercase and
     * capitalized prefixes, so a mini site code reaches handleMinisite and not the update toast.
     * Any other text, or an empty result, shows the not-a-code toast.
     */
    public void handleDecode(Result result) {
        // Each decode result resets the inactivity timer.
        mInactivityTimer.onActivity();
        if (EmptyUtil.isEmpty(result)) {
            ToastUtil.showNoNetworkToast(this, AppUtil.getString(R.string.s_thisnot_bcode));
        } else {
            String resultStr = result.getText();
            if (TextUtils.isEmpty(resultStr)) {
                ToastUtil.showNoNetworkToast(this, AppUtil.getString(R.string.s_thisnot_bcode));
            } else if (resultStr.startsWith("https://app.example/user/")) {
                /*处理加好友二维码*/
                handleResult(resultStr);
            } else if (resultStr.startsWith("https://link.app.example/")) {
                /*处理加群二维码*/
                handleAddGroup(resultStr);
            } else if (resultStr.startsWith("boo://gametest:")) {
                /*处理mini site 跳转二维码*/
                handleMinisite(resultStr);
            } else if (resultStr.startsWith("boo") || resultStr.startsWith("Boo")) {
                ToastUtil.showNoNetworkToast(this, AppUtil.getString(R.string.s_update_scan_boocode));
            } else {
                ToastUtil.showNoNetworkToast(this, AppUtil.getString(R.string.s_thisnot_bcode));
            }
        }
        // The restart runs after 5000 ms whatever the outcome; if a branch finished the activity,
        // onPause has already cleared the capture handler, and restartPreview then does nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartPreview();
            }
        }, 5000);
    }


    /**
     * 初始化Camera
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Three outcomes: openDriver returning false just returns, an IOException finishes the
        // activity, and a RuntimeException is printed and returns. In each case the finder view
        // stays hidden and no capture handler is created.
        try {
            if (!CameraManager.get().openDriver(surfaceHolder)) {
                return;
            }
        } catch (IOException e) {
            finish();
            return;
        } catch (RuntimeException re) {
            re.printStackTrace();
            return;
        }
        // The finder overlay is shown only after the driver has opened.
        mQrCodeFinderView.setVisibility(View.VISIBLE);
        // An existing capture handler is kept, so a second open while the surface is present does
        // not start a second decode loop.
        if (mCaptureActivityHandler == null) {
            mCaptureActivityHandler = new CaptureActivityHandler(this);
        }
    }

    private void restartPreview() {
        if (mCaptureActivityHandler != null) {
            try {
                // Any exception from restarting the preview is only printed, so a late restart
                // after the camera has closed does not crash.
                mCaptureActivityHandler.restartPreviewAndDecode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a repeated surfaceCreated from opening the camera twice.
        if (!mHasSurface) {
            mHasSurface = true;
            mSurfaceHolder = holder;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; closing the camera is left to onPause.
        mHasSurface = false;
    }

    public Handler getCaptureActivityHandler() {
        return mCaptureActivityHandler;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPermissionEvent(PermissionEvent permissionEvent) {
        // A settings event means the user came back from the system settings screen, so the
        // permission is checked again and requested again if still missing. A plain denial
        // finishes the activity.
        if (permissionEvent.isSetting()) {
            LogUtil.d(TAG, "PermissionBaseUtil.......onSetting");
            if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.CAMERA)) {
                initCamera();
            } else {
                PermissionBaseUtil.getInstance().getPermission(this, Manifest.permission.CAMERA);
            }
        } else {
            if (permissionEvent.isGranted()) {
                LogUtil.d(TAG, "PermissionBaseUtil.......onSuccess");
                initCamera();
            } else {
                LogUtil.d(TAG, "PermissionBaseUtil.......onNoGranted");
                finish();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PermissionBaseUtil sees the result of its own settings request before the base class
        // handles it.
        PermissionBaseUtil.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleResult(String resultString) {
        if (!new InterfaceManagement().isNetworkConnected(this)) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.s_common_network_disconnected));
        } else if (!TextUtils.isEmpty(resultString)) {
            try {
                // Removing the profile prefix leaves the JSON that getQRCodeContent builds. For
                // example, the prefix followed by {"booid":"42","username":"amy"} leaves the JSON
                // object, and booid reads "42".
                String s = resultString.replaceAll("https://app.example/user/", "");
                JSONObject mJson = null;
                mJson = new JSONObject(s);
                // A missing booid or username key throws JSONException, which is only printed: no
                // toast appears, and the preview restarts five seconds later.
                String booid = mJson.getString("booid");
                String username = "";
                // Scanning your own code, or one with an empty booid, shows a toast instead of
                // opening a profile.
                if (!TextUtils.isEmpty(booid) && !booid.equals(PreferenceManager.getInstance().getRegisterBooId())) {
                    username = mJson.getString("username");
                    PageJumpUtil.jumpUserProfileQrCodeActivity(this, booid, username, OpenType.scan_camera);
                    finish();
                } else {
                    ToastUtil.showNoNetworkToast(this, AppUtil.getString(R.string.s_scan_own_code));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 加入群聊
     *
     * @param resultStr
     */
    private void handleAddGroup(String resultStr) {
        if (!new InterfaceManagement().isNetworkConnected(this)) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.s_common_network_disconnected));
        } else if (!TextUtils.isEmpty(resultStr)) {
            // The text is split on "=" and the third piece is taken as the invite code. For
            // example, "x=y=ABC" splits into three pieces and gives "ABC"; fewer than three pieces
            // shows the not-a-code toast.
            String[] parts = resultStr.replaceAll("https://app.example/user/", "").split("=");
            if (parts.length < 3) {
                ToastUtil.showNoNetworkToast(this, AppUtil.getString(R.string.s_thisnot_bcode));
                return;
            }
            String mJsonCode = parts[2];
            // A scan only starts one join request at a time; the flag is cleared on request
            // failure, on a code that does not exist or when the network check fails, and stays
            // set after a group is found.
            if (!isonclick) {
                isonclick = true;
                /*邀请码加群*/
                joinGroup(mJsonCode);
            }

        }
    }

    /**
     * 处理 Mini site 二维码
     */
    private void handleMinisite(String resultStr) {
        if (!new InterfaceManagement().isNetworkConnected(this)) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.s_common_network_disconnected));
        } else if (!TextUtils.isEmpty(resultStr)) {
            // After the prefix is removed, the rest is Base64 text holding JSON with an integer
            // "type" field.
            String s = resultStr.replaceAll("boo://gametest:", "");

            LogUtil.d(TAG, "resultStr: " + s);
            // Bad Base64 throws IllegalArgumentException and bad JSON throws a runtime parse
            // error. Both land in the RuntimeException catch and show the not-a-code toast.
            try {
                byte[] bytes = Base64.decode(s, Base64.DEFAULT);
                String base64Restult = new String(bytes);
                LogUtil.d(TAG, "base64Restult: " + base64Restult);
                int type = JSON.parseObject(base64Restult).getIntValue("type");
                // Only type 101 opens MiniSiteActivity, passing the user's own profile and the
                // parsed model as extras.
                if (101 == type) {
                    MiniSiteModel model = JSON.parseObject(base64Restult, MiniSiteModel.class);
                    Intent intent = new Intent(this, MiniSiteActivity.class);
                    intent.putExtra("profile", getMyInfor());
                    intent.putExtra("minisite_model", model);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
                } else {
                    /*游戏*/
                    GameModel model = JSON.parseObject(s, GameModel.class);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                ToastUtil.showNoNetworkToast(this, AppUtil.getString(R.string.s_thisnot_bcode));
            }

        }
    }

    /**
     * Builds the profile of the logged-in user from PreferenceManager for the mini site page.
     */
    private MiniSiteProfileModel getMyInfor() {
        MiniSiteProfileModel miniSiteProfileModel = new MiniSiteProfileModel();
        miniSiteProfileModel.setBooid(PreferenceManager.getInstance().getRegisterBooId());
        miniSiteProfileModel.setNickname(PreferenceManager.getInstance().getRegisterNickname());
        miniSiteProfileModel.setUsername(PreferenceManager.getInstance().getRegisterUsername());
        miniSiteProfileModel.setSchool_name(PreferenceManager.getInstance().getNewSchoolname());
        miniSiteProfileModel.setSchool_id(PreferenceManager.getInstance().getNewSchoolID());
        // Integer.parseInt throws NumberFormatException if the stored sex is not numeric. Since
        // handleMinisite calls this inside its try, that error ends up as the not-a-code toast.
        miniSiteProfileModel.setGender(Integer.parseInt(PreferenceManager.getInstance().getRegisterSEX()));
        miniSiteProfileModel.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
        return miniSiteProfileModel;
    }

    /**
     * Only ever read and written on the main thread: handleAddGroup runs there, and joinGroup's
     * callbacks observe on the main thread.
     */
    private boolean isonclick = false;


    /**
     * 通过邀请码加群
     */
    private void joinGroup(String groupCode) {
        // The code is trimmed and upper-cased, so " ab12 " becomes "AB12", and that same string
        // goes to the lookup and to the group detail page.
        String codeName = groupCode.trim().toUpperCase();
        // The request is sent only when the network is available; the no-network toast shows
        // otherwise.
        if (isNetworkAvailable()) {
            // The lookup runs on an IO thread and its callbacks run on the main thread, where they
            // touch the flag and the UI.
            GroupApiService.getInstance()
                    .getGroupApi()
                    .obtainGroupInfo(codeName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CodeGroupDetailBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull CodeGroupDetailBean codeInfo) throws Exception {
                            initCode(codeInfo, codeName);
                        }
                    }, new BooException() {
                        @Override
                        protected void handleException(Throwable throwable) {
                            // Clearing the flag on failure lets the next scan of a group code try
                            // again.
                            isonclick = false;
                            ExceptionHandler.handException(throwable, QrCodeActivity.this);
                        }
                    });
        } else {
            isonclick = false;
            ToastUtil.showNoNetworkToast(QrCodeActivity.this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    private void initCode(CodeGroupDetailBean codeInfo, String codeName) {
        // A null or empty group id means the invite code does not exist. The flag is cleared and a
        // dialog with one OK button is shown, and its listener callbacks do nothing.
        if (codeInfo.getData().getGroup_info().getId() == null || TextUtils.isEmpty(codeInfo.getData().getGroup_info().getId())) {
            /*邀请码不存在*/
            isonclick = false;
            DialogTypeBase2 mDialogTypeBase2 = new DialogTypeBase2(this, false, -1, null, getResources().getString(R.string.s_code_not_exsit), null, getResources().getString(R.string.s_common_ok),
                    DialogTypeBase2.DialogType.RED, null, null, null, null, true,
                    new DialogTypeBase2.OnDialogBackListener() {
                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onButton1Back() {

                        }

                        @Override
                        public void onButton2Back() {

                        }

                        @Override
                        public void onButton3Back() {

                        }

                    });
            mDialogTypeBase2.show();
        } else {
            // The group detail page gets both the invite code and the group id; a scan statistic
            // is recorded before the activity finishes.
            PageJumpUtil.jumpGroupDetailInfoActivity(this, codeName, codeInfo.getData().getGroup_info().getId());
            GroupCodeStatisticsHelper.eventGroupCodeScanPage();
            finish();
        }
    }


    private void showQRcode() {
        // The subscription goes into compositeDisposable from BaseActivity. The isDisposed check
        // skips generating the bitmap if the subscription was already disposed.
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                if (!e.isDisposed()) {
                    String content = getQRCodeContent();
                    // The code is a square of 130 dp; at a screen density of 3 that is 390 by 390
                    // px.
                    int qrCodeSize = DisplayUtil.dpToPx(130);
                    Bitmap bitmap = CreateQrcode.createQRImage(content, qrCodeSize, qrCodeSize, 2);
                    if (EmptyUtil.isNotEmpty(bitmap)) {
                        e.onNext(bitmap);
                        e.onComplete();
                    } else {
                        // A null bitmap becomes an error, and the empty error consumer swallows
                        // it, so ivCode is simply left unset.
                        e.onError(new Exception("create qrcode failed, bitmap = null"));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // Loading with the application context ties these Glide requests to the
                        // application's lifecycle rather than to this activity's.
                        Glide.with(BooApplication.applicationContext)
                                .load(bitmap)
                                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(6)))
                                .into(ivCode);
                        // The avatar is cropped to a circle with a 2-unit white border; me_avatar
                        // is shown while it loads and if it fails.
                        Glide.with(BooApplication.applicationContext)
                                .load(avatarUrl)
                                .apply(RequestOptions.bitmapTransform(new GlideCircleTransformWithBorder(BooApplication.applicationContext, 2, Color.WHITE))
                                        .error(R.drawable.me_avatar)
                                        .placeholder(R.drawable.me_avatar))
                                .into(ivAvatar);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Produces the text that handleResult parses: the profile prefix followed by a JSON object
     * holding booid and username, for example {"booid":"42","username":"amy"}.
     */
    private String getQRCodeContent() {
        Map<String, String> map = new ArrayMap<>();
        map.put("booid", PreferenceManager.getInstance().getRegisterBooId());
        map.put("username", PreferenceManager.getInstance().getRegisterUsername());
        return ("https://app.example/user/" + JSON.toJSONString(map)).trim();
    }
}
