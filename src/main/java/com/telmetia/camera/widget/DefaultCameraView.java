/*
 * Hosts a legacy android.hardware.Camera preview inside a FrameLayout and handles opening,
 * previewing, zooming, focusing, flash, face detection, still capture and MediaRecorder video for
 * it. Most camera work is queued as messages to a CameraHandler on a private HandlerThread.
 * Listener callbacks are posted back through mMainHandler on the main looper. The SurfaceHolder
 * callbacks gate preview through isPreviewReday, and isstart marks the span between a successful
 * Camera.open and freeCameraResource. Several public methods (onResume, switchCamera, openFont,
 * openFlash, takePic) touch mCamera directly on the calling thread instead of going through the
 * worker queue. Results are also published to static fields on appcs, TrackClass, UtilCameraClass
 * and AppcationClass.
 */
package com.telmetia.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.Zenbevio.TrackClass;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.camera.camera.CameraUtils;
import com.telmetia.camera.camera.CameraVisClass;
import com.telmetia.chat.R;
import com.telmetia.common.util.ArithUtil;
import com.telmetia.common.util.EmptyUtil;
import com.norsavik.customfilter.appcs;
import com.other.AppcationClass;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own SurfaceHolder, auto-focus and preview-frame callback, so registering "this" with
 * the holder and the camera routes those events into the methods below.
 */
public class DefaultCameraView extends FrameLayout implements SurfaceHolder.Callback, Camera.AutoFocusCallback, Camera.PreviewCallback {
    private static final String TAG = "DefaultCameraView";
    /**
     * Target width-to-height ratio for the preview, taken as 9/16 from ArithUtil.div; onMeasure
     * and resizeSurfaceView size the surface to it.
     */
    public static final float DEFAULT_ASPECT_RADIO = ArithUtil.div(9, 16);

    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    // default camera state
    private int cameraState = -1;

    // camera main handler message code
    private static final int MAIN_START_RECORDER_LISTENER = 101;
    /**
     * Codes for mMainHandler; each one, except the resize code, just forwards to whichever
     * listener is set, and msg.obj carries the camera id, picture path, resize flag or error text.
     */
    private static final int MAIN_STOP_RECORDER_LISTENER = 102;
    private static final int MAIN_START_PREVIEW_LISTENER = 103;
    private static final int MAIN_CAMERA_CHANGE_LISTENER = 104;
    private static final int MAIN_TAKE_PICTURE_START_LISTENER = 105;
    private static final int MAIN_TAKE_PICTURE_LISTENER = 106;
    private static final int MAIN_RESIZE_SURFACE_VIEW = 107;
    private static final int MAIN_START_RECORD_ERROR_LISTENER = 108;
    private static final int MAIN_STOP_RECORD_ERROR_LISTENER = 109;

    // camera working thread handler message code
    private static final int OPEN_CAMERA = 0;
    /**
     * Codes for mCameraHandler; each is dispatched by CameraHandler.handleMessage to a handlerXxx
     * method, so every camera call they trigger runs in order on the worker looper.
     */
    private static final int PREVIEW_READY = 1;
    private static final int START_PREVIEW = 2;
    private static final int SWITCH_CAMERA = 3;
    private static final int TAKE_PICTURE = 4;
    private static final int RELEASE_CAMERA = 5;
    private static final int RELEASE = 6;
    private static final int CLOSE_SOUND = 7;
    private static final int FACE_DETECTION = 8;
    private static final int PREVIEW_NOT_READY = 9;
    private static final int TOUCH_FOCUS = 10;
    private static final int SET_PREVIEW_CALLBACK = 11;
    private static final int START_RECORD = 12;
    private static final int STOP_RECORD = 13;
    private static final int TAKE_PICTURE_WITH_PATH = 14;
    private static final int ZOOM_CAMERA = 15;
    private static final int ZOOM_CAMERA_PROGRESS = 16;

    /**
     * Set and cleared only by worker messages from surfaceCreated and surfaceDestroyed;
     * startPreview, takePicture and the preview-callback handler refuse to act while it is false.
     */
    private boolean isPreviewReday;
    private Camera mCamera;
    private SurfaceHolder surfaceHolder;
    private SurfaceView mSurfaceView;
    private MediaRecorder mediarecorder;
    private boolean initCamera;


    /**
     * Parent size captured in onGlobalLayout and used by resizeSurfaceView; both stay 0 until the
     * first layout pass with isFull true.
     */
    private int mearsureWidth;
    private int measureHeight;

    /**
     * mMainHandler runs on the main looper for listener callbacks and surface resizing;
     * mCameraHandler runs on the "CameraViewWorker" thread for camera work.
     */
    private Handler mMainHandler;
    private CameraHandler mCameraHandler;

    /**
     * True only after Camera.open succeeded and until freeCameraResource releases it; initCamera
     * returns at once while it is true, so calling initCamera twice opens the camera once.
     */
    public boolean isstart = false;

    /**
     * Used both as the index for Camera.open and as the facing flag; switchCamera steps it modulo
     * Camera.getNumberOfCameras(), so with two cameras it alternates 0 and 1.
     */
    public int mCurrentCameraId = 0; // 1是前置 0是后置
    /**
     * Filled by setCameraParams from the open camera; getPreviewSize and getpicSize sort these
     * lists in place by width, so their order changes after the first lookup.
     */
    List<Camera.Size> supportedVideoSizes = null;
    List<Camera.Size> supportedPreviewSizes = null;
    List<Camera.Size> supportedPicSizes = null;

    /**
     * Minimum widths handed to getPreviewSize and getpicSize; init lowers the preview threshold to
     * 790 when appcs.screenHeight is at most 1280.
     */
    private int mPreviewWidth = 1100;
    private int mPicWidth = 1100;
    private int cameraCount = 0;
    private AudioManager audioManager = null;

    private int orientation = 0;
    private boolean isFull = true;
    /**
     * mZoom is the cumulative pinch factor, kept at 1 or more; mMaxZoom is the camera's highest
     * zoom index, with -1 meaning not read yet.
     */
    private float mZoom = 1.0f;
    private float mMaxZoom = -1.0f;

    /**
     * Sizes chosen by setCameraParams; PreviewSize also drives recording size and bitrate, so
     * startRecord needs setCameraParams to have run first.
     */
    Camera.Size PreviewSize = null;
    Camera.Size PicSize = null;
    /**
     * Fallback returned by the size pickers when no size reaches the width threshold; while it is
     * null they fall back to the largest size instead.
     */
    Camera.Size Sizetemp = null;
    Camera.Size VideoSize = null;
    List<String> focusModesList = null;
    int pageindex = 1;
    public boolean isopenFlash = false; // 闪光灯是否开启
    private boolean startrecord = false;
    /**
     * Camera id to return to in backCameraPre; openFont stores the id that was active before it
     * switched to the front camera.
     */
    private int precameraint = 0;
    /**
     * Stream volumes saved by closeSound(true) just before recording starts.
     */
    private int alarmvolume = 0;
    private int dtmfvolume = 0;
    private int notivolume = 0;
    private int ringvolume = 0;
    private int systemvolume = 0;

    /**
     * Shared comparator that orders sizes by width only.
     */
    private CameraSizeComparator sizeComparator = new CameraSizeComparator();

    /**
     * Blocks a second takePictrue call until TakePictureCallback clears it; if the camera never
     * calls back, the flag stays true.
     */
    boolean istake = false;
    /**
     * Face state: faceCount counts consecutive non-empty detection callbacks, isinface records
     * that any callback arrived, and isfacestart stops startFaceDetection from starting detection
     * twice on one open camera.
     */
    int faceCount = 0;
    boolean isinface = false;
    boolean isfacestart = false;

