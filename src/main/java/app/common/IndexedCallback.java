package app.common;

import calibration.CalibrationCallback;

import sht.debug.GyroCalibWindow;

/**
 * A callback that tells its target by kind. Kind 15: the gyro calibration result and the earbuds'
 * readiness go to the debug window (GyroCalibWindow) as handler messages 8 done, 9 failed,
 * 7 not ready, 6 ready. Kind 18: links the pedometer to its RelativeQuat (target), which step
 * detection updates.
 */
public final class IndexedCallback implements CalibrationCallback {
    public final int kind;
    public final Object target;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void tellWindow(int what) {
        if (kind == 15) {
            ((GyroCalibWindow) target).handler.obtainMessage(what).sendToTarget();
        }
    }

    @Override
    public void onSuccess() {
        tellWindow(8);
    }

    @Override
    public void onFailure() {
        tellWindow(9);
    }

    @Override
    public void onGyroPaused() {
        tellWindow(7);
    }

    @Override
    public void onGyroResumed() {
        tellWindow(6);
    }
}
