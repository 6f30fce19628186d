/*
 * Future for a scheduled job. The constructor wraps this future in a MultiCallback, lets the
 * starter schedule the job with that callback, and keeps the returned ScheduledFuture as its
 * delegate. Delay queries and ordering are answered by the delegate, and afterCompletion cancels
 * it.
 */
package app.concurrent;

import com.samsung.accessory.hearablemgr.core.service.MultiCallback;

import futures.BaseFuture;
import futures.Cancellation;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledFutureTask extends BaseFuture implements ScheduledFuture {
    public final ScheduledFuture delegate;

    public ScheduledFutureTask(ScheduledStarter starter) {
        MultiCallback callback = new MultiCallback(4, this);
        // delegate is assigned only after start returns, so the scheduled job must not reach
        // afterCompletion, compareTo or getDelay before then.
        this.delegate = starter.start(callback);
    }

    // Cancels the delegate, interrupting it when the stored cancellation asks for that.
    @Override
    public final void afterCompletion() {
        Future future = this.delegate;
        Object obj = this.value;
        future.cancel((obj instanceof Cancellation) && ((Cancellation) obj).interrupted);
    }

    @Override
    public final int compareTo(Object obj) {
        Delayed other = (Delayed) obj;
        return this.delegate.compareTo(other);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return this.delegate.getDelay(unit);
    }
}
