package futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Sets the outcome of a {@link BaseFuture} once: a compare-and-set of its value from the expected one. */
public final class FutureBase {
    public static final FutureBase atomicHelper = new FutureBase();

    private static final AtomicReferenceFieldUpdater<BaseFuture, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value");

    private FutureBase() {
    }

    public boolean casValue(BaseFuture future, Object expect, Object update) {
        return VALUE.compareAndSet(future, expect, update);
    }

    public boolean compareAndSetValue(BaseFuture future, Object expect, Object update) {
        return casValue(future, expect, update);
    }

    public static void complete(BaseFuture future) {
        BaseFuture.complete(future);
    }
}
