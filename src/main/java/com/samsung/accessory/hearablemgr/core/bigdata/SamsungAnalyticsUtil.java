package com.samsung.accessory.hearablemgr.core.bigdata;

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

    public static void sendEvent(String eventId, String screenId, String detail) {
        Log.d(TAG, "sendEvent() : " + eventId + ", screen=" + screenId + ", detail=" + detail);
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

    public static void sendPage(String screenId) {
        Log.d(TAG, "sendPage() : " + screenId);
    }

    public static void sendEvent(String eventId, String screenId) {
        sendEvent(eventId, screenId, null);
    }
}
