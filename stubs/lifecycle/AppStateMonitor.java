// Stands in for the background detector of Firebase's base library (not served here): it counts
// the app's started activities and tells its listeners when the process goes to the background
// (none started) or comes back.
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

public final class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    public static final AppStateMonitor INSTANCE = new AppStateMonitor();

    public final ArrayList<Listener> listeners = new ArrayList<>();
    private Application application;
    private int started;

    /** Told when the process goes to the background (true) or to the foreground (false). */
    public interface Listener {
        void onBackgroundStateChanged(boolean background);
    }

    public static void initialize(Application application) {
        synchronized (INSTANCE) {
            if (INSTANCE.application != application) {
                INSTANCE.application = application;
                application.registerActivityLifecycleCallbacks(INSTANCE);
            }
        }
    }

    private synchronized void tell(boolean background) {
        for (Listener listener : listeners) {
            listener.onBackgroundStateChanged(background);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            tell(false);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            tell(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
