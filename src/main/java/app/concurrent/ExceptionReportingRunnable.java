/*
 * Runs a task and hands any Exception it throws to a MultiCallback via setFailure; the mode,
 * chosen by ScheduleDispatcher, decides what happens after that. Throwables that are not
 * Exceptions are caught in no mode and propagate to the caller.
 */
package app.concurrent;

import com.samsung.accessory.hearablemgr.core.service.MultiCallback;

import futures.BaseFuture;

public final class ExceptionReportingRunnable implements Runnable {
    public final int mode;
    public final Runnable task;
    public final MultiCallback reporter;

    public ExceptionReportingRunnable(Runnable task, MultiCallback reporter, int mode) {
        this.mode = mode;
        this.task = task;
        this.reporter = reporter;
    }

    // Mode 0 reports and rethrows failures, mode 1 only reports them,
    // other modes also complete the reporter's target future after a successful run.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Runnable innerTask = this.task;
                try {
                    innerTask.run();
                    return;
                } catch (Exception e) {
                    this.reporter.setFailure(e);
                    // Rethrowing compiles because Runnable.run declares no checked exceptions, so
                    // e can only be unchecked; the failure is both recorded and seen on the
                    // running thread.
                    throw e;
                }
            case 1:
                Runnable innerTask2 = this.task;
                try {
                    innerTask2.run();
                    return;
                } catch (Exception e2) {
                    this.reporter.setFailure(e2);
                    return;
                }
            default:
                Runnable innerTask3 = this.task;
                MultiCallback callback = this.reporter;
                try {
                    innerTask3.run();
                    // The cast requires the reporter's target to be a ScheduledFutureTask; if it
                    // is not, the ClassCastException is caught below and reported as a failure.
                    Object scheduledTask = callback.target;
                    ScheduledFutureTask scheduledFutureTask = (ScheduledFutureTask) scheduledTask;
                    Object nullValue = BaseFuture.NULL_VALUE;
                    // The compare-and-set only succeeds while the future's value is still null, so
                    // a future that already holds any value is left unchanged and complete is not
                    // reached a second time.
                    if (BaseFuture.STATE_UPDATER.casValue(scheduledFutureTask, null, nullValue)) {
                        BaseFuture.complete(scheduledFutureTask);
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    callback.setFailure(e3);
                    return;
                }
        }
    }
}
