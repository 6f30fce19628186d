/*
 * Sends gyro calibration events onward and holds small objects for other kinds, with the integer
 * kind deciding how the untyped target is read. Each of the four onGyro methods sends its event
 * either to a calibration activity reached through a FeatureType (kind 6) or to the Handler of an
 * EarbudsHandlerHost (any other kind). Each event has its own numeric code on each path. The
 * constructors fix kind once and fill target with a caller's object, an AlertDialog (kind 14), an
 * AtomicBoolean (kind 7) or a LinkedHashSet (kind 21).
 */
package app.galteto.ui;

import androidx.appcompat.app.AlertDialog;

import seccompat.android.util.Log;

import ui.terms.DialogShowListener;

import earbuds.EarbudsHandlerHost;

import common.FeatureType;

import app.listeners.DialogActionListener;

import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CalibrationCallback {
    // Selects which of the merged behaviours this instance serves.
    public final int kind;
    /**
     * The real type follows from kind. It is public and not final, so it can be replaced after
     * construction. It stays null when a constructor does not set it.
     */
    public Object target;

    public CalibrationCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public void onGyroStartFailed() {
        // Precondition for all four callbacks: kind 6 needs a FeatureType whose activity is a
        // GyroCalibrationActivity, and every other kind needs an EarbudsHandlerHost target, or the
        // cast throws ClassCastException.
        switch (this.kind) {
            case 6:
                FeatureType featureType = (FeatureType) this.target;
                Log.d("IxsaVio_GyroCalibrationActivity", "onGyroStartFailed()");
                GyroCalibrationActivity gyroCalibrationActivity = (GyroCalibrationActivity) featureType.activity;
                // A start failure ends calibration, so the flag is cleared before state 6 is
                // posted.
                gyroCalibrationActivity.calibrating = false;
                gyroCalibrationActivity.sendStateMessage(6);
                return;
            default:
                EarbudsHandlerHost earbudsHandlerHost = (EarbudsHandlerHost) this.target;
                Handler handler = earbudsHandlerHost.handler;
                // With no handler the event is dropped; nothing is queued or retried.
                if (handler != null) {
                    handler.sendEmptyMessage(8);
                    return;
                }
                return;
        }
    }

    public void onGyroStopped() {
        switch (this.kind) {
            case 6:
                FeatureType featureType = (FeatureType) this.target;
                Log.d("IxsaVio_GyroCalibrationActivity", "onGyroStopped()");
                GyroCalibrationActivity gyroCalibrationActivity = (GyroCalibrationActivity) featureType.activity;
                gyroCalibrationActivity.calibrating = false;
                // Stopped posts state 7 on the activity path but message 9 on the handler path;
                // the two code sets differ.
                gyroCalibrationActivity.sendStateMessage(7);
                return;
            default:
                EarbudsHandlerHost earbudsHandlerHost = (EarbudsHandlerHost) this.target;
                Handler handler = earbudsHandlerHost.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(9);
                    return;
                }
                return;
        }
    }

    public void onGyroPaused() {
        switch (this.kind) {
            case 6:
                FeatureType featureType = (FeatureType) this.target;
                Log.d("IxsaVio_GyroCalibrationActivity", "onGyroPaused()");
                GyroCalibrationActivity gyroCalibrationActivity = (GyroCalibrationActivity) featureType.activity;
                // Pausing also clears the calibrating flag, like failure and stop.
                gyroCalibrationActivity.calibrating = false;
                gyroCalibrationActivity.sendStateMessage(4);
                return;
            default:
                EarbudsHandlerHost earbudsHandlerHost = (EarbudsHandlerHost) this.target;
                Handler handler = earbudsHandlerHost.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                    return;
                }
                return;
        }
    }

    public void onGyroResumed() {
        switch (this.kind) {
            case 6:
                FeatureType featureType = (FeatureType) this.target;
                Log.d("IxsaVio_GyroCalibrationActivity", "onGyroResumed()");
                ((GyroCalibrationActivity) featureType.activity).sendStateMessage(5);
                return;
            default:
                EarbudsHandlerHost earbudsHandlerHost = (EarbudsHandlerHost) this.target;
                Handler handler = earbudsHandlerHost.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(6);
                    return;
                }
                return;
        }
    }

    public CalibrationCallback(int i, boolean z) {
        // Only kind is set; the boolean has no effect, and target stays null until assigned.
        this.kind = i;
    }

    public CalibrationCallback(Activity activity, String title, String message) {
        this.kind = 14;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // The button label comes from a string resource id, and clicks go to a
        // DialogActionListener.
        builder.setPositiveButton(2131821265, new DialogActionListener(6));
        Dialog dialog = builder.create();
        // The dialog is built but not shown; a caller must show it through target.
        this.target = dialog;
        dialog.setOnShowListener(new DialogShowListener());
    }

    /**
     * Kind 7 holds a false AtomicBoolean and kind 21 an insertion-ordered set. Any other kind
     * starts a StateMachine at StateInitial, so the first updateState accepts any new state.
     * That state holder is DataStore's and waits in left-out/, so here target stays null.
     */
    public CalibrationCallback(int i) {
        this.kind = i;
        switch (i) {
            case 7:
                // Kind 7 starts with the flag false.
                this.target = new AtomicBoolean(false);
                return;
            case 21:
                // Kind 21 keeps elements in insertion order and ignores duplicates.
                this.target = new LinkedHashSet<>();
                return;
            // Any other kind leaves target null.
            default:
                return;
        }
    }
}
