package callback;

/** The callback a PendingTask reports to. */
public interface TaskCallback {
}
