package com.samsung.accessory.hearablemgr.core.selfdiagnostics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import seccompat.android.util.Log;

/**
 * Keeps, per earbuds address, whether self-diagnostics supports the earbuds: each extended status
 * received marks the connected earbuds as supported, and the settings screen reads it.
 */
public class SDDatabaseUpdater {
    private static final String TAG = "IxsaVio_SDDatabaseUpdater";
    static final String KEY_SUPPORT_STATUS = "preference_self_diagnostics.support_status";
    public static final String SUPPORTED = "SUPPORTED";
    public static final String UNKNOWN = "UNKNOWN";

    public static void updateDatabase(Context context) {
        String address = Application.getCoreService().getEarBudsInfo().address;
        Log.d(TAG, "updateDatabase()");
        if (!TextUtils.isEmpty(address)) {
            Preferences.putString(KEY_SUPPORT_STATUS, SUPPORTED, address);
        }
    }

    public static String getDBValue(Context context, String address) {
        return Preferences.getString(KEY_SUPPORT_STATUS, UNKNOWN, address);
    }
}
