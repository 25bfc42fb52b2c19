/*
 * Runs a camera screen that records video or takes photos through one of two paths: a plain camera
 * preview (defaultCameraView) or an effect view (mLensView) that draws the lens picked in a bottom
 * sheet. After a capture it opens the edit screen with a temporary file. Lifecycle callbacks, a
 * chain of permission checks and the preview-start listener decide when the buttons work, and
 * touch gestures arrive through the CaptureView and GestureView listener callbacks. Lens and
 * recorder events are turned into numbered messages on loveMessageHandler, which runs on the main
 * looper. State is shared through static UtilCameraClass flags (isLoadLens, isslam, showLensName,
 * isrecord) and through fields such as isOnpause, isTakePicture and toeditstate. So the order in
 * which pause, resume and completion callbacks arrive decides which capture path runs and which
 * view state is left.
 */
package com.telmetia.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Zenbevio.CUnityPlayer;
import com.Zenbevio.Kudan;
import com.Zenbevio.TrackClass;
import com.Zenbevio.Unity_friend_json;
import com.Zenbevio.boo_everyplay;
import com.Zenbevio.unityPlus;
import com.telmetia.app.BooApplication;
import com.telmetia.app.Facerecognition.Facerecontion;
import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.rx.RxClickObserver;
import com.telmetia.app.util.AnimUtil;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.LogUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.camera.bottomsheet.lens.BottomLensFragment;
import com.telmetia.camera.bottomsheet.lens.lensview.LensView;
import com.telmetia.camera.camera.CameraVisClass;
import com.telmetia.camera.edit.upload.Sysablumclass;
import com.telmetia.camera.edit.upload.videothumbnail.UIUtil;
import com.telmetia.camera.widget.CaptureView;
import com.telmetia.camera.widget.DefaultCameraView;
import com.telmetia.camera.widget.GestureView;
import com.telmetia.camera.widget.InterceptConstraintLayout;
import com.telmetia.chat.Boosetings;
import com.telmetia.chat.HomeListen;
import com.telmetia.chat.Lensdata.LensNetWork;
import com.telmetia.chat.R;
import com.telmetia.chat.stick.data.BooChat_Stick_NetWorkGetStickfile;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.easechat.CameraActivity;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.util.ChatPreference;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.norsavik.customfilter.appcs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.other.AppcationClass;
import com.other.BooDataBase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Implements the presenter's view contract, the capture-button listener and the gesture listener,
 * so CameraPresenter, CaptureView and GestureView all call back into this one instance.
 */
public class CameraFragment extends BaseFragment implements CameraContract.View, CaptureView.EventListner, GestureView.CameraGestureListener {

    private static final String         TAG   = "CameraFragment";
    /**
     * Argument key under which newInstance stores the caller kind; onCreate reads it back into
     * from.
     */
    private static final String PARAM_FROM = "from";
    /**
     * Caller kinds stored under PARAM_FROM. FROM_CHAT_LIST and FROM_CHAT_ROOM both make isReply
     * true, and only FROM_CHAT_ROOM also starts downfriendjson.
     */
    public static final  int    FROM_HOME  = 0;
    public static final  int    FROM_CHAT_LIST = 1;
    public static final  int    FROM_CHAT_ROOM = 2;

