package com.samsung.accessory.hearablemgr.core.fota.util;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import seccompat.android.util.Log;

/**
 * FOTA flags kept in the app-wide preferences: "an update is available" (set from the update
 * agent's badge count) and "an emergency update is running" (set by the earbuds' FOTA_EMERGENCY).
 */
public class FotaUtil {
    private static final String TAG = "IxsaVio_FotaUtil";
    private static final String PREF_CHECK_FOTA_UPDATE = "preference_check_fota_update";
    private static final String PREF_EMERGENCY_FOTA_RUNNING = "preference_emergency_fota_is_running";

    public static boolean getCheckFotaUpdate() {
        return Preferences.getBoolean(PREF_CHECK_FOTA_UPDATE, false, Preferences.MANAGER);
    }

    public static boolean getEmergencyFOTAIsRunning() {
        return Preferences.getBoolean(PREF_EMERGENCY_FOTA_RUNNING, false, Preferences.MANAGER);
    }

    public static void setEmergencyFOTAIsRunning(boolean running) {
        Log.d(TAG, "setEmergencyFOTAIsRunning(): " + running);
        Preferences.putBoolean(PREF_EMERGENCY_FOTA_RUNNING, running, Preferences.MANAGER);
    }
}
