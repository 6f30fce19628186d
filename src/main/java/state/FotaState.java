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
    private static volatile int sInitStatus;
    private static volatile long sScheduledTime;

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

    /**
     * 3 when a downloaded update waits to go to the earbuds (40, or 250 after the earbuds were not
     * there to take it), else 0.
     */
    public static int checkUpdateState() {
        return (sUpdateStatus == 40 || sUpdateStatus == 250) && sDownloadPath != null ? 3 : 0;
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

    /** 3 when the install is scheduled for a time, else 0 (install now). */
    public static int getInstallType() {
        return sScheduledTime != 0 ? 3 : 0;
    }

    public static long getScheduledTime() {
        return sScheduledTime;
    }

    /** The time the install is scheduled for; 0 schedules none. */
    public static void setScheduledTime(long time) {
        sScheduledTime = time;
    }

    /** Whether the earbuds' identity is read (2), being read (1) or not (0). */
    public static int getInitStatus() {
        return sInitStatus;
    }

    public static void setInitStatus(int status) {
        sInitStatus = status;
    }

    /** 1 once the earbuds are registered and the agent takes update news for them (its register record). */
    public static int getRegisterPushStatus() {
        try {
            fota.RegisterState state = veltetra.UhmFwUtil.loadRegisterState();
            return state == null ? 0 : state.push;
        } catch (fota.DbException e) {
            logging.Log2.exception(e);
            return 0;
        }
    }
}
