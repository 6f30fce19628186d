/*
 * Runs for each scheduled tick and forwards the task, wrapped in an ExceptionReportingRunnable, to
 * TaskExecutors.executor. Its mode selects the wrapper's mode: 0 stays 0 (report and rethrow), 1
 * becomes 2 (report, or complete the future on success), and any other value becomes 1 (report
 * only). Keep this swap of 1 and 2 in mind when choosing a mode from a caller.
 */
package app.concurrent;

import com.samsung.accessory.hearablemgr.core.service.MultiCallback;

public final class ScheduleDispatcher implements Runnable {
    public final int mode;
    public final TaskExecutors executor;
    public final Runnable task;
    public final MultiCallback reporter;

    public ScheduleDispatcher(TaskExecutors executor, Runnable task, MultiCallback reporter, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.task = task;
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TaskExecutors taskExecutors = this.executor;
                Runnable r = new ExceptionReportingRunnable(this.task, this.reporter, 0);
                taskExecutors.executor.execute(r);
                return;
            case 1:
                TaskExecutors taskExecutors2 = this.executor;
                Runnable r2 = new ExceptionReportingRunnable(this.task, this.reporter, 2);
                taskExecutors2.executor.execute(r2);
                return;
            default:
                TaskExecutors taskExecutors3 = this.executor;
                Runnable r3 = new ExceptionReportingRunnable(this.task, this.reporter, 1);
                taskExecutors3.executor.execute(r3);
                return;
        }
    }
}
