package com.samsung.accessory.hearablemgr.common.uhm;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;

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
}
