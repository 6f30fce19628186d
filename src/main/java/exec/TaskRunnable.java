package exec;

import android.app.Application;

import app.task.RecreateWatcher;

/**
 * A step of an activity relaunch (ActionRunnable kind 0), posted to the main thread; kind 8 hands
 * the watcher the relaunch token, kind 9 unregisters the watcher from the application.
 */
public final class TaskRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;
    public final boolean flag;

    public TaskRunnable(Object first, Object second, int kind, boolean flag) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((RecreateWatcher) first).token = second;
        } else if (kind == 9) {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreateWatcher) second);
        }
    }
}
