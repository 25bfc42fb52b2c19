/*
 * Wraps a native tracker and feeds it camera frames plus the device's head rotation. Building the
 * instance registers a rotation-vector orientation listener and starts head tracking, so sensors
 * run from construction until stopSensor. Callers run initKundan once, then start, then
 * processTracking for each frame, and finally KundanstopArbiTracker. processTracking returns null
 * until start has run. The orientation listener only watches pitch and tells the registered
 * IKudanChangerListener when the pitch crosses the threshold in either direction.
 */
package com.Zenbevio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.Zenbevio.orientationProvider.OrientationProvider;
import com.Zenbevio.orientationProvider.RotationVectorProvider;
import com.Zenbevio.representation.HeadTracker;
import com.jme3.math.FastMath;
import com.jme3.math.Matrix4f;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;

import java.util.ArrayList;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Kudan {
    /**
     * Cached instance handed out by newInstance; it is built with the context of the first call.
     */
    private static Kudan mCameraFragment = null;
    private HeadTracker m_HeadTracker;
    private float[] mRotationQuaternion = new float[4];
    private Quaternion mGyroOrientation;
    private final float[] mRotation = new float[4];
    private final float[] mFirstRotation = new float[4];
    private final Double[] mFirstarr = new Double[3];
    private final Double[] mCurreryarr = new Double[3];
    private Context mContext = null;
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;
    private float fx = 0.f, fy = 0.f, fz = 0.f, fw = 0.f;
    private OrientationProvider currentOrientationProvider;
    private boolean isinit = false;
    private boolean isfirst = false;
    private boolean ispitchfaile = false;

    private SensorEvent currentevent=null;
    protected float[] rotationValues;

    RectF mSrcRect = new RectF();
    RectF mDstRect = new RectF();
    Matrix mCanvasTransform = new Matrix();

    public enum TrackerState {IMAGE_DETECTION, IMAGE_TRACKING, ARBITRACK}

    private ArrayList<Point> trackedCorners = new ArrayList<Point>(4);

    TrackerState mTrackerState = TrackerState.ARBITRACK;
    private boolean isstart = false;
    private static final float AR_VIRUS_O_VALUE = 0.1f;

    /**
     * Builds the instance only on the first call; later calls return the cached object and ignore
     * their context argument.
     */
    public static Kudan newInstance(Context context) {

        if (mCameraFragment == null) {
            mCameraFragment = new Kudan(context);
        }
        return mCameraFragment;
    }

    /**
     * setupRotationSensor starts the sensors here, so orientation callbacks can arrive before
     * initKundan or start are called.
     */
    public Kudan(Context context) {
        mContext = context;
        mTrackerState = TrackerState.ARBITRACK;
        m_HeadTracker = new HeadTracker(context);
        setupRotationSensor();
    }

    /**
     * isinit makes the native initialisation run at most once per instance, even if it is called
     * again with other dimensions.
     */
    public void initKundan(int with, int height) {
        if (isinit == false)
        {
            String api_key = getAPIKey();
            initialiseArbiTracker(api_key, with, height);
            isinit = true;
        }
    }

    /**
     * Each call appends four more Points to trackedCorners. The background thread exists before
     * the native start, and isstart is set last, so processTracking keeps returning null until the
     * native tracker has started.
     */
    public void start(float[] rotation,float[] _rotation)
    {
        for(int i = 0; i < 4; i++)
        {
            trackedCorners.add(new Point());
        }
        setupBackgroundThread();
        startArbiTracker(rotation,_rotation,false);
        isstart = true;
    }

    /**
     * Acts only after a start. isstart is cleared first, so processTracking returns null before
     * the native tracker and background thread are torn down.
     */
    public void KundanstopArbiTracker() {
        if(isstart)
        {
            isstart = false;
            stopArbiTracker();
            teardownBackgroundThread();
        }
    }

    private String getAPIKey() {
        return "YOUR_KUDAN_API_KEY";
    }

    /**
     * getLooper waits until the new thread has prepared its looper, so the Handler is bound to a
     * running looper.
     */
    private void setupBackgroundThread() {
        mBackgroundThread = new HandlerThread("BackgroundCameraThread");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void setupRotationSensor() {
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        currentOrientationProvider = new RotationVectorProvider(sensorManager);
        // Only backrotation does any work; backQuaternion is left empty.
        currentOrientationProvider.addChangeListener(new OrientationProvider.IRotationVectorProviderChangerListener() {

            @Override
            public void backQuaternion(float w, float x, float y, float z) {
            }

            @Override
            public void backrotation(double yaw, double pitch,double roll) {

                // The listener hears only about transitions. With pitch values 100, 140, 150 and
                // 120, it gets ispitch(true) at 140, nothing at 150 and ispitch(false) at 120.
                // Negative values count by magnitude, so -140 also trips it.
                if (Math.abs(pitch) > 130) {
                    if (ispitchfaile == false && mIKudanChangerListener != null) {
                        mIKudanChangerListener.ispitch(true);
                    }
                    ispitchfaile = true;
                } else {
                    if (ispitchfaile == true && mIKudanChangerListener != null) {
                        mIKudanChangerListener.ispitch(false);
                    }
                    ispitchfaile = false;
                }
            }
        });
        currentOrientationProvider.start();
        m_HeadTracker.startTracking();

    }

    /**
     * quitSafely lets messages that are already due finish, and join blocks until the thread ends.
     * If join is interrupted, both fields keep their references.
     */
    private void teardownBackgroundThread() {
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the two sensor sources that the constructor started; this is separate from stopping
     * the native tracker.
     */
    public void stopSensor()
    {
        currentOrientationProvider.stop();
        m_HeadTracker.stopTracking();
    }

    /**
     * Returns null before start. In ARBITRACK mode the head-view rotation is converted to a
     * quaternion and sent to the native tracker with the frame bytes. Any other state goes to the
     * image tracker. Channels are 1 and row length 0 on every path.
     */
    public float[] processTracking(byte[] Y_data, int width, int height, TrackerState trackerState) {
        if(isstart == false)
        {
            return null;
        }

        float[] pose = null;

        if (trackerState == TrackerState.ARBITRACK) {

            float[] vivopos = new float[16];
            // Fills 16 floats from offset 0, which Matrix4f reads as a 4x4 matrix before the
            // rotation part is extracted as a quaternion.
            m_HeadTracker.getLastHeadView(vivopos, 0);

            Matrix4f matrix = new Matrix4f(vivopos);

            Quaternion quaternion = matrix.toRotationQuat();

            // Assigned under the instance lock so other synchronized readers of mGyroOrientation
            // see a whole reference.
            synchronized (this) {
                mGyroOrientation = quaternion;
            }

            if (quaternion != null) {
                // The native side receives components in W, X, Y, Z order.
                mRotation[0] = quaternion.getW();
                mRotation[1] = quaternion.getX();
                mRotation[2] = quaternion.getY();
                mRotation[3] = quaternion.getZ();

                // The pose from this first call is not kept; the returned pose comes from the
                // second call below.
                processArbiTrackerFrame(Y_data, mRotation, width, height, 1, 0, false);

                // Rotate the head orientation and flip X/Y before passing it to the tracker
                Quaternion q_nuevo = new Quaternion();
                q_nuevo.fromAngleAxis(FastMath.PI, new Vector3f(0, 0, 0));
                q_nuevo.multLocal(quaternion);

                Quaternion q_rotar = new Quaternion();
                q_rotar.fromAngleAxis(FastMath.PI, new Vector3f(0, 0, 0));
                q_nuevo.multLocal(q_rotar);
                // Stored as W, -X, -Y, Z, so the X and Y signs are flipped relative to q_nuevo.
                mRotationQuaternion[0] = q_nuevo.getW();
                mRotationQuaternion[1] = -q_nuevo.getX();
                mRotationQuaternion[2] = -q_nuevo.getY();
                mRotationQuaternion[3] = q_nuevo.getZ();

            }
            // If quaternion was null, mRotationQuaternion still holds the previous frame's values,
            // or zeros before the first frame.
            pose = processArbiTrackerFrame(Y_data, mRotationQuaternion, width, height, 1, 0, false);

        }
        else
        {
            // pose is whatever the native image tracker returns and may be null.
            pose = processImageTrackerFrame(Y_data, width, height, 1, 0, false);
            if (pose != null) {
                trackerState = TrackerState.IMAGE_TRACKING;
            } else {
                trackerState = TrackerState.IMAGE_DETECTION;
            }
        }
        return pose;
    }

    /**
     * Both getters return the internal array itself, so callers see it overwritten on the next
     * ARBITRACK frame.
     */
    public float[] getSenser() {
         return mRotationQuaternion;
    }

    public float[] getmRotation() {
        return mRotationQuaternion;
    }

    public boolean isstart()
    {
        return isstart;
    }

    /**
     * Decodes the drawable resource into a Bitmap and throws a RuntimeException if the native
     * tracker reports false.
     */
    public void addTrackable(int drawable, String name) {
        Bitmap trackable = BitmapFactory.decodeResource(mContext.getResources(), drawable);
        boolean result = addTrackableToImageTracker(trackable, name);
        if (result == false) {
            throw new RuntimeException("Trackable could not be added to image tracker.");
        }
    }

    /**
     * The methods below are native; their implementation lives outside Java.
     */
    private native void initialiseImageTracker(String api_key, int width, int height);

    private native void initialiseArbiTracker(String api_key, int width, int height);

    private native float[] processImageTrackerFrame(byte[] Y_data, int width, int height, int channels, int rowLength, boolean swapBlueRedChannels);

    private native float[] processArbiTrackerFrame(byte[] Y_data, float[] sensorData, int width, int height, int channels, int rowLength, boolean swapBlueRedChannels);

    private native boolean addTrackableToImageTracker(Bitmap image, String serializedJSON);

    private native void startArbiTracker(float[] mrotation1,float[] mrotation2, boolean isfirst);

    private native void stopArbiTracker();

    /**
     * Only one listener is held, and a later addChangeListener replaces the earlier one.
     */
    private IKudanChangerListener mIKudanChangerListener = null;
    public void addChangeListener(IKudanChangerListener listener) {
        this.mIKudanChangerListener = listener;
    }
    public interface IKudanChangerListener {
        void ispitch(boolean ispitchfaile);
    }
}
