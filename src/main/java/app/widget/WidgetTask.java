/*
 * Runs one widget-related job chosen by an action code fixed at construction and is meant to be
 * posted to a Handler. The wallpaper branch decides whether the background counts as white, either
 * from the need_dark_font system setting or by averaging the wallpaper's HSV. It stores the result
 * in the shared static SmartThingsUtil.isWhiteWallpaper flag and refreshes widgets only when that
 * flag changes.
 */
package app.widget;

import android.content.pm.PackageManager;
import auth.DeviceFeatures;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;

import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;
import fota.util.SmartThingsUtil;

import seccompat.android.util.Log;

/**
 * Action 0 refreshes widgets. 1 runs SmartThingsUtil.runOnMainThread. 2 recomputes the
 * white-wallpaper flag. 3 (apply stored app locales once) and other values (sync locales) are
 * AppCompat's locale code, kept in left-out/; no caller makes them.
 */
public final class WidgetTask implements Runnable {
    public final int action;
    public final Context context;

    public WidgetTask(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0, 1 and 2 have a case; any other action returns without doing anything.
        switch (this.action) {
            case 0:
                Context context = this.context;
                WidgetUtil.updateWidgetProvider(context);
                return;
            case 1:
                SmartThingsUtil.runOnMainThread(this.context);
                return;
            case 2:
                Context context2 = this.context;
                // Starts true and is cleared only when the stored flag is false, so the log always
                // shows the flag's final value.
                boolean loggedValue = true;
                boolean isWhite = false;
                if (DeviceFeatures.supportsDarkFontSetting()) {
                    // Defaults to 0 when the setting is missing, which treats the wallpaper as not
                    // white.
                    int needDarkFont = 0;
                    try {
                        needDarkFont = Settings.System.getInt(context2.getContentResolver(), "need_dark_font");
                    } catch (Settings.SettingNotFoundException e) {
                        Log.i("IxsaVio_WallpaperColorManager", "SettingNotFoundException : " + e);
                    }
                    if (needDarkFont == 1) {
                        isWhite = true;
                    }
                } else {
                    try {
                        // The storage permission is checked only from Android 8.1 on. Without it,
                        // isWhite stays false and the flag is cleared.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 || context2.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                            WallpaperManager wm = WallpaperManager.getInstance(context2);
                            Drawable wallpaperDrawable = wm.getDrawable();
                            // A null drawable leaves isWhite false.
                            if (wallpaperDrawable != null) {
                                // A wallpaper drawable that is not a BitmapDrawable throws here
                                // and falls to the catch, which keeps the previous flag.
                                Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                                // Averages over one rectangle covering the whole bitmap. Index 1
                                // of the result is saturation and index 2 is brightness.
                                float[] averageHSV = SmartThingsUtil.computeAverageHsv(bitmap, new Rect[]{new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight())});
                                // When no average is available, the previous flag is kept
                                // unchanged.
                                if (averageHSV == null) {
                                    isWhite = SmartThingsUtil.isWhiteWallpaper;
                                } else if (averageHSV[1] < 0.3d && averageHSV[2] > 0.88d) {
                                    // low saturation and high brightness count as a white wallpaper
                                    isWhite = true;
                                }
                            }
                        } else {
                            Log.i("IxsaVio_WallpaperColorManager", "permission denied");
                        }
                    } catch (Exception e) {
                        Log.i("IxsaVio_WallpaperColorManager", e.toString());
                        isWhite = SmartThingsUtil.isWhiteWallpaper;
                    }
                }
                // Widgets are redrawn only on a real change, so repeated runs with the same result
                // cost no refresh.
                if (SmartThingsUtil.isWhiteWallpaper != isWhite) {
                    SmartThingsUtil.isWhiteWallpaper = isWhite;
                    WidgetUtil.updateWidgetProvider(context2);
                }
                StringBuilder sb = new StringBuilder("init() isWhiteWallpaper : ");
                if (!SmartThingsUtil.isWhiteWallpaper) {
                    loggedValue = false;
                }
                sb.append(loggedValue);
                Log.i("IxsaVio_WallpaperColorManager", sb.toString());
                return;
        }
    }
}
