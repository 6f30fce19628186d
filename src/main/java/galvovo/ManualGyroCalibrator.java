/*
 * Drives a manual gyro calibration over the owner's command channel and reports the outcome to a
 * callback. start sends command 10, marks calibrating and arms timeoutTask for 10 s. updateResult
 * reports once leftResult and rightResult are both set: it sends command 11, calls onSuccess only
 * when both are 1, then clears calibrating and the timeout. stop sends 11 and disarms the timeout,
 * and reset sends 13. The constructor also starts CalibrationPoller after 1 s.
 */
package galvovo;

import calibration.CalibrationStatus;

import com.samsung.accessory.hearablemgr.core.service.CoreServiceAccessor;

import common.ColorFactory;

import calibration.CalibrationCallback;

import veltetra.UhmFwUtil;

import tasks.TaskRunnable;

public final class ManualGyroCalibrator implements CalibrationStatus {
    public final SpatialAudioState owner;
    public final CalibrationPoller pollTask;
    /**
     * CalibrationPoller stops rescheduling itself once both of these are true.
     */
    public boolean leftConnected;
    public boolean rightConnected;
    /**
     * Both start true; hasGyroBias2 reports a bias only while both are still true.
     */
    public boolean leftBias;
    public boolean rightBias;
    public CalibrationCallback callback;
    /**
     * -1 means not yet reported; updateResult treats 1 as success for that side.
     */
    public int leftResult;
    public int rightResult;
    public boolean calibrating;
    /**
     * Guards against reporting twice in one run; start clears it.
     */
    public boolean resultReported;
    public final TaskRunnable timeoutTask;
    /**
     * Time of the last failed bias check; a successful result clears it to 0.
     */
    public long lastFailureTime;

	public ManualGyroCalibrator(SpatialAudioState owner) {
		this.owner = owner;
		this.leftConnected = false;
		this.rightConnected = false;
		this.leftBias = true;
		this.rightBias = true;
		this.callback = null;
		this.leftResult = -1;
		this.rightResult = -1;
		this.calibrating = false;
		this.resultReported = false;
		this.timeoutTask = new TaskRunnable(1, this);
		CalibrationPoller pollTask = new CalibrationPoller(this);
		this.pollTask = pollTask;
		this.lastFailureTime = 0;
		owner.handler.postDelayed(pollTask, 1000L);
	}

    @Override
    public boolean start(CalibrationCallback cb) {
        UhmFwUtil.logInfoWithTag("ManualGyroCalibrator", "startGalvoVo()");
        // Refuses while a run is active, while the owner is not ready, or when there is no
        // colorFactory. In that case it returns false without touching any state.
        if (this.calibrating || !this.owner.ready || this.owner.colorFactory == null) {
            boolean calibrating = this.calibrating;
            SpatialAudioState spatialAudioState = this.owner;
            UhmFwUtil.logInfoWithTag("ManualGyroCalibrator", "Not ready for start galvovo:" + calibrating + "," + spatialAudioState.ready);
            return false;
        }
        this.callback = cb;
        this.leftResult = -1;
        this.rightResult = -1;
        this.resultReported = false;
        this.owner.colorFactory.sendCommand(this.owner.service, (byte) 10);
        this.calibrating = true;
        // If no result arrives within 10 s, timeoutTask runs; updateResult and stop remove it.
        owner.handler.postDelayed(timeoutTask, 10000L);
        UhmFwUtil.logInfoWithTag("ManualGyroCalibrator", "galvoVoStarted");
        return true;
    }

    public final void updateResult() {
        CalibrationCallback cb = this.callback;
        if (cb == null) {
            UhmFwUtil.logErrorWithTag("ManualGyroCalibrator", "UpdateCalResult() : Callback null");
            return;
        }
        // Both sides must have reported. For example, left 1 and right -1 only logs and waits for
        // the other side.
        if (this.leftResult == -1 || this.rightResult == -1) {
            UhmFwUtil.logErrorWithTag("ManualGyroCalibrator", "UpdateCalResult() : Cal infor not updated:" + this.leftResult + "," + this.rightResult);
            return;
        }
        ColorFactory colorFactory = this.owner.colorFactory;
        CoreServiceAccessor service = this.owner.service;
        colorFactory.getClass();
        // Command 11 goes out before the duplicate check, so every call with both results set
        // sends it, even after the result was reported.
        ColorFactory.sendCommand(service, (byte) 11);
        if (this.resultReported) {
            UhmFwUtil.logErrorWithTag("ManualGyroCalibrator", "UpdateCalResult() : Already updated result");
            return;
        }
        // Any value other than 1 on either side, such as 1 and 0, counts as failure.
        if (this.leftResult == 1 && this.rightResult == 1) {
            this.lastFailureTime = 0L;
            cb.onSuccess();
        } else {
            cb.onFailure();
        }
        this.resultReported = true;
        this.calibrating = false;
        this.owner.handler.removeCallbacks(this.timeoutTask);
    }

    @Override
    public final void reset() {
        if (this.owner.colorFactory != null) {
            ColorFactory colorFactory = this.owner.colorFactory;
            CoreServiceAccessor service = this.owner.service;
            colorFactory.getClass();
            ColorFactory.sendCommand(service, (byte) 13);
        }
    }

    @Override
    public final boolean hasGyroBias2() {
        boolean hasBias = false;
        if (this.leftBias && this.rightBias) {
            hasBias = true;
        }
        if (!hasBias) {
            this.lastFailureTime = System.currentTimeMillis();
        }
        UhmFwUtil.logInfoWithTag("ManualGyroCalibrator", "hasGyroBias():" + hasBias);
        return hasBias;
    }

    @Override
    public final void stop() {
        UhmFwUtil.logInfoWithTag("ManualGyroCalibrator", "cancelGalvoVo()");
        if (this.calibrating && this.owner.colorFactory != null) {
            ColorFactory colorFactory = this.owner.colorFactory;
            CoreServiceAccessor service = this.owner.service;
            colorFactory.getClass();
            ColorFactory.sendCommand(service, (byte) 11);
            this.calibrating = false;
            this.owner.handler.removeCallbacks(this.timeoutTask);
        }
    }
}
