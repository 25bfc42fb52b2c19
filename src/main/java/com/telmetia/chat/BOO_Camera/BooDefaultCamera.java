/*
 * Wraps the legacy android.hardware.Camera in a FrameLayout that shows the preview in a
 * SurfaceView, records video and captures JPEG pictures. Most camera work runs on one
 * HandlerThread: public methods such as openCamera, startPreviewBoo, startRecordBoo and
 * releaseCamera post message codes to CameraHandler, which runs the matching private methods in
 * order. Surface callbacks set isPreviewReday through the same queue, and startPreview does
 * nothing until a camera is open and that flag is set. Results go back through two listener
 * interfaces, mostly posted to the main thread. Preview size, mirroring and orientation flags are
 * written to static fields of appcs, TrackClass and UtilCameraClass.
 */
package com.telmetia.chat.BOO_Camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Zenbevio.TrackClass;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.CheckUtil;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.camera.camera.CameraUtils;
import com.telmetia.camera.camera.CameraVisClass;
import com.telmetia.chat.R;
import com.telmetia.common.util.ArithUtil;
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

public class BooDefaultCamera extends FrameLayout implements SurfaceHolder.Callback, Camera.AutoFocusCallback, Camera.PreviewCallback {

    private static final String TAG = "BooDefaultCamera";

    /**
     * Message codes for CameraHandler, each mapped to one handler method. RELEASE_CAMERA frees the
     * camera and first stops a recording that is running. RELEASE also drops the surface holder.
     */
    private static final int OPEN_CAMERA = 0;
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

    private Context mContext = null;

    private SurfaceView mSurfaceView = null;
    /**
     * True from a successful Camera.open in initCamera until freeCameraResource or a failed worker
     * message clears it. While it is true, initCamera opens nothing, so repeated OPEN_CAMERA
     * messages do not reopen the camera.
     */
    public boolean isstart = false;

    private SurfaceHolder surfaceHolder;

    //摄像头
    private Camera mCamera;
    /**
     * Camera id passed to Camera.open. Several methods compare it with CAMERA_FACING_BACK (0) and
     * CAMERA_FACING_FRONT (1), so id 0 is handled as the back camera and any other id as the front
     * one.
     */
    public int mCurrentCameraId = 0;
    private MediaRecorder mediarecorder;
    List<Camera.Size> supportedVideoSizes = null;
    List<Camera.Size> supportedPreviewSizes = null;
    List<Camera.Size> supportedPicSizes = null;

    /**
     * Minimum width for the 16:9 preview and picture sizes that getPreviewSize chooses.
     */
    private int mPreviewWidth = 1000;
    /**
     * Set and cleared only on the worker, by PREVIEW_READY and PREVIEW_NOT_READY. startPreview and
     * handlerSetPreviewCallback act only while it is true.
     */
    private boolean isPreviewReday;
    /**
     * Filled by initCamera and 0 until the first open, so switchCamera and openFont do nothing
     * before then.
     */
    private int cameraCount = 0;
    private AudioManager audioManager = null;
    private View mMainView = null;
    private RelativeLayout boochat_camerapreview_mask = null;
    private RelativeLayout boochat_camerapreview_maskchatlist = null;
    /**
     * Display orientation last set by initCamera, either 90 or 270. savePicture reuses it to
     * rotate the capture.
     */
    private int orientation = 0;
    private ICameraListener mICameraListener = null;
    private boolean verisstate = false;
    Camera.Size PreviewSize = null;
    Camera.Size PicSize = null;
    Camera.Size Sizetemp = null;
    Camera.Size VideoSize = null;
    List<String> focusModesList = null;
    /**
     * Which mask setMaskHide last showed: 0 for negative alpha, 1 for none, 2 for positive alpha.
     */
    int pageindex = 1;
    public boolean isopenFlash = false;
    private boolean startrecord = false;
    /**
     * Camera id saved by openFont so that backCameraPre can return to it.
     */
    private int precameraint = 0;
    private IBooDefaultCameraChangedListener mIBooDefaultCameraChangedListener = null;
    /**
     * Stream volumes read when closeSound mutes.
     */
    private int alarmvolume = 0;
    private int dtmfvolume = 0;
    private int notivolume = 0;
    private int ringvolume = 0;
    private int systemvolume = 0;
    /**
     * Handler on the CameraViewWorker thread, created in init, so every queued camera call runs
     * one after another on that thread.
     */
    private BooDefaultCamera.CameraHandler mCameraHandler;
    /**
     * Orders sizes by ascending width for getPreviewSize.
     */
    private CameraSizeComparator sizeComparator = new CameraSizeComparator();
    /**
     * Keeps takePictrue to one capture at a time. TakePictureCallback clears it.
     */
    boolean istake = false;
    /**
     * Number of consecutive face callbacks that reported at least one face.
     */
    int faceCount = 0;
    /**
     * Set by the first face-detection callback.
     */
    boolean isinface = false;
    /**
     * Set when startFaceDetection starts hardware detection. Cleared when the camera is released,
     * so detection is started again on the next open.
     */
    boolean isfacestart = false;
    private boolean initCamera;
    private int Cwidth;
    private String text = "";

    /**
     * Callbacks about camera state, each on its own thread. startPreview, onCameraChange and
     * StopRecord are posted to the main thread. StartRecord and ErrorRecord run on the worker.
     * takepic is posted to main by savePicture but is called directly on the picture callback's
     * thread by TakePictureCallback.
     */
    public interface IBooDefaultCameraChangedListener {
        void onCameraChange(int cameraid);

