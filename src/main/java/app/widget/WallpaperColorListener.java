/*
 * Reacts to wallpaper color changes. Three seconds after each change it posts a WidgetTask with
 * action 1, built from the owning WidgetManager's context, to the looper of the thread that
 * received the callback.
 */
package app.widget;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.os.Handler;
import android.os.Looper;

import seccompat.android.util.Log;

public final class WallpaperColorListener implements WallpaperManager.OnColorsChangedListener {
    public final WidgetManager manager;

    public WallpaperColorListener(WidgetManager dataManager) {
        this.manager = dataManager;
    }

    @Override // android.app.WallpaperManager.OnColorsChangedListener
    public final void onColorsChanged(WallpaperColors colors, int which) {
        WidgetManager manager = this.manager;
        Log.i("IxsaVio_WidgetManager", "onColorsChangedListener colors is changed");
        // WidgetManager registers this listener with a main-looper Handler, so the task is posted
        // on the main thread.
        new Handler(Looper.myLooper()).postDelayed(new WidgetTask(manager.context, 1), 3000L);
    }
}
