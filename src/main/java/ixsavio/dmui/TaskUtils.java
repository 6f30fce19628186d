/*
 * Holds the shared no-op task of type 0 and a null check that throws with a message.
 */
package ixsavio.dmui;

public abstract class TaskUtils {
    public static final BackgroundTask EMPTY_TASK = new BackgroundTask(0);

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }
}
