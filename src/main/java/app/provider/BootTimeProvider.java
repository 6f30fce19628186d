/*
 * An abstract ContentProvider base that records three clock readings once, when the class loads:
 * the wall-clock time, the time since boot including deep sleep, and the uptime excluding deep
 * sleep. It also holds a static flag that starts out false.
 */
package app.provider;

import android.content.ContentProvider;
import android.os.SystemClock;

import diagnostics.TimeSnapshot;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BootTimeProvider extends ContentProvider {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    // Clock readings taken when the class is loaded
    public static final TimeSnapshot startTimes = new TimeSnapshot(System.currentTimeMillis(),
            SystemClock.elapsedRealtime(), SystemClock.uptimeMillis());
}
