package ixsavio.notify;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;

/**
 * The per-app settings of reading notifications aloud, kept in the preferences: whether an app's
 * notifications are read ("on"/"off") and whether their details are read as well.
 */
public class AlarmUtils {
    static final String KEY_APP_ENABLED = "preference_notification.app_enabled.";
    static final String KEY_APP_DETAILS = "preference_notification.app_details.";

    public static void setEnabled(String packageName, String onOff) {
        Preferences.putString(KEY_APP_ENABLED + packageName, onOff);
    }

    public static void saveAppSetting(String packageName, String onOff) {
        Preferences.putString(KEY_APP_DETAILS + packageName, onOff);
    }

    public static boolean isDetailsOn(String packageName) {
        return "on".equals(Preferences.getString(KEY_APP_DETAILS + packageName, "off"));
    }
}
