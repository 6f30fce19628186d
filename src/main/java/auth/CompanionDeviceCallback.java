/*
 * Bridges a companion device association request to an activity and a result listener. When the
 * system finds a device, the supplied IntentSender is launched from the activity for a result. The
 * listener is then told null on success or the exception text on failure, and a failure reported
 * by the system is passed on as its message. The device name only feeds the log lines.
 */
package auth;

import android.app.Activity;
import android.companion.CompanionDeviceManager;
import android.content.IntentSender;

import calibration.CalibrationController;
import logging.AppLog;

public final class CompanionDeviceCallback extends CompanionDeviceManager.Callback {
    public final String deviceName;
    public final Activity activity;
    public final CalibrationController callback;

    public CompanionDeviceCallback(CalibrationController calibrationController, Activity activity, String str) {
        this.deviceName = str;
        this.activity = activity;
        this.callback = calibrationController;
    }

    /**
     * Launching the IntentSender only shows the system chooser, so the listener's null here means
     * the launch succeeded. The pick itself comes back through the activity's result under
     * CompanionRequests.requestCode.
     */
    public final void onDeviceFound(IntentSender intentSender) {
        AppLog.log("IxsaVio_CompanionDeviceUtil", "onDeviceFound(" + BrowserUtils.toLogString(this.deviceName) + " )");
        try {
            // No fill-in intent and zero flag masks and values are passed, so the sender is
            // launched exactly as the system supplied it.
            this.activity.startIntentSenderForResult(intentSender, CompanionRequests.requestCode, null, 0, 0, 0);
            CalibrationController calibrationController = this.callback;
            // The listener is optional; when it is null the outcome is only logged or dropped.
            if (calibrationController != null) {
                calibrationController.onResult(null);
            }
        } catch (IntentSender.SendIntentException e) {
            CalibrationController calibrationController2 = this.callback;
            if (calibrationController2 != null) {
                calibrationController2.onResult(e.toString());
            }
        }
    }

    /**
     * The system's failure text is logged and forwarded unchanged as the listener's error string,
     * the same channel a launch exception uses.
     */
    public final void onFailure(CharSequence charSequence) {
        AppLog.log("IxsaVio_CompanionDeviceUtil", "onFailure(" + BrowserUtils.toLogString(this.deviceName) + " ) : " + charSequence.toString());
        CalibrationController calibrationController = this.callback;
        if (calibrationController != null) {
            calibrationController.onResult(charSequence.toString());
        }
    }
}
