package app.routine.ui;

import seccompat.android.util.Log;

/**
 * Routine actions that wait for the earbuds: DispatchReceiver kind 23 starts the queue once, on
 * the first extended-status-ready broadcast. The routine actions come with the routines issue.
 */
public final class RoutineQueue {
    /** The queue last created; ActionRunnable kind 23 starts it 3 s after its post. */
    public static RoutineQueue instance;
    public boolean started;

    public RoutineQueue() {
        instance = this;
    }

    public void startQueue() {
        Log.d("IxsaVio_RoutineQueue", "startQueue()");
    }
}
