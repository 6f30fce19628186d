/*
 * Runs submitted tasks one after another on a delegate executor. Tasks are queued under the
 * queue's lock, and a single shared drainRunnable is submitted to the delegate only when no drain
 * is already marked pending. The state field records this, and runCount lets execute tell whether
 * a drain ran between enqueueing and confirming the submission.
 */
package app.concurrent;

import actions.ActionRunnable;
import wrappers.RunnableWrapper;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

import checks.Checks;

public final class SerialExecutor implements Executor {
    public static final Logger LOGGER = Logger.getLogger(SerialExecutor.class.getName());
    public final ActionRunnable drainRunnable;
    public final Executor delegate;
    public final ArrayDeque queue = new ArrayDeque();
    /**
     * State starts at 1; execute sets it to 2 when it submits a drain and to 3 once that
     * submission is confirmed.
     */
    public int state = 1;
    public long runCount = 0;

    public SerialExecutor(Executor executor) {
        this.drainRunnable = new ActionRunnable(19, this);
        Checks.notNull(executor);
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        long startCount;
        RunnableWrapper cur;
        Checks.notNull(runnable);
        synchronized (this.queue) {
            int i = this.state;
            // States 3 and 4: a drain task is already pending, so only enqueue.
            if (i == 4 || i == 3) {
                this.queue.add(runnable);
                return;
            } else {
                // runCount is captured for the later check, and only a task that starts a drain is
                // wrapped, so the failure path can find and remove exactly that wrapper.
                startCount = this.runCount;
                cur = new RunnableWrapper(runnable, 1);
                this.queue.add(cur);
                this.state = 2;
            }
        }
        try {
            this.delegate.execute(this.drainRunnable);
            // If state has already moved on from 2, there is nothing left to mark.
            if (this.state != 2) {
                return;
            }
            synchronized (this.queue) {
                // Moves to 3 only if runCount still equals the snapshot and state is still 2;
                // otherwise a drain has already changed them and they are left alone.
                if (this.runCount == startCount && this.state == 2) {
                    this.state = 3;
                }
            }
        } catch (Error | RuntimeException e) {
            synchronized (this.queue) {
                int current = this.state;
                // Removal is attempted only while state is 1 or 2; false means this wrapper is no
                // longer in the queue.
                boolean removed = (current == 1 || current == 2) && this.queue.removeLastOccurrence(cur);
                // A RejectedExecutionException is swallowed only when the wrapper was not removed
                // here; every other Error or RuntimeException, and a rejection whose task was
                // taken back out, is rethrown to the caller.
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + this.delegate + "}";
    }
}
