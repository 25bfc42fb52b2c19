/*
 * Asks the platform for the default rotation vector sensor and, on each event, converts the vector
 * to a quaternion with SensorManager and passes it to setOrientation. With no such sensor,
 * sensorList stays empty and start registers nothing.
 */
package com.Zenbevio.orientationProvider;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Orientation from the rotation vector sensor, which fuses accelerometer, gyroscope and
 * magnetometer in the platform.
 */
public class RotationVectorProvider extends OrientationProvider {

    /**
     * Reused for every event so no array is allocated per reading.
     */
    private final float[] quaternion = new float[4];

    public RotationVectorProvider(SensorManager sensorManager) {
        super(sensorManager);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (sensor != null) {
                sensorList.add(sensor);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from any other sensor type are ignored; an event without a sensor is still used.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        // Fills w, x, y, z.
        SensorManager.getQuaternionFromVector(quaternion, event.values);
        setOrientation(quaternion[0], quaternion[1], quaternion[2], quaternion[3]);
    }
}
