package com.samsung.accessory.hearablemgr.core.bigdata;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import seccompat.android.util.Log;

/**
 * The app's analytics wrapper. The analytics service behind it is not part of this app: events and
 * status values are written to the log and sent nowhere.
 */
public class SamsungAnalyticsUtil {
    private static final String TAG = "IxsaVio_SamsungAnalyticsUtil";

    public static void setStatusString(String key, String value) {
        Log.d(TAG, "setStatusString() : " + key + "=" + value);
    }

    public static void setStatusInt(String key, int value) {
        Log.d(TAG, "setStatusInt() : " + key + "=" + value);
    }

    /** The user's choice to send diagnostic data, kept for the setup wizard and settings. */
    public static void setReportDiagnosticInfo(boolean report) {
        Preferences.putBoolean("preference_setup_wizard.report_diagnostic_info", report);
    }

    public static void sendPage(String screenId) {
        Log.d(TAG, "sendPage() : " + screenId);
    }

    public static void sendEvent(String eventId, String screenId, int detail) {
        sendEvent(eventId, screenId, Integer.toString(detail));
    }

    public static void sendEvent(String eventId, String screenId, String detail) {
        Log.d(TAG, "sendEvent() : " + eventId + ", screen=" + screenId + ", detail=" + detail);
    }

    public static void sendEvent(String eventId, String screenId) {
        sendEvent(eventId, screenId, null);
    }

    /** The device type (UhmFwUtil.getType) as the event detail. */
    public static String toDeviceTypeDetailFrom(int type) {
        return Integer.toString(type);
    }

    /** The touch and hold option number as the event detail. */
    public static String touchPadOptionToDetailLegacy(int option) {
        return Integer.toString(option);
    }

    /** The equalizer preset index as the event detail. */
    public static String equalizerTypeToDetail(int equalizerType) {
        return Integer.toString(equalizerType);
    }

    public static int toValueOnOff(boolean on) {
        return on ? 1 : 0;
    }

    /** The app chosen for touch and hold is reported by its package name. */
    public static String touchPadTapAndHoldOthersPkgNameToDetail(String packageName) {
        return packageName;
    }

    public static void setMonitoringEnabled(boolean enabled) {
        Log.d(TAG, "setMonitoringEnabled() : " + enabled);
    }

    public static void flushEvents() {
        Log.d(TAG, "flushEvents()");
    }

    public static void setFotaCompletedTime(long time) {
        Log.d(TAG, "setFotaCompletedTime() : " + time);
    }

    /** Which home-screen widgets are placed: "a" battery, "b" quick control, "c" both, "d" none. */
    public static String toWhichWidgetInstalledDetails(boolean battery, boolean quickControl) {
        return battery ? (quickControl ? "c" : "a") : (quickControl ? "b" : "d");
    }

    /** The user answered the privacy notice again; the consent state is read anew on the next event. */
    public static void updateConsentState() {
        Log.d(TAG, "updateConsentState()");
    }
}
