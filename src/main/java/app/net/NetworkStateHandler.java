package app.net;

import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Follows the phone's network connectivity; DispatchReceiver kind 22 hands it each connectivity
 * broadcast.
 */
public final class NetworkStateHandler {
    public boolean connected = true;

    public void handleIntent(Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        }
    }
}
