package calibration;

import com.samsung.accessory.hearablemgr.core.service.IGyroCalibrator;

/**
 * The gyro calibration of the 360 audio engine: start a calibration that reports to a callback,
 * reset or stop it, and whether both earbuds hold a gyro bias (are calibrated).
 */
public interface CalibrationStatus extends IGyroCalibrator {
    boolean start(CalibrationCallback callback);

    void reset();

    boolean hasGyroBias2();

    void stop();
}
