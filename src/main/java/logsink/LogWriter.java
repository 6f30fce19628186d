package logsink;

import android.util.Log;

import toast.ToastUtils;

/** Writes the update agent's log lines at a priority (2 verbose … 6 error) under its tag. */
public final class LogWriter {
    public void write(int priority, String message) {
        Log.println(priority, ToastUtils.tag, message);
    }
}
