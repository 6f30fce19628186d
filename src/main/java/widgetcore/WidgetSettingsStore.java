/*
 * Stores each widget's theme as three keys in the widget_settings preferences, each named by
 * provider simple name, widget id and field. For example, a provider whose simple name is Provider
 * and widget id 42 give Provider_42_opacity.
 */
package widgetcore;

import android.content.Context;
import android.content.SharedPreferences;

import fota.util.WidgetTheme;

/**
 * Keeps the theme of each placed widget of one provider in the app's widget preferences.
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
        // A missing key falls back to the value a new WidgetTheme already holds, so a widget that
        // was never saved loads the defaults.
        theme.opacity = prefs.getInt(prefix + widgetId + "_opacity", theme.opacity);
        theme.colorMode = prefs.getInt(prefix + widgetId + "_color_mode", theme.colorMode);
        theme.darkMode = prefs.getBoolean(prefix + widgetId + "_dark_mode", theme.darkMode);
        return theme;
    }

    public void save(int widgetId, WidgetTheme theme) {
        // apply writes to disk in the background, but the in-memory values change at once, so a
        // following load in the same process sees them.
        prefs.edit()
                .putInt(prefix + widgetId + "_opacity", theme.opacity)
                .putInt(prefix + widgetId + "_color_mode", theme.colorMode)
                .putBoolean(prefix + widgetId + "_dark_mode", theme.darkMode)
                .apply();
    }
}
