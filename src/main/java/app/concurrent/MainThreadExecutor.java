/*
 * Executor singleton that runs each task on the Android main thread by posting it to a Handler
 * bound to the main Looper, so tasks run one at a time in posting order.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable task) {
        Handler handler = MAIN_HANDLER;
        handler.post(task);
    }
}
