package fota.util;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSetSpatialAudio;
import com.samsung.accessory.hearablemgr.module.LaunchActivity;

import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;
import com.samsung.accessory.neobeanmgr.core.appwidget.WidgetBatteryProvider;

import veltetra.UhmFwUtil;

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

    // The widgets' view of the connected earbuds, read from EarBudsInfo.

    /** The last widget action; kept for logs. */
    public static String lastAction;
    public static String stateKey;

    private static boolean isConnected() {
        CoreService service = Application.getCoreService();
        return service != null && service.isConnected();
    }

    private static EarBudsInfo info() {
        return Application.getCoreService().getEarBudsInfo();
    }

    /** The background of the option buttons, by the wallpaper's colour. */
    public static int getThemeColor() {
        return SmartThingsUtil.isWhiteWallpaper ? R.drawable.widget_option_bg_dark : R.drawable.widget_option_bg_light;
    }

    /** 1 on a white wallpaper (dark text), else 0. */
    public static int getMode() {
        return SmartThingsUtil.isWhiteWallpaper ? 1 : 0;
    }

    public static boolean isSpatialEnabled() {
        return isConnected() && info().spatialAudio;
    }

    public static boolean isNoiseControlOn() {
        return isSpatialEnabled();
    }

    /** Head tracking while connected, else null. */
    public static Boolean getHeadTracking() {
        return isConnected() ? Boolean.valueOf(info().spatialAudioHeadTracking) : null;
    }

    public static Boolean getNoiseModeState() {
        return getHeadTracking();
    }

    /** The spatial audio screen can be opened while the earbuds are connected. */
    public static boolean canUseSpatialAudio() {
        return isConnected();
    }

    public static boolean canOpenSpatialAudio() {
        return canUseSpatialAudio();
    }

    /** Turns spatial audio over and sends it to the earbuds. */
    public static void prepareSpatialAudio(Context context) {
        EarBudsInfo info = info();
        info.spatialAudio = !info.spatialAudio;
        Application.getCoreService().sendSppMessage(new MsgSetSpatialAudio(new byte[] {
                (byte) (info.spatialAudio ? 1 : 0), (byte) (info.spatialAudioHeadTracking ? 1 : 0)}));
    }

    public static void cycleNoiseControl(Context context) {
        prepareSpatialAudio(context);
    }

    /** Before the keyguard is asked to go from the always-on display. */
    public static void prepareUnlock(Context context) {
        lastAction = "com.samsung.accessory.appwidget.WIDGET_ACTION_OPEN_AFTER_UNLOCK_FROM_AOD";
    }

    public static boolean isLeftAvailable() {
        return isConnected() && info().batteryL > 0;
    }

    public static boolean isRightAvailable() {
        return isConnected() && info().batteryR > 0;
    }

    public static boolean isCaseAvailable() {
        return isConnected() && info().batteryCase > 0;
    }

    public static boolean isCaseConnected() {
        return isCaseAvailable();
    }

    public static boolean isCaseBatteryVisible() {
        return isCaseAvailable();
    }

    public static int getLeftBattery() {
        return info().batteryL;
    }

    public static int getRightBattery() {
        return info().batteryR;
    }

    public static int getLeftLevel() {
        return getLeftBattery();
    }

    public static int getRightLevel() {
        return getRightBattery();
    }

    public static boolean isLeftInEar() {
        return isConnected() && info().wearingL;
    }

    public static boolean isRightInEar() {
        return isConnected() && info().wearingR;
    }

    public static boolean isLeftIconVisible() {
        return isLeftAvailable();
    }

    public static boolean isRightIconVisible() {
        return isRightAvailable();
    }

    public static boolean isCaseIconVisible() {
        return isCaseAvailable();
    }

    /** Both earbuds at the same level are shown as one figure. */
    public static boolean isCombinedBattery() {
        return isLeftAvailable() && isRightAvailable() && info().batteryL == info().batteryR;
    }

    public static boolean isCustomDescription() {
        return isCombinedBattery();
    }

    public static int getCustomValue() {
        return info().batteryI;
    }

    public static CharSequence formatLeftBattery(int color) {
        return colored(isLeftAvailable() ? "L " + getLeftBattery() + "%" : "L", color);
    }

    public static CharSequence formatRightBattery(int color) {
        return colored(isRightAvailable() ? "R " + getRightBattery() + "%" : "R", color);
    }

    public static CharSequence formatCaseBattery(int color) {
        return colored(isCaseAvailable() ? info().batteryCase + "%" : "", color);
    }

    private static CharSequence colored(String text, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The earbuds' name, or the app's name without earbuds. */
    public static String getDeviceName(Context context) {
        String name = isConnected() ? BluetoothUtil.getDeviceName(info().address) : null;
        return name != null ? name : context.getString(R.string.app_name);
    }

    public static String getBatteryLabel(Context context) {
        return getDeviceName(context);
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            Application.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    public static boolean isInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    /** Opens the app on the widget's earbuds (those of the last launch when none is known). */
    public static void startLaunchActivity(Context context) {
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtra("deviceid", pluginAddress.isEmpty() ? UhmFwUtil.getLastBtAddress() : pluginAddress);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void launchGalaxyWearable(Context context) {
        startLaunchActivity(context);
    }

    public static void openGalaxyWearable(Context context) {
        startLaunchActivity(context);
    }

    public static int getBackgroundColor(Context context, WidgetTheme theme) {
        return getThemeMode(context, theme) == WidgetTheme.STYLE_BLACK ? Color.WHITE : Color.BLACK;
    }

    /** The theme's style, or the white style while the phone is dark and the theme follows it. */
    public static int getThemeMode(Context context, WidgetTheme theme) {
        return theme.darkMode && isDarkMode(context) ? WidgetTheme.STYLE_WHITE : theme.colorMode;
    }

    /** The backdrop of a settings screen's widget preview: light on a white wallpaper, else dark. */
    public static int getPreviewStyle(Context context, WidgetTheme theme) {
        return SmartThingsUtil.isWhiteWallpaper ? Color.LTGRAY : Color.DKGRAY;
    }

    public static void applyPreviewStyle(View preview, int backdropColor) {
        preview.setBackgroundColor(backdropColor);
    }

    /** The second view of each pair is shown while earbuds are connected. */
    public static boolean useSecondaryStyle(Context context, WidgetTheme theme) {
        return isConnected();
    }

    /** An instance of the widget provider is on a home screen. */
    public static boolean isWidgetAdded(Context context, Class<?> provider) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider)).length > 0;
    }

    /** Asks the launcher to let the user place the battery widget (the tip card's action). */
    public static void requestPinWidget(Bundle extras) {
        Context context = Application.getContext();
        AppWidgetManager.getInstance(context).requestPinAppWidget(new ComponentName(context, WidgetBatteryProvider.class), extras, null);
    }
}