        void StartRecord();

        void StopRecord();

        void startPreview();

        void takepic(String picpath);

        void takepicstart();

        void takepicend();

        void ErrorRecord();
    }

    /**
     * Inflates the layout and starts the worker thread at once, so the handler exists before any
     * public call posts to it.
     */
    public BooDefaultCamera(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Gets the preview start and the size, flip and orientation from getVisParam. setParam is
     * called on whichever thread ran startPreview.
     */
    public interface ICameraListener {
        void startPreview();

        void setParam(int Cwidth, int Cheight, int Cflip, int Corientation);
    }

    /**
     * Queues the camera open on the worker, followed by a preview start that runs only if the
     * surface already exists.
     */
    public void onresume() {
        Log.e("onresume", "onresume");
        try {
            openCamera();
            startPreviewBoo();
        } catch (Exception e) {
            Log.e("error", "error");
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera and starts the preview directly on the calling thread instead of through
     * the worker queue.
     */
    private void initcameranew() {
        Log.e("onresume", "onresume 1111");
        try {
            initCamera();
            startPreview();
        } catch (Exception e) {
            Log.e("error", "error");
            e.printStackTrace();
        }
    }

    /**
     * Frees the camera on the calling thread, bypassing the queue.
     */
    public void onPause() {
        freeCameraResource();
    }

    /**
     * freeCameraResource already clears isstart when a camera is open, so this extra reset matters
     * only when none is open.
     */
    public void onPause1() {
        isstart = false;
        freeCameraResource();
    }

    /**
     * Does nothing to a camera that is already open, because initCamera checks isstart.
     */
    public void onreset() {
        initcameranew();
    }

    private void init() {
        // closeSound needs the audio manager while recording.
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mMainView = View.inflate(mContext, R.layout.boochat_defaultcamera, null);

        addView(mMainView);
        mSurfaceView = (SurfaceView) mMainView.findViewById(R.id.boochat_defaultcamera_surfaceview);
        mSurfaceView.setVisibility(View.VISIBLE);
        boochat_camerapreview_mask = (RelativeLayout) mMainView.findViewById(R.id.boochat_camerapreview_maskmy);
        boochat_camerapreview_maskchatlist = (RelativeLayout) mMainView.findViewById(R.id.boochat_camerapreview_maskchatlist);

        surfaceHolder = mSurfaceView.getHolder();
        // Surface callbacks from this holder drive PREVIEW_READY and PREVIEW_NOT_READY.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Must run before any message is posted, since every queued public method uses
        // mCameraHandler.
        initCameraThread();
    }

    private void initCameraThread() {
        // A single looper thread runs every queued camera operation one at a time.
        HandlerThread workerThread = new HandlerThread("CameraViewWorker");
        workerThread.start();
        mCameraHandler = new BooDefaultCamera.CameraHandler(workerThread.getLooper());
    }

    public void setoverlay() {
        // Marks the surface secure, so its content is kept out of screenshots and non-secure
        // displays.
        mSurfaceView.setSecure(true);
    }

    /**
     * Changes layout on the main thread. false shrinks the surface to 1x1 so it stays alive,
     * unlike SetHideSurface(true), which makes it GONE. true fills the parent.
     */
    public void setSurefaceSize(final boolean isfull) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isfull) {
                    LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(1, 1);
                    mSurfaceView.setLayoutParams(lay);
                } else {
                    LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    mSurfaceView.setLayoutParams(lay);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, CheckUtil.checkThread("surfaceCreated"));
        surfaceHolder = holder;
        // PREVIEW_READY is queued before the START_PREVIEW from startPreviewBoo, and the worker
        // handles them in order, so startPreview sees isPreviewReday as true.
        mCameraHandler.sendEmptyMessage(PREVIEW_READY);
        startPreviewBoo();
    }

    public void initcamera(boolean istrue) {
        initCamera = istrue;
    }

    /**
     * Size changes are ignored, because setCameraParams fixes the preview size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the ready flag before queuing the release, so a START_PREVIEW queued after this
        // does nothing until the next surfaceCreated.
        mCameraHandler.sendEmptyMessage(PREVIEW_NOT_READY);
        releaseCamera();
    }

    private void initCamera() {
        Log.d(TAG, CheckUtil.checkThread("initCamera"));
        // If Camera.open throws, freeCameraResource runs, and the setup below is skipped when
        // mCamera is still null.
        if (!isstart) {
            try {
                cameraCount = Camera.getNumberOfCameras();
                mCamera = Camera.open(mCurrentCameraId);
            } catch (Exception e) {
                e.printStackTrace();
                freeCameraResource();
            }
            if (mCamera != null) {
                isstart = true;
                //设置Camera的参数（焦距模式，预览界面的尺寸等等）
                setCameraParams();
                // Sets AppcationClass.isfontPic to false for one device model and true for all
                // others. isfontPic() returns this value for the front camera.
                String model = Build.MODEL;
                Log.e("MODEL", "MODEL:" + model);
                if (model.equals("ONEPLUS A3010"))
                    AppcationClass.isfontPic = false;
                else
                    AppcationClass.isfontPic = true;

                // Overrides the fixed 90 degrees from setCameraParams. The back camera of one
                // model gets 270 and every other case gets 90. The value is kept in orientation
                // for savePicture.
                if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    if (Build.MODEL.equals("Nexus 5X")) {
                        orientation = 270;
                        mCamera.setDisplayOrientation(270);
                    } else {
                        orientation = 90;
                        mCamera.setDisplayOrientation(90);
                    }
                } else {
                    orientation = 90;
                    mCamera.setDisplayOrientation(90);
                }
                // The back camera clears both the horizontal flip and the front-camera flag; the
                // front camera sets both.
                if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    appcs.flipHorizontal = false;
                    TrackClass.getInstance().isfontCamera = false;
                } else {
                    TrackClass.getInstance().isfontCamera = true;
                    appcs.flipHorizontal = true;
                }
            }
        }
    }

    public void startPreview() {
        if (mCamera != null) {
            // Runs only with an open camera and a ready surface. A START_PREVIEW handled before
            // surfaceCreated is dropped, and surfaceCreated queues another one.
            if (isPreviewReday) {
                Log.d(TAG, CheckUtil.checkThread("startPreview"));
                try {
                    // An IOException from binding the surface is logged, and the rest of the
                    // method still runs.
                    mCamera.setPreviewDisplay(surfaceHolder);
                    mCamera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (PreviewSize != null)
                    CameraVisClass.getInstance().updatePreviewSize(PreviewSize.width, PreviewSize.height);

                // Listeners are told on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIBooDefaultCameraChangedListener != null)
                            mIBooDefaultCameraChangedListener.startPreview();

                        if (mICameraListener != null)
                            mICameraListener.startPreview();
                    }
                });

                // Clears the face flag and schedules FACE_DETECTION 200 ms later on the worker.
                // handlerFaceDetection then decides when isFace becomes true again.
                UtilCameraClass.isFace = false;
                mCameraHandler.sendEmptyMessageDelayed(FACE_DETECTION, 200);

                // Runs on the same thread as startPreview, so ICameraListener.setParam is called
                // there too.
                getVisParam();
            }
        }
    }

    private void getVisParam() {
        // Reads the preview size the camera actually applied, not the size that was requested.
        Camera.Size previewSize = mCamera.getParameters().getPreviewSize();

        int previewWidth = previewSize.width;
        int previewHeight = previewSize.height;

        // Sets the scale that CameraThread divides by, so 1280x720 becomes 640x360.
        appcs.Imagescale = 2;
        int Cwidth = previewWidth / appcs.Imagescale;
        int Cheight = previewHeight / appcs.Imagescale;

        if (mCurrentCameraId == 0)
            TrackClass.getInstance().isfontCamera = false;
        else
            TrackClass.getInstance().isfontCamera = true;

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCurrentCameraId, info);

        int rotation = ((WindowManager) BooApplication.applicationContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Display rotation is a constant from 0 to 3, so degrees is 0, 90, 180 or 270.
        int degrees = rotation * 90;
        int Cflip = mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : 0;
        // Front camera: the orientation is display degrees plus sensor orientation, mod 360. For
        // example, rotation 1 (90) with a 270 sensor gives 0. Back camera: the flip is passed as 1
        // too, with 270 on one model and 90 on all others.
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            if (mICameraListener != null)
                mICameraListener.setParam(previewSize.width, previewSize.height, Cflip, (degrees + info.orientation) % 360);
        } else {
            if (Build.MODEL.equals("Nexus 5X")) {
                if (mICameraListener != null)
                    mICameraListener.setParam(previewSize.width, previewSize.height, 1, 270);
            } else {
                if (mICameraListener != null)
                    mICameraListener.setParam(previewSize.width, previewSize.height, 1, 90);
            }
        }
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void addChangeListener(ICameraListener listener) {
        mICameraListener = listener;
    }

    /**
     * Sets the flag that CameraThread waits on before it configures TrackClass.
     */
    public void setinitParam() {
        verisstate = true;
    }

    private void setCameraParams() {
        if (mCamera != null) {
            //设置相机参数
            Camera.Parameters params = mCamera.getParameters();
            //获取相机支持的预览尺寸
            supportedPreviewSizes = params.getSupportedPreviewSizes();
            supportedPicSizes = params.getSupportedPictureSizes();
            supportedVideoSizes = params.getSupportedVideoSizes();
            //选出宽度 >= mPreviewWidth 的16:9预览尺寸
            PreviewSize = getPreviewSize(supportedPreviewSizes, mPreviewWidth);
            appcs.preViewWidth1 = PreviewSize.width;
            appcs.preViewHeight1 = PreviewSize.height;
            PicSize = getPreviewSize(supportedPicSizes, mPreviewWidth);

            params.setPreviewSize(PreviewSize.width, PreviewSize.height);
            params.setPictureSize(PicSize.width, PicSize.height);

            focusModesList = params.getSupportedFocusModes();
            // The focus mode is set only for camera id 0.
            if (mCurrentCameraId == 0) {
                //使用自动聚焦模式
                if (focusModesList != null && focusModesList.size() > 0) {
                    setFocus(focusModesList, params);
                }
            }

            // If the camera rejects the parameters, the exception is logged and none of them,
            // sizes included, are applied.
            try {
                mCamera.setParameters(params);
            } catch (Exception e) {
                Log.e("ssss", "ddd");
            }

            //设置Camera显示在ui上时的角度
            mCamera.setDisplayOrientation(90);
        }
    }

    private void setFocus(List<String> focusModesList, Camera.Parameters params) {
        //优先使用连续对焦，不支持时退回到自动对焦
        if (focusModesList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (focusModesList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModesList.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            // When none of the three modes is listed, the focus mode stays as the driver set it.
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }

    private void freeCameraResource() {
        Log.d(TAG, CheckUtil.checkThread("freeCameraResource"));

        try {
            if (mCamera != null) {
                // Cleared first, so initCamera can open again even if a later step throws.
                isstart = false;
                // Clearing the preview callback before stopping keeps frames from reaching it
                // after release.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                isfacestart = false;
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            Log.e("error", "error");
            e.printStackTrace();
        }

    }

    public int switchCamera() {
        Log.d(TAG, CheckUtil.checkThread("switchCamera"));

        // Nothing switches until initCamera has counted more than one camera. The listener below
        // is still told the id, even if it did not change.
        if (cameraCount > 1) {
            try {
                freeCameraResource();
                //切换摄像头
                mCurrentCameraId = (mCurrentCameraId + 1) % Camera.getNumberOfCameras();
                // With two cameras the id alternates 0, 1, 0. initCamera opens the new id because
                // freeCameraResource cleared isstart.
                initCamera();
                startPreview();
            } catch (Exception e) {
                Log.e("error", "error");
                e.printStackTrace();
            }
        }
        if (mIBooDefaultCameraChangedListener != null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mIBooDefaultCameraChangedListener.onCameraChange(mCurrentCameraId);
                }
            });


        return mCurrentCameraId;
    }

    public void focusOnTouch() {
        // Queued on the worker, where focus runs one auto-focus pass.
        mCameraHandler.sendEmptyMessage(TOUCH_FOCUS);
    }

    private void focus() {
        if (mCamera != null) {
            // Switches to AUTO, when supported, for a single focus pass. onAutoFocus later
            // restores the preferred mode through setFocus.
            if (focusModesList != null && focusModesList.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                mCamera.setParameters(parameters);
            }

            mCamera.autoFocus(this);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        //auto模式对焦完毕后会回调此方法
        if (success) {
            Log.e("success", "success");
        } else {
            Log.e("error", "error");
        }
        // Restores continuous focus after every pass, on either camera, even though
        // setCameraParams sets focus only for camera 0.
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            setFocus(parameters.getSupportedFocusModes(), parameters);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * Negative alpha fades in the main mask by its size, zero hides both masks, and positive alpha
     * fades in the chat-list mask. For example, -0.4 shows the main mask at 0.4 and, when coming
     * from another page, first clears the chat-list mask.
     */
    public void setMaskHide(float alpha) {
        if (alpha < 0) {
            if (pageindex != 0) {
                boochat_camerapreview_maskchatlist.setAlpha(0f);
            }
            pageindex = 0;
            boochat_camerapreview_mask.setAlpha(Math.abs(alpha));
        } else if (alpha == 0) {
            boochat_camerapreview_mask.setAlpha(0f);
            boochat_camerapreview_maskchatlist.setAlpha(0f);
            pageindex = 1;
        } else {
            if (pageindex != 2) {
                boochat_camerapreview_mask.setAlpha(0f);
            }
            pageindex = 2;
            boochat_camerapreview_maskchatlist.setAlpha(Math.abs(alpha));
        }
    }

    /**
     * Toggles the torch on camera 0 only. State is tracked in isopenFlash rather than read from
     * the current mode.
     */
    public void openFlash() {
        if (mCamera != null) {
            if (mCurrentCameraId == 0) {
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
    }

    public boolean isBackCamera() {

        if (mCamera != null && mCurrentCameraId == 0)
            return true;
        return false;

    }

    /**
     * A null flash mode means no flash support and returns false. flashOn is true when the mode is
     * currently off, so OFF becomes TORCH and any other mode becomes OFF. Returns true only if
     * setParameters accepts the change.
     */
    public boolean switchLight() {
        if (mCamera != null) {
            Camera.Parameters cameraParameters = mCamera.getParameters();
            if (cameraParameters.getFlashMode() == null)
                return false;
            boolean flashOn = cameraParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF);
            if (flashOn) {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            try {
                mCamera.setParameters(cameraParameters);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Queued so the callback is set on the worker. handlerSetPreviewCallback drops it, without
     * retrying, unless a camera is open and the surface is ready.
     */
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        Message msg = new Message();
        msg.what = SET_PREVIEW_CALLBACK;
        msg.obj = previewCallback;
        mCameraHandler.sendMessage(msg);
    }

    public boolean getOpenFlash() {
        return isopenFlash;
    }

    /**
     * Turns the torch off on camera 0, only when isopenFlash says it is on.
     */
    public void closeFlash() {
        if (mCamera != null) {
            if (mCurrentCameraId == 0) {
                Camera.Parameters parameters = mCamera.getParameters();
                if (parameters != null) {
                    if (isopenFlash) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        isopenFlash = false;
                        mCamera.setParameters(parameters);
                    }
                }
            }
        }
    }

    /**
     * Queued so recording setup runs on the worker after any pending open or preview start.
     */
    public void startRecordBoo(final String outputPath) {
        mCameraHandler.sendMessage(mCameraHandler.obtainMessage(START_RECORD, outputPath));
    }

    private void startRecord(final String strpath) {
        // Returns at once when a recorder already exists or no camera is open.
        if (mediarecorder == null && mCamera != null) {
            if (Build.MODEL.equals("SM-G920V")) {
                closeFlash();
            }
            // Streams are muted before recording starts; stopRecord and abortRecord unmute them.
            startrecord = true;
            closeSound(true);
            Log.e("recode", "recode");
            if (mediarecorder == null && isstart) {
                Log.e("stoprecord", "record startrecord ");
                mediarecorder = new MediaRecorder();
                // The camera must be unlocked before MediaRecorder can use it. abortRecord and
                // stopRecord lock it again.
                mCamera.unlock();
                mediarecorder.setCamera(mCamera);
                mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                //获取支持的录像分辨率，
                if (supportedVideoSizes == null) {
                    CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                    profile.videoFrameWidth = PreviewSize.width;
                    profile.videoFrameHeight = PreviewSize.height;
                    profile.videoFrameRate = 30;
                    mediarecorder.setProfile(profile);
                    // Bit rate is width*height*4 bits per second, so 1280x720 gives 3,686,400.
                    mediarecorder.setVideoEncodingBitRate(PreviewSize.width * PreviewSize.height * 4);
                } else {
                    // The video size uses the same 16:9 rule with a 1000 pixel minimum, while the
                    // bit rate still comes from the preview size.
                    Camera.Size VideoSize = getPreviewSize(supportedVideoSizes, 1000);
                    CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                    if (VideoSize != null) {
                        profile.videoFrameWidth = VideoSize.width;
                        profile.videoFrameHeight = VideoSize.height;
                    } else {
                        profile.videoFrameWidth = PreviewSize.width;
                        profile.videoFrameHeight = PreviewSize.height;
                    }
                    profile.videoFrameRate = 30;
                    mediarecorder.setProfile(profile);
                    mediarecorder.setVideoEncodingBitRate(PreviewSize.width * PreviewSize.height * 4);
                }

                // For the back camera the hint matches the display rotation set in initCamera. The
                // front camera always gets 270.
                if (mCurrentCameraId == 0) {
                    if (Build.MODEL.equals("Nexus 5X")) {
                        mediarecorder.setOrientationHint(270);
                    } else {
                        mediarecorder.setOrientationHint(90);
                    }
                } else {
                    mediarecorder.setOrientationHint(270);
                }

                mediarecorder.setOutputFile(strpath);
                // The preview keeps showing on the same surface while recording.
                mediarecorder.setPreviewDisplay(surfaceHolder.getSurface());
                try {
                    mediarecorder.prepare();
                    mediarecorder.start();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    abortRecord();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    abortRecord();
                    return;
                }
                // StartRecord is called directly on the worker thread, only after prepare and
                // start succeeded.
                mIBooDefaultCameraChangedListener.StartRecord();
            }
        }
    }

    /**
     * Undoes startRecord: it frees the recorder, locks the camera again, unmutes and reports
     * ErrorRecord on the worker thread. The listener must be set.
     */
    private void abortRecord() {
        mediarecorder.reset();
        mediarecorder.release();
        mediarecorder = null;
        mCamera.lock();
        startrecord = false;
        closeSound(false);
        mIBooDefaultCameraChangedListener.ErrorRecord();
    }

    public void stopRecordBoo() {
        // Queued so it runs after a pending START_RECORD.
        mCameraHandler.sendEmptyMessage(STOP_RECORD);
    }

    private void stopRecord() {
        Log.e("CameraFragment", "stop record");
        if (mCamera != null) {
            // A recording started by startRecord has already muted the streams.
            if (!startrecord)
                closeSound(true);
            startrecord = false;
            if (mediarecorder != null) {
                // stop can throw, for example right after start. The catch still frees the
                // recorder and locks the camera again.
                try {
                    mediarecorder.stop(); //中断录像
                    mediarecorder.reset();
                    mediarecorder.release();
                    mediarecorder = null;
                    if (mCamera != null)
                        mCamera.lock();
                } catch (Exception e) {
                    if (mediarecorder != null) {
                        mediarecorder.reset();
                        mediarecorder.release();
                        mediarecorder = null;
                        if (mCamera != null)
                            mCamera.lock();
                    }

                }
                // When appcs.istake is set, StopRecord is not sent, and a picture is taken below
                // instead.
                if (!appcs.istake) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mIBooDefaultCameraChangedListener.StopRecord();
                        }
                    });
                }
            }
            // Unmutes one second later through CLOSE_SOUND on the worker.
            mCameraHandler.sendEmptyMessageDelayed(CLOSE_SOUND, 1000);
            if (appcs.istake) {
                Log.e("TrackerActivity", "TrackerActivity takepic");
                // takePic sends takepicstart and captures through TakePictureCallback.
                takePic();
            }
            startrecord = false;
        }
    }

    /**
     * Only chooses id 1 for the next open; a camera that is already open is not changed.
     */
    public void setOpenFront() {
        mCurrentCameraId = 1;
    }

    /**
     * Switches to the next camera only from the back camera and saves the previous id in
     * precameraint. From any other id it just records the current id, so a later backCameraPre
     * does nothing. Runs on the calling thread.
     */
    public int openFont() {
        if (cameraCount > 1) {
            precameraint = mCurrentCameraId;
            if (mCurrentCameraId == 0) {
                freeCameraResource();
                //切换摄像头
                mCurrentCameraId = (mCurrentCameraId + 1) % Camera.getNumberOfCameras();
                initCamera();
                startPreview();
                appcs.faceScale = 0;
            }
        }
        return mCurrentCameraId;
    }

    /**
     * Reopens the camera saved by openFont when it differs from the current one. Runs on the
     * calling thread.
     */
    public void backCameraPre() {
        if (precameraint != mCurrentCameraId) {
            freeCameraResource();
            //切换摄像头
            mCurrentCameraId = precameraint;
            initCamera();
            startPreview();
            appcs.faceScale = 0;
            precameraint = mCurrentCameraId;
        }
    }

    /**
     * GONE destroys the SurfaceView's surface, which triggers surfaceDestroyed and a queued
     * release. VISIBLE recreates the surface, and surfaceCreated queues a preview start that runs
     * only if a camera has been opened again.
     */
    public void SetHideSurface(boolean istrue) {
        if (istrue) {
            mSurfaceView.setVisibility(View.GONE);
        } else {
            mSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares width only, in ascending order. Sizes with equal width compare as equal, and since
     * Collections.sort is stable they keep their input order.
     */
    public class CameraSizeComparator implements Comparator<Camera.Size> {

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
     * Allows 0.2 of tolerance on width/height. Against 1.7777, 1280x720 (1.778) and 1920x1088
     * (1.765) pass and 1440x1080 (1.333) fails. A height of 0 gives Infinity or NaN, which fails.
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
     * Sorts the given list in place by width and returns the first size at least th wide that is
     * close to 16:9. For example, 640x480, 1280x720 and 1920x1080 with th 1000 give 1280x720. If
     * nothing matches, Sizetemp is returned when set, otherwise the widest size; an empty list
     * then throws IndexOutOfBoundsException.
     */
    public Camera.Size getPreviewSize(List<Camera.Size> list, int th) {
        Collections.sort(list, sizeComparator);
        int i = 0;
        for (Camera.Size s : list) {
            if ((s.width >= th) && equalRate(s, 1.7777f)) {
                Log.i(TAG, "BooDefaultCameraSize:w1111111111 = " + s.width + "h = " + s.height);
                break;
            }
            i++;
        }
        // i equals list.size() only when the loop ended without a match.
        if (i < list.size()) {
            return list.get(i);
        } else {
            if (Sizetemp != null)
                return Sizetemp;
            else
                return list.get(list.size() - 1);
        }
    }

    /*
     * android.hardware.Camera.PreviewCallback callback class
     */

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }

    /**
     * Overload for the other listener type; again only one listener is kept.
     */
    public void addChangeListener(IBooDefaultCameraChangedListener listener) {
        mIBooDefaultCameraChangedListener = listener;
    }

    /**
     * true reads four stream volumes into fields and mutes the system and music streams. false
     * unmutes those two streams.
     */
    private void closeSound(Boolean istrue) {
        if (istrue) {
            //close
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
     * Sends takepicstart on the calling thread before the capture. The listener must be set.
     */
    public void takePic() {
        mIBooDefaultCameraChangedListener.takepicstart();
        takePictrue();
    }

    public void takePictrue() {
        // istake blocks a second capture until TakePictureCallback clears it. mCamera must be
        // open. The camera stops its preview after takePicture, and this path does not restart it.
        if (!istake) {
            istake = true;
            Log.e("istake", "record trtakePictrueue");
            mCamera.takePicture(null, null, new TakePictureCallback());
        }
    }

    private final class TakePictureCallback implements Camera.PictureCallback {

        public void onPictureTaken(final byte[] data, Camera camera) {
            mIBooDefaultCameraChangedListener.takepicend();
            Bitmap bp = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            istake = false;
            // Rotates by 90 degrees for camera 0 and by -90 for any other camera.
            if (mCurrentCameraId == 0)
                matrix.setRotate(90);
            else
                matrix.setRotate(-90);
            bp = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, false);
            int width = bp.getWidth();
            int heightss = bp.getHeight();
            float rate = (float) width / (float) heightss;
            // A frame wider than 9:16 is cropped around its centre, using integer division. For
            // example, 1200x1600 gives h = 2128, w = 900 and count = 150, keeping 900x1600 from x
            // = 150. Frames taller than 9:16 are left as they are.
            if (Math.abs(rate - 9f / 16f) > 0.02) {
                int h = width / 9 * 16;
                if (heightss < h) {
                    int w = heightss / 16 * 9;
                    int count = (width - w) / 2;
                    bp = Bitmap.createBitmap(bp, count, 0, w, bp.getHeight(), null, false);
                }
            }
            // mkdir creates only the last directory level, not missing parents.
            final File file = new File(appcs.strPicPath);
            if (!file.exists()) {
                file.mkdir();
            }
            // The path is built by string concatenation, so strPicPath needs a trailing separator
            // for the file to land inside that directory.
            final File f = new File(appcs.strPicPath + "temp.jpg");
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
            // If the stream could not be opened, nothing is written, but takepic is still called
            // with the path.
            if (fOut != null) {
                bp.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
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
            if (bp != null && !bp.isRecycled()) {
                bp.recycle();
            }
            // Called on the picture callback's thread, not posted to the main thread.
            mIBooDefaultCameraChangedListener.takepic(picpath);
        }
    }

    /**
     * Used by TAKE_PICTURE. Unlike takePictrue, it has no in-flight guard, saves through
     * savePicture and restarts the preview, which the camera stops after a capture.
     */
    private void takePicture() {
        if (mCamera != null) {
            Log.d(TAG, CheckUtil.checkThread("takePicture"));
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera camera) {
                    Log.d(TAG, CheckUtil.checkThread("takePicture callback"));
                    savePicture(data);
                    mCamera.startPreview();
                }
            });
        }
    }

    private void savePicture(byte[] data) {
        Bitmap bp = BitmapFactory.decodeByteArray(data, 0, data.length);
        float targetAspect = ArithUtil.div(9, 16);
        // Rotates by the display orientation from initCamera and mirrors when the id is 1.
        bp = CameraUtils.rotateAndMirror(bp, orientation, mCurrentCameraId == 1);
        final int bpWidth = bp.getWidth();
        final int bpHeight = bp.getHeight();
        float rate = ArithUtil.div(bpWidth , bpHeight);
        if (Math.abs(ArithUtil.sub(rate, targetAspect)) > 0.02) {
            int count1 = 0;
            int count2 = 0;
            int cropWidth;
            int cropHeight;
            // Too wide: the width is cut down to height*9/16. count1 is half the trimmed width and
            // is used as the x offset, so the crop is centred. For example, 1080x1440 gives
            // cropWidth 810 and count1 135, so the result is 810x1440 taken from x = 135.
            if (rate > targetAspect) { //cut left right
                cropWidth = (int) ArithUtil.mul(bpHeight , targetAspect);
                count1 = (bpWidth - cropWidth) / 2;
            } else if (rate < targetAspect) { //cut up down
                cropHeight = (int) ArithUtil.div(bpWidth, targetAspect);
                count2 = (bpHeight - cropHeight) / 2;
            }
            // Only one of count1 and count2 is non-zero, so exactly one axis is trimmed, equally
            // on both sides.
            bp = Bitmap.createBitmap(bp, count1, count2, (bpWidth - 2 * count1), (bpHeight - 2 * count2), null, false);
        }

        final File file = new File(appcs.strPicPath);
        if (!file.exists()) {
            file.mkdir();
        }
        // new File(dir, name) puts temp.jpg inside the directory whether or not the path ends in a
        // separator. Each capture overwrites the file.
        final File f = new File(file, "temp.jpg");
        // 拍摄的照片最终保存的照片
        BufferedOutputStream bos = null;
        try {
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();

            bos = new BufferedOutputStream(new FileOutputStream(f));
            bp.compress(Bitmap.CompressFormat.JPEG, 75, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {

        } finally {
            // takepic is posted to the main thread whether or not the file was written.
            if (mIBooDefaultCameraChangedListener != null && f != null) {
                final String picturePath = f.getAbsolutePath();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mIBooDefaultCameraChangedListener.takepic(picturePath);
                    }
                });
            }

            // The bitmap is recycled once the file is written; only the path reaches the listener.
            if (bp != null && !bp.isRecycled()) {
                bp.recycle();
            }
        }
    }

    public void startFaceDetection() {
        // Needs an open camera. Hardware detection starts once per open. When the camera supports
        // none (max 0) or detection already runs, isFace is set true at once. A two second RxJava
        // timer on the io scheduler sets isFace true if no detection callback has arrived yet.
        if (isstart) {
            if (mCamera == null)
                return;
            if (mCamera != null) {
                mCamera.setFaceDetectionListener(new MyFaceDetectionListener());
            }
            Camera.Parameters params = mCamera.getParameters();
            params.getMaxNumDetectedFaces();
            if (params.getMaxNumDetectedFaces() > 0 && !isfacestart) {
                mCamera.startFaceDetection();
                isfacestart = true;
            } else {
                UtilCameraClass.isFace = true;
            }
            Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (!isinface)
                        UtilCameraClass.isFace = true;
                }
            });
        }
    }

