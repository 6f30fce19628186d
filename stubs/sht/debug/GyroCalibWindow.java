package sht.debug;

import android.widget.Button;
import android.widget.TextView;

import app.common.IndexedCallback;
import calibration.CalibrationStatus;

/**
 * Stand-in for the maker's head-tracking library: the debug overlay that starts, cancels and
 * resets the manual gyro calibration and shows its status. Its handler is MessageRouter kind 11.
 */
public final class GyroCalibWindow extends OverlayWindow {
    public CalibrationStatus calibrator;
    public IndexedCallback callback;
    public Button startButton;
    public Button cancelButton;
    public TextView statusText;
    public TextView biasText;
    public boolean calibrating;

    /** Shows the status, and enables Start only while no calibration runs (Cancel the opposite). */
    public static void setStatus(GyroCalibWindow window, String status) {
        window.statusText.post(() -> {
            window.statusText.setText(status);
            window.startButton.setEnabled(!window.calibrating);
            window.cancelButton.setEnabled(window.calibrating);
        });
    }
}
