package events;

/**
 * UI events of the DM session; BackgroundTask.handleDmUiEvent picks its branch by the ordinal, so
 * the order is fixed.
 */
public enum DmUiEvent {
    XUI_DM_NONE,
    XUI_DM_CONNECT_FAILED,
    XUI_DM_SYNC_ERROR,
    XUI_DM_IDLE_STATE,
    XUI_DM_AUTH_FAILED,
    XUI_DM_RECV_FAILED,
    XUI_DM_SEND_FAILED,
    XUI_DM_NETWORK_ERROR,
    XUI_DM_NOTI_BACKGROUND,
    XUI_DM_NOTI_DISPLAY,
    XUI_DM_NOTI_INFORMATIVE,
    XUI_DM_NOTI_INTERACTIVE,
    XUI_DM_CONNECTING,
    XUI_DM_CHECKING_FOR_UPDATE,
    XUI_DM_UPDATE_INFO,
    XUI_DM_ROAMING_WIFI_DISCONNECTED,
    XUI_DM_FINISH,
    XUI_DM_NO_UPDATABLE_VERSION;

    public static final DmUiEvent[] VALUES = values();
}
