package format;

import android.app.ActivityManager;

/**
 * Whether this app is in the foreground (a progress screen may open by itself then), and the
 * agent's time format.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** A time (ms since the epoch) for the agent's log, e.g. "2024-01-25 10:30:00". */
    public static String format(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(millis));
    }

    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
