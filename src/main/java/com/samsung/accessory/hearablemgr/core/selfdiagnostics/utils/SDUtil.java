/*
 * Helpers for the self-diagnostics feature. They check whether the Members package is installed
 * and in a qualifying version, and store per-device preference values using the last launched
 * device id. They also combine a feature flag, a stored support value for the buds address and the
 * package checks into one yes/no answer. The package checks query the package manager on every
 * call, and nothing is cached.
 */
package com.samsung.accessory.hearablemgr.core.selfdiagnostics.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.log.SDLog;

import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;

public class SDUtil {
    private static final String TAG = "SDUtil ";

    /**
     * Reads the package's versionCode and tests it against version windows that depend on the OS
     * level. If the package is missing or the lookup throws, the version stays 0, which is below
     * every window, so the result is false.
     */
    public static boolean isSamsungMemberAvailableVersion(Context context) {
        boolean isAvailable = false;
        long pkgVersion = 0;
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager()
                    .getPackageInfo("com.samsung.android.voc", PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            SDLog.d(TAG, "getPackageVersionCode", "error occurred " + e.getMessage());
        }
        if (pkgInfo != null) {
            pkgVersion = pkgInfo.versionCode;
            SDLog.d(TAG, "getPackageVersionCode", "version " + pkgVersion);
        }
        SDLog.d(TAG, "isSamsungMemberAvailableVersion",
                "current version is " + pkgVersion);
        // From Android P on, versions in [440015000, 1300000000) or at least 1400602000 qualify.
        // For example, 1350000000 falls in the gap between them and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SDLog.d(TAG, "isSamsungMemberAvailableVersion",
                    "Members app non_shell version check");
            if ((pkgVersion >= 440015000 && pkgVersion < 1300000000) ||
                    (pkgVersion >= 1400602000)) {
                isAvailable = true;
            }
        } else {
            SDLog.d(TAG, "isSamsungMemberAvailableVersion",
                    "Members app shell version check");
            // Before P, two half-open windows qualify: [249615100, 270000000) and [280607100,
            // 300000000). A version of 275000000 lies between them and fails.
            if ((pkgVersion >= 249615100 && pkgVersion < 270000000) ||
                    (pkgVersion >= 280607100 && pkgVersion < 300000000)) {
                isAvailable = true;
            }
        }
        SDLog.d(TAG, "", "isSamsungMemberAvailableVersion: " + isAvailable);
        return isAvailable;
    }

    /**
     * Returns true only when the lookup returned package info. Any exception from the lookup, such
     * as for an absent package, is logged and counted as not installed.
     */
    public static boolean isSamsungMemberInstalled(Context context) {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager()
                    .getPackageInfo("com.samsung.android.voc", PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            SDLog.d(TAG, "isPackageInstalled", "error occurred " + e.getMessage());
        }
        boolean result = pkgInfo != null;
        SDLog.d(TAG, "isPackageInstalled", "returning " + result);
        return result;
    }

    /**
     * Stores the fixed value "1.0" under the api version key, passing the last launched device id
     * as the third argument.
     */
    public static void saveApiVersionInfo() {
        String selectedVersion = "1.0";
        String selected = UhmFwUtil.getLastLaunchDeviceId();
        SDLog.d(TAG, "saveApiVersionInfoInSharedPref", "deviceId " + selected);
        Preferences.putString("api_version_pref_key", selectedVersion, selected);
    }

    /**
     * Writes false for the touch test request flag, again passing the last launched device id.
     */
    public static void saveTouchTestRequestState() {
        boolean stateCmdCompleted = false;
        String selected = UhmFwUtil.getLastLaunchDeviceId();
        SDLog.d(TAG, "saveTouchTestRequestStateInPref", "deviceId " + selected +
                " state " + stateCmdCompleted);
        Preferences.putBoolean("touch_test_request_state_pref_key", stateCmdCompleted, selected);
    }

    /**
     * Diagnostics are offered when the feature is on, the connected earbuds are marked supported,
     * and the Members app is installed in a version that qualifies.
     */
    public static boolean isSupportedDiagnostics() {
        Context context = Application.getContext();
        // The && chain short-circuits in order. The package manager is queried only when the
        // feature flag is on and the stored value for the buds address equals SUPPORTED.
        return FeatureManager.has(Feature.SELF_DIAGNOSTIC)
                && SDDatabaseUpdater.SUPPORTED.equals(SDDatabaseUpdater.getDBValue(context, SDDeviceInfoUtil.getBudsBtAddress()))
                && isSamsungMemberInstalled(context)
                && isSamsungMemberAvailableVersion(context);
    }
}
