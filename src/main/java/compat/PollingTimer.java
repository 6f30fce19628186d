package compat;

import seccompat.android.os.SystemProperties;

/** The version of the phone maker's platform, 0 on other phones. */
public final class PollingTimer {
    public static int getSepVersion() {
        try {
            return Integer.parseInt(SystemProperties.get("ro.build.version.sep", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
