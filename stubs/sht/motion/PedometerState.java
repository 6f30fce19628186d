package sht.motion;

import android.hardware.SensorManager;
import android.os.Handler;

import com.sec.swpedometer.Pedometer;
import com.sec.swpedometer.UserInfo;

import app.common.IndexedCallback;

/**
 * Stand-in for the maker's head-tracking library: the pedometer runner's state. Its handler
 * (MessageRouter kind 13) starts and stops the accelerometer and feeds the pedometer.
 */
public final class PedometerState {
    public static final UserInfo userInfo = new UserInfo();

    public Pedometer pedometer;
    public Handler handler;
    public boolean running;
    public long lastTimestamp;
    public int elapsedMs;
    public int sampleCount;
    public SensorCallback sensorListener;
    public IndexedCallback stepCallback;
    public SensorManager sensorManager;
}
