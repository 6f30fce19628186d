/*
 * Picks the indicator icon resource: the buds icon only when the saved accessory type is 1 and the
 * build's UI version property is at least 8; otherwise the generic app icon.
 */
package notification.indicator;

import android.os.SemSystemProperties;

import toast.ToastUtils;
import logging.Log2;
import app.fota.ids.ResourceIds;
import fota.util.SmartThingsUtil;

public interface IndicatorIconProvider {
    public static int getIcon() {
        try {
            // An absent property reads as 0, which is below 8 and so selects the generic icon.
            int oneUiVersion = SemSystemProperties.getInt("ro.build.version.oneui", 0);
            if (SmartThingsUtil.getSavedAccessoryType(ToastUtils.context) != 1 || oneUiVersion < 8) {
                return ResourceIds.ic_stat_notify_plugin_appicon_14x14_3x;
            }
            return ResourceIds.indicator_icon_buds;
        } catch (NoClassDefFoundError | Exception e) {
            // NoClassDefFoundError is caught too, so a device without the system-properties class
            // still gets the generic icon instead of crashing.
            Log2.printException(e);
            return ResourceIds.ic_stat_notify_plugin_appicon_14x14_3x;
        }
    }
}
