/*
 * Turns sensor readings into a shared orientation: a subclass fills sensorList in its constructor
 * and, on each event, calls setOrientation, which stores the quaternion under syncToken and then
 * calls the listener with the quaternion and the Euler angles from getEulerAngles. Callers on
 * other threads read the same array through getQuaternion or getEulerAngles under the same lock.
 * start must follow construction, since sensors added after start are not registered until start
 * runs again.
 */
package com.Zenbevio.orientationProvider;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the device orientation sources: a subclass names the sensors it reads in sensorList,
 * start registers for them and stop unregisters. Each reading is kept as a quaternion (w, x, y,
 * z) and handed to the one listener, together with yaw, pitch and roll in degrees.
 */
public abstract class OrientationProvider implements SensorEventListener {

    /**
     * Lock over currentOrientationQuaternion, which the sensor callback writes and any caller may
     * read at the same time.
     */
    protected final Object syncToken = new Object();
    protected final SensorManager sensorManager;
    protected final List<Sensor> sensorList = new ArrayList<Sensor>();
    /**
     * Latest orientation as w, x, y, z; the identity until the first reading.
     */
    protected final float[] currentOrientationQuaternion = new float[]{1f, 0f, 0f, 0f};

    /**
     * Null means nobody is told about new readings; the value is still stored.
     */
    private IRotationVectorProviderChangerListener mListener = null;

    public OrientationProvider(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public void start() {
        // Without a SensorManager both start and stop do nothing, and the orientation stays the
        // identity.
        if (sensorManager == null) {
            return;
        }
        for (Sensor sensor : sensorList) {
            // Registers this object once per listed sensor, so an empty sensorList leaves start
            // with no effect.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager == null) {
            return;
        }
        for (Sensor sensor : sensorList) {
            sensorManager.unregisterListener(this, sensor);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Copies the latest orientation (w, x, y, z) into out.
     */
    public void getQuaternion(float[] out) {
        synchronized (syncToken) {
            // out must hold at least four floats; all four are copied under the lock, so they
            // always belong to one reading.
            System.arraycopy(currentOrientationQuaternion, 0, out, 0, 4);
        }
    }

    /**
     * Yaw (about z), pitch (about the screen's x axis, -180..180) and roll (about y, -90..90) in
     * degrees of the latest orientation.
     */
    public double[] getEulerAngles() {
        float w, x, y, z;
        synchronized (syncToken) {
            w = currentOrientationQuaternion[0];
            x = currentOrientationQuaternion[1];
            y = currentOrientationQuaternion[2];
            z = currentOrientationQuaternion[3];
        }
        // For the identity quaternion (1, 0, 0, 0), pitch is atan2(0, 1) = 0, and roll and yaw are
        // also 0.
        double pitch = Math.atan2(2.0 * (w * x + y * z), 1.0 - 2.0 * (x * x + y * y));
        double sinRoll = 2.0 * (w * y - z * x);
        // Rounding can push the product a little past ±1, where asin would give NaN, so it is
        // clamped first.
        sinRoll = Math.max(-1.0, Math.min(1.0, sinRoll));
        double roll = Math.asin(sinRoll);
        double yaw = Math.atan2(2.0 * (w * z + x * y), 1.0 - 2.0 * (y * y + z * z));
        return new double[]{Math.toDegrees(yaw), Math.toDegrees(pitch), Math.toDegrees(roll)};
    }

    /**
     * Stores a new orientation and tells the listener.
     */
    protected void setOrientation(float w, float x, float y, float z) {
        synchronized (syncToken) {
            currentOrientationQuaternion[0] = w;
            currentOrientationQuaternion[1] = x;
            currentOrientationQuaternion[2] = y;
            currentOrientationQuaternion[3] = z;
        }
        // Read into a local once, so a listener replaced from another thread between the null
        // check and the calls cannot be dropped halfway.
        IRotationVectorProviderChangerListener listener = mListener;
        if (listener != null) {
            listener.backQuaternion(w, x, y, z);
            // The angles are recomputed from the stored array, not from the arguments, so a newer
            // reading may already be there.
            double[] angles = getEulerAngles();
            listener.backrotation(angles[0], angles[1], angles[2]);
        }
    }

    /**
     * Only one listener is kept; a new one replaces the last.
     */
    public void addChangeListener(IRotationVectorProviderChangerListener listener) {
        mListener = listener;
    }

    public interface IRotationVectorProviderChangerListener {
        void backQuaternion(float w, float x, float y, float z);

        void backrotation(double yaw, double pitch, double roll);
    }
}
