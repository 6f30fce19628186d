/*
 * Handles the reply to a Bluetooth-enable request; whatever the variant, only the default branch
 * runs. It clears the listener activity's bluetoothEnabler, then either connects to the device or
 * logs the error.
 */
package app.setupwizard;

import calibration.CalibrationController;

import seccompat.android.util.Log;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.home.BluetoothEnableDialogListener;

public final class ResultCallback extends CalibrationController {
    public final int variant;
    public final Object owner;

    public ResultCallback(int opcode, Object owner) {
        this.variant = opcode;
        this.owner = owner;
    }

    @Override
    public final void onResponse(String str) {
        switch (this.variant) {
            default:
                ((BluetoothEnableDialogListener) this.owner).activity.bluetoothEnabler = null;
                if (str == null) {
                    Application.getCoreService().connectToDevice();
                    return;
                }
                Log.e("IxsaVio_HomeActivity", "Error: ".concat(str));
                return;
        }
    }
}
