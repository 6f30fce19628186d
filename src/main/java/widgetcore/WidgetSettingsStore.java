package widgetcore;

import android.content.Context;
import android.content.SharedPreferences;

import fota.util.WidgetTheme;

/**
 * Reads the theme of each placed widget of one provider from the app's widget preferences.
 */
public class WidgetSettingsStore {
    private final SharedPreferences prefs;
    private final String prefix;

    public WidgetSettingsStore(Context context, Class<?> provider) {
        this.prefs = context.getSharedPreferences("widget_settings", Context.MODE_PRIVATE);
        this.prefix = provider.getSimpleName() + "_";
    }

    public WidgetTheme load(int widgetId) {
        WidgetTheme theme = new WidgetTheme();
        theme.opacity = prefs.getInt(prefix + widgetId + "_opacity", theme.opacity);
        theme.colorMode = prefs.getInt(prefix + widgetId + "_color_mode", theme.colorMode);
        return theme;
    }
}
