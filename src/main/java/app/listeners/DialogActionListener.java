/*
 * Closes the clicked dialog, using the action code set at construction to decide between cancel
 * and dismiss. Actions 0 and 1, 7, and any code outside 0 to 7 cancel the dialog; actions 2 to 6
 * dismiss it. The button index passed to onClick is never read.
 */
package app.listeners;

import android.content.DialogInterface;

import com.samsung.accessory.hearablemgr.module.mainmenu.FitTestActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int action;

    public DialogActionListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (this.action) {
            case 0:
                int initialState = FitTestActivity.INITIAL_STATE;
                // cancel() also runs any cancel listener registered on the dialog, while dismiss()
                // does not, so moving an action between the cancel and dismiss groups changes
                // which callbacks fire.
                dialogInterface.cancel();
                break;
            case 1:
                int gyroRequestCode = GyroCalibrationActivity.GYRO_REQUEST_CODE;
                dialogInterface.cancel();
                break;
            case 2:
                int requestCode = GyroCalibrationActivity.GYRO_REQUEST_CODE;
                dialogInterface.dismiss();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                dialogInterface.dismiss();
                break;

            case 7:
                dialogInterface.cancel();
                break;

            default:
                int initialValue = TipsAndUserManualActivity.INITIAL_VALUE;
                dialogInterface.cancel();
                break;
        }
    }
}
