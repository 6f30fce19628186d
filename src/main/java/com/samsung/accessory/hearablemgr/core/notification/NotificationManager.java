package com.samsung.accessory.hearablemgr.core.notification;

import android.content.Context;

import seccompat.android.util.Log;

/**
 * The running read-aloud notification session: one shared instance while notifications are read
 * to the earbuds; destroy() ends it (after an earbuds reset).
 */
public class NotificationManager {
    private static final String TAG = "IxsaVio_NotificationManager";
    private static final Object lock = new Object();
    private static NotificationManager instance;

    private NotificationManager() {
    }

    public static boolean hasInstance() {
        synchronized (lock) {
            return instance != null;
        }
    }

    public static NotificationManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new NotificationManager();
            }
            return instance;
        }
    }

    public void destroy() {
        synchronized (lock) {
            instance = null;
        }
        Log.d(TAG, "destroy()");
    }
}
