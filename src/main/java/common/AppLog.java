package common;

import seccompat.android.util.Log;

/**
 * The head-tracking engine's log and its reader of the earbuds' sensor frames. Members come as
 * callers need them.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    /** The unsigned little-endian value of length bytes at offset (the frames' byte order). */
    public static int readValue(byte[] data, int offset, int length) {
        int value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }
}
