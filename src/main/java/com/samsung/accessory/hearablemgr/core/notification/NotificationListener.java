package com.samsung.accessory.hearablemgr.core.notification;

import android.content.ComponentName;
import android.content.Context;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.notification3.NotificationTask;

import seccompat.android.util.Log;

/**
 * The app's notification listener. It is bound only while the earbuds are connected
 * (NotificationListenerBindManagerV2); each posted notification goes to NotificationTask kind 3,
 * which turns one from an app that is switched on into a voice-notification event.
 */
public class NotificationListener extends NotificationListenerService {
    private static final String TAG = "IxsaVio_NotificationListener";

    /** The component the manifest declares: a subclass under the application id. */
    static final String COMPONENT_CLASS_NAME = "com.samsung.accessory.neobeanmgr.core.notification.NotificationListener";

    private static NotificationListener sConnectedInstance;
    public Context context;
    /** The notifications shown when the last one was posted, to tell a new one from an update. */
    public StatusBarNotification[] activeNotifications;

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

    /** Drops the invisible marks (direction and format characters) that some apps put in titles. */
    public static String normalizeTitle(String title) {
        return title == null ? null : title.replaceAll("\\p{Cf}", "").trim();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        Log.d(TAG, "onNotificationPosted() : " + notification.getPackageName());
        new NotificationTask(this, 3, notification).run();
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
