/*
 * Lists the app's widget provider classes, routes refresh requests to them, and wraps the earbud
 * settings that widgets toggle. The no-action refresh walks the full provider list through the
 * inherited per-class overload. The String overload sends an action only to the providers that
 * show that state. Setters write the cached earbud info and then send a message to the device,
 * while getters read only that cache. The last group forwards to fota.util.WidgetUtils.
 */
package com.samsung.accessory.hearablemgr.core.appwidget.util;

import android.content.Context;
import android.widget.RemoteViews;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.appwidget.coverwidget.CoverWidgetMasterProvider;
import com.samsung.accessory.hearablemgr.core.appwidget.coverwidget.CoverWidgetMasterProviderB5;
import com.samsung.accessory.hearablemgr.core.appwidget.facewidget.FaceWidgetProvider;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.service.message.MsgLockTouchpad;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSetNoiseReduction;
import com.samsung.accessory.neobeanmgr.core.appwidget.WidgetBatteryProvider;
import com.samsung.accessory.neobeanmgr.core.appwidget.WidgetMasterProvider;

import fota.util.WidgetTheme;
import fota.util.WidgetUtils;

public class WidgetUtil extends WidgetUtilMain {
    /**
     * A new array on every call. Its order is the order in which updateWidgetProvider(context)
     * refreshes the providers.
     */
    public static Class<?>[] getWidgetProviderList() {
        return new Class[] {
                WidgetBatteryProvider.class, WidgetMasterProvider.class,
                CoverWidgetMasterProvider.class, FaceWidgetProvider.class,
                CoverWidgetMasterProviderB5.class
        };
    }

    public static Class<?> getWidgetBatteryClass() {
        return WidgetBatteryProvider.class;
    }

    public static Class<?> getWidgetMasterClass() {
        return WidgetMasterProvider.class;
    }

    public static Class getWidgetPrimaryClass() {
        return getWidgetMasterClass();
    }

    public static void updateWidgetProvider(Context context) {
        Class<?>[] providers = getWidgetProviderList();
        for (Class<?> provider : providers) {
            updateWidgetProvider(context, provider);
        }
    }

    public static void updateWidgetProvider(Context context, String action) {
        // action must not be null, because a switch on a null String throws NullPointerException.
        // An unrecognised action refreshes nothing.
        switch (action) {
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_BLOCK_TOUCHES":
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_NOISE_CONTROL":
                // Touch-lock and noise-control changes go to the master provider but not the
                // battery provider. Cover and face widgets get all three actions.
                updateWidgetProvider(context, getWidgetMasterClass(), action);
                updateWidgetProvider(context, CoverWidgetMasterProvider.class, action);
                updateWidgetProvider(context, CoverWidgetMasterProviderB5.class, action);
                updateWidgetProvider(context, FaceWidgetProvider.class, action);
                break;

            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_BATTERY":
                // Battery changes reach the battery provider instead of the master.
                updateWidgetProvider(context, getWidgetBatteryClass(), action);
                updateWidgetProvider(context, CoverWidgetMasterProvider.class, action);
                updateWidgetProvider(context, CoverWidgetMasterProviderB5.class, action);
                updateWidgetProvider(context, FaceWidgetProvider.class, action);
                break;

            default:
                break;
        }
    }

    public static RemoteViews getWidgetMasterRemoteView(Context context, int appWidgetId) {
        // A fresh provider instance is created only to build the RemoteViews for the given widget
        // id.
        WidgetMasterProvider provider = new WidgetMasterProvider();
        return provider.getRemoteView(context, appWidgetId);
    }

    public static RemoteViews getWidgetBatteryRemoteView(Context context, int appWidgetId) {
        WidgetBatteryProvider provider = new WidgetBatteryProvider();
        return provider.getRemoteView(context, appWidgetId);
    }

    public static void setNoiseReduction(Context context, boolean enable) {
        // The cache is written first, so getNoiseReductionEnabled returns the new value as soon as
        // this returns, whether or not the device has applied it.
        Application.getCoreService().getEarBudsInfo().noiseReduction = enable;

        Application.getCoreService().sendSppMessage(new MsgSetNoiseReduction(enable));
    }

    public static boolean getNoiseReductionEnabled(Context context) {
        // Reads only the cached field. Nothing is queried from the device here.
        return Application.getCoreService().getEarBudsInfo().noiseReduction;
    }

    public static boolean isUsedWidget(Context context) {
        // Only the battery and master providers are checked, so a cover or face widget alone makes
        // this false.
        return isUsedWidget(context, getWidgetBatteryClass()) || isUsedWidget(context, getWidgetMasterClass());
    }

    public static boolean getTouchpadLockEnabled(Context context) {
        return Application.getCoreService().getEarBudsInfo().touchpadLocked;
    }

    public static void setTouchpadLock(Context context, boolean enable) {
        // Same cache-then-send order as setNoiseReduction, so getTouchpadLockEnabled reflects the
        // request at once.
        Application.getCoreService().getEarBudsInfo().touchpadLocked = enable;

        Application.getCoreService().sendSppMessage(new MsgLockTouchpad(enable));
    }

    public static void initSamsungAnalytics(Context context) {
        // Reports an analytics status under a fixed key, built from whether the battery widget and
        // the master widget are each in use.
        SamsungAnalyticsUtil.setStatusString(
                "6681",
                SamsungAnalyticsUtil.toWhichWidgetInstalledDetails(
                        isUsedWidget(context, WidgetBatteryProvider.class),
                        isUsedWidget(context, WidgetMasterProvider.class))
        );
    }

    // The quick control widget's names for the helpers in fota.util.WidgetUtils.

    public static String TAG = "IxsaVio_WidgetUtil";

    public static int getBackgroundColor(Context context, WidgetTheme theme) {
        return WidgetUtils.getBackgroundColor(context, theme);
    }

    public static int getColorMode(Context context, WidgetTheme theme) {
        // Returns whatever WidgetUtils.getThemeMode gives for this theme.
        return WidgetUtils.getThemeMode(context, theme);
    }

    public static boolean isDeviceAvailable(Context context, WidgetTheme theme) {
        // Returns WidgetUtils.useSecondaryStyle for the theme, and nothing else is checked here.
        return WidgetUtils.useSecondaryStyle(context, theme);
    }

    public static String getDeviceName(Context context) {
        return WidgetUtils.getDeviceName(context);
    }

    public static boolean isPackageInstalled(String packageName) {
        return WidgetUtils.isPackageInstalled(packageName);
    }

    public static void startLaunchActivity(Context context) {
        // Launching is left wholly to WidgetUtils.startLaunchActivity.
        WidgetUtils.startLaunchActivity(context);
    }
}
