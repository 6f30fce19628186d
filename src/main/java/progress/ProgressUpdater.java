package progress;

import android.app.Activity;

/**
 * A download progress screen to refresh from DownloadStatus.current; ActionRunnable kind 16 does
 * the refresh on the main thread.
 */
public final class ProgressUpdater {
    public final Activity activity;

    public ProgressUpdater(Activity activity) {
        this.activity = activity;
    }
}
