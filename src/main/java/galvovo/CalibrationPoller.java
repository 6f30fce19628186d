package galvovo;

/**
 * Polls on the owner's handler until both sides are connected, retrying quickly at first and then
 * slowly.
 */
public final class CalibrationPoller implements Runnable {
    public boolean wasReady;
    public final ManualGyroCalibrator calibrator;
    public int retryCount;

    public CalibrationPoller(ManualGyroCalibrator calibrator) {
        this.calibrator = calibrator;
        // Captured at construction so the first run can detect ready changing from false to true.
        this.wasReady = calibrator.owner.ready;
        this.retryCount = 0;
    }

    @Override
    public void run() {
        ManualGyroCalibrator calibrator = this.calibrator;

        // Stop polling once both sides are connected
        if (calibrator.leftConnected && calibrator.rightConnected) {
            return;
        }

        // Reset retry count if ready goes from false to true
        if (!this.wasReady && this.calibrator.owner.ready) {
            this.retryCount = 0;
        }

        // While ready with head tracking on, send command 9
        if (this.calibrator.owner.ready && this.calibrator.owner.headTrackingOn) {
            this.calibrator.owner.colorFactory.sendCommand(this.calibrator.owner.service, (byte) 9);
        }

        // If the num retries is less than 5, try again in 1 s. Otherwise,
        // try again in 10 s. Then update wasReady.
        if (this.retryCount < 5) {
            // Runs 1 to 5 reschedule after 1 s, and from the sixth run on the delay is 10 s. Only
            // a rising edge of ready restores the fast phase.
            this.retryCount++;
            this.calibrator.owner.handler.postDelayed(this, 1000L);
        } else {
            this.calibrator.owner.handler.postDelayed(this, 10000L);
        }

        this.wasReady = this.calibrator.owner.ready;
    }
}
