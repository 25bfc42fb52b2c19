/*
 * Java front for native face-tracking code loaded from five libraries when the class initialises,
 * reached through one lazily built instance. copyDataToUnity passes a camera frame to the native
 * side while UtilCameraClass.isFace is true. It then reports the native status string to the
 * registered ITrackClassChangedListener. When no face is flagged, it reports false and resets the
 * native face data. The class also packs frames into Message objects and shows a license warning
 * dialog.
 */
package com.Zenbevio;

import android.app.AlertDialog;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.telmetia.app.BooApplication;
import com.telmetia.camera.UtilCameraClass;

public class TrackClass {

    /**
     * The synchronized static natives lock on the TrackClass class object; the synchronized
     * instance ones lock on the instance.
     */
    public native void  TrackFromCam();
    public static native void YUVtoRBGA(byte[] yuv, int width,int height, int[] out);

    public native void  DisplayInstructions();

    public native void  TrackFromImage(int imageFormat, int imageRotation);

    public static native void WriteFrameCamerainit(byte[] frame, int width, int height);
    public static native void  FaceDataReset();
    public static native void  setFaceCount(int fcount);
    public static synchronized native void  WriteFrameCameratest(byte[] frame, int width , int height ,int rotating,int facecount);

    public static synchronized native void  WriteFrameCamera(byte[] frame, int width , int height);
    public static synchronized native void  WriteFrameCamera1(byte[] frame, int width , int height);
    public static synchronized native void  WriteFrameCamerargb(byte[] frame, int width , int height);
    public static synchronized native void  getestimate();
    public native float[] GetfaceRotation();
    public native void TrackerStop();
    public native boolean  DataIsNuLL();
    public native void YUVtoRBG(int[] output, byte[] input, int width, int height);
    public static native void YUVtoARBG(byte[] yuv, int width,int height, int[] out);
    /**
     * Singleton instance, created on first getInstance.
     */
    private static TrackClass mTrackClass = null;
    public native float[] GetactionUnits();
    public static synchronized native float[] GeteyeClosure();
    public static native float[] gettexCoord();
    public native boolean displayTrackingStatus(int feature, int onOff);
    public static native int[] gettriangles();
    public static native float[] GetFPPos(int vid, int dim);
    public static native float[] Get3DFPPos(int vid, int dim);
    public static native float GetFps();
    public static native float GetDisplayFps();
    public static native void Reset();
    public native boolean IsAutoStopped();
    public static native float[] Get3dPoint();
    public static native float[] Getestimates();

    public static native float[] GetfaceTranslation();
    public static native void  setParameters(int lowHeight, int lowWidth, int highHeight, int highWidth);

    public native int getfaceModelVertexCount();
    public static native int getvertexNumber();
    public static native int gettriangleNumber();

    public native int gettrackState();
    public static native int GetAge();
    public static native String GetStatus();
    public static native int GetGender();
    public native int getfaceScale();
    public boolean isfontCamera = false;
    /**
     * Locks on the class so that concurrent first calls still create only one instance.
     */
    public static TrackClass getInstance() {
        synchronized (TrackClass.class) {
            if(mTrackClass == null)
            {
                mTrackClass = new TrackClass();
            }
            return mTrackClass;
        }
    }

    private int DST_WIDTH = 640;
    private int DST_HEIGHT = 360;
    private boolean state = false;
    /**
     * Runs once when the class initialises and loads the libraries in this order. A library that
     * cannot be found throws UnsatisfiedLinkError, and the class is then unusable.
     */
    static
    {
        System.loadLibrary("VisageWrapper");
        System.loadLibrary("VisageVision");
        System.loadLibrary("VisageAnalyser");
        System.loadLibrary("yuv_utils");
        System.loadLibrary("yuv");

    }

    /**
     * Private so that instances come only from getInstance.
     */
    private TrackClass() {
    }

    private static final int COPY_CAMERA_DATA = 0;
    private byte[] datanew = null;

    public synchronized void handlerCopyDataToUnity(byte[] bytes, int widthm, int heightm) {
    }
    byte[] Y_data = null;
    /**
     * Only the isFace flag picks the branch, because state is false on entry and reset on every
     * path. With isFace true, the frame is written, then the listener gets true when GetStatus
     * returns "OK" and false otherwise. With isFace false, the listener gets false and the native
     * face data is reset on every call.
     */
    public void  copyDataToUnity(byte[] bytes, int widthm, int heightm ,int rotate ,int facecount){
        if(state == false && UtilCameraClass.isFace)
        {
            state = true;
          getInstance().WriteFrameCameratest(bytes, widthm, heightm ,rotate , facecount);
            // Any status text other than exactly "OK" counts as a failure.
            if(!getInstance().GetStatus().toString().equals("OK"))
            {
                if(mITrackClassChangedListener != null )
                {
                    mITrackClassChangedListener.trackState(false);
                }
            }
            else
            {
                if(mITrackClassChangedListener != null)
                {
                    mITrackClassChangedListener.trackState(true);
                }
            }
        }
        else
        {
            if(UtilCameraClass.isFace == false)
            {
                if(mITrackClassChangedListener != null)
                {
                    mITrackClassChangedListener.trackState(false);
                }
                FaceDataReset();
            }
        }
      // Cleared on every path, so the guard above blocks only while a call is still in progress.
      state = false;
    }

    /**
     * Packs a frame into a Message: arg1 is the width, arg2 the height, obj the byte array and
     * what is COPY_CAMERA_DATA.
     */
    private Message builderMsg(byte[] bytes, int widthm, int heightm) {
        Message message = new Message();
        message.arg1 = widthm;
        message.arg2 = heightm;
        message.obj = bytes;
        message.what = COPY_CAMERA_DATA;
        return message;
    }

    /**
     * Builds a dialog from the application context with a centred 30sp title and a 20sp message.
     * Its single positive button has no listener, so clicking it only closes the dialog.
     */
    public void AlertDialogFunction(String message) {
        TextView title = new TextView(BooApplication.applicationContext);
        title.setText("License warning");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);

        TextView msg = new TextView(BooApplication.applicationContext);
        msg.setText(message);
        msg.setGravity(Gravity.CENTER);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

        AlertDialog alertDialog = new AlertDialog.Builder(BooApplication.applicationContext)
                .setCustomTitle(title)
                .setView(msg)
                .setPositiveButton(android.R.string.yes, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
    /**
     * Only one listener is held, and a later registration replaces it.
     */
    private ITrackClassChangedListener mITrackClassChangedListener;
    public void addChangeListener(ITrackClassChangedListener listener) {
        this.mITrackClassChangedListener = listener;
    }
    public interface ITrackClassChangedListener {
        void trackState(boolean ispitchvalid);
    }
}
