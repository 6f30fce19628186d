/*
 * Keeps a receiver's registration in step with its own registered flag, so repeated register or
 * unregister calls do nothing. Registering fills a fresh filter with the receiver's actions first,
 * and unregistering always clears the flag.
 */
package auth;

import android.content.Context;
import android.content.IntentFilter;

import seccompat.android.util.Log;

/**
 * Registers a FilterReceiver with the actions it adds itself, once, and unregisters it only while
 * it is registered.
 */
public class ReceiverHelper {

    public static void registerReceiver(Context context, FilterReceiver receiver, int flags) {
        if (receiver.registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        receiver.register(filter);
        // Null permission and scheduler mean any sender may reach it and it runs on the main
        // thread.
        context.registerReceiver(receiver, filter, null, null, flags);
        receiver.registered = true;
    }

    public static void unregisterReceiver(Context context, FilterReceiver receiver) {
        if (!receiver.registered) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.w("IxsaVio_ReceiverHelper", "unregisterReceiver() : " + e.getMessage());
        }
        receiver.registered = false;
    }
}
