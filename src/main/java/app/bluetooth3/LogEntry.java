/*
 * Pairs a value with a millisecond timestamp and renders it as the value's description followed by
 * the formatted time in square brackets.
 */
package app.bluetooth3;

import auth.DeviceFeatures;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogEntry {
    public static final SimpleDateFormat FORMATTER = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
    public long timestamp;
    public Object value;

    @Override
    public final synchronized String toString() {
        String s;
        s = DeviceFeatures.describe(this.value);
        SimpleDateFormat sdf = LogEntry.FORMATTER;
        // SimpleDateFormat is not thread-safe, so each format call on the shared FORMATTER holds
        // that formatter's lock.
        synchronized (sdf) {
            return s + " [" + sdf.format(Long.valueOf(this.timestamp)) + "]";
        }
    }
}
