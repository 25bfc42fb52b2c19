/*
 * Receives camera preview frames as a single shared instance and sends each one down one of two
 * paths: a tracker path in slam mode or a face-tracking path otherwise. Both paths feed frame and
 * pose data to unityPlus, and frames can also be scanned for QR codes on request. Callers supply
 * the frame geometry through setParamer and signal readiness through setVisInit, in either order;
 * whichever runs second pushes the geometry to TrackClass and unityPlus and hands this object back
 * as the preview callback. updatePreviewSize must also give a positive size before frames are
 * forwarded. QR codes are decoded on an IO thread, and the result goes to the main looper to offer
 * a lens download.
 */
package com.telmetia.camera.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.OrientationEventListener;

import com.Zenbevio.FaceDetect;
import com.Zenbevio.Kudan;
import com.Zenbevio.TrackClass;
import com.Zenbevio.unityPlus;
import com.telmetia.app.BooApplication;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.camera.bottomsheet.lens.BooLenDownloadTest;
import com.telmetia.common.util.RxUtil;
import com.norsavik.customfilter.appcs;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.fenrevex.boom.wopview.zxing.camera.PlanarYUVLuminanceSource;

import java.io.ByteArrayOutputStream;

public class CameraVisClass implements Camera.PreviewCallback {

    /**
     * Static, so every instance shares it; true while geometry from setParamer waits for
     * setVisInit to apply it, and reset by setparam.
     */
    private static boolean isSetPar = false;
    private int previewWidth;
    private int previewHeight;
    private boolean isVisInit = false;
    /**
     * Gate read by onPreviewFrame; only setparam or setinitAll set it, so no frame is forwarded
     * before the geometry has been applied.
     */
    private boolean isVisInitALL = false;
    private boolean isUseLens = false;
    private Activity mContext;
    private ICameraVisClassListener mICameraVisClassListener;
    private IQrClassListener mIQrClassListener;
    private AlbumOrientationEventListener mAlbumOrientationEventListener = null;
    byte[] rawImage;
    ByteArrayOutputStream baos;
    /**
     * Face count sent to TrackClass with every frame; it starts at 1 and changes only through
     * setFceCount.
     */
    private int facecount = 1;
    private static int Cwidth;
    private static int Cheight;
    private static int Cwidth1;
    private static int Cheight1;
    private static int Corientation;
    private static int Cflip;
    private static CameraVisClass mCameraVisClass=null;
    /**
     * Creates the instance lazily on the first call; every caller then shares its listeners, flags
     * and tracker state.
     */
    public static CameraVisClass getInstance() {
        if (mCameraVisClass==null){
            mCameraVisClass=new CameraVisClass();
        }
        return mCameraVisClass;
    }
    private CameraVisClass(){
        // Uses the application context, so the orientation listener is not tied to any Activity;
        // nothing here disables it.
        mAlbumOrientationEventListener = new AlbumOrientationEventListener(BooApplication.applicationContext,
                SensorManager.SENSOR_DELAY_NORMAL);
        if (mAlbumOrientationEventListener.canDetectOrientation()) {
            mAlbumOrientationEventListener.enable();
        } else {
            Log.d("chengcj1", "Can't Detect Orientation");
        }
    }

    /**
     * Stores the raw geometry and applies it at once if setVisInit has already run; otherwise
     * isSetPar leaves it for setVisInit to apply.
     */
    public void setParamer(int width, int height, int flip, int orientation) {
        isSetPar = true;
        Cwidth1 = width;
        Cheight1 = height;
        Corientation = orientation;
        Cflip = flip;
        if (isVisInit) {
            setparam();
            if (mICameraVisClassListener != null) {
                // Hands this object to the listener as the Camera.PreviewCallback, so frames
                // arrive only once the geometry is in place.
                mICameraVisClassListener.setCameraCallBACK(this);
            }
        }
    }

    public void setPreviewCallback() {
        if (mICameraVisClassListener != null) {
            mICameraVisClassListener.setCameraCallBACK(this);
        }
    }

