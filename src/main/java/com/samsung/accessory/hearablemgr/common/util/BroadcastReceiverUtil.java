/*
 * Registers and unregisters receivers, logging any failure instead of throwing it. register()
 * hands the receiver an empty filter to fill, then chooses the export flag from the actions it
 * added.
 */
package com.samsung.accessory.hearablemgr.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.Iterator;

import seccompat.android.util.Log;

/**
 * Registers a Receiver with the filter it builds itself. On API 33+ a receiver whose actions all
 * come from this app is not exported; one that hears the system or other apps is.
 */
public class BroadcastReceiverUtil {
    private static final String TAG = "IxsaVio_BroadcastReceiverUtil";

    public static abstract class Receiver extends BroadcastReceiver {
        public abstract void setIntentFilter(IntentFilter filter);
    }

    public static void register(Context context, Receiver receiver) {
        IntentFilter filter = new IntentFilter();
        receiver.setIntentFilter(filter);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, isInternal(filter) ? Context.RECEIVER_NOT_EXPORTED : Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } catch (Throwable t) {
            Log.e(TAG, "register() : Exception : " + t.getMessage());
        }
    }

    public static void unregister(Context context, Receiver receiver) {
        try {
            // Removing a receiver that was never registered, or was already removed, throws
            // IllegalArgumentException, which only gets logged here.
            context.unregisterReceiver(receiver);
        } catch (Throwable t) {
            Log.w(TAG, "unregister() : Exception : " + t.getMessage());
        }
    }

    private static boolean isInternal(IntentFilter filter) {
        // A filter with no actions counts as internal and is not exported; a null iterator is
        // treated the same way.
        for (Iterator<String> it = filter.actionsIterator(); it != null && it.hasNext(); ) {
            // One action outside the "com.samsung.accessory." prefix, such as a system Bluetooth
            // action, is enough to export the receiver.
            if (!it.next().startsWith("com.samsung.accessory.")) {
                return false;
            }
        }
        return true;
    }
}
