/*
 * A thin logging front for the update agent: each method writes one line at its level under the
 * tag held by ToastUtils, with d and printException forwarding to debug and exception.
 */
package logging;

import seccompat.android.util.Log;

import toast.ToastUtils;

/** The firmware-update agent's logger: every line goes to the app's log under the agent's tag. */
public final class Log2 {
    public static final logsink.LogWriter logger = new logsink.LogWriter();

    private Log2() {
    }

    public static void debug(String message) {
        Log.d(ToastUtils.tag, message);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void info(String message) {
        Log.i(ToastUtils.tag, message);
    }

    public static void warn(String message) {
        Log.w(ToastUtils.tag, message);
    }

    public static void error(String message) {
        Log.e(ToastUtils.tag, message);
    }

    public static void exception(Throwable throwable) {
        // Only the throwable's toString (class and message) is logged, with no stack trace.
        Log.e(ToastUtils.tag, String.valueOf(throwable));
    }

    public static void printException(Throwable throwable) {
        exception(throwable);
    }
}
