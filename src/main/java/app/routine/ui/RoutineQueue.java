package app.routine.ui;

import seccompat.android.util.Log;

/**
 * Routine actions that wait for the earbuds: DispatchReceiver kind 23 starts the queue once, on
 * the first extended-status-ready broadcast. The routine actions come with the routines issue.
 */
public final class RoutineQueue {
    public boolean started;

    public void startQueue() {
        Log.d("IxsaVio_RoutineQueue", "startQueue()");
    }
}
