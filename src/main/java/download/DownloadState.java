package download;

/** How far the firmware download has come, as the progress screen shows it. */
public final class DownloadState {
    public int percent;
    /** Shown through the "time left" text, e.g. "2 min". */
    public String timeLeft = "";
    public String statusText = "";

    public String getStatusText() {
        return statusText;
    }
}
