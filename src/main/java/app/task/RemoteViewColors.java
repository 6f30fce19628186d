package app.task;

import android.widget.RemoteViews;

import com.samsung.accessory.hearablemgr.R;

/**
 * Colours of the cover widget's parts from colour resources (API 31 and later): primary is the
 * background, secondary the option buttons, accent the option icons, and the text colour all texts.
 */
public final class RemoteViewColors {
    private static final int[] OPTION_BACKGROUNDS = {R.id.option1_background, R.id.option2_background, R.id.option3_background};
    private static final int[] OPTION_ICONS = {R.id.option1_icon, R.id.option2_icon, R.id.option3_icon};
    private static final int[] TEXTS = {R.id.battery_status, R.id.left_battery, R.id.right_battery, R.id.handle_battery,
            R.id.notification_text, R.id.noise_mode_text, R.id.option1_text, R.id.option2_text, R.id.option3_text};

    private RemoteViewColors() {
    }

    public static void applyPrimaryColor(RemoteViews views, int colorRes) {
        views.setColor(R.id.background, "setColorFilter", colorRes);
    }

    public static void applySecondaryColor(RemoteViews views, int colorRes) {
        apply(views, OPTION_BACKGROUNDS, "setColorFilter", colorRes);
    }

    public static void applyAccentColor(RemoteViews views, int colorRes) {
        apply(views, OPTION_ICONS, "setColorFilter", colorRes);
    }

    public static void applyTextColor(RemoteViews views, int colorRes) {
        apply(views, TEXTS, "setTextColor", colorRes);
    }

    private static void apply(RemoteViews views, int[] ids, String method, int colorRes) {
        for (int id : ids) {
            views.setColor(id, method, colorRes);
        }
    }
}