    /**
     * Permissions are checked in a fixed chain: storage, then camera, then audio. Only when all
     * three are granted does showDefaultCamera resume the preview.
     */
    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    private static final String PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    private static String                BOOMOJI_PACKAGE_NAME = "com.telmetia.boomoji";
    /**
     * Minimum gap in milliseconds passed to AppUtil.isFastDoubleClick by the close, switch, flash,
     * tap-focus and toggle-face handlers.
     */
    private static final int THROTTLE_FIRST_TIME = 600;  //防抖动时间间隔，目前为600毫秒
    /**
     * Length in milliseconds of the 1.0 → 1.3 → 1.0 scale pulse on the switch and flash buttons.
     * The real camera switch or flash toggle runs only when this pulse ends.
     */
    private static final int CLICK_ANIM_DURATION = 200; // 按钮动画时间
    @BindView(R.id.cv_recorder)
    CaptureView    cvRecorder;
    @BindView(R.id.iv_finish_activity)
    ImageView      ivFinishActivity;
    @BindView(R.id.iv_switch_camera)
    ImageView      ivSwitchCamera;
    @BindView(R.id.iv_switch_flash)
    ImageView      ivSwitchFlash;
    @BindView(R.id.iv_lens)
    ImageView      ivLens;
    @BindView(R.id.iv_upload)
    RelativeLayout iv_album;
    @BindView(R.id.iv_uploadback)
    ImageView iv_uploadback;
    @BindView(R.id.iv_upload1)
    ImageView iv_album1;
    @BindView(R.id.iv_lens_new)
    ImageView      ivLensNew;
    @BindView(R.id.cl_function_top)
    ConstraintLayout clFunctionTop;
    @BindView(R.id.cl_capture)
    ConstraintLayout clCapture;
    @BindView(R.id.camera_effect)
    FrameLayout      cameraEffect;
    @BindView(R.id.camera_lens)
    FrameLayout      cameraLens;
    @BindView(R.id.default_camera_view)
    DefaultCameraView defaultCameraView;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.gv_view)
    GestureView gvView;
    @BindView(R.id.drag_layout)
    InterceptConstraintLayout mDragLayout;
    @BindView(R.id.iv_switch_beauty)
    ImageView ivSwitchBeatuy;

    /**
     * Binding handle from onCreateView, released in onDestroyView.
     */
    Unbinder unbinder;
    private CameraPresenter mPresenter;

    /**
     * Caller kind read from the arguments. It is passed to the edit screen with every capture.
     */
    private int from;
    /**
     * Starts false. It turns true only in the delayed runnable of the preview-start listener, or
     * 500 ms after onCameraChange. Until then camera switching and the flash button are blocked.
     */
    private boolean         canSwitchCamera; // 是否允许切换摄像头
    /**
     * Cleared for one second after each accepted flash tap, which spaces out flash toggles.
     */
    private boolean         canSwitchFlash = true; // 是否允许切换闪光灯
    /**
     * True when opened from a chat list or chat room. It sets appcs.isqrcode to false and is
     * forwarded to the edit screen.
     */
    private boolean isReply;
    /**
     * Counts finished lens loads; message 5 adds one to it.
     */
    private int lensindex = 0;

    //unity和自拍适配
    private int screenwidth = 0;
    /**
     * Screen size in pixels, cached in onCreate. Touch points are divided by these values to give
     * the 0..1 coordinates that the slam calls expect.
     */
    private int screenheight= 0;

    //短按录制的是否为unity录制
    private boolean isrecoredUnity = false;

    //监听是否unity初始化完成
    private boolean isunitystate = false;
    /**
     * Delay in milliseconds used when posting message 5 after a scene loads. It is set to 0 the
     * first time the loaded scene matches the selected lens, so later loads post message 5 at
     * once.
     */
    private long lensInittime = 500;

    /**
     * Home-key listener, started in onCreate and stopped in onDestroy.
     */
    private HomeListen mHomeListen = null;
    /**
     * Receiver for the call-start and call-end actions. onResume registers it once and onDestroy
     * unregisters it.
     */
    private CallReceiver mCallReceiver;
    /**
     * Type and face count of the lens last picked in the bottom sheet. They are kept so that the
     * preview-start listener and onLongPress can restart the same lens through startLens.
     */
    private String lenstype = "";
    private int facecount = 0;
    /**
     * Beauty toggle. While it is true the default surface is shrunk with setSurefaceSize(false),
     * so the lens view's beauty-filtered output fills the screen.
     */
    private boolean isbeauty = false;

    /**
     * Set just before jumping to the edit screen. With it set, onPause does not pause the default
     * camera at once but leaves that to its 800 ms runnable. onResume clears it.
     */
    private boolean toeditstate = false;

    /**
     * Puts the caller kind in the arguments bundle so it survives when the fragment is re-created.
     * Pass FROM_HOME, FROM_CHAT_LIST or FROM_CHAT_ROOM.
     */
    public static CameraFragment newInstance(int from) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each start registers the presenter on the event bus (onDestroyView unregisters it) and
     * resets the capture button.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        mPresenter.registerEventBus();

        cvRecorder.reset();
        // When a lens view exists, its container goes back to 1×1 layout params, the size this
        // class uses whenever the lens output is not shown.
        if (mLensView != null) {
            ConstraintLayout.LayoutParams lay = new ConstraintLayout.LayoutParams(1, 1);
            cameraEffect.setLayoutParams(lay);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the static JSON state first, so text downloaded in an earlier session is not
        // passed to a new lens view. downfriendjson and the download callbacks fill it again.
        UtilCameraClass.jsonstring = "";
        UtilCameraClass.isboomojijson = false;

        Bundle args = getArguments();
        if (args != null) {
            from = args.getInt(PARAM_FROM);
            // isReply depends only on from. If there is no arguments bundle, from stays 0 and
            // isReply stays false.
            isReply = isFromChatList() || isFromChatRoom();
            if (from == FROM_CHAT_ROOM) {
                downfriendjson();
            }
        }

        // The QR flag is always the inverse of isReply; onTapFocus sets the same value again on
        // every tap.
        if (isReply) {
            appcs.isqrcode = false;
        } else {
            appcs.isqrcode = true;
        }

        // The presenter must exist before onStart, because onStart calls registerEventBus on it.
        mPresenter = new CameraPresenter(this);
        // Removes the database row for the test lens id before the lens list is fetched again.
        BooDataBase.getDBInstence(getActivity()).deletelenstest(UtilCameraClass.testlensid);

        // 获取镜片列表
        LensNetWork.getDBInstence(BooApplication.applicationContext).getLenData();
        // 获取前景图数据
        BooChat_Stick_NetWorkGetStickfile.getInstance(BooApplication.applicationContext).fetchStickDatas();

        //home键监听
        mHomeListen = new HomeListen(getActivity());
        // A short or long home press does the same thing: clear the shown lens name, pause the
        // lens view, clear isLoadLens and shrink the lens container to 1×1. This happens only when
        // a lens view was created.
        mHomeListen.setOnHomeBtnPressListener(new HomeListen.OnHomeBtnPressLitener() {
            @Override
            public void onHomeBtnPress() {
                if (mLensView != null) {
                    UtilCameraClass.showLensName = "";
                    mLensView.onPause();
                    UtilCameraClass.isLoadLens = false;
                    if (mLensView != null) {
                        ConstraintLayout.LayoutParams lay = new ConstraintLayout.LayoutParams(1, 1);
                        cameraEffect.setLayoutParams(lay);
                    }
                }
            }

            @Override
            public void onHomeBtnLongPress() {
                if (mLensView != null) {
                    UtilCameraClass.showLensName = "";
                    mLensView.onPause();
                    UtilCameraClass.isLoadLens = false;
                    if (mLensView != null) {
                        ConstraintLayout.LayoutParams lay = new ConstraintLayout.LayoutParams(1, 1);
                        cameraEffect.setLayoutParams(lay);
                    }
                }
            }
        });
        // Starts the home listener; onDestroy stops it.
        mHomeListen.start();
        // Registers the QR success listener that refreshes the bottom-sheet data.
        loadCameraVisClass();


        //屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: on a 1080×1920 display, a tap at (540, 480) becomes (0.5, 0.75) in the slam
        // calls, because the y value is flipped with 1 − y/height.
        screenheight = dm.heightPixels;
        screenwidth = dm.widthPixels;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_camera, container, false);
        // Views must be bound here, before initView, the download listener and the permission
        // checks touch them.
        unbinder = ButterKnife.bind(this, rootView);

        downjsonListener();
        initView();
        // Starts the permission chain. If all three permissions are already granted, the default
        // camera resumes during this call.
        checkStorgePermission();


        String model = android.os.Build.MODEL;
        // On an SM-G920V below Android N, an SM-J510MN or an SM-J320H, or when
        // WopConstant.lowmemory is set, no lens view is created. Every mLensView != null branch
        // then stays off and only the default camera records. initView hides the lens and beauty
        // buttons using the same test.
        if ((model.contains("SM-G920V")&&android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.N)|| model.contains("SM-J510MN") ||model.contains("SM-J320H")||WopConstant.lowmemory) {

        } else {
            if (mLensView==null) {


                LoadLensView();
            }
        }

        Logger.e(TAG,"onCreateView");
        return rootView;
    }

    /**
     * Connects every listener in a fixed order: the default-camera event listener, the
     * CameraVisClass bridge, the Kudan listener, the buttons, the boo_everyplay recorder listener
     * and the slam listeners. It also sets the first visibility of the buttons.
     */
    private void initView() {
        defaultCameraView.addChangeListener(new CameraChangeListener());
        cameraInterface();

        //Kudan状态监听
        ListenerKudan();
        ivFinishActivity.setImageResource(R.drawable.close_icon_w);

        ivFinishActivity.setVisibility(View.VISIBLE);
        // The close button stays disabled until the preview-start runnable enables it. isback and
        // onBackPressed both read this enabled state.
        ivFinishActivity.setEnabled(false);

        cvRecorder.setEventListner(this);
        gvView.setCameraGestureListener(this);

        ivFinishActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防抖动
                if (AppUtil.isFastDoubleClick(THROTTLE_FIRST_TIME)) return;
                // Closing pauses the lens view and then ends the whole process, not just this
                // screen.
                closeUnity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);

            }
        });

        // 切换镜头
        ivSwitchCamera.setTag(true);
        // A camera-switch tap must first pass the canSwitchCamera filter, then the double-click
        // throttle. A switch is then allowed when no lens is loading, or when the lens that is
        // loading is a slam lens.
        RxView.clicks(ivSwitchCamera)
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return canSwitchCamera;
                    }
                })

                .subscribe(new RxClickObserver<Object>() {

                    @Override
                    protected void doOnNext(Object o) {
                        // 防抖动
                        if (AppUtil.isFastDoubleClick(THROTTLE_FIRST_TIME)){
                            return;
                        }

                        if (canSwitchCamera && (!UtilCameraClass.isLoadLens||(UtilCameraClass.isLoadLens&&UtilCameraClass.isslam))) {
                            // Turning off canSwitchCamera and the capture button blocks a second
                            // switch. The switch itself waits for the button animation to end.
                            showSwitchCameraAnim();
                            cvRecorder.setTouchable(false);
                            canSwitchCamera = false;
                        }
                    }
                });

        // 打开/关闭闪光灯

        ivSwitchFlash.setTag(false);
        RxView.clicks(ivSwitchFlash)
                .subscribe(new RxClickObserver<Object>() {
                    @Override
                    protected void doOnNext(Object o) {
                        // 防抖动
                        if (AppUtil.isFastDoubleClick(THROTTLE_FIRST_TIME)) return;

                        // Flash toggles only while camera switching is allowed, so not while the
                        // camera is opening or switching. canSwitchFlash comes back after 1000 ms.
                        if (canSwitchFlash && canSwitchCamera) {
                            canSwitchFlash = false;

                            showSwitchFlashAnim();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    canSwitchFlash = true;
                                }
                            }, 1000);
                        }
                    }
                });


        //展开道具选择栏
        ivLens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lens button toggles the bottom sheet. If the sheet is showing, it hides with
                // an animation; otherwise the request goes through the checks in showLensMenu.
                if (mBottomLensFragment != null && mBottomLensFragment.isVisible()) {
                    mBottomLensFragment.hideViewWithAnim();
                } else {
                    showLensMenu();
                }
            }
        });
        iv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The album button opens the video-cut screen.
                PageJumpUtil.jumpVideoCutActivity(getActivity());
            }
        });
        //开启美颜
        ivSwitchBeatuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Beauty can change only when no lens is loading, a lens view exists and the first
                // lens scene has loaded (isunitystate).
                if (!UtilCameraClass.isLoadLens && mLensView != null && isunitystate) {
                    Boosetings mBoosetingsm = new Boosetings(getActivity());
                    if (isbeauty) {
                        isbeauty = false;
                        ivSwitchBeatuy.setImageResource(R.drawable.cam_icon_beatuy_off);
                        // Turning beauty off gives the full default surface back only when no lens
                        // is selected. With a lens selected, the lens view keeps the screen.
                        if (UtilCameraClass.showLensName.length() == 0) {
                            defaultCameraView.setSurefaceSize(true);
                        }
                    } else {
                        isbeauty = true;
                        ivSwitchBeatuy.setImageResource(R.drawable.cam_icon_beatuy_on);
                        if (isunitystate) {
                            // Turning beauty on gives the lens container the 0×0 params used
                            // whenever the lens is shown, and shrinks the default surface so the
                            // filtered lens output is visible.
                            ConstraintLayout.LayoutParams lay = new ConstraintLayout.LayoutParams(0, 0);
                            cameraEffect.setLayoutParams(lay);
                            if (defaultCameraView != null) {
                                defaultCameraView.setSurefaceSize(false);
                            }
                        }
                    }

                    // The lens view gets the new beauty state in both branches.
                    mLensView.setNeedFaceBeauty(isbeauty);
                }
            }
        });

        // Recording events from boo_everyplay go to RecorderListener, which opens the editor when
        // a video stops, or takes a lens photo if recording failed.
        boo_everyplay.getInstance().setEventListener(new RecorderListener());

        showAllView();
        isNewLens();
        // getTotalMemory runs before the device test, which reads WopConstant.lowmemory.
        AppcationClass.getTotalMemory(getActivity());
        String model = android.os.Build.MODEL;
        // Same device and low-memory test as in onCreateView. Here it hides the lens button, the
        // new-lens badge and the beauty button, because those devices have no lens view.
        if ((model.contains("SM-G920V")&&android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.N)|| model.contains("SM-J510MN") ||model.contains("SM-J320H") ||WopConstant.lowmemory) {
            ivLens.setVisibility(View.INVISIBLE);
            ivLensNew.setVisibility(View.INVISIBLE);
            ivSwitchBeatuy.setVisibility(View.GONE);
        }
        initIslameChangedListener();
    }

    /**
     * Last step of the permission chain: it resumes the default camera preview when the view
     * exists.
     */
    private void showDefaultCamera() {

        if (defaultCameraView != null) {
            defaultCameraView.onResumeBoo();
        }

    }

    private void initFace() {
        Facerecontion mFacerecontion = Facerecontion.getDBInstence(getActivity());
        mFacerecontion.initVisTrack();
    }

    /**
     * The tag holds whether the flash is on. The icon and tag flip only when switchLight reports
     * success, so a failed toggle leaves both unchanged. Example: tag false shows the open icon
     * next and sets the tag to true.
     */
    private void toggleFlash() {
        if (defaultCameraView != null && defaultCameraView.switchLight()) {
            boolean isOnBefore = (Boolean) ivSwitchFlash.getTag();
            ivSwitchFlash.setImageResource(isOnBefore ? R.drawable.camera_ic_flash_close : R.drawable.camera_ic_flash_open);
            ivSwitchFlash.setTag(!isOnBefore);
        }
    }


    public void releaseCamera() {
        defaultCameraView.releaseCamera();
    }

    /**
     * Does nothing unless the sheet is visible. Otherwise it hides the sheet, turns capture back
     * on only when no lens is loading, and restores the buttons.
     */
    public void hideBottomLens() {
        if (mBottomLensFragment != null && mBottomLensFragment.isVisible()) {
            mBottomLensFragment.hideViewWithAnim();

            if (!UtilCameraClass.isLoadLens) {
                cvRecorder.setTouchable(true);
            }

            showAllView();
        }
    }

    /**
     * Links the default camera with CameraVisClass in both directions: CameraVisClass hands over a
     * preview callback to install, and the camera reports preview width, height, flip and
     * orientation back to it.
     */
    private void cameraInterface()
    {
        CameraVisClass.getInstance().addChangeListener(new CameraVisClass.ICameraVisClassListener() {
            @Override
            public void setCameraCallBACK(Camera.PreviewCallback pc) {
                defaultCameraView.setPreviewCallback(pc);
            }

        });


        defaultCameraView.addChangeListener(new DefaultCameraView.ICameraListener() {
            public void setParam(int width, int height, int flip, int orientation) {
                CameraVisClass.getInstance().setParamer(width, height, flip, orientation);
            }

            // Runs when the default preview starts. It first tells the activity listener, if one
            // was set through setCameraActivity.
            public void startPreview() {
                if (mcameralistener != null) {
                    mcameralistener.scuess();
                }


                // Touch interception on the drag layout follows the stored call-coming flag, so
                // dragging stays blocked while a call is flagged.
                mDragLayout.interceptTouchEvent(PreferenceManager.getInstance().getCallComing());
                CameraVisClass.getInstance().TrackClassIo(getActivity());


                // A fresh listener is added on each preview start. It checks for null because the
                // default camera view may already be gone when the callback arrives.
                CameraVisClass.getInstance().addChangeListener(new CameraVisClass.ICameraVisClassListener() {
                    public void setCameraCallBACK(Camera.PreviewCallback pc) {
                        if (defaultCameraView != null) {
                            defaultCameraView.setPreviewCallback(pc);
                        }

                    }
                });

                // Installs the preview callback only after the listener above is in place to
                // receive it.
                CameraVisClass.getInstance().setPreviewCallback();

                // On a fresh start (not after a pause) with a slam lens selected: the back camera
                // restarts the lens with the stored type and face count. The front camera posts
                // message 12 to show the change-camera prompt, clears loading and removes all
                // lenses.
                if (!isOnpause) {

                    if (UtilCameraClass.isslam && defaultCameraView != null) {
                        if (defaultCameraView.isBackCamera()) {
                            startLens(lenstype,facecount);
                        } else {
                            loveMessageHandler.sendEmptyMessage(12);
                            mBottomLensFragment.inLoadVisibility();
                            UtilCameraClass.isLoadLens = false;
                            if (mLensView != null) {
                                defaultCameraView.setSurefaceSize(true);
                            }
                            mLensView.ClearAllLens();
                        }
                    }

                }

                // When coming back from a pause, the lens view is resumed with audio off and any
                // lens selected in the sheet is cancelled, so the user starts with no lens.
                if (isOnpause && mLensView != null) {
                    mLensView.request();
                    mLensView.onResme();
                    mLensView.closeAudio();

                    if (UtilCameraClass.showLensName.length() > 0) {
                        if (mBottomLensFragment != null) {
                            mBottomLensFragment.cancelSelLens();
                        }

                        UtilCameraClass.showLensName = "";
                    }


                }

                isOnpause = false;
                // Controls are enabled 500 ms after the preview starts, or 2000 ms when beauty is
                // active; in that case the lens container is also shown at once.
                long waittime = 500;
                if (isunitystate && isbeauty )
                {
                    ConstraintLayout.LayoutParams lay = new ConstraintLayout.LayoutParams(0, 0);
                    cameraEffect.setLayoutParams(lay);
                    waittime = 2000;
                }


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the wait: the close button, camera switching and capture all
                        // become usable, isrecord is set, and beauty is applied again by shrinking
                        // the default surface.
                        if (ivFinishActivity != null) {
                            ivFinishActivity.setEnabled(true);
                        }

                        UtilCameraClass.isrecord = true;
                        canSwitchCamera = true;
                        cvRecorder.setTouchable(true);
                        if (isunitystate && isbeauty ) {
                            mLensView.setNeedFaceBeauty(isbeauty);
                            defaultCameraView.setSurefaceSize(false);
                        }
                        ivSwitchBeatuy.setEnabled(true);
                    }
                }, waittime);

                String model = android.os.Build.MODEL;
            }
        });
    }

    /**
     * When leaving the back camera with a slam lens, Initunity is called on the lens view before
     * the switch. canSwitchCamera comes back later through onCameraChange.
     */
    private void switchCamera() {
        if (defaultCameraView != null) {
            if (defaultCameraView.isBackCamera() && mLensView != null && UtilCameraClass.isslam) {
                mLensView.Initunity();
            }
            defaultCameraView.switchCameraBoo();

        }

    }

    /**
     * Shows the top bar. The lens, album and capture buttons come back only when neither recorder
     * error flag is set and the sheet is absent or hidden. With an error flag set, the lens
     * buttons are forced invisible.
     */
    private void showAllView() {
        clFunctionTop.setVisibility(View.VISIBLE);

        if (!firsteveryplayerr && !everyplayerror) {
            if (mBottomLensFragment == null || (mBottomLensFragment != null && !mBottomLensFragment.isVisible())) {
                ivLens.setVisibility(View.VISIBLE);
                iv_album.setVisibility(View.VISIBLE);
                cvRecorder.setVisibility(View.VISIBLE);
            }
        } else {
            ivLens.setVisibility(View.INVISIBLE);
            ivLensNew.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * True from onPause until the next preview start or message 5 clears it. Lens and capture
     * paths check it so that results arriving while the screen is away are ignored.
     */
    private boolean isOnpause = false;
    /**
     * Variant of showAllView used on resume and after a too-short video. The album button is
     * always shown, the device test hides the lens and beauty buttons, and otherwise the new-lens
     * badge is checked again.
     */
    private void showAllViewnew() {
        clFunctionTop.setVisibility(View.VISIBLE);
        iv_album.setVisibility(View.VISIBLE);

        if (!firsteveryplayerr && !everyplayerror) {
            if (mBottomLensFragment == null || (mBottomLensFragment != null && !mBottomLensFragment.isVisible())) {
                String model = android.os.Build.MODEL;
                if ((model.contains("SM-G920V")&&android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.N)|| model.contains("SM-J510MN") ||model.contains("SM-J320H")||WopConstant.lowmemory) {
                    ivLens.setVisibility(View.INVISIBLE);
                    ivLensNew.setVisibility(View.INVISIBLE);
                    ivSwitchBeatuy.setVisibility(View.GONE);
                } else {
                    ivLens.setVisibility(View.VISIBLE);
                    isNewLens();
                }

                cvRecorder.setVisibility(View.VISIBLE);
            }
        } else {
            ivLens.setVisibility(View.INVISIBLE);
            ivLensNew.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Hides the controls during a capture. The sheet is hidden without animation, and the capture
     * button stays touchable unless a lens is loading.
     */
    private void hideAllView() {
        clFunctionTop.setVisibility(View.INVISIBLE);

        ivLens.setVisibility(View.INVISIBLE);
        ivLensNew.setVisibility(View.INVISIBLE);
        iv_album.setVisibility(View.INVISIBLE);
        if (mBottomLensFragment != null) {
            mBottomLensFragment.hide();

            if (!UtilCameraClass.isLoadLens) {
                cvRecorder.setTouchable(true);
            }
        }
    }

    /**
     * The sheet opens only when not paused and camera switching is allowed. If the settings have
     * no ready value for the recorder and the network is down, a no-network toast is shown
     * instead.
     */
    private void showLensMenu() {
        if (isOnpause&&UtilCameraClass.isLoadLens){

        }else if (!isOnpause && canSwitchCamera) {
            mBoosetings = new Boosetings(getActivity());
            if (mBoosetings!=null&&mBoosetings.getEveryPlayReady()==null&&!isNetworkAvailable()){
                ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.s_common_network_disconnected));
            }else {
                // isclick blocks a second opening for 1500 ms. Nothing opens until isEveryInit has
                // been set by the first lens scene load.
                if (!isclick && UtilCameraClass.isEveryInit) {
                    isclick = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isclick = false;
                        }
                    }, 1500);
                    loadBottomLensFragment();
                }
            }
        } else {

        }
    }

    /**
     * Undoes the bottom-sheet animation (translation, 0.77 scales, hide icon), so every resume
     * starts from the default layout.
     */
    private void resetCapture() {
        clCapture.setTranslationY(0);
        cvRecorder.reset();
        cvRecorder.setScaleX(1.f);
        cvRecorder.setScaleY(1.f);
        ivLens.setScaleX(1.f);
        ivLens.setScaleY(1.f);
        ivLens.setImageResource(R.drawable.camera_ic_lens);
        ivLens.setVisibility(View.VISIBLE);
        iv_album.setScaleX(1.f);
        iv_album.setScaleY(1.f);
    }

    /**
     * Slides the capture bar 300 px up over 300 ms; moveForBottom slides it back to 0.
     */
    private void moveForTop() {
        clCapture.animate()
                .translationY(-300)
                .setDuration(300);
    }

    private void moveForBottom() {
        clCapture.animate()
                .translationY(0)
                .setDuration(300);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The own-character flag needs all four conditions: the package named in
        // BOOMOJI_PACKAGE_NAME is installed, <bundle path><register id>/Character.json exists, the
        // download preference is set, and the chat source is not FROM_MINISITE_CHAT. If any one
        // fails, the flag is set to false.
        String bootIt = PreferenceManager.getInstance().getRegisterBooId();
        //判断表情包的语料包是否存在
        String bootIT_Path = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + bootIt + "/Character.json";
        File boomojiRoleJson = new File(bootIT_Path);
        UtilCameraClass.isboomojimyjson = PreferenceManager.getInstance().getBoomojiDownLoad();
        if (AppUtil.isAvilible(getActivity(), BOOMOJI_PACKAGE_NAME)  && boomojiRoleJson.exists() && UtilCameraClass.isboomojimyjson && ChatPreference.newInstance(BooApplication.applicationContext).getFromChat() != FromChatType.FROM_MINISITE_CHAT.getValue()) {
            UtilCameraClass.isboomojimyjson = true;
        } else {
            UtilCameraClass.isboomojimyjson = false;
        }

        // When coming back from a pause, the lens container gets the 0×0 params used for showing
        // the lens.
        if (isOnpause)
        {
            ConstraintLayout.LayoutParams lay = new ConstraintLayout.LayoutParams(0, 0);
            cameraEffect.setLayoutParams(lay);
        }

        Log.e("unitsfdsfs", "ssdfsdfsfsdfsd:" + UtilCameraClass.isboomojimyjson);

        resetCapture();

        toeditstate = false;

        // Reset on every resume: no lens recording, gestures on, capture off until the
        // preview-start runnable turns it on, and no lens name.
        isrecoredUnity = false;
        gvView.setTouchable(true);
        cvRecorder.setTouchable(false);
        cvRecorder.setEventListner(this);
        UtilCameraClass.showLensName = "";
        mDragLayout.interceptTouchEvent(PreferenceManager.getInstance().getCallComing());
        LogUtil.d("CallReceiver", "onResume: " + PreferenceManager.getInstance().getCallComing());

        // Resumes the lens view with audio off. The same steps run again in the preview-start
        // listener while isOnpause is still true.
        if (isOnpause && mLensView != null) {
            mLensView.request();
            mLensView.onResme();
            mLensView.closeAudio();
        }

        // Lens use is turned back on for CameraVisClass; onPause turns it off.
        CameraVisClass.getInstance().setUseLens(true);

        UtilCameraClass.isLoadLens = false;


        if (defaultCameraView != null) {


            // Gives the default surface its full size back before the camera resumes.
            defaultCameraView.setSurefaceSize(true);
            defaultCameraView.onResumeBoo();
        }


        // The flash always shows as off after a resume; setting the tag to false keeps it in step
        // with the icon.
        ivSwitchFlash.setImageResource(R.drawable.camera_ic_flash_close);
        ivSwitchFlash.setTag(false);

        showAllViewnew();
        cvRecorder.setVisibility(View.VISIBLE);
        Logger.e(TAG,"onResume");

        //每次回来恢复默认的
        if (mBottomLensFragment != null) {
            // Each return refreshes the sheet data, cancels the selection, stops the music and
            // hides the sheet, so the user starts with no lens.
            changeLensData();
            mBottomLensFragment.cancelSelLens();
            mBottomLensFragment.setCloseMusic();
            mBottomLensFragment.resume();
            mBottomLensFragment.CloseView1();
            mBottomLensFragment.hide();
        }
        // Clears the recorder's base folder, then reloads the album thumbnail on a background
        // thread.
        boo_everyplay.getInstance().deletebaseFileDir();
        getbitthumbnail();

        //phone
        if (mCallReceiver == null) {
            // Registered only once, because the null check skips later resumes; onDestroy
            // unregisters it and sets it back to null. The permission argument limits delivery to
            // senders that hold WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
            mCallReceiver = new CallReceiver();
            IntentFilter sugg = new IntentFilter();
            sugg.addAction("action_sinch_call");
            sugg.addAction("action_sinch_call_end");
            getActivity().registerReceiver(mCallReceiver, sugg,
                    WopConstant.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Set first, so callbacks that arrive during the rest of the pause already see it.
        isOnpause = true;

        Log.e("onReceive", "onReceive onpause");
        // The beauty button stays disabled until the preview-start runnable enables it.
        ivSwitchBeatuy.setEnabled(false);
        if (mLensView != null) {
            // Pausing the lens view also clears the shown lens name, the slam flag and the loading
            // flag.
            UtilCameraClass.showLensName = "";

            UtilCameraClass.isslam = false;
            mLensView.onPause();
            UtilCameraClass.isLoadLens = false;
        }
        // CameraVisClass stops using lenses until onResume.
        CameraVisClass.getInstance().setUseLens(false);

        ivSwitchFlash.setTag(false);

        // Pauses the camera now unless the app is going to the editor. In that case the 800 ms
        // runnable below pauses it.
        if (!toeditstate && defaultCameraView != null)
        {
            defaultCameraView.onPauseBoo();

        }
        // After 200 ms, resets the capture button and clears the lens name again. Null checks
        // protect against views already destroyed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cvRecorder != null) {
                    cvRecorder.reset();
                }
                if (mLensView != null) {
                    UtilCameraClass.showLensName = "";
                }
            }
        }, 200);


        // After 800 ms, when a lens view exists, the container shrinks to 1×1. If heading to the
        // editor, the default camera is paused here too. With no lens view, neither step runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLensView != null) {

                    if (mLensView != null && cameraEffect != null) {
                        ConstraintLayout.LayoutParams lay = new ConstraintLayout.LayoutParams(1, 1);
                        cameraEffect.setLayoutParams(lay);
                    }

                    if (toeditstate && defaultCameraView != null) {
                        defaultCameraView.onPauseBoo();
                    }
                }
            }
        }, 800);

    }

    /**
     * On stop, the lens container shrinks to 1×1 again, as in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (mLensView != null) {
            ConstraintLayout.LayoutParams lay = new ConstraintLayout.LayoutParams(1, 1);
            cameraEffect.setLayoutParams(lay);
        }
    }

    /**
     * When the page becomes hidden with the flash on, the flash is turned off. The tag and icon
     * are reset only if switchLight succeeds.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger.e(TAG,"isVisibleToUser: " + isVisibleToUser);
        if (!isVisibleToUser && ivSwitchFlash != null) {
            boolean isOn = (Boolean) ivSwitchFlash.getTag();
            if (isOn) {
                if (defaultCameraView != null && defaultCameraView.switchLight()) {
                    ivSwitchFlash.setTag(false);
                    ivSwitchFlash.setImageResource(R.drawable.camera_ic_flash_close);
                }
            }
        }
    }

    /**
     * The Unity view is removed from the lens view before unbinding, while its container is still
     * bound. Then the camera is released, the sheet's view is destroyed, and the event bus
     * registration from onStart is undone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLensView != null) {
            mLensView.removeUnityView();
        }
        unbinder.unbind();
        if (defaultCameraView != null) {
            defaultCameraView.release();
        }
        if (mBottomLensFragment != null) {
            mBottomLensFragment.onDestroyView();
        }
        mPresenter.unRegisterEventBus();
    }

    /**
     * Called by CaptureView for a photo. It hides the controls and locks both capture and
     * gestures; onResume unlocks gestures again.
     */
    @Override
    public void onTakePicture() {
        Log.e("onTakePicture"," onTakePicture ");

        hideAllView();

        cvRecorder.setTouchable(false);
        gvView.setTouchable(false);

        takePicture();
    }

    /**
     * Called when a recording is too short. It shows a toast, resets the button and restores the
     * controls.
     */
    @Override
    public void onVideoTooShort() {

        ToastUtil.showFailToast(getActivity(), AppUtil.getString(R.string.s_video_too_short));

        isrecoredUnity = false;
        cvRecorder.reset();
        showAllViewnew();
        // Setting isTakePicture to true makes StopRecord and onRecorderStoped skip the editor for
        // this clip, because both check !isTakePicture.
        isTakePicture = true;
        defaultCameraView.onZoomProgress(0);
        if (mBottomLensFragment != null && mBottomLensFragment.isVisible()) {
            mBottomLensFragment.hideViewWithAnim();
        }
        // Default-camera path: stop recording, then after 500 ms install the CameraVisClass
        // preview callback again and re-enable capture.
        if (defaultCameraView.getfullstate()) {
            defaultCameraView.stopRecordBoo();

            cvRecorder.setTouchable(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CameraVisClass.getInstance().setPreviewCallback();
                    cvRecorder.setTouchable(true);
                }
            }, 500);



        } else {
            // Lens path: stopRecordPic is called, and capture and the lens button stay locked.
            // Message 8, posted by stopError, re-enables them.
            if (mLensView != null) {
                mLensView.stopRecordPic();
                cvRecorder.setTouchable(false);
                ivLens.setEnabled(false);
            }
        }
    }


    /**
     * Starts only while gestures are enabled. getfullstate chooses between the default camera and
     * the lens view, and isrecoredUnity records which one was used for onStopRecording.
     */
    @Override
    public void onStartRecording() {
        if (gvView.getTouchable()) {
            hideAllView();
            if (defaultCameraView.getfullstate()) {
                //开始短视频录制
                AppcationClass.isdefultCamera = true;
                isrecoredUnity = false;

                LogUtil.e(TAG, "onRecording video start default");

                // The default recorder writes temp.mp4 in CameraHelper's output video folder.
                String path = new File(CameraHelper.getOutputVideoPath().getAbsolutePath(), "temp.mp4").getAbsolutePath();
                defaultCameraView.startRecordBoo(path);
            } else {
                //开始短视频录制
                AppcationClass.isdefultCamera = false;
                if (mLensView != null) {
                    isrecoredUnity = true;
                    // Records with the lens when a lens name is set and it is either not a slam
                    // lens or the back camera is in use. Otherwise the lens view records without a
                    // lens. Example: a slam lens on the front camera uses startRecordnolens.
                    if (!TextUtils.isEmpty(UtilCameraClass.showLensName) && (!UtilCameraClass.isslam||defaultCameraView.isBackCamera())) {
                        LogUtil.e("CameraFragment", "onRecording video start  lens");
                        mLensView.startRecord();
                    } else {
                        LogUtil.e("CameraFragment", "onRecording video start  nolens");
                        mLensView.startRecordnolens();
                    }
                }
            }
        }
    }

    /**
     * isrecoredUnity, set when recording started, decides which recorder is stopped. Clearing
     * isTakePicture lets the completion callbacks open the editor.
     */
    @Override
    public void onStopRecording() {
        LogUtil.d(TAG, "onStopRecording video");
        isTakePicture = false;
        if (!isrecoredUnity) {
            LogUtil.e(TAG, "onRecording video stop default");
            cvRecorder.setTouchable(false);
            gvView.setTouchable(false);
            defaultCameraView.stopRecordBoo();
        } else {
            if (mLensView != null) {
                LogUtil.e(TAG, "onRecording video stop unity");
                cvRecorder.setTouchable(false);
                gvView.setTouchable(false);
                mLensView.stopRecord();
            }

        }

        // The capture button stays hidden until onResume or message 8 shows it again.
        cvRecorder.setVisibility(View.INVISIBLE);

    }


    /**
     * Zoom is the vertical drag as a fraction of screen height. Example: 480 px on a 1920 px
     * screen gives 0.25.
     */
    @Override
    public void onMoveOffsetY(float offsetY, float screenHeight) {
        // 变焦操作
        if (EmptyUtil.isNotEmpty(defaultCameraView)) {
            defaultCameraView.onZoomProgress(offsetY / screenHeight);
        }
    }

    /**
     * isTakePicture is set before the capture starts, so the completion handlers treat it as a
     * photo. With no full-state default camera, the lens view writes temp.jpg under
     * appcs.strPicPath, which message 2 checks for.
     */
    private void takePicture() {
        //开始拍照
        isTakePicture = true;
        if (defaultCameraView.getfullstate()) {
            defaultCameraView.takePictureBoo();
        } else {
            mLensView.takepic(appcs.strPicPath + "temp.jpg");
        }

        cvRecorder.setVisibility(View.INVISIBLE);
    }

    /**
     * Shrinks the default surface and shows the lens output. The method uses mLensView without a
     * separate check of its own.
     */
    @Override
    public void hideDefaultCameraView() {

        if (defaultCameraView != null) {

            defaultCameraView.setSurefaceSize(false);
            mLensView.showLens();
        }
    }

    /**
     * Starts the permission chain again from storage.
     */
    @Override
    public void checkoutPermission()
    {
        checkStorgePermission();
    }

    /**
     * Each grant moves the chain on one step: storage to camera, camera to audio, audio to the
     * preview.
     */
    @Override
    public void writePermissionStorageGranted() {
        checkCameraPermission();
    }

    @Override
    public void cameraPermissionGranted() {
        checkAudioPermission();

    }

    @Override
    public void recorderAudioPermissionGranted() {
        showDefaultCamera();
    }

    /**
     * Any denied permission ends the process with exit status 1.
     */
    @Override
    public void permissionNotGranted(String permissionName) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    @Override
    public void onTapFocus(float x, float y)
    {
        // Throttled like the buttons. While the sheet is open, a tap only closes it.
        if (AppUtil.isFastDoubleClick(THROTTLE_FIRST_TIME)) return;

            if (mBottomLensFragment != null && mBottomLensFragment.isVisible())
            {
                hideBottomLens();
            }
            else
                {
                // Tap-to-focus runs only on the back camera.
                if (defaultCameraView != null && defaultCameraView.isBackCamera()) {
                    defaultCameraView.focusOnTouch();
                }

                // The QR flag is set again from isReply on every tap.
                if (isReply) {
                    appcs.isqrcode = false;
                } else {
                    appcs.isqrcode = true;
                }

                LogUtil.d("Gesture", "onTapFocus, x: " + x + ", y: " + y);
                // With a slam lens, the tap becomes a normalized touch point for the tracker
                // instead of a focus ring. Example: (540, 960) on 1080×1920 gives (0.5, 0.5).
                if (UtilCameraClass.isslam && mLensView != null) {
                    unityPlus.getInstance().setSlamTouchPoint(x / screenwidth, 1.0f - y / screenheight);
                    mLensView.getSlamTouchPoint();
                } else {
                    showFocusAnim(x, y);
                }
            }
    }

    @Override
    public void onLongPress(float x, float y)
    {
        // Long-press placement works only for a slam lens on the back camera. If the slam is
        // stopped, the stored lens is loaded again first.
        if (mLensView != null &&UtilCameraClass.isslam&&defaultCameraView.isBackCamera()) {
            unityPlus.getInstance().setSlamLongPressPoint(x/screenwidth ,1.0f - y/screenheight);
            if (UtilCameraClass.slamstop) {
                startLens(lenstype,facecount);
            }
            mLensView.getSlamTouchPoint();
        }
    }

    @Override
    public void onLongStartPress(float x, float y) {
        // Sends the normalized point where the long press started, under the same slam and
        // back-camera conditions.
        if (mLensView != null &&UtilCameraClass.isslam&&defaultCameraView.isBackCamera()) {
            unityPlus.getInstance().setSlamLongPressPoint(x/screenwidth ,1.0f - y/screenheight);
            mLensView.getSlamStartLongPressPoint();
        }
    }


    @Override
    public void onToggleFace()
    {
        // Gesture version of the switch button. It is stricter: it is refused while any lens is
        // loading, with no exception for slam lenses.
        LogUtil.d("Gesture", "onToggleFace");
        if (!AppUtil.isFastDoubleClick(THROTTLE_FIRST_TIME)) {
            // 切换镜头

            if (canSwitchCamera  && !UtilCameraClass.isLoadLens) {
                cvRecorder.setTouchable(false);
                showSwitchCameraAnim();
                canSwitchCamera = false;
            }
        }
    }

    @Override
    public void onZoom(float zoom, boolean isStart)
    {
        // The modifier is only logged; the camera gets the raw zoom. Example: a zoom of 1.5 logs 1
        // + 0.5 × 0.8 = 1.4.
        LogUtil.d("Gesture", "onZoom, zoom: " + zoom + ", isStart: " + isStart + ", modifier: " + (1 +(zoom - 1)*0.8f));

        if (EmptyUtil.isNotEmpty(defaultCameraView)) {
            defaultCameraView.onZoom(zoom);
        }
    }

    @Override
    public void onup() {
        // Finger lifted: ends the long-press move in the lens view.
        if (mLensView != null) {
            mLensView.getSlamLongPressPointEnd();
        }
    }

    @Override
    public void onZoomend() {
        // End of a pinch: tells the lens view that slam editing has ended.
        if (mLensView != null) {
            mLensView.editSlamEnd();
        }
    }

    @Override
    public void onmove(float x, float y) {

        // Moves use the same normalization as long presses. They need the back camera and a lens
        // view, but do not check the slam flag.
        if (mLensView != null &&defaultCameraView.isBackCamera()) {
            unityPlus.getInstance().setSlamLongPressPoint(x/screenwidth ,1.0f - y/screenheight);
            mLensView.getSlamLongPressPoint();
        }
    }

    @Override
    public void onStartScale(float x1, float y1, float x2, float y2, float zoom) {
        if (mLensView != null && defaultCameraView.isBackCamera()) {
            // Both pinch points are normalized separately and the zoom is passed unchanged.
            // onScale sends the same values for the current scale.
            unityPlus.getInstance().setSlamStartScale(x1/screenwidth ,1.0f - y1/screenheight,x2/screenwidth ,1.0f - y2/screenheight,zoom);
            mLensView.getSlamStartScale();
        }
    }

    @Override
    public void onScale(float x1, float y1, float x2, float y2, float zoom) {
        if (mLensView != null && defaultCameraView.isBackCamera()) {
            unityPlus.getInstance().setSlamStartScale(x1/screenwidth ,1.0f - y1/screenheight,x2/screenwidth ,1.0f - y2/screenheight,zoom);
            mLensView.getSlamCurrentScale();
        }
    }


    /**
     * Returns whether the host may close. It is false when the sheet does not consume the back
     * press (the controls are then restored), or while the close button is still disabled.
     * Otherwise lens resources are destroyed first and the result is true.
     */
    public boolean onBackPressed()
    {
        boolean canClose = true;

        if (mBottomLensFragment != null && !mBottomLensFragment.onBackPressed()) {
            showAllView();
            canClose = false;
        } else if (ivFinishActivity != null && !ivFinishActivity.isEnabled()) {
            canClose = false;
        } else if (mLensView != null) {
            mLensView.DestroyRes();
        }
        return canClose;
    }


    /**
     * Pauses the lens view, if there is one, before the process is ended by the close button.
     */
    public void closeUnity()
    {
        if (mLensView != null) {
            mLensView.pause();
        }
    }


    /**
     * Stops the home listener and undoes the single receiver registration from onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomeListen.stop();

        if (mCallReceiver != null) {
            getActivity().unregisterReceiver(mCallReceiver);
            mCallReceiver = null;
        }
    }

    /**
     * Opens the lens sheet. It records that the first lens has been seen, which keeps the new-lens
     * badge hidden from then on.
     */
    private void loadBottomLensFragment() {
        mBoosetings.insertFristlens();
        ivLensNew.setVisibility(View.INVISIBLE);
        if (mBottomLensFragment == null) {
            // The sheet is created once, added as a child of cameraLens and given the listener
            // below. Later calls only show it with an animation.
            mBottomLensFragment = new BottomLensFragment(getActivity(), mLensAnimatorListener);
            cameraLens.addView(mBottomLensFragment);
            mBottomLensFragment.addBackChangeListener(new BottomLensFragment.IBottomLensFragmentListener() {
                @Override
                public void onClick(String name, final String type, int facount) {
                    lenstype = type;
                    facecount = facount;
                    CameraVisClass.getInstance().stopkudanapi();
                    if (!type.equals("")) {
                        UtilCameraClass.isslam = true;
                    } else {
                        UtilCameraClass.isslam = false;
                    }
                    // Removes pending load-finished (5) and enable-capture (8) messages, so a
                    // result from the previous lens is not applied to the new pick.
                    loveMessageHandler.removeMessages(5);
                    loveMessageHandler.removeMessages(8);
                    UtilCameraClass.showLensName = name;
                    // An empty name means no lens: remove lenses, keep the beauty view if beauty
                    // is on (otherwise restore the full default surface), and clear the slam
                    // state.
                    if (name.length() == 0 && defaultCameraView != null) {
                        if (mLensView != null) {
                            mLensView.closeAudio();
                            mLensView.ClearAllLens();
                        }
                        if (!isbeauty) {
                            defaultCameraView.setSurefaceSize(true);
                        } else {
                            defaultCameraView.setSurefaceSize(false);
                            mLensView.setNeedFaceBeauty(isbeauty);
                        }
                        if (UtilCameraClass.isslam) {
                            CameraVisClass.getInstance().stopkudanapi();
                        }
                        UtilCameraClass.isslam = false;
                    } else {
                        if (defaultCameraView != null) {
                            defaultCameraView.setSurefaceSize(true);
                        }
                        // For a real lens, the default surface goes back to full size while the
                        // new lens loads. The lens is only started if the screen is not paused.
                        isPauseUnity = false;
                        CameraVisClass.getInstance().setUseLens(true);
                        if (!isOnpause && UtilCameraClass.showLensName.length() != 0) {
                            // Cancels any timer left from an earlier pick, so only the latest pick
                            // can start a lens.
                            if (mTimerLong != null) {
                                mTimerLong.cancel();
                                mTimerLong = null;
                            }
                            // A slam lens picked on the front camera is refused with the
                            // change-camera prompt, and the lens and tracker are cleared.
                            if (defaultCameraView != null && UtilCameraClass.isslam && !defaultCameraView.isBackCamera()) {
                                // 平面镜片只能用后置摄像头
                                mBottomLensFragment.inLoadVisibility();
                                loveMessageHandler.sendEmptyMessage(12);
                                UtilCameraClass.isLoadLens = false;
                                if (mLensView != null) {
                                    defaultCameraView.setSurefaceSize(true);
                                }
                                mLensView.ClearAllLens();
                                CameraVisClass.getInstance().stopkudanapi();
                            } else {
                                // Marks loading and starts the lens after 300 ms. The task cancels
                                // its own timer on its first run, so it does not repeat. If the
                                // screen paused or the name was cleared in the meantime, loading
                                // is cleared instead.
                                UtilCameraClass.isLoadLens = true;
                                mTimerLong = new Timer();
                                mTimerLong.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (mTimerLong != null) {
                                            mTimerLong.cancel();
                                            mTimerLong = null;
                                        }
                                        if (!isOnpause && UtilCameraClass.showLensName.length() != 0) {
                                            startLens(type, facecount);
                                        } else {
                                            loveMessageHandler.removeMessages(5);
                                            UtilCameraClass.isLoadLens = false;
                                        }
                                    }
                                }, 300, 2000000);
                            }
                        } else {
                            loveMessageHandler.removeMessages(5);
                        }
                    }
                }

                @Override
                public void back() {

                }

                @Override
                public void closemusic(boolean istrure) {
                    // true mutes the lens audio and false starts it again, each only when a lens
                    // view exists.
                    if (istrure) {
                        if (mLensView != null) {
                            mLensView.closeAudio();
                        }
                    } else if (mLensView != null) {
                        mLensView.startAudio();
                    }
                }

                @Override
                public void closeViewPageMove(Boolean istrue) {
                    // Passes the sheet's request on to the host listener, when one was set with
                    // addChangeListener.
                    if (mICameraFragmentListener != null) {
                        mICameraFragmentListener.CloseViewPageMove(istrue);
                    }
                }
            });
            // Tells the new sheet whether the first lens scene has already loaded.
            mBottomLensFragment.setUnitystate(isunitystate);
        } else {
            mBottomLensFragment.showViewWithAnim();
        }
    }

    /**
     * Created on first use by loadBottomLensFragment. Many callers check it for null because the
     * sheet may never have been opened.
     */
    private BottomLensFragment mBottomLensFragment = null;
    //防止unity崩溃，多点几次
    private boolean isclick = false;

    /**
     * Stays null on the excluded devices, which turns off every lens, beauty and slam branch.
     */
    private LensView mLensView = null;
    private CUnityPlayer mUnityPlayer = null;
    
    Boosetings mBoosetings;

    /**
     * Marks the current capture as a photo. The video completion callbacks check it and skip the
     * editor when it is true.
     */
    private boolean isTakePicture = false;

    /**
     * Set by EveryError. While it or everyplayerror is true, showAllView keeps the lens buttons
     * hidden. Message 0 clears it and shows them again.
     */
    private boolean firsteveryplayerr = false;


    /**
     * One-shot timer from the latest lens pick; it is cancelled when the next pick arrives.
     */
    private Timer mTimerLong = null;
    private boolean everyplayerror = false;
    private boolean isPauseUnity = false;
    /**
     * Keeps the capture bar in step with the sheet animation. Example: an offset of 600 moves the
     * bar to −300 and shrinks the buttons to 0.77, using the sheet's own duration.
     */
    BottomLensFragment.AnimatorListener mLensAnimatorListener = new BottomLensFragment.AnimatorListener() {
        @Override
        public void onShowAnimStart(float animOffsetY, long animTime) {
            clCapture.animate().translationY(-animOffsetY / 2)
                    .setDuration(animTime)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            cvRecorder.animate().scaleY(0.77f).scaleX(0.77f)
                    .setDuration(animTime)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();


            ivLens.setImageResource(R.drawable.camera_ic_lens_hide);
            ivLens.animate().scaleY(0.77f).scaleX(0.77f)
                    .setDuration(animTime)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            iv_album.animate().scaleY(0.77f).scaleX(0.77f)
                    .setDuration(animTime)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }

        @Override
        public void onHideAnimStart(float animOffsetY, long animTime) {
            // Reverses the show animation and makes sure the lens button is visible again.
            clCapture.animate().translationY(0)
                    .setDuration(animTime)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            cvRecorder.animate().scaleY(1.f).scaleX(1.f)
                    .setDuration(animTime)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();


            ivLens.setImageResource(R.drawable.camera_ic_lens);
            ivLens.animate().scaleY(1.f).scaleX(1.f)
                    .setDuration(animTime)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            iv_album.animate().scaleY(1.f).scaleX(1.f)
                    .setDuration(animTime)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            if (ivLens.getVisibility() != View.VISIBLE) {
                ivLens.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Lens and recorder callbacks post numbered messages here, so view changes run on the main
     * looper. Each case is described below by what it does.
     */
    private Handler loveMessageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message aMsgParams) {
            switch (aMsgParams.what) {

                // Codes 11, 9 and 12 show sheet prompts. Code 12 also mutes the lens first.
                case 11:
                    mBottomLensFragment.showSlamtLookdown();
                    break;
                case 9:
                    mBottomLensFragment.showSlamtapgroup();
                    break;
                case 12:
                    if (mLensView!=null) {
                        mLensView.closeAudio();
                    }
                    mBottomLensFragment.showSlamChangeCamera();
                    break;
                // Shows the beauty button; posted when the first lens scene has loaded.
                case 10:
                        ivSwitchBeatuy.setVisibility(View.VISIBLE);

                break;
                // Makes capture visible and enables the lens button again. Touch is turned back on
                // only when no lens is loading.
                case 8:
                    if (!UtilCameraClass.isLoadLens) {
                        cvRecorder.setTouchable(true);
                    }

                    cvRecorder.setVisibility(View.VISIBLE);
                    ivLens.setEnabled(true);
                    break;
                // Gives the container its 0×0 params and focus, then calls showLens, which does
                // the same only on Android O and later.
                case 7:

                    ConstraintLayout.LayoutParams lay = new ConstraintLayout.LayoutParams(0, 0);
                    if (cameraEffect != null) {
                        cameraEffect.setLayoutParams(lay);
                        cameraEffect.requestFocus();
                    }
                    showLens();
                    break;

                // Starts the capture-button animation when a lens recording begins.
                case 6:
                    if (cvRecorder != null) {
                        cvRecorder.startCapture();
                    }

                    break;
                // Lens finished loading. Message 8 is posted for 500 ms later to enable capture,
                // and the audio is muted.
                case 5:

                    loveMessageHandler.sendEmptyMessageDelayed(8, 500);
                    mLensView.closeAudio();
                    // After a pause or with no lens name, this only clears the pause flag.
                    // Otherwise the presenter hides the default camera view and the lens audio
                    // starts.
                    if (UtilCameraClass.showLensName.length() == 0 || isOnpause) {
                        if (isOnpause) {
                            isOnpause = false;
                        }
                    } else {
                        if (UtilCameraClass.showLensName.length() > 0) {

                            mPresenter.hideDefaultCameraView();

                            mLensView.startAudio();
                        }
                    }


                    // A width of 1 or less means the container still has the 1×1 params, so it is
                    // switched to 0×0.
                    if (cameraEffect.getWidth() <= 1) {
                        ConstraintLayout.LayoutParams lay1 = new ConstraintLayout.LayoutParams(0, 0);
                        if (cameraEffect != null) {
                            cameraEffect.setLayoutParams(lay1);
                        }
                    }

                    // Clears loading and updates the sheet's buttons, success state and music
                    // control.
                    UtilCameraClass.isLoadLens = false;
                    isPauseUnity = false;
                    if (mBottomLensFragment != null) {

                        mBottomLensFragment.setButtonVis();
                        mBottomLensFragment.LoadLensSucess();
                        mBottomLensFragment.showMusic();
                    }
                    lensindex = lensindex + 1;

                    isPauseUnity = false;
                    break;
                // Shrinks the container to 1×1 when a lens view exists.
                case 4:
                    if (mLensView != null) {
                        ConstraintLayout.LayoutParams lays = new ConstraintLayout.LayoutParams(1, 1);
                        cameraEffect.setLayoutParams(lays);
                    }

                    break;
                // A lens video ended. If it was not a photo and the screen is not paused, the
                // editor opens with request code 101, but only when temp.mp4 exists under
                // appcs.strVoidePath.
                case 3:
                    if (!isTakePicture) {
                        WopConstant.isdefultCamera = false;
                        if (!isOnpause) {
                            File file1 = new File(appcs.strVoidePath + "temp.mp4");

                            if (file1.exists()) {
                                toeditstate = true;
                                PageJumpUtil.jumpVideoEditActivityForResult(getActivity(), isTakePicture, isReply, AppcationClass.isdefultCamera, appcs.flipHorizontal, from, 101);
                            }
                        }
                    }
                    break;
                // A lens photo was taken. It is counted as a photo, and the editor opens only when
                // temp.jpg exists and the screen is not paused.
                case 2:
                    isTakePicture = true;
                    setStatisticsParam(isTakePicture);
                    WopConstant.isdefultCamera = false;
                    if (!isOnpause) {
                        File file = new File(appcs.strPicPath + "temp.jpg");

                        if (file.exists()) {
                            toeditstate = true;
                            PageJumpUtil.jumpVideoEditActivityForResult(getActivity(), isTakePicture, isReply, AppcationClass.isdefultCamera, appcs.flipHorizontal, from, 101);
                        }
                    }
                    break;

                // Hides the lens button and the new-lens badge; EveryError posts this.
                case 1:
                    ivLens.setVisibility(View.INVISIBLE);
                    ivLensNew.setVisibility(View.INVISIBLE);

                    break;

                // If everyplayerror is not set: after the first error, show the lens and capture
                // buttons and clear that error; otherwise hide them and open the lens sheet. If
                // everyplayerror is set, the lens button stays hidden.
                case 0:

                    if (!everyplayerror) {

                        if (firsteveryplayerr) {
                            ivLens.setVisibility(View.VISIBLE);
                            cvRecorder.setVisibility(View.VISIBLE);
                            firsteveryplayerr = false;
                        } else {
                            ivLens.setVisibility(View.INVISIBLE);
                            cvRecorder.setVisibility(View.INVISIBLE);
                            //加载镜片列表
                            loadBottomLensFragment();
                        }
                    } else {
                        ivLens.setVisibility(View.INVISIBLE);
                    }


                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clears isLoadLens 2000 ms later, using the io scheduler.
     */
    private void LensLoadingstate() {
        Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                UtilCameraClass.isLoadLens = false;
            }
        });
    }

    /**
     * Creates the lens view once and reuses the same player. Its callbacks only post handler
     * messages or set flags, so view work stays on the main looper.
     */
    private void LoadLensView()
    {
        if (mLensView == null) {

            if (mUnityPlayer == null) {
                mUnityPlayer = new CUnityPlayer(getActivity());
            }

            mLensView = new LensView(getActivity(), cameraEffect, mUnityPlayer);
            mLensView.addChangeListener(new LensView.IGame_uiChangedListener() {
                @Override
                public void back() {

                }

                @Override
                public void LoadLensSceneOrAssetBundleOver()
                {
                    isunitystate = true;
                    UtilCameraClass.isEveryInit = true;
                    if (mBottomLensFragment!=null){
                        mBottomLensFragment.setUnitystate(isunitystate);
                    }
                    if (isbeauty)
                    {
                        if (defaultCameraView!=null) {
                            defaultCameraView.setSurefaceSize(false);
                        }
                    }
                    mLensView.setNeedFaceBeauty(isbeauty);
                    loveMessageHandler.sendEmptyMessage(10);
                    //加载语料包
                    if (mLensView !=null && UtilCameraClass.jsonstring.length() > 0) {
                        mLensView.chickjson(UtilCameraClass.jsonstring);

                    }
                    loveMessageHandler.sendEmptyMessage(7);
                }

                @Override
                public void LoadLensAssetBundleOver(String sceneName) {
                    LogUtil.e("loadLensScene","loadLensScene 3");
                    if (sceneName != null) {


                        String nextfilter = sceneName;
                        String currentfilter = UtilCameraClass.showLensName;
                        if (nextfilter.equals(currentfilter) && !isOnpause) {

                            lensInittime = 0;

                            loveMessageHandler.removeMessages(5);
                            loveMessageHandler.removeMessages(8);
                            loveMessageHandler.sendEmptyMessageDelayed(5, lensInittime);

                            // A slam lens starts tracking right away with a touch point at the
                            // screen centre, (0.5, 0.5).
                            if (UtilCameraClass.isslam && mLensView != null) {
                                mLensView.startSlamNow();
                                unityPlus.getInstance().setSlamTouchPoint(0.5f,0.5f);
                                mLensView.getSlamTouchPoint();
                            }

                        } else {
                            // For a stale load, the default surface is restored unless beauty is
                            // on. With beauty on, it is kept shrunk only for a slam lens on the
                            // back camera.
                            if (defaultCameraView != null) {
                                if (!isbeauty)
                                {
                                    defaultCameraView.setSurefaceSize(true);
                                } else {
                                    if (defaultCameraView != null && UtilCameraClass.isslam && defaultCameraView.isBackCamera()) {
                                        defaultCameraView.setSurefaceSize(false);
                                        mLensView.setNeedFaceBeauty(isbeauty);
                                    }
                                }
                            }
                            mLensView.closeAudio();
                        }
                    }
                }

                @Override
                public void takepic() {
                    // A lens photo finished; the editor path runs through message 2.
                    loveMessageHandler.sendEmptyMessage(2);
                }

                @Override
                public void EveryPlayReadyFor(boolean isEvery) {

                }
                @Override
                public void EveryError() {
                    // Recorder failure: the ready state is set to 3 and the lens buttons are
                    // hidden through message 1.
                    UtilCameraClass.everyplayready = 3;
                    firsteveryplayerr = true;
                    loveMessageHandler.sendEmptyMessage(1);

                }

                //短按开始录制
                @Override
                public void EveryPlayRecordStart() {
                    // Lens recording started; message 6 starts the capture animation.
                    loveMessageHandler.sendEmptyMessage(6);
                }


                //停止录制
                @Override
                public void stopRecord() {
                    // Lens recording stopped; message 3 opens the editor if the file exists.
                    loveMessageHandler.sendEmptyMessage(3);
                }

                @Override
                public void stopError() {

                    // A failed stop still re-enables capture 500 ms later through message 8.
                    loveMessageHandler.sendEmptyMessageDelayed(8, 500);
                }

            });
        }
        // Shrinks the container right after creation, on Android O and later, until a lens is
        // loaded.
        hideLens();

    }


    public void windownFoucsChanged(boolean windownfoucs) {

    }


    /**
     * Single listener; a later call replaces the earlier one.
     */
    public void addChangeListener(ICameraFragmentListener listener) {
        mICameraFragmentListener = listener;
    }

    private boolean isFromHome() {
        return from == FROM_HOME;
    }

    private boolean isFromChatRoom() {
        return from == FROM_CHAT_ROOM;
    }

    private boolean isFromChatList() {
        return from == FROM_CHAT_LIST;
    }

    /**
     * Each check either moves on to the next permission or requests the missing one. The grant
     * callbacks above continue the chain from the step that was requested.
     */
    private void checkStorgePermission() {
        if (PermissionBaseUtil.getInstance().hasPermission(PERMISSION_WRITE_EXTERNAL_STORAGE)) {
            checkCameraPermission();
        } else {
            PermissionBaseUtil.getInstance().getPermission(getActivity(), PERMISSION_WRITE_EXTERNAL_STORAGE);
        }
    }


    private void checkCameraPermission() {
        LogUtil.d(TAG, "checkCameraPermission");
        if (PermissionBaseUtil.getInstance().hasPermission(PERMISSION_CAMERA)) {
            checkAudioPermission();
        } else {
            PermissionBaseUtil.getInstance().getPermission(getActivity(), PERMISSION_CAMERA);
        }
    }

    private void checkAudioPermission() {

        LogUtil.d(TAG, "checkAudioPermission");
        if (PermissionBaseUtil.getInstance().hasPermission(PERMISSION_RECORD_AUDIO)) {
            showDefaultCamera();
        } else {
            PermissionBaseUtil.getInstance().getPermission(getActivity(), PERMISSION_RECORD_AUDIO);
        }
    }


    /**
     * 显示聚焦动画
     */
    private void showFocusAnim(float x, float y) {
        // Plays a 300 ms pulse from 0.9 to 1.3 to 1.0 at the tap point, then fades the ring out
        // over 300 ms after a 200 ms delay. At the end it resets the alpha to 1 and hides the
        // ring.
        if (!EmptyUtil.isEmpty(ivFocus)) {

            ValueAnimator anim = ValueAnimator.ofFloat(0.9f, 1.3f, 1.f);
            anim.setDuration(300);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    ivFocus.setScaleX(fraction);
                    ivFocus.setScaleY(fraction);
                }
            });
            anim.setInterpolator(new AccelerateInterpolator());
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ivFocus.animate().alpha(0).setDuration(300).setStartDelay(200).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (ivFocus != null) {
                                ivFocus.setVisibility(View.INVISIBLE);
                                ivFocus.setAlpha(1);
                            }
                        }
                    });
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Centres the ring on the tap. Example: a 120 px wide ring tapped at x = 540
                    // is placed at x = 480.
                    ivFocus.setX(x - ivFocus.getWidth() / 2);
                    ivFocus.setY(y - ivFocus.getHeight() / 2);
                    ivFocus.setAlpha(1);
                    ivFocus.setVisibility(View.VISIBLE);
                }
            });
            anim.start();

        }
    }

    /**
     * 切换镜头按钮动画
     */
    private void showSwitchCameraAnim() {
        // During a switch, isrecord is cleared and the drag layout intercepts touches. The
        // preview-start listener later sets isrecord again and resets interception from the call
        // flag.
        UtilCameraClass.isrecord = false;
        mDragLayout.interceptTouchEvent(true);
        AnimUtil.scaleAnim(ivSwitchCamera, CLICK_ANIM_DURATION, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                switchCamera();
            }
        }, 1.f, 1.3f, 1.f);
    }

    /**
     * 切换镜头闪光灯动画
     */
    private void showSwitchFlashAnim() {
        AnimUtil.scaleAnim(ivSwitchFlash, CLICK_ANIM_DURATION, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                toggleFlash();
            }
        }, 1.f, 1.3f, 1.f);
    }

    /**
     * Handles boo_everyplay recorder events. A finished video opens the editor; a failed recording
     * falls back to a lens photo.
     */
    class RecorderListener implements boo_everyplay.EventListener {

        @Override
        public void onRecorderStarted() {
        }

        @Override
        public void onRecorderStoped() {
            //开始短视频编辑
            if (!isTakePicture) {
                setStatisticsParam(isTakePicture);
                if (UtilCameraClass.showLensName != null && UtilCameraClass.showLensName.length() != 0) {
                    WopConstant.isdefultCamera = false;
                } else {
                    WopConstant.isdefultCamera = true;
                }

                if (!isOnpause) {
                    File file1 = new File(appcs.strVoidePath + "temp.mp4");
                    if (file1.exists()) {
                        toeditstate = true;
                        PageJumpUtil.jumpVideoEditActivityForResult(getActivity(), isTakePicture, isReply, AppcationClass.isdefultCamera, appcs.flipHorizontal, from, 101);
                    }
                }
            }
        }

        @Override
        public void onRecorderFailed() {
            //开始拍照
            if (!isOnpause && UtilCameraClass.showLensName != null && UtilCameraClass.showLensName.length() != 0) {
                if (mLensView != null) {
                    mLensView.takepic(appcs.strPicPath + "temp.jpg");
                }
            }
        }

    }

    /**
     * Receives default-camera events: the start of a recording, its end, the photo result and
     * camera changes.
     */
    class CameraChangeListener implements DefaultCameraView.IBooDefaultCameraChangedListener {


        @Override
        public void StartRecord() {
            LogUtil.d(TAG, "default camera StartRecord");
            if (cvRecorder != null) {
                // Starts the capture-button animation when the default recorder begins.
                cvRecorder.startCapture();
            }
        }

        @Override
        public void StopRecord() {

            // Same editor rule as the lens recorder: only when not a photo, only when not paused,
            // and only when temp.mp4 exists.
            if (!isTakePicture) {

                setStatisticsParam(isTakePicture);
                if (UtilCameraClass.showLensName != null && UtilCameraClass.showLensName.length() != 0) {
                    WopConstant.isdefultCamera = false;
                } else {
                    WopConstant.isdefultCamera = true;
                }

                if (!isOnpause) {
                    File file1 = new File(appcs.strVoidePath + "temp.mp4");
                    if (file1.exists()) {
                        toeditstate = true;
                        PageJumpUtil.jumpVideoEditActivityForResult(getActivity(), isTakePicture, isReply, AppcationClass.isdefultCamera, appcs.flipHorizontal, from, 101);
                    }
                }
            }
        }

        @Override
        public void onStartRecordError(String msg) {

        }

        @Override
        public void onStopRecordError(String msg) {

        }

        @Override
        public void takepicstart() {

        }

        @Override
        public void takepic(String strpath) {
            //开始拍照
            setStatisticsParam(true);
            {
                if (UtilCameraClass.showLensName != null && UtilCameraClass.showLensName.length() != 0) {
                    WopConstant.isdefultCamera = false;
                } else {
                    WopConstant.isdefultCamera = true;
                }

                if (!isOnpause) {
                    File file = new File(appcs.strPicPath + "temp.jpg");
                    if (file.exists()) {
                        toeditstate = true;
                        PageJumpUtil.jumpVideoEditActivityForResult(getActivity(), isTakePicture, isReply, AppcationClass.isdefultCamera, appcs.flipHorizontal, from, 101);
                    }
                }
            }
        }

        @Override
        public void takepicend() {

        }

        @Override
        public void startPreview() {

        }

        @Override
        public void onCameraChange(int mCameraId) {
            // The flash button is shown only on the back camera and reset to off there. Camera
            // switching is allowed again 500 ms after the change.
            ivSwitchFlash.setVisibility(defaultCameraView.isBackCamera() ? View.VISIBLE : View.GONE);

            if (defaultCameraView != null && defaultCameraView.isBackCamera()) {
                ivSwitchFlash.setImageResource(R.drawable.camera_ic_flash_close);
                ivSwitchFlash.setTag(false);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    canSwitchCamera = true;

                }
            }, 500);
        }
    }

    /**
     * Writes the lens group (empty without a sheet), the lens name and "photo" or "video" to the
     * settings. Any exception is caught and dropped, so capture goes on.
     */
    private void setStatisticsParam(boolean isTakePicture) {
        try {

            Boosetings mBoosetings = new Boosetings(getActivity());
            if (mBottomLensFragment != null) {
                mBoosetings.insertStatisticsLensGroupname(mBottomLensFragment.getGroupName());
            } else {
                mBoosetings.insertStatisticsLensGroupname("");
            }
            mBoosetings.insertStatisticsLensname(UtilCameraClass.showLensName);
            if (isTakePicture) {
                mBoosetings.insertStatisticsType("photo");
            } else {
                mBoosetings.insertStatisticsType("video");

            }

        } catch (Exception ex) {

        }
    }

    /**
     * Host listener. CloseViewPageMove is passed on from the lens sheet.
     */
    public  interface ICameraFragmentListener {

        void CloseViewPageMove(boolean CloseViewPageMove);

        void CallChatList();
    }

    /**
     * Stores the listener that the preview-start callback notifies through scuess.
     */
    public void setCameraActivity(CameraActivity.ICameraActivitynewListener cameralistener) {
        mcameralistener = cameralistener;

    }

    public boolean isback() {
        // True only when the close button is bound and enabled, which happens after the
        // preview-start delay.
        return ivFinishActivity != null && ivFinishActivity.isEnabled();
    }

    private ICameraFragmentListener mICameraFragmentListener = null;
    private CameraActivity.ICameraActivitynewListener mcameralistener;

    // 是否是新镜片
    private void isNewLens() {
        // Shows the new-lens badge while the settings hold no first-lens record;
        // loadBottomLensFragment writes that record.
        Boosetings mBoosetings = new Boosetings(getActivity());
        String findlens=mBoosetings.getFristlens();
        if (findlens==null) {
            ivLensNew.setVisibility(View.VISIBLE);
        } else {
            ivLensNew.setVisibility(View.INVISIBLE);
        }
    }
    private void hideLens() {
        // On Android versions before O this does nothing. From O on, it shrinks the container to
        // 1×1 when a lens view exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

        } else {
            if (mLensView != null) {
                ConstraintLayout.LayoutParams lays = new ConstraintLayout.LayoutParams(1, 1);
                cameraEffect.setLayoutParams(lays);
            }
        }
    }

    private void showLens() {
        // On Android O and later, gives the container its 0×0 params and focus; on earlier
        // versions it does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

        } else {
            ConstraintLayout.LayoutParams lay = new ConstraintLayout.LayoutParams(0, 0);
            if (cameraEffect != null) {
                cameraEffect.setLayoutParams(lay);
                cameraEffect.requestFocus();
            }
        }
    }

    private void loadCameraVisClass() {
        // When a QR result succeeds, the sheet data is refreshed and a short toast is shown, but
        // only if the sheet exists.
        CameraVisClass.getInstance().addQrrulChangeListener(new CameraVisClass.IQrClassListener() {
            @Override
            public void scuess() {
                if (mBottomLensFragment != null) {
                    mBottomLensFragment.RefreshData();
                    Toast.makeText(getActivity(),"scuess", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Written on the io thread and read on the main thread for its width, then recycled there.
     */
    Bitmap bitthumbnail= null;
    private void getbitthumbnail(){
        // Loads the newest album image on the io thread and encodes it as PNG. PNG is lossless, so
        // the quality value of 100 has no effect.
        Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte []> observableEmitter) throws Exception {

                Sysablumclass mSysablumclass = new Sysablumclass(getActivity());
                bitthumbnail = mSysablumclass.getnewPath();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitthumbnail.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] reqest = baos.toByteArray();
                observableEmitter.onNext(reqest);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()) // first get messages data on thread: Schedulers.io()
                .observeOn(AndroidSchedulers.mainThread())  // then , go back thread: Schedulers.mainThread()
                .subscribe(new DisposableObserver<byte []>() {
                    @Override
                    public void onNext(byte[] msg) {
                        // Glide decodes from the byte array, so the bitmap is needed only for its
                        // width, which sets a square size of width × width with 8 dp rounded
                        // corners.
                        if (msg != null) {
                            iv_uploadback.setImageResource(R.drawable.cam_ic_mask);
                            int radius = UIUtil.dip2px(getActivity(), 8);
                            RoundedCorners roundedCorners = new RoundedCorners(radius);
                            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                                    .override(bitthumbnail.getWidth(), bitthumbnail.getWidth());
                            Glide.with(getActivity())
                                    .load(msg)
                                    .apply(options)
                                    .into(iv_album1);
                            // Recycles the source bitmap once Glide has the bytes.
                            if (bitthumbnail!= null && !bitthumbnail.isRecycled()) {
                                bitthumbnail.recycle();
                            }
                        } else {
                            iv_uploadback.setImageResource(R.drawable.avatar_ic_album);
                            iv_album1.setImageBitmap(null);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Any failure in loading shows the default album icon with no thumbnail.
                        iv_uploadback.setImageResource(R.drawable.avatar_ic_album);
                        iv_album1.setImageBitmap(null);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.e("sdfsd","dsfsd");
                    }
                });
    }


    private void initIslameChangedListener() {
        // Slam callbacks tell the gesture view whether a long press or a pinch hit the placed
        // object.
        unityPlus.getInstance().addChangeListener(new unityPlus.IslameChangedListener() {
            @Override
            public void didGetSlamTouchPoint(boolean bOnTarget, float pointX, float pointY) {
            }

            @Override
            public void didGetSlamLongPressPoint(boolean bOnTarget, float pointX, float pointY) {

                Log.e("didGetSlamScale","didGetSlamScale onlong:" + bOnTarget);
                gvView.setLongpress(bOnTarget);
            }

            @Override
            public void didGetSlamScale(boolean bOnTarget, float scaleValue) {
                Log.e("didGetSlamScale","didGetSlamScale:" + bOnTarget);
                gvView.setScalepress(bOnTarget);
            }

            @Override
            public void didGetSlamRotate(boolean b, float v) {

            }

            @Override
            public void passStartPositonToSlmTracker(float x, float y, float z) {
                // The tracker is stopped, then after 100 ms the lens starts slam and the tracker
                // is restarted at the given x, y, z position.
                CameraVisClass.getInstance().stopkudanapi();
                final float fposx = x;
                final float fposy = y;
                final float fposz = z;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLensView !=null) {
                            mLensView.startSlamNow();
                        }
                        CameraVisClass.getInstance().startkudanApi(fposx, fposy, fposz);
                    }
                },100);
            }
        });

        CameraVisClass.getInstance().addChangeListener(new CameraVisClass.IKudanListener() {
            @Override
            public void kudanerror() {
                // On a tracker error, a slam lens on the back camera shows prompt 9, and slam
                // stops whenever a lens view exists.
                if (UtilCameraClass.isslam && mBottomLensFragment != null && defaultCameraView.isBackCamera()) {
                    loveMessageHandler.sendEmptyMessage(9);

                }
                if (mLensView != null) {
                    mLensView.stopSlamNow();
                }
            }
        });
    }

    private boolean isuseboomoji() {

        // True only when the package exists and a non-empty avatar URL is stored.
        boolean ispackagename =  checkApkExist(getActivity(),"com.telmetia.boomoji");
        String avatarurl = PreferenceManager.getInstance().getBoomojiAvatarUrl();
        if(avatarurl != null && avatarurl.length() > 0 && ispackagename) {
            return true;
        } else {
            return false;
        }
    }

    //判断bommoji是否安装
    public static boolean checkApkExist(Context context, String packageName) {
        // Returns false for a null or empty package name without asking the system. Otherwise it
        // returns true when the package manager finds application info, with a flag that also
        // matches packages whose data was kept after uninstall.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void changeLensData() {
        // Assumes the sheet exists; both callers check for this first.
        mBottomLensFragment.RefreshNewData();
    }

    /**
     * Loads the selected lens scene. For a slam lens, it first clears slamstop and initialises
     * slam. A face count of 0 is raised to 1 before being sent to CameraVisClass and TrackClass; a
     * count of 3 is passed unchanged.
     */
    private void startLens(String groupname,int count) {

        if (mLensView != null)
        {
            if (UtilCameraClass.isslam)
            {
                UtilCameraClass.slamstop = false;
                CameraVisClass.getInstance().initslam();
            }

            int facount = count;
            if (facount == 0)
            {
                facount = 1;
            }

            CameraVisClass.getInstance().setFceCount(facount);
            TrackClass.getInstance().setFaceCount(facount);
            mLensView.loadLensScene(UtilCameraClass.showLensName,groupname);

        }
    }

    private void downfriendjson() {
        // Downloads the JSON for the current chat id. When the callback says it is ready, the
        // stored jsonstring is passed to the lens view if one exists.
        String boo_id = PreferenceManager.getInstance().getChatImid();

        Unity_friend_json mUnity_friend_json = new Unity_friend_json();
        mUnity_friend_json.downfriendjson(boo_id);
        mUnity_friend_json.addChangeListener(new Unity_friend_json.IUnity_friend_json() {
            @Override
            public void chickjson(boolean chickjson) {
                if (mLensView !=null){
                    mLensView.chickjson(UtilCameraClass.jsonstring);
                }
            }
        });
    }

    //语料包下载的回调函数
    private void downjsonListener() {
        // A status of 0, or an end value of true, for the other side's resources marks the JSON as
        // usable when the own JSON is also present, then refreshes the sheet. Success for the own
        // JSON only sets isboomojimyjson.
        unityPlus.getInstance().addChangeListener(new unityPlus.IUnityDownLoadStateChangedListener() {
            //对方的语料包下载完毕
            @Override
            public void checkAndDownloadOtherEndWithStatus(int error_code) {
                if (error_code == 0) {
                    if (UtilCameraClass.isboomojimyjson) {
                        UtilCameraClass.isboomojijson = true;
                        refreshLens();
                    }
                }
            }

            @Override
            public void downloadOtherResProgress(float version_code) {
                LogUtil.d("jsonstring", "===dbg=== ResProgress:" + version_code);
            }

            @Override
            public void downloadOtherResEnd(Boolean version_code) {
                LogUtil.d("jsonstring", "===dbg=== OtherResEnd:" + version_code);
                if (version_code) {
                    if (UtilCameraClass.isboomojimyjson) {
                        UtilCameraClass.isboomojijson = true;
                        refreshLens();
                    }
                }
            }

            @Override
            public void checkAndDownloadMyJsonEndWithStatus(int error_code) {
                Log.e("checkmy", "checkmy:" + error_code);
                if (error_code == 0) {
                    UtilCameraClass.isboomojimyjson = true;
                }
            }

            @Override
            public void downloadMyJsonResProgress(float version_code) {

            }

            @Override
            public void downloadMyJsonResEnd(Boolean version_code) {
                Log.e("checkmy", "checkmyend:" + version_code);
                if (version_code) {
                    UtilCameraClass.isboomojimyjson = true;
                }
            }
        });

    }

    /**
     * Refreshes the sheet data only when the sheet has been created.
     */
    public void refreshLens() {
        //刷新数据
        if (mBottomLensFragment != null) {
            LogUtil.d("jsonstring", "===dbg=== refreshLens :");
            changeLensData();
        }
    }

    private void ListenerKudan() {
        // A pitch result for a slam lens on the back camera stops slam. true shows prompt 11 and
        // false shows prompt 9, each only when the sheet exists.
        Kudan.newInstance(getActivity()).addChangeListener(new Kudan.IKudanChangerListener() {
            @Override
            public void ispitch(boolean result) {
                if (UtilCameraClass.isslam && mLensView != null && defaultCameraView.isBackCamera()) {
                    mLensView.stopSlamNow();
                    if (result) {
                        if (UtilCameraClass.isslam && mBottomLensFragment != null) {
                            loveMessageHandler.sendEmptyMessage(11);
                        }
                    } else {
                        if (mBottomLensFragment != null) {
                            loveMessageHandler.sendEmptyMessage(9);
                        }
                    }
                }
            }
        });
    }

    class CallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On a call start, touch interception follows the stored call flag; on a call end, it
            // is turned off.
            if (intent.getAction().equals("action_sinch_call")) {
                try{
                    mDragLayout.interceptTouchEvent(PreferenceManager.getInstance().getCallComing());
                } catch (Exception e) {
                }

            } else if (intent.getAction().equals("action_sinch_call_end")) {
                mDragLayout.interceptTouchEvent(false);
            }

        }
    }

    /**
     * Host callback carrying a single back flag.
     */
    public interface ICameraActivityListener {
        void back(Boolean isback);
    }
}