    private void setparam() {
        LogUtil.e("setparam","appcsImagescale:"+appcs.Imagescale);
        // The scaled size is used only for the front camera's TrackClass setup, e.g. Cwidth1 1280
        // with Imagescale 2 gives 640; unityPlus always gets the unscaled size.
        int width = Cwidth1 / (appcs.Imagescale);
        int height = Cheight1 / (appcs.Imagescale);
        if (TrackClass.getInstance().isfontCamera) {
            LogUtil.e("CameraVisClass", "width:" + Cwidth1 + "TrackClass.getInstance().isfontCamera:" + TrackClass.getInstance().isfontCamera);
            TrackClass.getInstance().setParameters(width, height, Corientation, Cflip);
            unityPlus.getInstance().setParameters(Corientation, Cwidth1, Cheight1, Cflip);
        } else {
            LogUtil.e("CameraVisClass", "width:" + Cwidth1 + "TrackClass.getInstance().isfontCamera:" + TrackClass.getInstance().isfontCamera);
            // Back camera: TrackClass gets the full size, and flip is forced to 0 for both
            // consumers.
            TrackClass.getInstance().setParameters(Cwidth1, Cheight1, Corientation, 0);
            unityPlus.getInstance().setParameters(Corientation, Cwidth1, Cheight1, 0);
        }
        // Clearing isSetPar stops a later setVisInit from applying the same geometry twice, and
        // isVisInitALL opens the frame gate.
        isSetPar=false;
        isVisInitALL = true;
    }

    public void setVisInit() {
        isVisInit = true;
        if (isSetPar) {
            setparam();
            if (mICameraVisClassListener != null) {
                mICameraVisClassListener.setCameraCallBACK(this);
            }
        }
    }

    private void setinitAll() {
        isVisInitALL = true;
    }

    public void setUseLens(Boolean istrue) {
        isUseLens = istrue;
    }

    public Boolean getUserLens() {
        return isUseLens;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // Frames are forwarded only after setparam has run and both preview dimensions are
        // positive; the QR check below runs either way.
        if ((isVisInitALL&&previewWidth>0&&previewHeight>0)) {
            Log.e("onPreviewFrame","onPreviewFrame");
            unityPlus.getInstance().WriteFrame(data);
            // While iskudanstop is set, the frame runs startkudan instead of tracking, so a start
            // or stop takes effect on the next frame.
            if (UtilCameraClass.isslam) {
                Kudan.newInstance(mContext);
                Kudan.newInstance(mContext).initKundan(previewWidth, previewHeight);
                if (!iskudanstop)
                    kudanApi(data, previewWidth, previewHeight);
                else startkudan();
            } else {
                // Leaving slam mode with a start or stop still pending stops the tracker once and
                // clears the flag before face tracking resumes.
                if (iskudanstop) {
                    iskudanstop = false;
                    Kudan.newInstance(mContext).KundanstopArbiTracker();
                }
                TrackClass.getInstance().copyDataToUnity(data, previewWidth, previewHeight, mOrientation, facecount);
            }



        }
        // appcs.isqrcode is a one-shot request: it is cleared before decoding, so only one frame
        // is scanned per request.
        if (UtilCameraClass.islenstest) {
            if (appcs.isqrcode) {
                if (appcs.isqrcode) {
                    appcs.isqrcode = false;
                    showqrcode(data, previewWidth, previewHeight);
                }
            }
        }
    }

    public void setFceCount(int count) {
        facecount = count;
    }


    /**
     * onPreviewFrame drops frames while either dimension is 0, and passes these values to the
     * trackers and the QR decoder.
     */
    public void updatePreviewSize(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    /**
     * Must run before the slam path or a QR dialog is used, because mContext is the Activity they
     * receive; each call adds a listener that maps the tracking state to setfacein 1 or 0.
     */
    public void TrackClassIo(Activity ac) {
        mContext = ac;
        TrackClass.getInstance().addChangeListener(new TrackClass.ITrackClassChangedListener() {
            @Override
            public void trackState(boolean istrack) {
                if (istrack) {
                    FaceDetect.getInstance(mContext).setfacein(1);
                } else {
                    FaceDetect.getInstance(mContext).setfacein(0);
                }
            }
        });
    }


    /**
     * Single slot: a new listener replaces the previous one, as with the other add methods.
     */
    public void addChangeListener(CameraVisClass.ICameraVisClassListener listener) {
        this.mICameraVisClassListener = listener;
    }

    public void addQrrulChangeListener(CameraVisClass.IQrClassListener listener) {
        this.mIQrClassListener = listener;
    }

    public interface ICameraVisClassListener {
        void setCameraCallBACK(Camera.PreviewCallback camera);
    }

    public interface IQrClassListener {
        void scuess();
    }

    /**
     * Copies the arguments into finals so the IO task can read them after this call returns;
     * decoding runs through RxUtil.doOnIO rather than on the camera callback.
     */
    private synchronized void showqrcode(byte[] imagedata, int Capturewidth, int Captureheight) {
        final byte[] data = imagedata;
        final int width = Capturewidth;
        final int height = Captureheight;
        RxUtil.doOnIO(new Runnable() {

            @Override
            public void run() {

                try {
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                            width, height);

                    BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                    Reader reader = new QRCodeReader();
                    // decode throws when no code is found, which lands in the catch below and
                    // clears the request flag.
                    Result result = reader.decode(bitmap1);
                    if (result != null) {
                        if (result.getText().length() > 0) {
                            text = result.getText();
                            if (text.indexOf("boo:") != -1) {
                                text = Uri.decode(text);
                                int position = text.indexOf("http://");
                                text = text.substring(position);
                                appcs.isqrcode = false;
                                // The dialog is built on the main thread, so the IO task posts a
                                // message instead of showing the dialog here.
                                loveMessageHandler.sendEmptyMessage(DOWNLOADLENS);
                            }
                        } else {
                            appcs.isqrcode = false;
                        }
                    } else {
                        appcs.isqrcode = false;
                    }
                } catch (Exception e) {
                    LogUtil.e("error", "error");
                    e.printStackTrace();
                    appcs.isqrcode = false;
                }
            }
        });

    }

