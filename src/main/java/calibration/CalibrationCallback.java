package calibration;

/**
 * What the gyro calibrator tells the screen that started it: the result, and the earbuds pausing
 * (not ready) or resuming (ready again) a running calibration.
 */
public interface CalibrationCallback {
    void onSuccess();

    void onFailure();

    void onGyroPaused();

    void onGyroResumed();
}
