package events;

/**
 * UI events of the firmware download and copy; BackgroundTask.handleDownloadUiEvent picks its
 * branch by the ordinal, so the order is fixed.
 */
public enum DownloadUiEvent {
    XUI_DL_NONE,
    XUI_DL_UPDATE_CONFIRM,
    XUI_DL_DOWNLOAD_IN_PROGRESS,
    XUI_DL_DOWNLOAD_IDLE,
    XUI_DL_DOWNLOAD_START_CONFIRM,
    XUI_DL_DOWNLOAD_RETRY_CONFIRM,
    XUI_DL_DOWNLOAD_FAILED,
    XUI_DL_DOWNLOAD_FAILED_WIFI_DISCONNECTED,
    XUI_DL_DOWNLOAD_FAILED_NETWORK_DISCONNECTED,
    XUI_DL_COPY_IN_PROGRESS,
    XUI_DL_COPY_FINISH,
    XUI_DL_UPDATE_FINISH,
    XUI_DL_MEMORY_FULL,
    XUI_DL_CONNECTION_FAILED;

    public static final DownloadUiEvent[] VALUES = values();
}
