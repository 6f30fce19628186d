package app.fota.ids;

import com.samsung.accessory.hearablemgr.R;

/** Drawables of the update agent: its status-bar icons (the app's, and the earbuds' on newer phones). */
public abstract class ResourceIds {
    public static final int ic_stat_notify_plugin_appicon_14x14_3x = R.drawable.ic_stat_notify_plugin_appicon_14x14_3x;
    public static final int indicator_icon_buds = R.drawable.indicator_icon_buds;
}
