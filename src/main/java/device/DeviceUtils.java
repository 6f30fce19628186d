package device;

import android.text.TextUtils;

import com.samsung.accessory.hearablemgr.common.util.Util;

/** Checks on the app packages named by the notification settings. */
public final class DeviceUtils {
    /** A package counts when it is named and installed on the phone. */
    public static boolean isValidPackage(String packageName) {
        return !TextUtils.isEmpty(packageName) && Util.isInstalledPackage(packageName);
    }
}
