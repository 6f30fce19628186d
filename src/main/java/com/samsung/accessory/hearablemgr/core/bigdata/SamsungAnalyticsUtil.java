package com.samsung.accessory.hearablemgr.core.bigdata;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import seccompat.android.util.Log;

/**
 * Usage events (screen id, event id, detail). They are kept only while the user agreed to send
 * diagnostic data; no analytics service is bundled, so an event goes to the log.
 */
public class SamsungAnalyticsUtil {
    private static final String TAG = "IxsaVio_SamsungAnalyticsUtil";
    private static final String KEY_REPORT = "preference_setup_wizard.report_diagnostic_info";

    public static void setReportDiagnosticInfo(boolean report) {
        Preferences.putBoolean(KEY_REPORT, report);
    }

    public static void sendPage(String screenId) {
        if (Preferences.getBoolean(KEY_REPORT, false)) {
            Log.d(TAG, "page " + screenId);
        }
    }

    public static void sendEvent(String eventId, String screenId, String detail) {
        if (Preferences.getBoolean(KEY_REPORT, false)) {
            Log.d(TAG, "event " + eventId + " on " + screenId + " : " + detail);
        }
    }

    public static void sendEvent(String eventId, String screenId, int detail) {
        sendEvent(eventId, screenId, String.valueOf(detail));
    }
}
