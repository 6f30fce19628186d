package download;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether an expired firmware download is already being restarted, so only one caller does it. */
public final class DownloadFlags {
    public static final AtomicBoolean downloading = new AtomicBoolean(false);

    private DownloadFlags() {
    }

    public static void reset() {
        downloading.set(false);
    }
}
