package tasks;

import galvovo.ManualGyroCalibrator;

import veltetra.UhmFwUtil;

/**
 * Kind 1: the 10 s time-out of a manual gyro calibration (ManualGyroCalibrator.start arms it, a
 * reported result or a stop removes it). With no result by then, the calibration is stopped and
 * reported as failed, once.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ManualGyroCalibrator calibrator = (ManualGyroCalibrator) target;
            UhmFwUtil.logErrorWithTag("ManualGyroCalibrator", "galvoVo timeout");
            if (!calibrator.calibrating) {
                return;
            }
            calibrator.stop();
            if (!calibrator.resultReported && calibrator.callback != null) {
                calibrator.resultReported = true;
                calibrator.callback.onFailure();
            }
        }
    }
}
