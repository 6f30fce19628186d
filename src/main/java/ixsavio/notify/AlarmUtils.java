package ixsavio.notify;

import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;
import android.view.accessibility.AccessibilityManager;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import java.util.Arrays;

/**
 * The per-app settings of reading notifications aloud, kept in the preferences: whether an app's
 * notifications are read ("on"/"off") and whether their details are read as well, and the phone's
 * state that decides what may be read.
 */
public class AlarmUtils {
    public static final String TAG = "IxsaVio_AlarmUtils";
    static final String KEY_APP_ENABLED = "preference_notification.app_enabled.";
    static final String KEY_APP_DETAILS = "preference_notification.app_details.";
    /** The listener the manifest declares, which the user allows in the system settings. */
    static final String LISTENER = "com.samsung.accessory.neobeanmgr.core.notification.NotificationListener";

    public static void setEnabled(String packageName, String onOff) {
        Preferences.putString(KEY_APP_ENABLED + packageName, onOff);
    }

    /**
     * Whether read-aloud may read the entry at all: its main switch is on and the entry (of the
     * given user, or the second profile's copy where dual) is not this app's own.
     */
    public static boolean isAllowed(int userId, String packageName, boolean dual) {
        String key = dual || isDualUser(userId) ? packageName + "_DUAL" : packageName;
        return Preferences.getBoolean("preference_notification.enable", true) && !isPackageExcluded(key);
    }

    /** Whether the notifications of the app (or the call entry) are read aloud. */
    public static boolean getBooleanEntry(String packageName) {
        return "on".equals(Preferences.getString(KEY_APP_ENABLED + packageName, "off"));
    }

    public static void saveAppSetting(String packageName, String onOff) {
        Preferences.putString(KEY_APP_DETAILS + packageName, onOff);
    }

    public static boolean isDetailsOn(String packageName) {
        return "on".equals(Preferences.getString(KEY_APP_DETAILS + packageName, "off"));
    }

    /** "details" reads the text too, "summary" only the app name. */
    public static String getNotificationType(String packageName) {
        return isDetailsOn(packageName) ? "details" : "summary";
    }

    /** Whether the user has allowed the app's notification listener. */
    public static boolean hasNotificationAccess() {
        Context context = Application.getContext();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        return manager != null && manager.isNotificationListenerAccessGranted(new ComponentName(context, LISTENER));
    }

    /** The fixed entries, as opposed to the apps whose notifications the listener reads. */
    public static boolean isAllowedText(String text) {
        return Arrays.asList(AlarmSettings.OPTIONS).contains(text);
    }

    /** While the screen reader is on, reading aloud while the phone is used can't be turned off. */
    public static boolean isIgnoreLocked() {
        AccessibilityManager manager = Application.getContext().getSystemService(AccessibilityManager.class);
        return manager != null && manager.isTouchExplorationEnabled();
    }

    /** The phone reads its headset's in-band ringtone setting through its own platform call. */
    public static boolean isInBandRingtoneSupported() {
        for (String method : new String[] {"semGetHeadsetSetting", "getHeadsetSettings"}) {
            try {
                BluetoothHeadset.class.getMethod(method, BluetoothDevice.class, int.class);
                return true;
            } catch (NoSuchMethodException e) {
                // try the other name
            }
        }
        return false;
    }

    /** Do not disturb lets no call through. */
    public static boolean isCallAlertBlocked() {
        NotificationManager manager = Application.getContext().getSystemService(NotificationManager.class);
        int filter = manager == null ? NotificationManager.INTERRUPTION_FILTER_ALL : manager.getCurrentInterruptionFilter();
        return filter == NotificationManager.INTERRUPTION_FILTER_NONE || filter == NotificationManager.INTERRUPTION_FILTER_ALARMS;
    }

    /**
     * A notification of another user of the phone (a second profile of an app); negative ids stand
     * for all or the current user.
     */
    public static boolean isDualUser(int userId) {
        return userId >= 0 && userId != Process.myUserHandle().hashCode();
    }

    /** This app's own notifications are never read. */
    public static boolean isPackageExcluded(String packageName) {
        return Application.getContext().getPackageName().equals(packageName);
    }
}
