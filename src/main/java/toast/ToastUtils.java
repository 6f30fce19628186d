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

    private ToastUtils() {
    }

    /** Shows text for the given Toast duration (0 short, 1 long). */
    public static void show(int duration, Context context, String text) {
        Toast.makeText(context, text, duration).show();
    }

    /** A short toast on the held context. */
    public static void showToast(String text) {
        show(Toast.LENGTH_SHORT, context, text);
    }

    public static void logDebug(String message) {
        Log.d(tag, message);
    }
}
