package drawable;

/** Gets the value, or the error, of a finished load (ActionRunnable kind 22). */
public interface ResultListener {
    void onResult(Object result);
}
