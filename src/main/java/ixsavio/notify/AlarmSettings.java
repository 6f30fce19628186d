package ixsavio.notify;

/**
 * The fixed entries of reading notifications aloud. OPTIONS are the rows that need more than the
 * notification access: the two call entries (phone state), the alarm, the calendar (its
 * permission) and the two message apps.
 */
public final class AlarmSettings {
    public static final String[] OPTIONS = {"incoming call", "missed call", "com.samsung.sec.android.clockpackage",
            "com.android.calendar", "com.android.mms", "com.android.messaging"};
    /** The alarm's entry: the clock app's alarms. */
    public static final String appId = OPTIONS[2];
    /** Apps whose notifications are always read, whatever their sound settings. */
    public static final String[] alertPackages = {OPTIONS[3], OPTIONS[4], OPTIONS[5], "com.android.email"};
    /** Read under the fixed name "Email". */
    public static final String emailPackage = "com.android.email";
    /** The phone app and the call service: calls are read from the call state, not from them. */
    public static final String ignoredPackage = "com.android.dialer";
    public static final String ignoredPackageAlt = "com.android.server.telecom";
    /** Its titles carry marks around the sender's name. */
    public static final String titleFixPackage = OPTIONS[5];

    private AlarmSettings() {
    }
}
