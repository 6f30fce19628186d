package app.widget;

import compat.ReceiverRegistrar;

import localelist.LocaleListHolder;
import localelist.LocaleListWrapper;

import auth.DeviceFeatures;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;

import com.bumptech.glide.e_2;

import fota.util.ControlState;
import fota.util.SmartThingsUtil;

import locales.LocaleDelegate;
import locales.LocaleLists;
import locales.LocaleManagerAccess;

import theme.ThemeAttrs;

import logging.AppLog;

/**
 * Action 0 refreshes widgets. 1 runs SmartThingsUtil.runOnMainThread. 2 recomputes the
 * white-wallpaper flag. 3 applies stored app locales once. Any other value syncs locales.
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
        switch (this.action) {
            case 0:
                Context context = this.context;
                ControlState.refreshWidgets(context);
                return;
            case 1:
                SmartThingsUtil.runOnMainThread(this.context);
                return;
            case 2:
                Context context2 = this.context;
                boolean loggedValue = true;
                boolean isWhite = false;
                // The flag comes from one source only: the dark-font system setting where
                // supported, otherwise the wallpaper's average colour.
                if (DeviceFeatures.supportsDarkFontSetting()) {
                    int needDarkFont = 0;
                    try {
                        // A missing setting leaves needDarkFont at 0, which counts as not white.
                        needDarkFont = Settings.System.getInt(context2.getContentResolver(), "need_dark_font");
                    } catch (Settings.SettingNotFoundException e) {
                        AppLog.info("IxsaVio_WallpaperColorManager", "SettingNotFoundException : " + e);
                    }
                    if (needDarkFont == 1) {
                        isWhite = true;
                    }
                } else {
                    try {
                        // Below API 27 no permission is checked. From 27 on, the wallpaper is read
                        // only when READ_EXTERNAL_STORAGE is granted (0).
                        if (Build.VERSION.SDK_INT < 27 || ReceiverRegistrar.checkSelfPermission(context2, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                            WallpaperManager wm = WallpaperManager.getInstance(context2);
                            Drawable wallpaperDrawable = wm.getDrawable();
                            if (wallpaperDrawable != null) {
                                // A drawable that is not a BitmapDrawable throws here, and the
                                // catch below keeps the previous flag.
                                Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                                // The whole bitmap is averaged as a single rectangle.
                                float[] averageHSV = SmartThingsUtil.computeAverageHsv(bitmap, new Rect[]{new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight())});
                                // With no average available, the current flag is kept, so no
                                // refresh follows.
                                if (averageHSV == null) {
                                    isWhite = SmartThingsUtil.isWhiteWallpaper;
                                } else if (averageHSV[1] < 0.3d && averageHSV[2] > 0.88d) {
                                    // low saturation and high brightness count as a white wallpaper
                                    isWhite = true;
                                }
                            }
                        } else {
                            AppLog.info("IxsaVio_WallpaperColorManager", "permission denied");
                        }
                    } catch (Exception e) {
                        AppLog.info("IxsaVio_WallpaperColorManager", e.toString());
                        // Any failure keeps the previous flag, so widgets are not redrawn for it.
                        isWhite = SmartThingsUtil.isWhiteWallpaper;
                    }
                }
                // Widgets are refreshed only when the flag actually flips.
                if (SmartThingsUtil.isWhiteWallpaper != isWhite) {
                    SmartThingsUtil.isWhiteWallpaper = isWhite;
                    ControlState.refreshWidgets(context2);
                }
                StringBuilder sb = new StringBuilder("init() isWhiteWallpaper : ");
                if (!SmartThingsUtil.isWhiteWallpaper) {
                    loggedValue = false;
                }
                sb.append(loggedValue);
                AppLog.info("IxsaVio_WallpaperColorManager", sb.toString());
                return;
            case 3:
                Context context3 = this.context;
                ComponentName componentName = new ComponentName(context3, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                // 1 is the enabled state. While the component is not enabled, the stored locales
                // are migrated, and enabling it below makes this run only once.
                if (context3.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                    LocaleDelegate.appContext = context3;
                    LocaleListWrapper localeListCompat;
                    if (e_2.w()) {
                        Object localeManager = LocaleDelegate.getLocaleManager();
                        localeListCompat = localeManager != null ? new LocaleListWrapper(new LocaleListHolder(LocaleManagerAccess.getApplicationLocales(localeManager))) : LocaleListWrapper.EMPTY;
                    } else {
                        localeListCompat = LocaleDelegate.requestedLocales;
                        if (localeListCompat == null) {
                            localeListCompat = LocaleListWrapper.EMPTY;
                        }
                    }
                    // Stored language tags are applied only when no app locales are currently set.
                    if (localeListCompat.holder.localeList.isEmpty()) {
                        LocaleListWrapper requestedDelegateLocales = LocaleListWrapper.forLanguageTags(ThemeAttrs.readStoredLocales(context3));
                        requestedDelegateLocales.getClass();
                        if (e_2.w()) {
                            Object localeManager = LocaleDelegate.getLocaleManager();
                            if (localeManager != null) {
                                LocaleManagerAccess.setApplicationLocales(localeManager, LocaleLists.forLanguageTags(requestedDelegateLocales.holder.localeList.toLanguageTags()));
                            }
                        } else if (!requestedDelegateLocales.equals(LocaleDelegate.requestedLocales)) {
                            // The lock keeps the assignment and applyLocales together as one step.
                            synchronized (LocaleDelegate.localesLock) {
                                LocaleDelegate.requestedLocales = requestedDelegateLocales;
                                LocaleDelegate.applyLocales();
                            }
                        }
                    }
                    // The flag value 1 keeps the app process running while the component state
                    // changes.
                    context3.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                }
                // Set whether or not the migration ran.
                LocaleDelegate.syncChecked = true;
                return;
            default:
                LocaleDelegate.syncLocales(this.context);
                return;
        }
    }
}
