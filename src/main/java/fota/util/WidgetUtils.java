package fota.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;

/**
 * Widget helpers of the widget manager: the dark-mode check, and the widgets offered only while
 * earbuds of this app are paired (pluginAddress is the address of those earbuds, or "").
 */
public final class WidgetUtils {
    public static String pluginAddress = "";

    private WidgetUtils() {
    }

    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Enables or disables the given widget providers, then redraws the widgets. */
    public static void update(Context context, boolean enabled, Class<?>[] providers) {
        PackageManager packageManager = context.getPackageManager();
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        for (Class<?> provider : providers) {
            packageManager.setComponentEnabledSetting(new ComponentName(context, provider), state,
                    PackageManager.DONT_KILL_APP);
        }
        WidgetUtil.updateWidgetProvider(context);
    }
}
