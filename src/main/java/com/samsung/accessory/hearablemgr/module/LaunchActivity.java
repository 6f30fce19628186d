package com.samsung.accessory.hearablemgr.module;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.SetupWizardUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.accessory.hearablemgr.module.setupwizard.SamsungAccountActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.ReAgreeingDialog;

import permission.ui.PermissionCheckActivity;
import seccompat.android.util.Log;

/**
 * The launcher entry, also started by widgets and the routine dialog with the extra "deviceid".
 * It stores the device launched for, and once Bluetooth is allowed opens the setup wizard (setup
 * not done for the device) or Home, after asking to agree again to a licence or privacy notice
 * that has changed since it was agreed. With no device registered to this app it opens the
 * wearable manager app's welcome screen.
 */
public class LaunchActivity extends PermissionCheckActivity {
    private static final String TAG = "IxsaVio_LaunchActivity";
    public static final String HOME_ACTIVITY = "com.samsung.accessory.hearablemgr.module.home.HomeActivity";

    private boolean mRouted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deviceId = getIntent().getStringExtra("deviceid");
        if (deviceId == null) {
            deviceId = getIntent().getStringExtra("bt_addr");
        }
        if (deviceId == null) {
            deviceId = getRegisteredDevice();
        }
        Log.d(TAG, "onCreate() : " + BluetoothUtil.privateAddress(deviceId));
        if (deviceId == null) {
            mRouted = true;
            UhmFwUtil.startSetupWizardWelcomeActivity(this);
            return;
        }
        UhmFwUtil.setLastLaunchDeviceId(deviceId);
        Application.getUhmDatabase().postUpdateLastLaunchDevice();
    }

    /** The last launched device if it is still registered to this app, else the registry's pick. */
    private String getRegisteredDevice() {
        String last = UhmFwUtil.getLastLaunchDeviceId();
        DeviceRegistryData found = null;
        for (DeviceRegistryData device : Application.getUhmDatabase().getDeviceList()) {
            if (!UhmDatabase.isPluginPackageName(device.packageName)) {
                continue;
            }
            if (Util.equalsIgnoreCase(device.deviceId, last)) {
                return device.deviceId;
            }
            if (found == null || device.lastLaunch == 1) {
                found = device;
            }
        }
        return found == null ? null : found.deviceId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission check ran in super.onResume(); a refusal finishes the task there.
        if (mRouted || isFinishing() || !permissionCheck.isPermissionNecessary2()) {
            return;
        }
        mRouted = true;
        if (!SetupWizardUtil.isDone()) {
            Log.d(TAG, "start the setup wizard");
            startActivity(new Intent(this, SamsungAccountActivity.class));
            finish();
            return;
        }
        ReAgreeingDialog reAgreeing = ReAgreeingDialog.create(this);
        if (reAgreeing == null) {
            startHome();
            return;
        }
        // Agreeing dismisses the dialog and goes on; cancelling finishes this activity.
        reAgreeing.show();
        reAgreeing.getDialog().setOnDismissListener(dialog -> {
            if (!isFinishing()) {
                startHome();
            }
        });
    }

    private void startHome() {
        Log.d(TAG, "start Home");
        startActivity(new Intent().setClassName(this, HOME_ACTIVITY));
        finish();
    }
}
