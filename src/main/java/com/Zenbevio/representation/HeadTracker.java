/*
 * Registers for one rotation sensor between startTracking and stopTracking, and on each event
 * turns the vector into a rotation matrix that is copied into mHeadView under its own lock.
 * getLastHeadView copies that matrix out for another thread, typically the renderer. The two calls
 * pair up: mTracking keeps a second start or stop from registering or unregistering twice.
 */
package com.Zenbevio.representation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;

/**
 * Tracks the orientation of the head (the phone) from the game rotation vector sensor, or the
 * rotation vector where that is missing, and gives it as a 4x4 view matrix: the inverse of the
 * device rotation, column-major as OpenGL takes it. Before the first reading, and when no such
 * sensor exists, the matrix is the identity.
 */
public class HeadTracker implements SensorEventListener {

    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    /**
     * Scratch buffer filled by the sensor callback before it is copied into mHeadView.
     */
    private final float[] mRotationMatrix = new float[16];
    /**
     * Read by getLastHeadView and written by onSensorChanged; both hold its monitor.
     */
    private final float[] mHeadView = new float[16];
    private boolean mTracking = false;

    public HeadTracker(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = null;
        if (mSensorManager != null) {
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
            if (sensor == null) {
                sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            }
        }
        mSensor = sensor;
        // Starts as the identity, so a caller gets a neutral view before any reading arrives.
        Matrix.setIdentityM(mHeadView, 0);
    }

    public void startTracking() {
        if (mTracking) {
            return;
        }
        // With no sensor the flag still flips to true, so start and stop remain paired and the
        // matrix stays the identity.
        if (mSensorManager != null && mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        mTracking = true;
    }

    public void stopTracking() {
        if (!mTracking) {
            return;
        }
        if (mSensorManager != null && mSensor != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }
        mTracking = false;
    }

    /**
     * Writes the 16 values of the latest head view into headView from offset on.
     */
    public void getLastHeadView(float[] headView, int offset) {
        // Example: a 32-float array takes offset 16 at most, since 16 + 16 = 32.
        if (offset + 16 > headView.length) {
            throw new IllegalArgumentException("Not enough space to write the result");
        }
        synchronized (mHeadView) {
            System.arraycopy(mHeadView, 0, headView, offset, 16);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Row-major device-to-world rotation; as OpenGL reads it column-major, it is already the
        // transpose, which for a rotation is the inverse, the view matrix.
        SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
        synchronized (mHeadView) {
            // Copied under the lock so a reader never sees half of an old matrix and half of a new
            // one.
            System.arraycopy(mRotationMatrix, 0, mHeadView, 0, 16);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
