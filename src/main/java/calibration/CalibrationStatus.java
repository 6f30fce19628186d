package calibration;

import com.samsung.accessory.hearablemgr.core.service.IGyroCalibrator;

/**
 * The gyro calibration of the 360 audio engine, as the screens use it: whether the earbuds'
 * gyro is calibrated, and resetting or stopping the calibration.
 */
public interface CalibrationStatus extends IGyroCalibrator {
    boolean isCalibrated();

    void resetCalibration();

    void stopCalibration();
}
