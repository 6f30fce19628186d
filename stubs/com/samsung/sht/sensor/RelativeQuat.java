package com.samsung.sht.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;

import sht.motion.PedometerState;
import sht.motion.RotationDetector;
import sht.motion.SensorCallback;

/**
 * Stand-in for the maker's head-tracking library: turns the earbuds' head rotation into an
 * attitude relative to where the head pointed when tracking started (or was last re-aligned).
 * Its handler is MessageRouter kind 14: 1 start, 2 stop, 4 earbud rotation, 5 phone rotation.
 * Attitudes (yaw, pitch, roll in degrees) go to attitudeListener as message 9.
 */
public final class RelativeQuat {
    public int modelIndex;
    public float[] reference;
    public boolean firstSample;
    public boolean aligned;
    public long lastTimestamp;
    public float alignThreshold;
    public float angleX;
    public float angleY;
    public float angleZ;
    public double primaryWeight;
    public double secondaryWeight;
    public float[] mobileRotation;
    public boolean mobileRotating;
    public RotationDetector rotationDetector;
    public SensorCallback sensorListener;
    public long lastStepTime;
    public PedometerState pedometerState;
    public SensorManager sensorManager;
    public Handler attitudeListener;
    public Handler handler;

    /** Starts the pedometer and the phone's rotation vector, which re-align the reference. */
    public static void handleStart(RelativeQuat quat) {
        quat.pedometerState.handler.sendEmptyMessage(1);
        Sensor rotation = quat.sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        if (rotation != null) {
            quat.sensorManager.registerListener(quat.sensorListener, rotation, SensorManager.SENSOR_DELAY_GAME);
        }
        quat.reference = null;
        quat.firstSample = true;
        quat.lastTimestamp = -1L;
    }

    /**
     * angles are the earbuds' roll, pitch and yaw in degrees. The first sample, or one that
     * follows a step or a phone rotation (realign), becomes the new reference.
     */
    public static void handleGyroEvent(RelativeQuat quat, float[] angles, boolean realign) {
        long now = System.currentTimeMillis();
        boolean stepped = quat.lastStepTime > quat.lastTimestamp && quat.lastTimestamp > 0;
        if (quat.firstSample || quat.reference == null || realign || stepped || quat.mobileRotating) {
            quat.reference = angles.clone();
            quat.firstSample = false;
            quat.aligned = true;
        }
        quat.lastTimestamp = now;
        quat.angleX = wrap(angles[2] - quat.reference[2]);
        quat.angleY = wrap(angles[1] - quat.reference[1]);
        quat.angleZ = wrap(angles[0] - quat.reference[0]);
        if (quat.attitudeListener != null) {
            quat.attitudeListener.obtainMessage(9, new float[] {quat.angleX, quat.angleY, quat.angleZ}).sendToTarget();
        }
    }

    private static float wrap(float degrees) {
        while (degrees > 180.0F) {
            degrees -= 360.0F;
        }
        while (degrees < -180.0F) {
            degrees += 360.0F;
        }
        return degrees;
    }
}
