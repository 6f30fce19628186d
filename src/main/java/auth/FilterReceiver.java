/*
 * Base for broadcast receivers whose subclasses decide how to register themselves with a given
 * IntentFilter.
 */
package auth;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public abstract class FilterReceiver extends BroadcastReceiver {
    /**
     * Registration flag, false until a subclass records otherwise.
     */
    public boolean registered = false;

    public abstract void register(IntentFilter intentFilter);
}
