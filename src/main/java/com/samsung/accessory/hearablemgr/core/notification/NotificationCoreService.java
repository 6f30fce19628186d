package com.samsung.accessory.hearablemgr.core.notification;

import android.content.Context;

import seccompat.android.util.Log;

/**
 * The read-notifications-aloud service: created by the Application, it keeps the text-to-speech
 * core and binds the notification listener while the earbuds are connected.
 */
public class NotificationCoreService {
    private static final String TAG = "IxsaVio_NotificationCoreService";

    private final NotificationTTSCore mNotificationTTSCore = new NotificationTTSCore();
    private final NotificationListenerBindManagerV2 mBindManager;

    public NotificationCoreService(Context context) {
        Log.d(TAG, "NotificationCoreService()");
        mBindManager = new NotificationListenerBindManagerV2(context);
    }

    public NotificationTTSCore getNotificationTTSCore() {
        return mNotificationTTSCore;
    }
}
