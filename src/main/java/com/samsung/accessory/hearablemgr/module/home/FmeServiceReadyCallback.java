/*
 * Takes a string result whose meaning depends on callbackType. Type 0 only logs a non-null result
 * as an error. Any other type treats a null result as success: it reads the answer from the
 * inherited value field and sets SmartThingsUtil.fmeServiceReady only when that answer is "true"
 * in any letter case. A non-null result forces the flag false.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.util.Log;

import calibration.CalibrationController;
import fota.util.SmartThingsUtil;

public final class FmeServiceReadyCallback extends CalibrationController
{
    public final int callbackType;

    public FmeServiceReadyCallback(int callbackType) {
        this.callbackType = callbackType;
    }

    @Override
    public final void onResponse(String result) {
        switch (callbackType) {
            case 0:
                if (result != null) {
                    Log.e("IxsaVio_HomeActivity", "showAssociateAlert() : Error : ".concat(result));
                }
                return;
            default:
                boolean isReady;
                if (result == null) {
                    // For example, "TRUE" sets the flag true, while null or "yes" sets it false.
                    result = (String) this.value;
                    Log.i("IxsaVio_SmartThingsUtil", "getFmeServiceReady().onResponse() : result=" + result);
                    isReady = "true".equalsIgnoreCase(result);
                    SmartThingsUtil.fmeServiceReady = isReady;
                } else {
                    Log.i("IxsaVio_SmartThingsUtil", "getFmeServiceReady().onResponse() : ".concat(result));
                    SmartThingsUtil.fmeServiceReady = false;
                }
                return;
        }
    }
}
