/*
 * Sends broadcasts limited to receivers in one package, first wrapping a bare action string in an
 * Intent when given one, and logs each sent intent by its action. Errors are logged and swallowed,
 * so callers never see an exception.
 */
package com.samsung.accessory.hearablemgr.common.util;

import android.content.Context;
import android.content.Intent;

import seccompat.android.util.Log;

public class SendBroadcastUtil {
    private static final String TAG = "IxsaVio_SendBroadcastUtil";

    public static void sendBroadcastInternal(Context context, String action) {
        final Intent intent = new Intent(action);
        sendBroadcastInternal(context, intent);
    }

    public static void sendBroadcastInternal(Context context, Intent intent) {
        try {
            Intent sendIntent = intent;
            // The package is set on the caller's own Intent object, since sendIntent is the same
            // reference.
            sendIntent.setPackage("com.samsung.accessory.neobeanmgr");
            context.sendBroadcast(sendIntent);
            Log.i(TAG, "sendBroadcastInternal() : " + toString(sendIntent));
        } catch (Throwable e) {
            Log.e(TAG, "sendBroadcastInternal() : Exception : " + e.getMessage());
        }
    }

    private static String toString(Intent intent) {
        try {
            // An intent with no action is logged by its toString instead.
            String str = intent.getAction() != null ? intent.getAction() : intent.toString();
            return str;
        } catch (Throwable throwable) {
            return "null";
        }
    }
}
