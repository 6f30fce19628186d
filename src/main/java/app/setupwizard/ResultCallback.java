package app.setupwizard;

import calibration.CalibrationController;

import android.util.Log;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.home.BluetoothEnableDialogListener;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

/**
 * A null str means success. variant 0 records the association result on
 * TermsAndConditionsActivity, and any other variant finishes a home-screen request.
 */
public final class ResultCallback extends CalibrationController {
    public final int variant;
    public final Object owner;

    public ResultCallback(int opcode, Object owner) {
        super(6);
        this.variant = opcode;
        this.owner = owner;
    }

    @Override
    public final void onResponse(String str) {
        switch (this.variant) {
            case 0:
                Log.e("IxsaVio_TermsAndConditionsActivity", "showAssociateAlert() : Error : " + str);
                TermsAndConditionsActivity termsAndConditionsActivity = (TermsAndConditionsActivity) this.owner;
                if (str != null) {
                    // associated is set before onAssociateFailed runs, so that call already sees
                    // false.
                    termsAndConditionsActivity.associated = false;
                    termsAndConditionsActivity.onAssociateFailed();
                    return;
                } else {
                    termsAndConditionsActivity.associated = true;
                    return;
                }
            default:
                ((BluetoothEnableDialogListener) this.owner).activity.pendingCallback = null;
                if (str == null) {
                    Application.coreService.onAssociateSuccess();
                    return;
                }
                Log.e("IxsaVio_HomeActivity", "Error: ".concat(str));
                return;
        }
    }
}
