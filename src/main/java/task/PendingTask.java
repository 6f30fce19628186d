package task;

/** Work waiting to run, with the callback it reports to. */
public final class PendingTask {
    public Object callback;
}
