package app.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activity that ActionRunnable kind 0 relaunches: it notes when that activity is
 * destroyed, so the old instance is known to be gone. exec.TaskRunnable kind 9 unregisters it.
 */
public final class RecreateWatcher implements Application.ActivityLifecycleCallbacks {
    public Object activity;
    /** The token of the activity being relaunched, set once the relaunch is under way. */
    public Object token;
    public boolean destroyed;

    public RecreateWatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity destroyedActivity) {
        if (activity == destroyedActivity) {
            activity = null;
            destroyed = true;
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
