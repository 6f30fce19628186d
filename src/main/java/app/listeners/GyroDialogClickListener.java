/*
 * Handles the gyro calibration dialog's buttons by action. Action 0 sends the activity's handler a
 * message whose what is StateMapper.ordinal(3), with zero delay. Any other action launches the
 * home screen from the activity. This listener does not close the dialog itself.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;

import state.StateMapper;

public final class GyroDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public final GyroCalibrationActivity activity;

    public GyroDialogClickListener(GyroCalibrationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (this.action) {
            case 0:
                int requestCode = GyroCalibrationActivity.GYRO_REQUEST_CODE;
                Handler handler = this.activity.handler;
                // Sending through the handler runs the state change after this click returns, not
                // during it.
                handler.sendMessageDelayed(handler.obtainMessage(StateMapper.ordinal(3)), 0L);
                return;
            default:
                int code = GyroCalibrationActivity.GYRO_REQUEST_CODE;
                this.activity.getClass();
                HomeActivity.launch(this.activity);
                return;
        }
    }
}
