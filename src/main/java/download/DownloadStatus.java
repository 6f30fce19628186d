package download;

/** The state of the firmware download in progress, read by the progress screen. */
public final class DownloadStatus {
    public static DownloadState current = new DownloadState();

    private DownloadStatus() {
    }
}