    /**
     * Each listener slot holds one listener; a later addChangeListener call replaces the earlier
     * one, and null turns the callbacks off.
     */
    private IBooDefaultCameraChangedListener mIBooDefaultCameraChangedListener = null;
    private ICameraListener mICameraListener = null;

    public DefaultCameraView(@NonNull Context context) {
        this(context, null);
    }

    public DefaultCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the layout attribute and init run however the view is
     * created.
     */
    public DefaultCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DefaultCameraView, 0, 0);
            try {
                // Reads the first attribute of the DefaultCameraView styleable as the starting
                // camera id and defaults to 0; the id only matters once initCamera opens the
                // camera.
                mCurrentCameraId = a.getInt(0, 0);
            } finally {
                a.recycle();
            }
        }

        init(context);
    }

    /**
     * Inflates the layout, wires the SurfaceHolder callbacks, starts the worker thread and main
     * handler, and watches layout so the surface is resized whenever the parent's height changes.
     */
    private void init(Context context) {
        inflate(context, R.layout.layout_default_camera, this);
        mSurfaceView = findViewById(R.id.surface_view);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Smaller screens get a lower preview width threshold, so getPreviewSize can settle on a
        // smaller size there.
        if (appcs.screenHeight <= 1280) {
            mPreviewWidth = 790;
        }

        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Places this surface above other non-overlay SurfaceViews while keeping it under the
        // window's normal views.
        mSurfaceView.setZOrderMediaOverlay(true);

        // Both handlers must exist before any surface callback arrives, because surfaceCreated and
        // surfaceDestroyed post to them at once.
        initCameraThread();
        initMainHandler();

        mSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Resizes only when the parent's height actually changed and full mode is on, so
                // repeated layout passes do not keep posting resize messages; the parent must be a
                // View for the cast to hold.
                if (measureHeight != ((View) getParent()).getHeight() && isFull) {
                    mearsureWidth = ((View) getParent()).getWidth();
                    measureHeight = ((View) getParent()).getHeight();
                    setSurefaceSize(true);
                }
            }
        });
    }

    /**
     * The worker thread gets its own looper, so camera calls queued through mCameraHandler run one
     * at a time, in the order they were sent.
     */
    private void initCameraThread() {
        HandlerThread workerThread = new HandlerThread("CameraViewWorker");
        workerThread.start();
        mCameraHandler = new CameraHandler(workerThread.getLooper());
    }

    /**
     * Runs on the main looper, so listener methods are always called on the UI thread, even when
     * the worker thread triggered them.
     */
    private void initMainHandler() {
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MAIN_START_RECORDER_LISTENER:
                        if (EmptyUtil.isNotEmpty(mIBooDefaultCameraChangedListener)) {
                            LogUtil.d("defaultCameraListener", "StartRecord");
                            mIBooDefaultCameraChangedListener.StartRecord();
                        }
                        break;
                    case MAIN_STOP_RECORDER_LISTENER:
                        if (EmptyUtil.isNotEmpty(mIBooDefaultCameraChangedListener)) {
                            LogUtil.d("defaultCameraListener", "StopRecord");
                            mIBooDefaultCameraChangedListener.StopRecord();
                        }
                        break;
                    case MAIN_START_PREVIEW_LISTENER:
                        if (EmptyUtil.isNotEmpty(mIBooDefaultCameraChangedListener)) {
                            LogUtil.d("defaultCameraListener", "startPreview");
                            mIBooDefaultCameraChangedListener.startPreview();
                        }

                        if (EmptyUtil.isNotEmpty(mICameraListener)) {
                            LogUtil.d("defaultCameraListener", "mICameraListener startPreview");
                            mICameraListener.startPreview();
                        }
                        break;
                    case MAIN_CAMERA_CHANGE_LISTENER:
                        if (EmptyUtil.isNotEmpty(mIBooDefaultCameraChangedListener)) {
                            // msg.obj holds the boxed camera id sent by switchCamera.
                            LogUtil.dFormat("defaultCameraListener", "onCameraChange, camera id: %d", msg.obj);
                            mIBooDefaultCameraChangedListener.onCameraChange((Integer) msg.obj);
                        }
                        break;
                    case MAIN_TAKE_PICTURE_START_LISTENER:
                        if (EmptyUtil.isNotEmpty(mIBooDefaultCameraChangedListener)) {
                            LogUtil.d("defaultCameraListener", "takepicstart");
                            mIBooDefaultCameraChangedListener.takepicstart();
                        }
                        break;
                    case MAIN_TAKE_PICTURE_LISTENER:
                        if (EmptyUtil.isNotEmpty(mIBooDefaultCameraChangedListener)) {
                            LogUtil.dFormat("defaultCameraListener", "takepic, picture path: %s", msg.obj);
                            mIBooDefaultCameraChangedListener.takepic((String) msg.obj);
                        }
                        break;
                    case MAIN_RESIZE_SURFACE_VIEW:
                        // msg.obj is the Boolean passed to setSurefaceSize.
                        resizeSurfaceView((Boolean) msg.obj);
                        break;
                    case MAIN_START_RECORD_ERROR_LISTENER:
                        if (EmptyUtil.isNotEmpty(mIBooDefaultCameraChangedListener)) {
                            LogUtil.dFormat("defaultCameraListener", "start record error: %s", msg.obj);
                            mIBooDefaultCameraChangedListener.onStartRecordError((String) msg.obj);
                        }
                        break;
                    case MAIN_STOP_RECORD_ERROR_LISTENER:
                        if (EmptyUtil.isNotEmpty(mIBooDefaultCameraChangedListener)) {
                            LogUtil.dFormat("defaultCameraListener", "stop record error: %s", msg.obj);
                            mIBooDefaultCameraChangedListener.onStopRecordError((String) msg.obj);
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.d(TAG, "surfaceCreated");
        surfaceHolder = holder;
        mCameraHandler.sendEmptyMessage(PREVIEW_READY);
        startPreviewBoo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCameraHandler.sendEmptyMessage(PREVIEW_NOT_READY);
        releaseCamera();
    }

    /**
     * Stores the mode right away so onGlobalLayout sees it, but does the layout change through the
     * main handler, which makes it callable from any thread.
     */
    public void setSurefaceSize(boolean isFull) {
        this.isFull = isFull;
        mMainHandler.sendMessage(mMainHandler.obtainMessage(MAIN_RESIZE_SURFACE_VIEW, isFull));
    }

    /**
     * Full mode makes the surface as tall as the parent and as wide as that height times the
     * ratio, then pulls it left by half the overflow so it is centered; otherwise it shrinks the
     * surface to 1x1 instead of hiding it.
     */
    public void resizeSurfaceView(boolean isfull) {
        if (isfull) {
            int screenWidth = mearsureWidth;
            int screenHeight = measureHeight;
            int finalWidth = (int) (screenHeight * DEFAULT_ASPECT_RADIO);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(finalWidth, screenHeight);
            // Example with the ratio at 9/16: a 1080x2160 parent gives finalWidth 1215, a
            // difference of 135, and a left margin of -135/2 = -67 under Java integer division.
            lp.leftMargin = -Math.abs(finalWidth - screenWidth) / 2; // 设置预览界面居中显示
            mSurfaceView.setLayoutParams(lp);
        } else {
            // A 1x1 surface keeps the SurfaceHolder alive, so the camera keeps its preview target
            // while nothing useful is shown.
            FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(1, 1);
            mSurfaceView.setLayoutParams(lay);
        }
    }

    public boolean getfullstate() {
        return isFull;
    }

    /**
     * Opens the camera and, once the surface is ready, starts preview on the calling thread
     * instead of the worker; any exception is logged and swallowed.
     */
    public void onResume() {
        LogUtil.e("onresume", "onresume");
        try {
            try {
                initCamera();
                if (isPreviewReday)
                    startPreview();
            } catch (Exception e) {
                LogUtil.e("error", "error");
                e.printStackTrace();
            }
        } finally {
        }
    }

    /**
     * Same as onResume, but calls startPreview without checking isPreviewReday first; startPreview
     * does that check itself.
     */
    private void initcameranew() {
        LogUtil.e("onresume", "onresume 1111");
        try {
            try {
                initCamera();
                startPreview();
            } catch (Exception e) {
                LogUtil.e("error", "error");
                e.printStackTrace();
            }
        } finally {
        }
    }

    /**
     * Frees the camera directly on the calling thread; onPauseBoo does the same through the worker
     * queue.
     */
    public void onPause() {
        freeCameraResource();
    }

    /**
     * Queues an absolute zoom setting; progress is a fraction of the maximum zoom index, boxed as
     * a Float in msg.obj.
     */
    public void onZoomProgress(float progress) {
        mCameraHandler.sendMessage(mCameraHandler.obtainMessage(ZOOM_CAMERA_PROGRESS, progress));
    }

    /**
     * Maps progress onto the zoom index range: with getMaxZoom 30 and progress 0.5 it sets index
     * 15; progress above 1 gives an index beyond the maximum.
     */
    private void modifyZoomProgress(float progress) {
        if (EmptyUtil.isEmpty(mCamera))
            return;

        if (!mCamera.getParameters().isZoomSupported()) // فحص إذا كان الحامل دعم التكبير والتصغير
            return;

        // Reads the maximum once per open and caches it; setCameraParams refreshes it on every
        // open.
        if (mMaxZoom == -1f)
            mMaxZoom = mCamera.getParameters().getMaxZoom();

        Camera.Parameters mParameters = mCamera.getParameters();
        int zoomResult = (int) (mMaxZoom * progress);
        LogUtil.d("zoomResults", "zoomResult: " + zoomResult);
        mParameters.setZoom(zoomResult);
        mCamera.setParameters(mParameters);
    }

    public void onZoom(float modifier) {
        mCameraHandler.sendMessage(mCameraHandler.obtainMessage(ZOOM_CAMERA, modifier));
    }

    /**
     * Multiplies the running factor by the pinch modifier, turns it into a percent and looks up
     * the zoom index through getZoomForPercent, then applies it.
     */
    private void modifyZoom(float modifier) {
        LogUtil.d("Modify", "mZoom: " + mZoom + ", modifier: " + modifier);
        if (EmptyUtil.isEmpty(mCamera))
            return;
        // mZoom can never drop below 1x; a modifier of 0.5 from 1.0 yields 0.5, which is raised
        // back to 1.
        mZoom *= modifier;
        if (mZoom < 1)
            mZoom = 1f;

        Camera.Parameters mParameters = mCamera.getParameters();
        if (EmptyUtil.isEmpty(mParameters))
            return;
        if (!mParameters.isZoomSupported()) // فحص إذا كان الحامل دعم التكبير والتصغير
            return;

        // Example: mZoom 1.0 times modifier 1.15 gives 1.15, so zoomPercent is 115 before the
        // index lookup.
        int zoomPercent = (int) (mZoom * 100);
        int zoomPercentResult = getZoomForPercent(zoomPercent);
        LogUtil.d("zoomPercentResult", "zoomPercentResult: " + zoomPercentResult + ", zoomPercent: " + zoomPercent);
        if (zoomPercentResult != mParameters.getZoom()) {
            mParameters.setZoom(zoomPercentResult);
        }

        mCamera.setParameters(mParameters);

        // Caps the stored factor at the camera's highest ratio, so zooming in past the limit does
        // not build up a factor that later pinch-outs have to unwind; the cap takes effect only
        // after this call's zoom has been set.
        float maxZoom = mParameters.getZoomRatios().get(mParameters.getZoomRatios().size() - 1) / 100f;
        if (mZoom > maxZoom)
            mZoom = maxZoom;
    }

    /**
     * Walks the ratio list, which holds percent values rising from 100, and returns an index, not
     * a ratio; that index is what Camera.Parameters.setZoom expects.
     */
    private int getZoomForPercent(int zoomPercent) {
        List<Integer> zoomRatios = mCamera.getParameters().getZoomRatios();
        int lowerIndex = -1;
        int upperIndex = -1;
        for (int i = 0; i < zoomRatios.size(); i++) {
            if (zoomRatios.get(i) < zoomPercent) {
                lowerIndex = i;
            } else if (zoomRatios.get(i) > zoomPercent) {
                upperIndex = i;
                break;
            }
        }

        // Traced with ratios [100,110,120]: 115 returns 1 (the ratio below it), 110 returns 2 (the
        // next ratio up, because an exact match is skipped), 100 returns 0, and 130 returns the
        // last index, 2.
        if (lowerIndex < 0)
            lowerIndex = 0;
        else if ((lowerIndex + 1) == upperIndex)
            lowerIndex = lowerIndex;
        else if (upperIndex >= 0)
            lowerIndex = upperIndex;
        else
            lowerIndex = zoomRatios.size() - 1;
        return lowerIndex;
    }

    /**
     * Opens mCurrentCameraId, applies parameters and display orientation, and publishes facing
     * flags to static fields; if the open fails it only logs, and mCamera stays as it was.
     */
    private void initCamera() {
        if (isstart) {
            return;
        }
        if (mCamera == null) {
            if (isstart == false) {
            }
        }
        LogUtil.d(TAG, "initCamera");
        try {
            // Caches the camera count here; switchCamera and openFont only act when it is above 1,
            // so the count stays 0 until the first initCamera call.
            cameraCount = Camera.getNumberOfCameras();
            mCamera = Camera.open(mCurrentCameraId);
        } catch (Exception e) {
            LogUtil.eFormat(TAG, "initCamera error, exception: %s", e.getMessage());
            e.printStackTrace();
            // freeCameraResource does nothing while isstart is false, which is always the case on
            // this path.
            freeCameraResource();
        }

        if (mCamera != null) {
            isstart = true;
            // setCameraParams sets display orientation 90 at its end; the per-device orientation
            // set below runs afterwards, so it wins.
            setCameraParams();
            String model = Build.MODEL;
            LogUtil.d("MODEL", "MODEL:" + model);
            // One named device model marks front pictures as not usable; isfontPic reads this
            // flag.
            if (model.equals("ONEPLUS A3010"))
                AppcationClass.isfontPic = false;
            else
                AppcationClass.isfontPic = true;

            // The back camera on one named model gets 270 degrees and every other case gets 90;
            // orientation is also used by savePicture to rotate stills.
            if (mCurrentCameraId == 0) {
                if (Build.MODEL.equals("Nexus 5X")) {
                    orientation = 270;
                    mCamera.setDisplayOrientation(270);
                } else {
                    orientation = 90;
                    mCamera.setDisplayOrientation(90);
                }


            }
            else {
                orientation = 90;
                mCamera.setDisplayOrientation(90);
            }
            // Front camera sets the horizontal flip flag for appcs and the front flag for
            // TrackClass; the back camera clears both.
            if (mCurrentCameraId == 0) {
                appcs.flipHorizontal = false;
                TrackClass.getInstance().isfontCamera = false;
            } else {
                TrackClass.getInstance().isfontCamera = true;
                appcs.flipHorizontal = true;
            }
        }
    }

    /**
     * Even when setPreviewDisplay throws, the code below still runs: listeners are told preview
     * started and face detection is scheduled.
     */
    public void startPreview() {
        // 如果没有打开照相机，直接返回
        if (mCamera == null || !isPreviewReday) {
            return;
        }
        LogUtil.d(TAG, "startPreview");
        try {
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.eFormat(TAG, "startPreview error, exception: %s", e.getMessage());
        }

        // Publishes the chosen preview size to CameraVisClass for frame consumers.
        if (PreviewSize != null)
            CameraVisClass.getInstance().updatePreviewSize(PreviewSize.width, PreviewSize.height);

        // Resets the face flag, then queues face detection 200 ms later on the worker, so the
        // preview has frames before detection starts.
        mMainHandler.sendEmptyMessage(MAIN_START_PREVIEW_LISTENER);
        UtilCameraClass.isFace = false;
        mCameraHandler.sendEmptyMessageDelayed(FACE_DETECTION, 200);

        getVisParam();
    }

    /**
     * Sends the preview width, height, mirror flag and rotation to mICameraListener; nothing is
     * sent while that listener is null.
     */
    private void getVisParam() {
        Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
        appcs.Imagescale = 2;
        int i = previewSize.width / appcs.Imagescale;
        int i1 = previewSize.height / appcs.Imagescale;
        if (mCurrentCameraId == 0) {
            TrackClass.getInstance().isfontCamera = false;
        } else {
            TrackClass.getInstance().isfontCamera = true;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCurrentCameraId, info);

        WindowManager wm = (WindowManager) BooApplication.applicationContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int rotation = display.getRotation();

        int orientation2 = info.orientation;
        Log.e("orientation1", "orientation1:" + orientation2);
        // Display.getRotation returns 0 to 3, so multiplying by 90 gives degrees; for the front
        // camera, sensor orientation 270 at rotation 0 gives (0+270)%360 = 270.
        int degrees = rotation * 90;
        // Only the front camera uses sensor and display rotation; the back camera gets fixed
        // values that match the display orientation set in initCamera.
        if (mCurrentCameraId == 1) {
            if (mICameraListener != null) {
                int flip = 0;
                if (mCurrentCameraId == 1)
                    flip = 1;
                mICameraListener.setParam(previewSize.width, previewSize.height,
                        flip, (degrees + orientation2) % 360);
            }

        } else {
            // Both back-camera branches send flip 1, just as the front camera does.
            if (Build.MODEL.equals("Nexus 5X")) {
                if (mICameraListener != null) {
                    mICameraListener.setParam(previewSize.width, previewSize.height,
                            1, 270);
                }
            } else {
                if (mICameraListener != null) {
                    mICameraListener.setParam(previewSize.width, previewSize.height,
                            1, 90);
                }
            }

        }
    }

    /**
     * Applies the highest listed FPS range, NV21 frames, preview and picture sizes, focus mode and
     * zoom, all in one Parameters object set near the end.
     */
    private void setCameraParams() {
        if (mCamera == null)
            return;
        Camera.Parameters params = mCamera.getParameters();
        List<int[]> supportedFpsRange = params.getSupportedPreviewFpsRange();
        // Takes the last entry of the supported FPS ranges, so this depends on the device's list
        // order; an empty list throws IndexOutOfBoundsException.
        int[] max_fps = supportedFpsRange.get(supportedFpsRange.size() - 1);
        params.setPreviewFpsRange(max_fps[0], max_fps[1]);
        // 配置预览照片格式 如果手机支持  还可以配置成YV12 RGB_565等
        params.setPreviewFormat(ImageFormat.NV21);
        // 获取相机支持的配置
        supportedPreviewSizes = params.getSupportedPreviewSizes();

        supportedPicSizes = params.getSupportedPictureSizes();
        supportedVideoSizes = params.getSupportedVideoSizes();

        // The preview size is also copied to appcs for code that processes frames.
        PreviewSize = getPreviewSize(supportedPreviewSizes, mPreviewWidth);
        appcs.preViewWidth1 = PreviewSize.width;
        appcs.preViewHeight1 = PreviewSize.height;
        // Picture size is chosen against the screen's height-to-width ratio, while preview is
        // matched to 16:9.
        PicSize = getpicSize(supportedPicSizes, mPicWidth);
        params.setPreviewSize(PreviewSize.width, PreviewSize.height);
        params.setPictureSize(PicSize.width, PicSize.height);
        LogUtil.d(TAG, "setCameraParams, preview width: " + PreviewSize.width + ", height: " + PreviewSize.height);

        focusModesList = params.getSupportedFocusModes();
        // 后置
        if (mCurrentCameraId == CAMERA_FACING_BACK) {
            // Only the back camera gets a continuous or auto focus mode here; the front camera
            // keeps its default.
            if (focusModesList != null && focusModesList.size() > 0) {
                setFocus(focusModesList, params);
            }
        }

        try {
            if (params.isZoomSupported()) {
                if (mZoom < 1)
                    mZoom = 1f;
                // Passing mZoom as the modifier multiplies it by itself; after freeCameraResource
                // it is 1, so it stays 1. modifyZoom reads and writes its own Parameters copy
                // before params is applied below.
                modifyZoom(mZoom);

                mMaxZoom = params.getMaxZoom();
            }

            // A rejected parameter set is logged and skipped; the camera then keeps its previous
            // settings and preview continues.
            mCamera.setParameters(params);
        } catch (Exception e) {
            LogUtil.eFormat(TAG, "setCameraParams error, exception: %s", e.getMessage());
        }
        // 设置预览的显示角度
        mCamera.setDisplayOrientation(90);
    }

    /**
     * Picks the first supported mode in the order continuous video, continuous picture, auto; if
     * none is listed, the mode stays unchanged.
     */
    private void setFocus(List<String> focusModesList, Camera.Parameters params) {
        if (focusModesList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // 如果支持自动对焦
        else if (focusModesList
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModesList.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }

    /**
     * Only acts when a camera is open and marked started, and resets mZoom, isstart and
     * isfacestart with it, so the next initCamera starts clean.
     */
    private void freeCameraResource() {
        LogUtil.d(TAG, "freeCameraResource");
        try {
            if (mCamera != null && isstart) {
                mZoom = 1f;
                isstart = false;
                // Clears any preview callback before release, so setPreviewCallback has to be
                // called again after each reopen.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                isfacestart =false;
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            LogUtil.eFormat(TAG, "release error, exception: %s", e.getMessage());
            e.printStackTrace();
        } finally {
        }
    }

    /**
     * Closes the current camera and opens the next id, on whatever thread calls it; the listener
     * is told the resulting id even when no switch happened.
     */
    public int switchCamera() {
        LogUtil.d(TAG, "switchCamera");

        if (cameraCount > 1) {
            try {
                UtilCameraClass.isrecord = false;
                freeCameraResource();
                // With two cameras, 0 becomes 1 and 1 becomes 0.
                mCurrentCameraId = (mCurrentCameraId + 1) % Camera.getNumberOfCameras();
                initCamera();
                startPreview();
            } catch (Exception e) {
                UtilCameraClass.isrecord = true;
                e.printStackTrace();
                LogUtil.eFormat(TAG, "switch camera error, exception: %s", e.getMessage());
            } finally {
            }
        } else {
            UtilCameraClass.isrecord = true;
        }
        // Sent on every path, including single-camera devices, where the id has not changed.
        mMainHandler.sendMessage(mMainHandler.obtainMessage(MAIN_CAMERA_CHANGE_LISTENER, mCurrentCameraId));
        return mCurrentCameraId;
    }

    /**
     * Queues a one-shot auto focus on the worker thread.
     */
    public void focusOnTouch() {
        mCameraHandler.sendEmptyMessage(TOUCH_FOCUS);
    }

    /**
     * Changes the mode to auto only when focusModesList lists it; the list is filled by
     * setCameraParams from the last camera opened.
     */
    private void focus() {
        if (mCamera == null) {
            return;
        }
        if (focusModesList != null && focusModesList.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.setParameters(parameters);
        }
        mCamera.autoFocus(this);
    }

    /**
     * After each auto-focus pass, successful or not, puts back the preferred continuous mode so
     * focus tracking resumes.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            LogUtil.e("success", "success");
        } else {
            LogUtil.e("error", "error");
        }
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            setFocus(parameters.getSupportedFocusModes(), parameters);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * Toggles torch on the back camera only, going by isopenFlash rather than the camera's current
     * mode; the front camera is left as is.
     */
    public void openFlash() {
        if (mCamera != null && mCurrentCameraId == 0) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters != null) {
                if (isopenFlash) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    isopenFlash = false;
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    isopenFlash = true;
                }
                mCamera.setParameters(parameters);
            }

        }
    }

    public boolean isBackCamera() {
        return mCamera != null && mCurrentCameraId == 0;
    }

    /**
     * Flips between torch and off going by the camera's reported flash mode; it returns true only
     * if setParameters succeeded and leaves isopenFlash untouched.
     */
    public boolean switchLight() {
        boolean success = false;
        if (mCamera != null && isstart && isPreviewReday) {
            Camera.Parameters cameraParameters = mCamera.getParameters();
            if (cameraParameters != null) {
                // Any mode other than "off", including null from a camera without flash, is
                // switched to off.
                if (Camera.Parameters.FLASH_MODE_OFF.equals(cameraParameters.getFlashMode()))
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                else
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

                try {
                    mCamera.setParameters(cameraParameters);
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.eFormat(TAG, "switch light error, exception: %s", e.getMessage());
                }
            }
        }
        return success;
    }

    /**
     * Queued so the callback is set on the worker; it is dropped if the camera is not open and
     * previewing when the message is handled.
     */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        Message msg = new Message();
        msg.what = SET_PREVIEW_CALLBACK;
        msg.obj = callback;
        mCameraHandler.sendMessage(msg);
    }

    public boolean getOpenFlash() {
        return isopenFlash;
    }

    /**
     * Switches torch off only when this view has it marked on, and only for the back camera.
     */
    public void closeFlash() {
        if (mCamera != null && mCurrentCameraId == 0) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters != null && isopenFlash) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                isopenFlash = false;
                mCamera.setParameters(parameters);
            }
        }
    }

    /**
     * Queues recording to the given file path; start and failure are reported back through
     * MAIN_START_RECORDER_LISTENER or MAIN_START_RECORD_ERROR_LISTENER.
     */
    public void startRecordBoo(String outputPath) {
        mCameraHandler.sendMessage(mCameraHandler.obtainMessage(START_RECORD, outputPath));
    }

    /**
     * Returns at once if a recorder already exists or no camera is open, so a second start while
     * recording does nothing.
     */
    private void startRecord(String strpath) {
        if (mediarecorder != null || EmptyUtil.isEmpty(mCamera))
            return;
        LogUtil.dFormat(TAG, "startRecord, path: %s", strpath);

        // One named device model gets its torch turned off before recording.
        if (Build.MODEL.equals("SM-G920V"))
            closeFlash();
        // Marks recording before the recorder exists, so handlerReleaseCamera will try stopRecord
        // even if setup fails below.
        startrecord = true;
        // 关闭声音
        closeSound(true);
        // isstart must be true; otherwise no recorder is built even though the flag is set and
        // sound is muted.
        if (mediarecorder == null && isstart) {
            mediarecorder = new MediaRecorder();
            mCamera.unlock(); // 让MediaRecorder可以使用相机
            // MediaRecorder 设置相机
            mediarecorder.setCamera(mCamera);
            mediarecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            // 设置视频的采集源
            mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Without a separate video size list, the preview size is recorded at 30 fps on top of
            // the high-quality profile.
            if (supportedVideoSizes == null) {

                //视频配置
                CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                profile.videoFrameWidth = PreviewSize.width;
                profile.videoFrameHeight = PreviewSize.height;
                profile.videoFrameRate = 30;
                mediarecorder.setProfile(profile);
                // The bitrate is four bits per preview pixel per second: 1280x720 gives 3,686,400.
                mediarecorder.setVideoEncodingBitRate(PreviewSize.width * PreviewSize.height * 4);
            } else {
                // Picks a video size at least 1000 wide near 16:9, or the fallbacks of
                // getPreviewSize; the bitrate below still comes from PreviewSize.
                Camera.Size VideoSize = getPreviewSize(supportedVideoSizes, 1000);
                CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);

                if(VideoSize!=null) {
                    profile.videoFrameWidth = VideoSize.width;
                    profile.videoFrameHeight = VideoSize.height;
                } else {
                    profile.videoFrameWidth = PreviewSize.width;
                    profile.videoFrameHeight = PreviewSize.height;
                }
                LogUtil.d(TAG, "startRecord, preview width: " + profile.videoFrameWidth + ", height: " + profile.videoFrameHeight);

                mediarecorder.setProfile(profile);
                mediarecorder.setVideoEncodingBitRate(PreviewSize.width * PreviewSize.height * 4);
            }
            // 设置图像的录制角度
            if (mCurrentCameraId == CAMERA_FACING_BACK) {
                // The hint only tags the file's rotation; it matches the display orientation
                // chosen in initCamera for each camera.
                if (Build.MODEL.equals("Nexus 5X"))
                    mediarecorder.setOrientationHint(270);
                else
                    mediarecorder.setOrientationHint(90);
            } else { //切換為前置以後
                mediarecorder.setOrientationHint(270);
            }
            mediarecorder.setOutputFile(strpath);// 设置记录会话的输出文件的路径
            // 准备、开始
            try {
                // prepare must come before start; any failure is posted to the error listener with
                // the exception message.
                mediarecorder.prepare();
                mediarecorder.start();
                mMainHandler.sendEmptyMessage(MAIN_START_RECORDER_LISTENER);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mMainHandler.sendMessage(mMainHandler.obtainMessage(MAIN_START_RECORD_ERROR_LISTENER, e.getMessage()));
                LogUtil.eFormat(TAG, "start recorder error, IllegalStateException: %s", e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                mMainHandler.sendMessage(mMainHandler.obtainMessage(MAIN_START_RECORD_ERROR_LISTENER, e.getMessage()));
                LogUtil.eFormat(TAG, "start recorder error, IOException: %s", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                mMainHandler.sendMessage(mMainHandler.obtainMessage(MAIN_START_RECORD_ERROR_LISTENER, e.getMessage()));
                LogUtil.eFormat(TAG, "start recorder error, Exception: %s", e.getMessage());
            }
        }
    }

    public void stopRecordBoo() {
        mCameraHandler.sendEmptyMessage(STOP_RECORD);
    }

    /**
     * Requires an open camera; without it the recorder is left as it is.
     */
    private void stopRecord() {
        // 如果没有打开照相机，直接返回
        if (mCamera == null) {
            return;
        }
        // The flag is cleared before stopping, so a failure during stop still leaves it false.
        startrecord = false;
        if (mediarecorder != null) {
            LogUtil.d(TAG, "stopRecord");
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
                // such as right after start; the catch below then resets, releases and relocks
                // just like the normal path.
                mediarecorder.stop();

                mMainHandler.sendEmptyMessage(MAIN_STOP_RECORDER_LISTENER);
                mediarecorder.reset();
                mediarecorder.release();
                mediarecorder = null;
                if (mCamera != null)
                    mCamera.lock();
            } catch (Exception e) {
                // The error is posted before the cleanup, and the camera is relocked so preview
                // and later recordings can use it again.
                mMainHandler.sendMessage(mMainHandler.obtainMessage(MAIN_STOP_RECORD_ERROR_LISTENER, e.getMessage()));
                e.printStackTrace();
                LogUtil.eFormat(TAG, "stopRecord, Exception: %s", e.getMessage());
                if (mediarecorder != null) {
                    mediarecorder.reset();
                    mediarecorder.release();
                    mediarecorder = null;
                    if (mCamera != null)
                        mCamera.lock();
                }
            }
        }

        // 延时恢复声音
        mCameraHandler.sendEmptyMessageDelayed(CLOSE_SOUND, 1000);
        // CLOSE_SOUND runs closeSound(false), which unmutes the streams a second after recording
        // stops.
        startrecord = false;
    }

    /**
     * Only changes the id used by the next initCamera; a camera that is already open is not
     * switched.
     */
    public void setOpenFront() {
        mCurrentCameraId = 1;
    }

    /**
     * Switches from back to front only when more than one camera exists and the back one is
     * active, and records the previous id for backCameraPre.
     */
    public int openFont() {
        if (cameraCount > 1) {
            precameraint = mCurrentCameraId;
            if (mCurrentCameraId == CAMERA_FACING_BACK) {
                freeCameraResource();
                mCurrentCameraId = (mCurrentCameraId + 1) % Camera.getNumberOfCameras();
                initCamera();
                startPreview();
                appcs.faceScale = 0f;
            }
        }
        return mCurrentCameraId;
    }

    /**
     * Reopens the camera saved by openFont if it differs from the current one, and then makes that
     * id the new saved value.
     */
    public void backCameraPre() {
        if (precameraint != mCurrentCameraId) {
            freeCameraResource();
            mCurrentCameraId = precameraint;
            initCamera();
            startPreview();
            appcs.faceScale = 0f;
            precameraint = mCurrentCameraId;
        }
    }

    /**
     * GONE destroys the surface, which triggers surfaceDestroyed and so releases the camera;
     * VISIBLE recreates it and restarts preview.
     */
    public void SetHideSurface(boolean istrue) {
        if (istrue) {
            mSurfaceView.setVisibility(View.GONE);
        } else {
            mSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    /**
     * true saves four stream volumes and mutes the system and music streams; false unmutes only
     * those two streams.
     */
    private void closeSound(Boolean istrue) {
        if (istrue) {

            alarmvolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            dtmfvolume = audioManager.getStreamVolume(AudioManager.STREAM_DTMF);
            notivolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            ringvolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);

        } else {
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    /**
     * Example: 1280x720 gives 1.778, within 0.2 of 16:9; 1440x1080 gives 1.333 and fails.
     */
    public boolean equalRate(Camera.Size s, float rate) {
        float r = (float) (s.width) / (float) (s.height);
        if (Math.abs(r - rate) <= 0.2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sorts by width, then picks the first size at least th wide near 16:9, or else the first size
     * at least th wide, or else Sizetemp, or else the widest.
     */
    public Camera.Size getPreviewSize(List<Camera.Size> list, int th) {
        Collections.sort(list, sizeComparator);

        int i = 0;
        for (Camera.Size s : list) {
            // With th 1100 and sizes 640x480, 1280x720 and 1920x1080, the first pass stops at
            // 1280x720.
            if (s.width >= th && equalRate(s, 1.7777F)) {
                LogUtil.i("BooDefaultCamera", "BooDefaultCameraSize:w1111111111 = " + s.width + "h = "
                        + s.height);
                break;
            }
            i++;

        }

        // An empty list reaches list.get(-1) in this branch when Sizetemp is null, which throws
        // IndexOutOfBoundsException.
        if (i >= list.size()) {
            int m = 0;
            for (Camera.Size s : list) {
                if (s.width >= th) {
                    LogUtil.i("BooDefaultCamera", "BooDefaultCameraSize:w1111111111 = " + s.width + "h = "
                            + s.height);
                    break;
                }
                m++;

            }
            if (m < list.size())
                return list.get(m);
            else if (Sizetemp != null)
                return Sizetemp;
            else
                return list.get(list.size() - 1);
        } else {
            return list.get(i);
        }
    }

    /**
     * Same search as getPreviewSize, except the ratio target is appcs.screenHeight divided by
     * appcs.screenWdith.
     */
    public Camera.Size getpicSize(List<Camera.Size> list, int th) {
        Collections.sort(list, sizeComparator);

        int i = 0;
        for (Camera.Size s : list) {
            // Compares the camera's width-to-height ratio with the screen's height-to-width, since
            // camera sizes are landscape while the screen is portrait.
            if (s.width >= th && equalRate(s, appcs.screenHeight / appcs.screenWdith)) {
                LogUtil.i("BooDefaultCamera", "BooDefaultCameraSize:w1111111111 = " + s.width + "h = "
                        + s.height);
                break;
            }
            Log.i("BooDefaultCamera", "BooDefaultCameraSize:w = " + s.width + "h = "
                    + s.height);
            i++;

        }

        if (i >= list.size()) {
            int m = 0;
            for (Camera.Size s : list) {
                if (s.width >= th) {
                    LogUtil.i("BooDefaultCamera", "BooDefaultCameraSize:w1111111111 = " + s.width + "h = "
                            + s.height);
                    break;
                }
                m++;

            }
            if (m < list.size())
                return list.get(m);
            else if (Sizetemp != null)
                return Sizetemp;
            else
                return list.get(list.size() - 1);
        } else {

            return list.get(i);

        }
    }

    /**
     * Compares widths only, so sizes of equal width keep their list order under Collections.sort,
     * which is stable.
     */
    public class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Tells the listener a capture is starting, then captures on the calling thread instead of the
     * worker.
     */
    public void takePic() {
        mMainHandler.sendEmptyMessage(MAIN_TAKE_PICTURE_START_LISTENER);
        takePictrue();
    }

    /**
     * Needs an open camera; istake keeps the capture to one at a time until TakePictureCallback
     * runs.
     */
    public void takePictrue() {

        if (istake == false) {
            istake = true;
            LogUtil.e("istake", "record trtakePictrueue");
            mCamera.takePicture(null, null, new TakePictureCallback());
        }
    }

    /**
     * Queues capture on the worker; the picture is written by savePicture to appcs.strPicPath.
     */
    public void takePictureBoo() {
        mCameraHandler.sendEmptyMessage(TAKE_PICTURE);
    }


    public void takePictureBoo(String savePath) {
        mCameraHandler.sendMessage(mCameraHandler.obtainMessage(TAKE_PICTURE_WITH_PATH, savePath));
    }

    /**
     * The camera stops preview once a picture is taken, and this path does not restart it, so
     * preview resumes only on a later START_PREVIEW.
     */
    private void takePicture() {
        if (mCamera == null || !isPreviewReday)
            return;
        LogUtil.d(TAG, "takePicture");


        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                LogUtil.d(TAG, "takePicture callback");
                savePicture(data);
            }
        });
    }

    /**
     * Same as the no-argument capture, but saves into the given directory.
     */
    private void takePicture(String path) {
        if (mCamera == null || !isPreviewReday)
            return;
        LogUtil.d(TAG, "takePicture");

        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                LogUtil.d(TAG, "takePicture callback");
                savePicture(data, path);
            }
        });
    }

    private void savePicture(byte[] data) {
        savePicture(data, null);
    }

    /**
     * Decodes the JPEG, rotates it by orientation and mirrors it for the front camera, then writes
     * it as temp.jpg at quality 75, replacing any earlier file.
     */
    private void savePicture(byte[] data, String path) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        float widthHeightRatio = ArithUtil.div(9, 16);

        // Uses the display orientation chosen in initCamera, so saved stills match what the
        // preview showed.
        bitmap = CameraUtils.rotateAndMirror(bitmap, orientation, mCurrentCameraId == 1);

        Log.e("bitmap ", "bitmap widith:" + bitmap.getWidth() + "height:" + bitmap.getHeight());

        File picDir;
        // 拍照预览page时候的拍照
        if (TextUtils.isEmpty(path))
            picDir = new File(appcs.strPicPath);
            // 直接录制的拍照
        else
            picDir = new File(path);

        // mkdir creates only the last directory level; if a parent is missing, the file creation
        // below throws IOException.
        if (!picDir.exists()) {//目录
            picDir.mkdir();
        }

        File picFile = null;
        try {
            // The file name is fixed, so each capture overwrites the previous one in that
            // directory.
            picFile = new File(picDir, "temp.jpg");

            if (picFile.exists()) {
                picFile.delete();
            }
            picFile.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(picFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            // This return still runs the finally block, so the listener gets the path even when
            // writing failed.
            return;
        } finally {
            // picFile is always set by this point, so only the listener check decides whether the
            // path is posted.
            if (mIBooDefaultCameraChangedListener != null && picFile != null) {

                String picturePath = picFile.getAbsolutePath();
                mMainHandler.sendMessage(mMainHandler.obtainMessage(MAIN_TAKE_PICTURE_LISTENER, picturePath));
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            // Returns the state from capturing (4) to 2, which lets handlerSwitchCamera switch
            // again.
            cameraState = 2;
        }
    }

    /**
     * Starts hardware face detection once per open camera and arms a 2-second timer on an RxJava
     * io thread.
     */
    public void startFaceDetection() {
        if (isstart == false || mCamera == null) {
            return;
        }

        if (mCamera != null) {
            mCamera.setFaceDetectionListener(new MyFaceDetectionListener());
        }
        Camera.Parameters params = mCamera.getParameters();
        int max = params.getMaxNumDetectedFaces();

        // When detection is unsupported or already running, the face flag is set right away so
        // waiting code is not held up.
        if (params.getMaxNumDetectedFaces() > 0 && isfacestart == false) {
            mCamera.startFaceDetection();
            isfacestart = true;
        } else {
            UtilCameraClass.isFace = true;
        }

        // 2秒内未收到人脸回调时视为已检测到人脸
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!isinface) {
                            UtilCameraClass.isFace = true;
                        }
                    }
                });
    }

    /**
     * Requires three non-empty callbacks in a row before reporting a face; faces, faces, none,
     * faces leaves faceCount at 1 and the flag false.
     */
    class MyFaceDetectionListener implements Camera.FaceDetectionListener {
        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {

            isinface = true;
            // An empty result resets the streak and clears the flag at once.
            if (faces.length == 0) {
                faceCount = 0;
                UtilCameraClass.isFace = false;
            } else {
                faceCount++;
                if (faceCount >= 3) {
                    UtilCameraClass.isFace = true;
                }
            }
        }
    }

    /**
     * Back camera pictures always count; front ones depend on the flag set per device model in
     * initCamera.
     */
    public boolean isfontPic() {

        if (mCurrentCameraId == 0 || AppcationClass.isfontPic)
            return true;
        else
            return false;
    }

    public boolean isstartRecord() {
        return startrecord;
    }

    public int getCameraCount() {
        return cameraCount;
    }

    public Camera.Size GetCurrentPreViewSize() {
        return PreviewSize;
    }

    /**
     * 按默认宽高比调整测量尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        // A zero size in either spec skips the ratio fitting and uses the default FrameLayout
        // measuring.
        if (measuredWidth > 0 && measuredHeight > 0) {
            int actualWidth;
            int actualHeight;

            // Taking the ratio as 9/16: a 1080x1600 spec is wider than that, so width stays 1080
            // and height becomes 1080/0.5625 = 1920 EXACTLY.
            float SurfaceViewAspectRatio = ArithUtil.div(measuredWidth, measuredHeight);
            if (SurfaceViewAspectRatio < DEFAULT_ASPECT_RADIO) { // 如果SurfaceView的宽高比较小，就用高度进行宽高适配
                actualHeight = measuredHeight;
                actualWidth = (int) (actualHeight * DEFAULT_ASPECT_RADIO);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(actualWidth, MeasureSpec.EXACTLY);
            } else { // 如果SurfaceView的宽高比较大，就用宽度进行宽高适配
                actualWidth = measuredWidth;
                actualHeight = (int) (actualWidth / DEFAULT_ASPECT_RADIO);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(actualHeight, MeasureSpec.EXACTLY);
            }

            // super.onMeasure then measures the children against the adjusted spec and sets the
            // final size.
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    // 生命周期管理
    public void onResumeBoo() {
        // Both steps go through the worker queue, so the camera opens before preview starts.
        openCamera();
        startPreviewBoo();
    }

    /**
     * Queued release stops any recording before freeing the camera.
     */
    public void onPauseBoo() {
        releaseCamera();
    }

    // 主UI 命令相机实例操作
    public void openCamera() {
        // Drops any RELEASE_CAMERA that is still queued, so a release requested earlier
        // cannot close the camera that is about to be opened.
        mCameraHandler.removeMessages(RELEASE_CAMERA);
        mCameraHandler.sendEmptyMessage(OPEN_CAMERA);
    }

    /**
     * Preview actually starts only if the surface has already reported ready and a camera is open.
     */
    public void startPreviewBoo() {
        mCameraHandler.sendEmptyMessage(START_PREVIEW);
    }

    public void releaseCamera() {
        mCameraHandler.sendEmptyMessage(RELEASE_CAMERA);
    }

    /**
     * Removing pending switches first means rapid taps queue at most one switch.
     */
    public void switchCameraBoo() {
        mCameraHandler.removeMessages(SWITCH_CAMERA);
        mCameraHandler.sendEmptyMessage(SWITCH_CAMERA);
    }

    /**
     * Frees the camera without stopping an ongoing recording, unlike releaseCamera.
     */
    public void release() {
        mCameraHandler.sendEmptyMessage(RELEASE);
    }

    /**
     * cameraState records the last worker step: 0 open, 2 previewing or picture saved, 4
     * capturing, 5 released, 6 fully released, 12 recording, 13 stopped.
     */
    private void handlerOpenCamera() {
        LogUtil.d(TAG, "handlerOpenCamera");
        cameraState = 0;
        initCamera();
    }

    private void handlerStartPreview() {
        LogUtil.d(TAG, "handlerStartPreview");
        cameraState = 2;
        startPreview();
    }

    /**
     * Switching is skipped while a worker-queued capture is in progress, so the camera is not
     * closed before the picture is saved.
     */
    private void handlerSwitchCamera() {
        LogUtil.d(TAG, "handlerSwitchCamera");
        if (cameraState != 4) {
            switchCamera();
        }
    }

    /**
     * Recording is stopped first, so the recorder relocks the camera before it is released.
     */
    private void handlerReleaseCamera() {
        LogUtil.d(TAG, "handlerReleaseCamera");
        if (startrecord) {
            stopRecord();
        }
        cameraState = 5;
        freeCameraResource();
    }

    private void handlerTouchFocus() {
        LogUtil.d(TAG, "handlerTouchFocus");
        focus();
    }

    /**
     * A callback that arrives before the camera or surface is ready is dropped, not stored for
     * later.
     */
    private void handlerSetPreviewCallback(Camera.PreviewCallback callback) {
        LogUtil.d(TAG, "handlerSetPreviewCallback");
        if (mCamera != null && callback != null && isPreviewReday && isstart) {
            LogUtil.d(TAG, "setPreviewCallback");
            mCamera.setPreviewCallback(callback);
        }
    }

    private void handlerStartRecord(String outputPath) {
        LogUtil.d(TAG, "handlerStartRecord");
        cameraState = 12;
        startRecord(outputPath);
    }

    private void handlerStopRecord() {
        LogUtil.d(TAG, "handlerStopRecord");
        cameraState = 13;
        stopRecord();
    }

    private void handlerZoomCamera(float modifier) {
        modifyZoom(modifier);
    }

    private void handlerZoomCameraProgress(float progress) {
        modifyZoomProgress(progress);
    }

    private void handlerRelease() {
        LogUtil.d(TAG, "handlerRelease");
        cameraState = 6;
        freeCameraResource();
    }

    private void handlerCloseSound() {
        closeSound(false);
    }

    /**
     * For the front camera, face detection is skipped and a face is reported straight away.
     */
    private void handlerFaceDetection() {
        // 如果是前置 则返回
        if (TrackClass.getInstance().isfontCamera) {
            UtilCameraClass.isFace = true;
            return;
        }

        if (mCamera != null) {
            mCamera.setFaceDetectionListener(new MyFaceDetectionListener());
            startFaceDetection();
        }

    }

    private void handlerTakePicture() {
        cameraState = 4;
        takePicture();
    }

    private void handlerTakePictureWithPath(String path) {
        cameraState = 4;
        takePicture(path);
    }

    /**
     * Both flags change only on the worker thread, in the order the surface callbacks queued them.
     */
    private void handlerPreviewReady() {
        isPreviewReday = true;
    }

    private void handlerPreviewNotReady() {
        isPreviewReday = false;
    }

    /**
     * The two overloads fill separate slots, so one listener of each kind can be active at once.
     */
    public void addChangeListener(IBooDefaultCameraChangedListener listener) {
        mIBooDefaultCameraChangedListener = listener;
    }

    public void addChangeListener(ICameraListener listener) {
        mICameraListener = listener;
    }

    /**
     * Every method is called on the main thread through mMainHandler.
     */
    public interface IBooDefaultCameraChangedListener {

        void StartRecord();
        void StopRecord();
        void startPreview();
        void onCameraChange(int cameraId);
        void takepicstart();
        void takepicend();
        void takepic(String path);
        void onStartRecordError(String error);
        void onStopRecordError(String error);
    }

    /**
     * setParam is called from getVisParam on the thread running startPreview, not through
     * mMainHandler.
     */
    public interface ICameraListener {
        void startPreview();

        // w, h: 预览尺寸; flip: 是否镜像; orientation: 旋转角度
        void setParam(int w, int h, int flip, int orientation);
    }

    /**
     * Runs every camera message on the worker looper.
     */
    private class CameraHandler extends Handler {
        public CameraHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Catching RuntimeException keeps one failed camera call from killing the worker
            // thread, so later messages are still handled.
            try {
                switch (msg.what) {
                    case OPEN_CAMERA:
                        handlerOpenCamera();
                        break;
                    case PREVIEW_READY:
                        handlerPreviewReady();
                        break;
                    case START_PREVIEW:
                        handlerStartPreview();
                        break;
                    case SWITCH_CAMERA:
                        handlerSwitchCamera();
                        break;
                    case TAKE_PICTURE:
                        handlerTakePicture();
                        break;
                    case RELEASE_CAMERA:
                        handlerReleaseCamera();
                        break;
                    case CLOSE_SOUND:
                        handlerCloseSound();
                        break;
                    case RELEASE:
                        handlerRelease();
                        break;
                    case FACE_DETECTION:
                        handlerFaceDetection();
                        break;
                    case PREVIEW_NOT_READY:
                        handlerPreviewNotReady();
                        break;
                    case TOUCH_FOCUS:
                        handlerTouchFocus();
                        break;
                    case SET_PREVIEW_CALLBACK:
                        handlerSetPreviewCallback((Camera.PreviewCallback) msg.obj);
                        break;
                    case START_RECORD:
                        handlerStartRecord((String) msg.obj);
                        break;
                    case STOP_RECORD:
                        handlerStopRecord();
                        break;
                    case TAKE_PICTURE_WITH_PATH:
                        handlerTakePictureWithPath((String) msg.obj);
                        break;
                    case ZOOM_CAMERA:
                        // msg.obj is the Float boxed by onZoom and is unboxed here; anything else
                        // in msg.obj throws ClassCastException, which the catch below logs.
                        handlerZoomCamera((float) msg.obj);
                        break;
                    case ZOOM_CAMERA_PROGRESS:
                        handlerZoomCameraProgress((float) msg.obj);
                        break;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                LogUtil.eFormat(TAG, "msg.waht: %d, error message: %s", msg.what, e.getMessage());
            }
        }
    }

    /**
     * Used by takePictrue: stops preview, rotates, crops to about 9:16 and saves temp.jpg at
     * quality 100 under appcs.strPicPath.
     */
    private final class TakePictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Stops preview before heavy bitmap work; nothing in this callback restarts it.
            mCamera.stopPreview();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            Matrix matrix = new Matrix(); // 创建操作图片用的 Matrix 对象
            // Cleared before any decode or save step, so a failure further down still lets the
            // next capture run.
            istake = false;

            // Rotates back images by 90 and front images by -90 to bring them upright.
            if (mCurrentCameraId == 0)
                matrix.setRotate(90);
            else
                matrix.setRotate(-90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

            // 进行形变切图
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Example: 1080x1440 differs from 0.5625 by 0.19; heightss is 1080/9*16 = 1920, so
            // newwidth is 1440/16*9 = 810 and left is 135, giving a centered 810x1440 crop. Images
            // taller than 9:16 are left uncropped.
            if (Math.abs((float) width / height - 0.5625f) > 0.02) {
                int heightss = width / 9 * 16;
                if (height < heightss) {
                    int newwidth = height / 16 * 9;
                    int left = (width - newwidth) / 2;
                    bitmap = Bitmap.createBitmap(bitmap, left, 0, newwidth, bitmap.getHeight(), null, false);
                }
            }

            //保存文件
            File file = new File(appcs.strPicPath);
            if (!file.exists()) {//目录
                file.mkdir();
            }
            String picName = "temp";
            // The path is built by appending directly to appcs.strPicPath, so that value must end
            // with a separator.
            File f = new File(appcs.strPicPath + picName + ".jpg");
            String picpath = f.getPath();
            try {
                if (f.exists()) {
                    f.delete();
                }
                f.createNewFile();
            } catch (IOException e) {
            }
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the stream could not be opened, nothing is written, yet the listener below still
            // gets the path.
            if (fOut != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                try {
                    fOut.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The path is sent whether or not the write succeeded.
            mMainHandler.sendMessage(mMainHandler.obtainMessage(MAIN_TAKE_PICTURE_LISTENER, picpath));

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }
}
