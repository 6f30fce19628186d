package com.samsung.accessory.hearablemgr.core.notification;

import android.content.ComponentName;
import android.content.Context;
import android.service.notification.NotificationListenerService;

import seccompat.android.util.Log;

/**
 * The app's notification listener. It is bound only while the earbuds are connected
 * (NotificationListenerBindManagerV2).
 */
public class NotificationListener extends NotificationListenerService {
    private static final String TAG = "IxsaVio_NotificationListener";

    /** The component the manifest declares: a subclass under the application id. */
    static final String COMPONENT_CLASS_NAME = "com.samsung.accessory.neobeanmgr.core.notification.NotificationListener";

    private static NotificationListener sConnectedInstance;

    public static synchronized boolean isConnected() {
        return sConnectedInstance != null;
    }

    /** Asks the system to bind the listener again. Needs notification access for the app. */
    public static void tryToRequestRebind(Context context) {
        try {
            requestRebind(new ComponentName(context, COMPONENT_CLASS_NAME));
        } catch (Throwable t) {
            Log.w(TAG, "tryToRequestRebind() : " + t);
        }
    }

    public static synchronized void tryToRequestUnbind() {
        if (sConnectedInstance == null) {
            return;
        }
        try {
            sConnectedInstance.requestUnbind();
        } catch (Throwable t) {
            Log.w(TAG, "tryToRequestUnbind() : " + t);
        }
    }

    @Override
    public void onListenerConnected() {
        Log.d(TAG, "onListenerConnected()");
        synchronized (NotificationListener.class) {
            sConnectedInstance = this;
        }
    }

    @Override
    public void onListenerDisconnected() {
        Log.d(TAG, "onListenerDisconnected()");
        synchronized (NotificationListener.class) {
            sConnectedInstance = null;
        }
    }
}
