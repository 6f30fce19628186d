package common;

import calibration.CalibrationCallback;

import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;

import seccompat.android.util.Log;

/**
 * A screen's callback; kind 18: the gyro calibrator's reports to the calibration screen, turned
 * into its state messages (6 success, 7 failure, 4 paused, 5 resumed).
 */
public final class FeatureType implements CalibrationCallback {
    public final int kind;
    public final Object activity;

    public FeatureType(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    private GyroCalibrationActivity gyro(String event) {
        Log.d("IxsaVio_GyroCalibrationActivity", event);
        return (GyroCalibrationActivity) this.activity;
    }

    @Override
    public void onSuccess() {
        GyroCalibrationActivity activity = gyro("onSuccess()");
        activity.calibrating = false;
        activity.sendStateMessage(6);
    }

    @Override
    public void onFailure() {
        GyroCalibrationActivity activity = gyro("onFailure()");
        activity.calibrating = false;
        activity.sendStateMessage(7);
    }

    @Override
    public void onGyroPaused() {
        GyroCalibrationActivity activity = gyro("onGyroPaused()");
        activity.calibrating = false;
        activity.sendStateMessage(4);
    }

    @Override
    public void onGyroResumed() {
        gyro("onGyroResumed()").sendStateMessage(5);
    }
}
