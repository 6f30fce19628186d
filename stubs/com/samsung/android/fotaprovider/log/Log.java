package com.samsung.android.fotaprovider.log;

/**
 * Stand-in for the firmware-update provider library's log class: its screens log an empty line on
 * each lifecycle step; here that goes to the app's log under one tag.
 */
public final class Log {
    private static final String TAG = "FotaProvider";

    private Log() {
    }

    public static void I(String msg) {
        seccompat.android.util.Log.i(TAG, msg);
    }

    public static void D(String msg) {
        seccompat.android.util.Log.d(TAG, msg);
    }
}
