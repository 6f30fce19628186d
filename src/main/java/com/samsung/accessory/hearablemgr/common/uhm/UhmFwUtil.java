package com.samsung.accessory.hearablemgr.common.uhm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import seccompat.android.util.Log;

/**
 * The device the app works with (the last one launched) and the wearable manager app's package.
 */
public class UhmFwUtil {
    private static final String TAG = "IxsaVio_UhmFwUtil";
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

    /** Hands the switch to another registered device to the wearable manager app, which launches its plug-in. */
    public static void handlePluginLaunch(Activity activity, String prevDeviceId, String deviceId, String deviceName) {
        Log.i(TAG, "handlePluginLaunch() : deviceName=" + deviceName);
        Intent intent = new Intent();
        intent.setPackage(getUhmPackageName());
        intent.putExtra("isFromPlugin", true);
        intent.putExtra("deviceid", deviceId);
        intent.putExtra("bt_addr", deviceId);
        intent.putExtra("prev_deviceid", prevDeviceId);
        intent.putExtra("DEVICE_MODEL", deviceName);
        intent.putExtra("switching", true);
        intent.putExtra("launch_mode", 1006);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startHostActivity(activity, intent);
    }

    /** The wearable manager app's screen for connecting a new device. */
    public static void startNewDeviceActivity(Activity activity, boolean connStatus) {
        Intent intent = new Intent();
        intent.setPackage(getUhmPackageName());
        intent.putExtra("connstatus", connStatus);
        intent.putExtra("isFromPlugin", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startHostActivity(activity, intent);
    }

    /** The wearable manager app's screen for managing the registered devices. */
    public static void startManageDevices(Activity activity, boolean connStatus) {
        Intent intent = new Intent();
        intent.setPackage(getUhmPackageName());
        intent.putExtra("connstatus", connStatus);
        intent.putExtra("isFromPlugin", true);
        intent.putExtra("isManageDevice", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startHostActivity(activity, intent);
    }

    /** This app leaves the screen to the wearable manager app only once that app took the intent. */
    private static void startHostActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            activity.finishAffinity();
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "can not find activity, intent[" + intent + "]");
        }
    }

    /** The device type of a registry fixed name: -1 none, 1 band, 2 earbuds, 3 newer earbuds, 5 newest, 0 other. */
    public static int getType(String deviceFixedName) {
        if (TextUtils.isEmpty(deviceFixedName)) {
            return -1;
        }
        if (deviceFixedName.contains("Fit")) {
            return 1;
        }
        if (deviceFixedName.contains("Buds4")) {
            return 5;
        }
        if (deviceFixedName.contains("Buds3") || deviceFixedName.contains("Gemstone")) {
            return 3;
        }
        return deviceFixedName.contains("IconX") || deviceFixedName.contains("Buds") || deviceFixedName.contains("Circle") ? 2 : 0;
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
}
