package keyguard;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Intent;

import seccompat.android.util.Log;

/**
 * Stand-in for the phone maker's keyguard API (unlock, then run an action). Here the action runs
 * at once when the screen is not locked; on a locked screen nothing happens.
 */
public final class KeyguardHelper {
    private static final String TAG = "KeyguardHelper";

    private KeyguardHelper() {
    }

    public static void dismissKeyguard(KeyguardManager keyguardManager, PendingIntent action, Intent options) {
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
            Log.i(TAG, "keyguard locked, action not sent");
            return;
        }
        try {
            action.send();
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "action canceled: " + e);
        }
    }

    public static void unlockAndLaunch(KeyguardManager keyguardManager, PendingIntent action, Intent options) {
        dismissKeyguard(keyguardManager, action, options);
    }
}
