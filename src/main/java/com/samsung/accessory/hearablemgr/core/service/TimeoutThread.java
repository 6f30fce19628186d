/*
 * A thread that sleeps a fixed 7000 ms and then runs its callback, unless cancelled was set first.
 * run reads cancelled and sets timedOut inside one block synchronized on this object, so a
 * canceller locking the same object sees a consistent pair. Log lines carry a hex id so instances
 * can be told apart.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.util.Log;

import app.task.ActionRunnable;

public final class TimeoutThread
extends Thread {
    public final Runnable callback;
    public boolean cancelled;
    public boolean timedOut;
    public final long timeoutMillis;
    public final String hexHashCode;

    public TimeoutThread(ActionRunnable actionRunnable) {
        this.timeoutMillis = 7000L;
        this.callback = actionRunnable;
        // The id is computed once, so every log line from this instance shows the same value.
        this.hexHashCode = Integer.toHexString(this.hashCode());
    }

    public final String tagWithId(String message) {
        return "[" + this.hexHashCode + "] " + message;
    }

    @Override
    public final void run() {
        Log.d("IxsaVio_TimeoutThread", this.tagWithId("run()"));
        try {
            boolean isCancelled;
            // An interrupt during the sleep skips both the callback and the timedOut update,
            // leaving timedOut false.
            Thread.sleep(this.timeoutMillis);
            synchronized (this) {
                isCancelled = this.cancelled;
                this.timedOut = !isCancelled;
            }
            if (!isCancelled) {
                Log.e("IxsaVio_TimeoutThread", this.tagWithId("timeout()"));
                // The callback runs on this thread, outside the lock.
                this.callback.run();
            } else {
                Log.w("IxsaVio_TimeoutThread", this.tagWithId("run() : cancelled"));
            }
        }
        catch (InterruptedException interruptedException) {
            Log.w("IxsaVio_TimeoutThread", this.tagWithId("run() : Interrupted"));
        }
        Log.d("IxsaVio_TimeoutThread", this.tagWithId("run()_end"));
    }
}
