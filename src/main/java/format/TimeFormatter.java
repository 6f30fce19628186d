package format;

import android.app.ActivityManager;

/** Whether this app is in the foreground (a progress screen may open by itself then). */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
