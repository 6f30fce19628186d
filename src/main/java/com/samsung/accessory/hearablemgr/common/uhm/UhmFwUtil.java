package com.samsung.accessory.hearablemgr.common.uhm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import seccompat.android.util.Log;

/**
 * The device the app works with (the last one launched) and the wearable manager app's package.
 */
public class UhmFwUtil {
    private static final String KEY_LAST_BT_ADDRESS = "launch_activity.last_bt_address";

    /** The Bluetooth address of the last launched earbuds, or null. */
    public static String getLastLaunchDeviceId() {
        return Preferences.getString(KEY_LAST_BT_ADDRESS, null, Preferences.MANAGER);
    }

    public static void setLastLaunchDeviceId(String deviceId) {
        Preferences.putString(KEY_LAST_BT_ADDRESS, deviceId, Preferences.MANAGER);
    }

    public static String getUhmPackageName() {
        return "com.samsung.android.app.watchmanager";
    }

    /** Opens the wearable manager app's welcome screen (no earbuds registered) and closes this app. */
    public static void startSetupWizardWelcomeActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setPackage(getUhmPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("IxsaVio_UhmFwUtil", "can not find activity, intent[" + intent + "]");
        }
        activity.finishAffinity();
    }

    /** Hands over to the plug-in of another registered device, through the wearable manager app. */
    public static void handlePluginLaunch(android.app.Activity activity, String prevDeviceId, String deviceId, String deviceName) {
        android.content.Intent intent = new android.content.Intent();
        intent.setPackage(getUhmPackageName());
        intent.putExtra("isFromPlugin", true);
        intent.putExtra("deviceid", deviceId);
        intent.putExtra("bt_addr", deviceId);
        intent.putExtra("prev_deviceid", prevDeviceId);
        intent.putExtra("DEVICE_MODEL", deviceName);
        intent.putExtra("switching", true);
        intent.putExtra("launch_mode", 1006);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            activity.finishAffinity();
        } catch (android.content.ActivityNotFoundException e) {
            seccompat.android.util.Log.w("IxsaVio_UhmFwUtil", "handlePluginLaunch() : " + e);
        }
    }
}
