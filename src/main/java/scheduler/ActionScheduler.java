package scheduler;

/** A scheduler of background work and the executor it runs on (ActionRunnable kind 14). */
public final class ActionScheduler {
    public final Object executor;

    public ActionScheduler(Object executor) {
        this.executor = executor;
    }
}
