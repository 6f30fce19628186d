/*
 * Opens the system Bluetooth settings screen from the given activity.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.app.Activity;
import android.content.Intent;

import seccompat.android.util.Log;

public class BluetoothSettings {
    private static final String TAG = "IxsaVio_BluetoothSettings";

    public static void startActivityFrom(Activity activity) {
        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        try {
        	activity.startActivity(intent);
        }
        catch (Throwable t) {
            // Failures, such as no activity being able to handle the action, are logged and
            // swallowed, so callers never see them.
            Log.e("IxsaVio_BluetoothSettings", "startActivityFrom() : Exception : " + t.getMessage());
        }
    }
}
