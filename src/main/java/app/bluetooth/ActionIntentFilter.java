/*
 * An empty IntentFilter subclass that adds nothing to its parent.
 */
package app.bluetooth;

import android.content.IntentFilter;

public final class ActionIntentFilter extends IntentFilter {
}
