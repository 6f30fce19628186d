/*
 * Hook that, given the callback reporting into a future, schedules a job and returns that job's
 * ScheduledFuture.
 */
package app.concurrent;

import com.samsung.accessory.hearablemgr.core.service.MultiCallback;

import java.util.concurrent.ScheduledFuture;

public interface ScheduledStarter {
    ScheduledFuture start(MultiCallback multiCallback);
}
