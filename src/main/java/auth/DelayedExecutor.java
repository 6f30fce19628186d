package auth;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task once, a fixed delay after the last schedule() call: rapid calls are held back and
 * only the last one runs.
 */
public class DelayedExecutor {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private final long delayMillis;

    public DelayedExecutor(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    public void schedule() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMillis);
    }
}
