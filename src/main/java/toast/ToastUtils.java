package toast;

import android.content.Context;
import android.widget.Toast;

import seccompat.android.util.Log;

/**
 * The firmware-update module's holder of the app context and log tag (set by
 * TorriTixApplication.initialize), and its toast helper.
 */
public final class ToastUtils {
    public static Context context;

    public static Context appContext;

    public static String tag = "TorriTix";

    private static Toast sLastToast;

    private ToastUtils() {
    }

    /** Shows text for the given Toast duration (0 short, 1 long). */
    public static void show(int duration, Context context, String text) {
        sLastToast = Toast.makeText(context, text, duration);
        sLastToast.show();
    }

    /**
     * Asks the update agent to check again at the given time (ms since the epoch): its polling
     * alarm goes off then. The type names the reason (2: "later" on the install screen).
     */
    public static void scheduleAlarm(int type, long atMillis) {
        android.content.Intent intent = new android.content.Intent("sec.torritix.action.POLLING_TIME").setPackage(context.getPackageName());
        ((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(android.app.AlarmManager.RTC, atMillis,
                android.app.PendingIntent.getBroadcast(context, type, intent, android.app.PendingIntent.FLAG_IMMUTABLE));
    }

    /** Takes away the toast shown last, if any. */
    public static void clear() {
        if (sLastToast != null) {
            sLastToast.cancel();
            sLastToast = null;
        }
    }

    /** A short toast on the held context. */
    public static void showToast(String text) {
        show(Toast.LENGTH_SHORT, context, text);
    }

    public static void logDebug(String message) {
        Log.d(tag, message);
    }
}
