package state;

/**
 * The firmware-update agent's state: the update the server offers (version, size, where to fetch
 * it, what is new), how far the update is (update status: 0 idle, 10 offered, 20 downloading,
 * 40 downloaded and copying to the earbuds, 60 installing, 250 copy failed), the UI mode of the
 * session (1 the user asked, 2 in the background) and push status.
 */
public final class FotaState {
    private static volatile int sUpdateStatus;
    private static volatile int sFotaStatus;
    private static volatile int sUiMode = 2;
    private static volatile int sPushStatus;
    private static volatile int sDownloadState;
    private static volatile int sNotificationType;
    private static volatile String sUpdateVersion;
    private static volatile long sUpdateSize;
    private static volatile String sUpdateUrl;
    private static volatile String sDetails;
    private static volatile String sDownloadPath;
    private static volatile ScomoInfo sScomoInfo;

    private FotaState() {
    }

    /** Keeps what the server offers; a null version clears the offer. */
    public static void setOffer(String version, long size, String url, String details) {
        sUpdateVersion = version;
        sUpdateSize = size;
        sUpdateUrl = url;
        sDetails = details;
    }

    public static String getUpdateVersion() {
        return sUpdateVersion;
    }

    public static long getUpdateSize() {
        return sUpdateSize;
    }

    public static String getUpdateUrl() {
        return sUpdateUrl;
    }

    public static String getDetails() {
        return sDetails;
    }

    public static String getDownloadPath() {
        return sDownloadPath;
    }

    public static void setDownloadPath(String path) {
        sDownloadPath = path;
    }

    public static int getUpdateStatus() {
        return sUpdateStatus;
    }

    public static void setUpdateStatus(int status) {
        sUpdateStatus = status;
    }

    /** 3 when a downloaded update waits to go to the earbuds, else 0. */
    public static int checkUpdateState() {
        return sUpdateStatus == 40 && sDownloadPath != null ? 3 : 0;
    }

    public static int getFotaStatus() {
        return sFotaStatus;
    }

    public static void setFotaStatus(int status) {
        sFotaStatus = status;
    }

    public static int getUiMode() {
        return sUiMode;
    }

    public static void setUiMode(int mode) {
        sUiMode = mode;
    }

    public static int getPushStatus() {
        return sPushStatus;
    }

    public static void setPushStatus(int status) {
        sPushStatus = status;
    }

    public static void setDownloadState(int state) {
        sDownloadState = state;
    }

    public static boolean hasDownloadFlag() {
        return sDownloadState != 0;
    }

    /** The size the progress counts up to. */
    public static long getProgressTarget() {
        return sUpdateSize;
    }

    public static void setNotificationType(int type) {
        sNotificationType = type;
    }

    public static ScomoInfo getScomoInfo() {
        return sScomoInfo;
    }

    /** The phone is not rooted here; a rooted phone would be refused updates. */
    public static boolean isRooted() {
        return false;
    }

    /** Only "install now" is offered, so there is no scheduled install (type 3). */
    public static int getInstallType() {
        return 0;
    }

    public static long getScheduledTime() {
        return 0;
    }
}
