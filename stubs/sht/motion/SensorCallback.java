package sht.motion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.samsung.sht.sensor.RelativeQuat;

/**
 * Stand-in for the maker's head-tracking library: hands phone sensor samples to their handler.
 * Kind 0: accelerometer samples to the pedometer (message 3). Kind 1: the phone's rotation vector
 * to the relative quaternion (message 5).
 */
public final class SensorCallback implements SensorEventListener {
    public final int kind;
    public final Object target;

    public SensorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (kind == 0) {
            ((PedometerState) target).handler.obtainMessage(3, event).sendToTarget();
        } else {
            ((RelativeQuat) target).handler.obtainMessage(5, event.values.clone()).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
