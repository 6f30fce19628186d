/*
 * Every overload ends in show(Activity, String, int). It keeps the latest Snackbar in one static
 * field that all callers and activities share.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

import seccompat.android.util.Log;

/**
 * Keeps a single Snackbar; showing a new one dismisses the previous one.
 */
public class SingleSnackbar {
    private static Snackbar sSnackbar;
    private static String TAG = "IxsaVio_SingleSnackbar";

    public static void show(Activity activity, int msgId) {
        show(activity, activity.getString(msgId));
    }

    public static void show(Activity activity, String msg) {
        show(activity, msg, Snackbar.LENGTH_SHORT);
    }

    public static void showLong(Activity activity, int msgId) {
        showLong(activity, activity.getString(msgId));
    }

    public static void showLong(Activity activity, String msg) {
        show(activity, msg, Snackbar.LENGTH_LONG);
    }

    public static void show(Activity activity, String msg, int length) {
        try {
            // The previous Snackbar is dismissed only while it is still showing, so two messages
            // never stack.
            if (sSnackbar != null && sSnackbar.isShown()) {
                sSnackbar.dismiss();
            }

            // Any Throwable from building or showing the Snackbar is logged and swallowed, so
            // callers never receive an exception.
            sSnackbar = Snackbar.make(activity.getWindow().getDecorView(), msg, length);
            sSnackbar.show();
        } catch (Throwable t) {
            Log.e(TAG, "show() : Exception : " + t);
        }
    }
}
