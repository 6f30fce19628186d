package handlers;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the registration's steps that read the earbuds' state, on the main thread where the core
 * service keeps it.
 */
public final class StateHandler extends Handler {
    public final int kind;

    public StateHandler(int kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }
}
