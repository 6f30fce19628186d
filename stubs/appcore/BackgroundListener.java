// Stands in for Firebase's process-wide background listener (not served here): it tells every
// registered app whether the process went to the background.
package appcore;

import java.util.concurrent.atomic.AtomicReference;

import lifecycle.AppStateMonitor;

public final class BackgroundListener implements AppStateMonitor.Listener {
    public static final AtomicReference INSTANCE = new AtomicReference();

    @Override
    public void onBackgroundStateChanged(boolean background) {
        synchronized (AppInstance.LOCK) {
            for (AppInstance app : AppInstance.INSTANCES.values()) {
                app.background = background;
            }
        }
    }
}
