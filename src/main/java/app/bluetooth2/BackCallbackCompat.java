/*
 * Registers the given callback with a platform back-invoked dispatcher at the fixed priority
 * 1000000.
 */
package app.bluetooth2;

import android.window.OnBackInvokedDispatcher;

import androidx.activity.i_2;

public abstract class BackCallbackCompat {
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, i_2 callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
