/*
 * Thread factory that wraps each runnable in a DispatchRunnable carrying this factory, creates the
 * thread with the JDK default factory, and names it from a prefix plus a running counter.
 */
package app.concurrent;

import app.tasks.DispatchRunnable;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
    public final String namePrefix;
    public final StrictMode.ThreadPolicy policy;
    public final int priority;
    public final AtomicLong threadCount = new AtomicLong();

    public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy policy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.policy = policy;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        DispatchRunnable r = new DispatchRunnable(this, 14, runnable);
        Thread thread = DEFAULT_FACTORY.newThread(r);
        Locale locale = Locale.ROOT;
        // getAndIncrement gives each thread a distinct number starting at 0, even under concurrent
        // calls; with prefix "Worker", the first two threads are "Worker Thread #0" and "Worker
        // Thread #1".
        long count = this.threadCount.getAndIncrement();
        thread.setName(this.namePrefix + " Thread #" + count);
        return thread;
    }
}