    /**
     * An empty callback resets the counter and clears isFace. isFace becomes true on the third
     * non-empty callback in a row and stays true while faces keep appearing.
     */
    class MyFaceDetectionListener implements Camera.FaceDetectionListener {
        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
            // Once set, this stays true for the life of the view, so the two second fallback in
            // startFaceDetection no longer sets isFace.
            isinface = true;
            if (faces.length == 0) {
                faceCount = 0;
                UtilCameraClass.isFace = false;
            } else {
                faceCount++;
                if (faceCount >= 3) {
                    UtilCameraClass.isFace = true;
                    Log.e("onFaceDetection", "onFaceDetection:true");
                }
            }
        }

    }

    /**
     * Always true for camera 0. For the front camera it returns the device-dependent flag set in
     * initCamera.
     */
    public boolean isfontPic() {
        if (mCurrentCameraId == 0)
            return true;
        else {
            return AppcationClass.isfontPic;
        }
    }

    public boolean isstartRecord() {
        return startrecord;
    }

    public int getCameraCount() {
        return cameraCount;
    }

    /**
     * The size chosen by setCameraParams; null before the first open.
     */
    public Camera.Size GetCurrentPreViewSize() {
        return PreviewSize;
    }

    public void onResumeBoo() {
        openCamera();
        startPreviewBoo();
    }

    /**
     * Queues RELEASE_CAMERA, which also stops a recording that is running.
     */
    public void onPauseBoo() {
        releaseCamera();
    }

    public void openCamera() {
        // Drops any RELEASE_CAMERA that is still queued, so a release requested earlier
        // cannot close the camera that is about to be opened.
        mCameraHandler.removeMessages(RELEASE_CAMERA);
        mCameraHandler.sendEmptyMessage(OPEN_CAMERA);
    }

    public void startPreviewBoo() {
        // Takes effect only if a camera is open and the surface is ready when the worker reaches
        // it.
        mCameraHandler.sendEmptyMessage(START_PREVIEW);
    }

    public void takePictureBoo() {
        // Handled by takePicture, which saves through savePicture.
        mCameraHandler.sendEmptyMessage(TAKE_PICTURE);
    }

    public void releaseCamera() {
        mCameraHandler.sendEmptyMessage(RELEASE_CAMERA);
    }

    public void switchCameraBoo() {
        // Removing a pending SWITCH_CAMERA first merges quick repeated requests into one.
        mCameraHandler.removeMessages(SWITCH_CAMERA);
        mCameraHandler.sendEmptyMessage(SWITCH_CAMERA);
    }

    public void release() {
        // Queues a full release that also drops the surface holder; the worker thread keeps
        // running.
        mCameraHandler.sendEmptyMessage(RELEASE);
    }

    private class CameraHandler extends Handler {
        public CameraHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case OPEN_CAMERA: {
                        handlerOpenCamera();
                        break;
                    }
                    case START_PREVIEW: {
                        handlerStartPreview();
                        break;
                    }
                    case SWITCH_CAMERA: {
                        handlerSwitchCamera();
                        break;
                    }
                    case RELEASE_CAMERA: {
                        handlerReleaseCamera();
                        break;
                    }
                    case RELEASE: {
                        handlerRelease();
                        break;
                    }
                    case CLOSE_SOUND: {
                        handlerCloseSound();
                        break;
                    }
                    case PREVIEW_NOT_READY: {
                        handlerPreviewNotReady();
                        break;
                    }
                    case PREVIEW_READY: {
                        handlerPreviewReady();
                        break;
                    }
                    case FACE_DETECTION: {
                        handlerFaceDetection();
                        break;
                    }
                    case TOUCH_FOCUS: {
                        handlerTouchFocus();
                        break;
                    }
                    case TAKE_PICTURE: {
                        handlerTakePicture();
                        break;
                    }
                    case SET_PREVIEW_CALLBACK: {
                        handlerSetPreviewCallback((Camera.PreviewCallback) msg.obj);
                        break;
                    }
                    case START_RECORD: {
                        handlerStartRecord((String) msg.obj);
                        break;
                    }
                    case STOP_RECORD: {
                        handlerStopRecord();
                        break;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from any message other than RELEASE_CAMERA releases the
                // camera and clears isstart and isfacestart, so the next OPEN_CAMERA opens a fresh
                // camera. The exception is not thrown again.
                if (msg.what != RELEASE_CAMERA && mCamera != null) {
                    try {
                        mCamera.release();
                    } catch (Exception e1) {
                        Log.e(TAG, "Fail to release the camera.");
                    }
                    mCamera = null;
                    isstart = false;
                    isfacestart = false;
                }
            }
        }
    }

    private void handlerOpenCamera() {
        initCamera();
    }

    private void handlerStartPreview() {
        startPreview();
    }

    private void handlerSwitchCamera() {
        switchCamera();
    }

    private void handlerReleaseCamera() {
        // A running recording is stopped first, so the recorder is done with the camera before it
        // is released.
        if (startrecord) {
            stopRecord();
        }
        freeCameraResource();
    }

    private void handlerTouchFocus() {
        focus();
    }

    private void handlerSetPreviewCallback(Camera.PreviewCallback previewCallback) {
        if (mCamera != null && previewCallback != null && isPreviewReday) {
            mCamera.setPreviewCallback(previewCallback);
        }
    }

    private void handlerStartRecord(final String strpath) {
        startRecord(strpath);
    }

    private void handlerStopRecord() {
        stopRecord();
    }

    private void handlerRelease() {
        freeCameraResource();
        // After this, only surfaceCreated sets surfaceHolder again.
        if (surfaceHolder != null) {
            surfaceHolder = null;
        }
    }

    private void handlerCloseSound() {
        closeSound(false);
    }

    private void handlerFaceDetection() {
        // When TrackClass's front-camera flag is set, detection is skipped and isFace becomes true
        // at once. Otherwise a listener is installed and startFaceDetection runs.
        if (TrackClass.getInstance().isfontCamera) {
            UtilCameraClass.isFace = true;
        } else {
            if (mCamera == null)
                return;
            if (mCamera != null) {
                mCamera.setFaceDetectionListener(new MyFaceDetectionListener());
                startFaceDetection();
            }
        }
    }

    private void handlerTakePicture() {
        takePicture();
    }

    private void handlerPreviewReady() {
        isPreviewReday = true;
    }

    private void handlerPreviewNotReady() {
        isPreviewReday = false;
    }

    /**
     * Polls every 30 ms until setinitParam sets verisstate, then gives TrackClass the size divided
     * by appcs.Imagescale, along with orientation and flip. With scale 2, 1920x1080 becomes
     * 960x540. realwidth and realheight keep the unscaled size.
     */
    private final class CameraThread implements Runnable {
        private int Cwidth;
        private int Cheight;
        private int Corientation;
        private int Cflip;
        private int realwidth;
        private int realheight;

        protected CameraThread(int width, int height, int flip, int orientation) {
            // Dividing here requires appcs.Imagescale to be non-zero at construction; getVisParam
            // sets it to 2.
            Cwidth = width / appcs.Imagescale;
            Cheight = height / appcs.Imagescale;
            Corientation = orientation;
            Cflip = flip;
            realwidth = width;
            realheight = height;
        }

        @Override
        public void run() {
            while (!verisstate) {
                Log.e("initface", "initface not init");
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.e("initface", "initface not Start");
            TrackClass.getInstance();
            TrackClass.setParameters(Cwidth, Cheight, Corientation, Cflip);

        }
    }
}