    private String text;
    private final String TAG = "CameraVisClass";
    private final int DOWNLOADLENS = 0;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
     * message.
     */
    private Handler loveMessageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADLENS:
                    String buttonName = "YES";
                    String strcomment = "Download";
                    String buutoncancel = "NO";
                    final DialogTypeBase1 mDialogType1_wop = new DialogTypeBase1(mContext, false, -1
                            , null, strcomment, null,
                            buutoncancel, DialogTypeBase1.DialogType.RED, buttonName,
                            DialogTypeBase1.DialogType.RED, true,
                            new DialogTypeBase1.OnDialogBackListener() {
                                @Override
                                public void onButton1Back() {

                                }

                                @Override
                                public void onButton2Back() {
                                    BooLenDownloadTest mBooLenDownloadTest = new BooLenDownloadTest(BooApplication.applicationContext,
                                            text);
                                    mBooLenDownloadTest.addChangeListener(new BooLenDownloadTest.IDownLoadListener() {
                                        @Override
                                        public void scuess() {
                                            if (mIQrClassListener != null) {
                                                mIQrClassListener.scuess();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onClose() {

                                }
                            });
                    mDialogType1_wop.show();
                    break;
            }
        }
    };


    /**
     * Turns '+' and percent escapes into byte values and joins UTF-8 sequences: a lead byte puts
     * its payload bits in n and the count of bytes still to come in b. For example, "%C3%A9" gives
     * 0xC3, so n=3 and b=1; then 0xA9 makes n=(3<<6)|0x29=0xE9 and b=0, which appends 'é'.
     */
    public static String decodeURIComponent(String s) {
        StringBuffer sb = new StringBuffer();
        int n = 0;
        int b = -1;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            int v;
            if (c == '+') {
                v = ' ';
            } else if (c == '%') {
                char t = s.charAt(++i);
                // A hex digit becomes its value: '0'-'9' by subtracting '0', letters by
                // lowercasing and mapping 'a' to 10; & 0xf keeps four bits.
                v = (Character.isDigit(t) ? t - '0' : Character.toLowerCase(t)
                        + 10 - 'a') & 0xf;
                t = s.charAt(++i);
                v <<= 4;
                v |= (Character.isDigit(t) ? t - '0' : Character.toLowerCase(t)
                        + 10 - 'a') & 0xf;

            } else {
                v = c;
            }

            // Continuation byte (10xxxxxx): shifts in six bits and emits the character when the
            // last expected byte arrives.
            if ((v & 0xC0) == 0x80) {
                n <<= 6;
                n |= v & 0x3F;
                b -= 1;
                if (b == 0) {
                    sb.append((char) n);
                }
                continue;
            }

            if ((v & 0x80) == 0x00) {
                sb.append((char) v);
                continue;
            }

            if ((v & 0xe0) == 0xc0) {
                n = v & 0x1f;
                b = 1;
                continue;
            }

            if ((v & 0xf0) == 0xe0) {
                n = v & 0x0f;
                b = 2;
                continue;
            }

            if ((v & 0xf8) == 0xf0) {
                n = v & 0x07;
                b = 3;
                continue;
            }

            if ((v & 0xfc) == 0xf8) {
                n = v & 0x03;
                b = 4;
                continue;
            }

            // Any other lead byte starts a six-byte sequence with one payload bit.
            n = v & 0x01;
            b = 5;
        }
        return sb.toString();
    }


    /**
     * Reused between frames and reallocated only when the preview area changes.
     */
    byte[] Y_data = null;
    float[] trackdata = null;
    float[] mRotation = new float[4];
    Kudan.TrackerState mTrackerState = null;

    /**
     * Runs only while startkudan has set a tracker state; position axes are swapped and the first
     * two negated, and getSenser's first element is passed last.
     */
    private void kudanApi(byte[] data, int Capturewidth, int Captureheight) {
        if (mTrackerState != null) {

            // luminance plane of the NV21 frame
            int Yvuwidth = (int) (data.length / 1.5);
            if (Y_data == null || Y_data.length != Capturewidth * Captureheight)
                Y_data = new byte[Capturewidth * Captureheight];
            // data.length / 1.5 is the pixel count: a 640x480 frame of 460800 bytes copies 307200
            // bytes, exactly filling Y_data.
            System.arraycopy(data, 0, Y_data, 0, Yvuwidth);
            trackdata = Kudan.newInstance(mContext).processTracking(Y_data, Capturewidth, Captureheight, mTrackerState);
            if (trackdata != null) {
                unityPlus.getInstance().setSlmARModlePosition(-trackdata[1], -trackdata[0], trackdata[2]);
                mRotation = Kudan.newInstance(mContext).getSenser();
                float xxx = mRotation[2];
                unityPlus.getInstance().setSlmARModleRotation(mRotation[1], mRotation[2], mRotation[3], mRotation[0]);
            } else {
                // A null result counts as a failure only once the tracker reports started; the
                // state is then cleared, a restart is flagged and the listener is told.
                if (Kudan.newInstance(mContext).isstart()) {
                    mTrackerState = null;
                    stopkudanapi();
                    if (mIKudanListener != null)
                        mIKudanListener.kudanerror();
                }

            }
        }


    }

    float m_fCacheOX = 0;
    float m_fCacheOY = 0;
    float m_fCacheOZ = 0;
    float m_fCacheOW = 0;
    float AR_VIRUS_O_VALUE = 1f;
    float[] postioninit = null;
    float[] rotationinit = null;

    /**
     * Stores the start pose with x and y swapped and x negated, so (1, 2, 600) becomes {2, -1,
     * 600}, and flags the next slam frame to start tracking.
     */
    public void startkudanApi(float x, float y, float z) {

        iskudanstop = true;

        postioninit = new float[]{y, -x, z};

        rotationinit = Kudan.newInstance(mContext).getmRotation();

    }

    /**
     * Set means a tracker start or stop is pending for the next frame.
     */
    boolean iskudanstop = false;

    /**
     * Does nothing until startkudanApi has stored a pose, so the flag stays set and every slam
     * frame retries; a running tracker is stopped before ARBITRACK starts again.
     */
    private void startkudan() {
        if (postioninit != null && rotationinit != null) {
            if (mTrackerState != null) {
                Kudan.newInstance(mContext).KundanstopArbiTracker();
            }
            mTrackerState = Kudan.TrackerState.ARBITRACK;
            Kudan.newInstance(mContext).start(postioninit, rotationinit);
            iskudanstop = false;
        }
    }

    /**
     * Only sets the flag; the stop or restart happens on the next preview frame.
     */
    public void stopkudanapi() {
        iskudanstop = true;
    }

    /**
     * Starts 600 units along z with no x/y offset, and resets the unityPlus model to the origin
     * with rotation (0, 0, 0, 1).
     */
    public void initslam() {
        startkudanApi(0, 0, 600);
        unityPlus.getInstance().setSlmARModlePosition(0, 0, 0);
        unityPlus.getInstance().setSlmARModleRotation(0, 0, 0, 1);
    }

    private class AlbumOrientationEventListener extends OrientationEventListener {

        public AlbumOrientationEventListener(Context context) {
            super(context);
        }

        public AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            // Rounds to the nearest multiple of 90: 130 gives 175/90*90 = 90, and 350 gives 360 %
            // 360 = 0.
            int newOrientation = ((orientation + 45) / 90 * 90) % 360;
            // unityPlus is updated only when the step changes, not on every sensor event.
            if (newOrientation != mOrientation) {
                mOrientation = newOrientation;
                unityPlus.getInstance().setDeviceDirection(mOrientation);
            }
        }
    }

    private int mOrientation = 0;


    public interface IKudanListener {
        void kudanerror();
    }

    private IKudanListener mIKudanListener = null;

    public void addChangeListener(IKudanListener mIKudanListener) {
        this.mIKudanListener = mIKudanListener;
    }
}
