/*
 * Schedules a periodic job once ScheduledFutureTask supplies its callback. start registers a
 * ScheduleDispatcher on the scheduled executor, and each tick hands the task to the TaskExecutors'
 * executor. Mode 0 uses a fixed rate and lets failures be rethrown after they are reported. Any
 * other mode uses a fixed delay and only reports failures.
 */
package app.concurrent;

import com.samsung.accessory.hearablemgr.core.service.MultiCallback;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RepeatingScheduleTask implements ScheduledStarter {
    public final int mode;
    public final TaskExecutors scheduler;
    public final Runnable task;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public RepeatingScheduleTask(TaskExecutors scheduler, Runnable task, long initialDelay, long period, TimeUnit unit, int mode) {
        this.mode = mode;
        this.scheduler = scheduler;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture start(MultiCallback callback) {
        switch (this.mode) {
            case 0:
                TaskExecutors taskExecutors = this.scheduler;
                // Dispatcher mode 0 wraps each run in ExceptionReportingRunnable mode 0, which
                // reports a failure and then rethrows it.
                ScheduleDispatcher dispatcher = new ScheduleDispatcher(taskExecutors, this.task, callback, 0);
                long period = this.period;
                TimeUnit timeUnit = this.unit;
                return taskExecutors.scheduledExecutor.scheduleAtFixedRate(dispatcher, this.initialDelay, period, timeUnit);
            // Dispatcher mode 2 falls into ScheduleDispatcher's default branch, which wraps the
            // task in report-only mode 1, so a failing run is recorded on the callback without
            // being thrown.
            default:
                TaskExecutors taskExecutors2 = this.scheduler;
                ScheduleDispatcher dispatcher2 = new ScheduleDispatcher(taskExecutors2, this.task, callback, 2);
                long delay = this.period;
                TimeUnit timeUnit2 = this.unit;
                // Here period acts as the gap measured from when the dispatcher's run returns; for
                // example, initialDelay 0 and period 5 seconds gives a first tick at once, then
                // one 5 seconds after each tick's return.
                return taskExecutors2.scheduledExecutor.scheduleWithFixedDelay(dispatcher2, this.initialDelay, delay, timeUnit2);
        }
    }
}
