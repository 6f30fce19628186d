package futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future whose outcome is set once, by compare-and-set of {@code value} from null: the result,
 * NULL_VALUE for a null result, a {@link Failure} or a {@link Cancellation}. Whoever sets it calls
 * complete(), which wakes the waiting get() calls and runs afterCompletion().
 */
public abstract class BaseFuture implements Future {
    public static final Object NULL_VALUE = new Object();
    public static final FutureBase STATE_UPDATER = FutureBase.atomicHelper;

    public volatile Object value;

    /** Runs once, after the outcome is set. */
    public void afterCompletion() {
    }

    public static void complete(BaseFuture future) {
        synchronized (future) {
            future.notifyAll();
        }
        future.afterCompletion();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (STATE_UPDATER.casValue(this, null, new Cancellation(mayInterruptIfRunning))) {
            complete(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean isCancelled() {
        return value instanceof Cancellation;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (value == null) {
                wait();
            }
        }
        return report(value);
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (value == null) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
        }
        return report(value);
    }

    private static Object report(Object outcome) throws ExecutionException {
        if (outcome instanceof Cancellation) {
            throw new CancellationException();
        }
        if (outcome instanceof Failure) {
            throw new ExecutionException(((Failure) outcome).exception);
        }
        return outcome == NULL_VALUE ? null : outcome;
    }
}
