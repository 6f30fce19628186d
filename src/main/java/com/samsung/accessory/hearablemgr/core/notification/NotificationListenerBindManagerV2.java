/*
 * Keeps the notification listener bound only while the core service reports an accessory device as
 * connected. A broadcast receiver, registered as soon as the object is built and removed by
 * destroy(), turns the core service's connect and disconnect actions into a rebind or unbind
 * request on NotificationListener. ensureServiceState() applies the same rule on demand by asking
 * the core service directly.
 */
package com.samsung.accessory.hearablemgr.core.notification;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;

import seccompat.android.util.Log;

public class NotificationListenerBindManagerV2 {
    private static final String TAG = "IxsaVio_" + NotificationListenerBindManagerV2.class.getSimpleName();

    private final Context mContext;
    public final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {

        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED");
            filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() : " + intent.getAction());
            // Only the two actions added to the filter are expected here; any other action falls
            // to the default branch and is ignored.
            switch (intent.getAction()) {
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED":
                    onDeviceConnected();
                    break;
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED":
                    onDeviceDisconnected();
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    };

    /**
     * Registration happens inside the constructor, so every instance listens until destroy() is
     * called.
     */
    NotificationListenerBindManagerV2(Context context) {
        mContext = context;
        initialize();
    }

    void initialize() {
        BroadcastReceiverUtil.register(mContext, mReceiver);
    }

    private void onDeviceConnected() {
        // A rebind is requested only when the listener is not already connected, so repeated
        // connect broadcasts cause no extra requests.
        if (!NotificationListener.isConnected()) {
            activateService();
        }
    }

    private void onDeviceDisconnected() {
        if (NotificationListener.isConnected()) {
            deactivateService();
        }
    }

    void destroy() {
        BroadcastReceiverUtil.unregister(mContext, mReceiver);
    }

    void ensureServiceState() {
        Log.d(TAG, "ensureServiceState()");
        // The core service's own connection state is checked instead of waiting for a broadcast.
        if (Application.getCoreService().isConnected()) {
            if (!NotificationListener.isConnected()) {
                activateService();
            }
        } else {
            // Unlike onDeviceDisconnected(), the unbind is requested even if the listener is
            // already disconnected.
            deactivateService();
        }
    }

    private void deactivateService() {
        Log.d(TAG, "deactivateService()");
        NotificationListener.tryToRequestUnbind();
    }

    private void activateService() {
        Log.d(TAG, "activateService()");
        NotificationListener.tryToRequestRebind(mContext);
    }
}
