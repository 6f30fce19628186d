package autoupdate;

/**
 * The FOTA state of the app: whether a firmware transfer to the earbuds is running, whether the
 * update runs in the background, and the last state set (3 = stopped or failed).
 */
public final class AutoUpdateState {
    public static final int STATE_STOPPED = 3;
    private static final AutoUpdateState INSTANCE = new AutoUpdateState();

    public static volatile boolean backgroundFota;
    public static volatile boolean fotaInProgress;
    /** An automatic (background) update is running. */
    public static volatile boolean running;
    private static volatile int state;

    public static AutoUpdateState getInstance() {
        return INSTANCE;
    }

    /** The agent may show its screens: no automatic (background) update runs. */
    public boolean isEnabled() {
        return !running;
    }

    /** The earbuds are coupled with the phone (connected), so an update can reach them. */
    public static boolean isCoupled() {
        return com.samsung.accessory.hearablemgr.Application.getCoreService().isConnected();
    }

    public static int getState() {
        return state;
    }

    /** A stopped state ends the transfer and any automatic update. */
    public static void setState(int newState) {
        state = newState;
        if (newState == STATE_STOPPED) {
            fotaInProgress = false;
            running = false;
        }
    }
}
