package queue;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

/**
 * A queue of strings kept in a preference: ActionRunnable kind 28 writes the queue under its key,
 * each entry followed by the separator.
 */
public final class AppExecutors {
    public final ArrayDeque<String> pending = new ArrayDeque<>();
    public final SharedPreferences prefs;
    public final String key;
    public final String separator;

    public AppExecutors(SharedPreferences prefs, String key, String separator) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
    }
}
