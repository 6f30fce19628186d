/*
 * Builds and refreshes a home-screen widget with two toggle options, and handles the broadcasts
 * its buttons send. getRemoteViews reads the widget's size options and its saved theme, then fills
 * two layouts through updateWidgetViews, each with its own text scale. updateWidgetViews colours
 * the views from the theme and wires each clickable area to an action broadcast, depending on
 * whether the core service reports a connection. onReceive turns those broadcasts into either a
 * launch of the companion app or a flipped setting sent to the earbuds, and then calls
 * updateWidgets so the views show the new state.
 */
package com.samsung.accessory.neobeanmgr.core.appwidget;

import app.message.SettingUpdatedMessage;

import androidx.core.content.ContextCompat;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.RemoteViews;

import app.galteto.ui.BaseWidgetProvider;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.CoreService;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import fota.util.WidgetTheme;
import widgetcore.WidgetSettingsStore;
import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;

import intents.IntentLogger;

import seccompat.android.util.Log;

import veltetra.UhmFwUtil;

import text.StringBuilders;

import com.samsung.accessory.hearablemgr.common.ui.SingleSnackbar;
import toast.ToastUtils;

public class WidgetMasterProvider extends BaseWidgetProvider {
    @Override
    public final RemoteViews getRemoteViews(Context context, int widgetId) {
        // The launcher supplies the size options, so the size reads below depend on this widget
        // id.
        BaseBundle appWidgetOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);
        int minWidth = appWidgetOptions.getInt("appWidgetMinWidth");
        int maxWidth = appWidgetOptions.getInt("appWidgetMaxWidth");
        int minHeight = appWidgetOptions.getInt("appWidgetMinHeight");
        int maxHeight = appWidgetOptions.getInt("appWidgetMaxHeight");
        int orientation = context.getResources().getConfiguration().orientation;
        Log.i("IxsaVio_WidgetQuickControlProvider", StringBuilders.start("getRemoteView minWidth : ", minWidth, ", maxWidth : ", maxWidth, ", minHeight : ").append(minHeight).append(", maxHeight : ").append(maxHeight).append(", orientation : ").append(orientation).toString());
        // The theme is loaded per widget id, so widgets of this provider can each keep their own
        // colours and opacity.
        WidgetTheme theme = new WidgetSettingsStore(context, getClass()).load(widgetId);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131427623);
        // On API levels above UPSIDE_DOWN_CAKE one layout is always used; below that, a maximum
        // height of 80 or more picks a different layout than smaller heights.
        RemoteViews horizontalRemoteViews = Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new RemoteViews(context.getPackageName(), 2131427626) : maxHeight >= 80 ? new RemoteViews(context.getPackageName(), 2131427624) : new RemoteViews(context.getPackageName(), 2131427625);
        // Text scale grows with the widget's height
        updateWidgetViews(remoteViews, context, theme, minHeight >= 100 ? 1.7f : minHeight >= 80 ? 1.5f : minHeight >= 60 ? 1.3f : minHeight >= 40 ? 1.1f : 1.0f);
        // The second layout's scale follows maxHeight instead, and can drop below 1.0: a maxHeight
        // of 95 gives 1.0, and 70 gives 0.8.
        updateWidgetViews(horizontalRemoteViews, context, theme, maxHeight >= 130 ? 1.3f : maxHeight >= 120 ? 1.2f : maxHeight >= 110 ? 1.1f : maxHeight >= 90 ? 1.0f : maxHeight >= 80 ? 0.9f : 0.8f);
        // In this two-argument constructor the first RemoteViews is shown in landscape and the
        // second in portrait.
        return new RemoteViews(remoteViews, horizontalRemoteViews);
    }

    /**
     * Applies theme colours, text at the given scale, click targets and toggle icons to one
     * RemoteViews; getRemoteViews calls it once for each layout.
     */
    public final void updateWidgetViews(RemoteViews remoteViews, Context context, WidgetTheme theme, float textScale) {
        int s1Color = WidgetUtil.getBackgroundColor(context, theme);
        int frameColor = WidgetUtil.getColorMode(context, theme);
        boolean isS1Available = WidgetUtil.isDeviceAvailable(context, theme);
        int i = 2131232074;
        remoteViews.setInt(i, "setColorFilter", s1Color);
        // Opacity is a percentage scaled to the 0–255 alpha range by integer division; for
        // example, 60 gives 153.
        remoteViews.setInt(2131232074, "setImageAlpha", (theme.opacity * 255) / 100);
        // Each text slot has two views, one per availability state. The matching view is made
        // visible (0) and the other gone (8), and its id is kept so the text lands in the view
        // that is shown.
        int status_info = isS1Available ? 2131232094 : 2131232093;
        remoteViews.setViewVisibility(2131232094, isS1Available ? 0 : 8);
        remoteViews.setViewVisibility(2131232093, isS1Available ? 8 : 0);
        int status_option_1 = isS1Available ? 2131231963 : 2131231962;
        remoteViews.setViewVisibility(2131231963, isS1Available ? 0 : 8);
        remoteViews.setViewVisibility(2131231962, isS1Available ? 8 : 0);
        int status_option_2 = isS1Available ? 2131231965 : 2131231964;
        remoteViews.setViewVisibility(2131231965, isS1Available ? 0 : 8);
        remoteViews.setViewVisibility(2131231964, isS1Available ? 8 : 0);
        // A colour mode of exactly 20 picks one pair of colour resources, and any other value
        // picks the second pair.
        int contentTextColor = ContextCompat.getColor(context, frameColor != 20 ? 2131035316 : 2131035315);
        int frameBackgroundColor = ContextCompat.getColor(context, frameColor != 20 ? 2131035314 : 2131035313);
        SpannableString deviceNameSpan = new SpannableString(WidgetUtil.getDeviceName(context));
        // The span covers the whole string, so textScale enlarges or shrinks all of the device
        // name.
        deviceNameSpan.setSpan(new RelativeSizeSpan(textScale), 0, deviceNameSpan.length(), 33);
        remoteViews.setTextViewText(status_info, deviceNameSpan);
        String noise_cancelling_option_1Text = context.getString(2131821516);
        SpannableString option1Span = new SpannableString(noise_cancelling_option_1Text);
        option1Span.setSpan(new RelativeSizeSpan(textScale), 0, option1Span.length(), 33);
        remoteViews.setTextViewText(status_option_1, option1Span);
        int quick_control_option_2 = 2131821523;
        String option_2Text = context.getString(quick_control_option_2);
        SpannableString option2Span = new SpannableString(option_2Text);
        option2Span.setSpan(new RelativeSizeSpan(textScale), 0, option2Span.length(), 33);
        remoteViews.setTextViewText(status_option_2, option2Span);
        remoteViews.setInt(status_info, "setTextColor", contentTextColor);
        remoteViews.setInt(status_option_1, "setTextColor", contentTextColor);
        remoteViews.setInt(status_option_2, "setTextColor", contentTextColor);
        remoteViews.setInt(2131232089, "setBackgroundColor", frameBackgroundColor);
        // While connected, the two option areas send their toggle actions and the icons are drawn
        // at full alpha.
        if (Application.getCoreService().isConnected()) {
            remoteViews.setOnClickPendingIntent(2131231803, getPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_1"));
            remoteViews.setOnClickPendingIntent(2131231804, getPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_2"));
            // Passing null removes any launch intent that was set on this view while the widget
            // was disconnected.
            remoteViews.setOnClickPendingIntent(2131231343, null);
            remoteViews.setInt(2131231180, "setAlpha", 255);
            remoteViews.setInt(2131231181, "setAlpha", 255);
            remoteViews.setInt(2131231182, "setAlpha", 255);
            remoteViews.setInt(2131231183, "setAlpha", 255);
        } else {
            remoteViews.setOnClickPendingIntent(2131231803, getPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY"));
            remoteViews.setOnClickPendingIntent(2131231804, getPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY"));
            remoteViews.setOnClickPendingIntent(2131231343, getPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY"));
            remoteViews.setInt(2131231180, "setAlpha", 102);
            remoteViews.setInt(2131231181, "setAlpha", 102);
            remoteViews.setInt(2131231182, "setAlpha", 102);
            remoteViews.setInt(2131231183, "setAlpha", 102);
        }
        // This view opens the launch activity in both states.
        remoteViews.setOnClickPendingIntent(2131232095, getPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY"));
        // Once connected, each icon and spoken description follows the current setting. The method
        // returns early so the disconnected defaults below don't overwrite them.
        if (Application.getCoreService().isConnected()) {
            int option_2 = 2131231181;
            remoteViews.setImageViewResource(option_2, WidgetUtil.getNoiseReductionEnabled(context) ? 2131165809 : 2131165808);
            int option_1 = 2131231183;
            remoteViews.setImageViewResource(option_1, WidgetUtil.getTouchpadLockEnabled(context) ? 2131165809 : 2131165808);
            int option_3 = 2131231803;
            String option_1Text = context.getString(2131821516);
            // The description joins the option label and one of two state strings, chosen by the
            // same flag as the icon, so screen readers hear the current state.
            remoteViews.setContentDescription(option_3, option_1Text + ", " + context.getString(WidgetUtil.getNoiseReductionEnabled(context) ? 2131821692 : 2131821691));
            int option_4 = 2131231804;
            option_2Text = context.getString(quick_control_option_2);
            remoteViews.setContentDescription(option_4, option_2Text + ", " + context.getString(WidgetUtil.getTouchpadLockEnabled(context) ? 2131821692 : 2131821691));
            return;
        }
        // Disconnected: both icons and descriptions fall back to the same resources used when a
        // setting is off.
        remoteViews.setImageViewResource(2131231181, 2131165808);
        remoteViews.setImageViewResource(2131231183, 2131165808);
        remoteViews.setContentDescription(2131231803, context.getString(2131821516) + ", " + context.getString(2131821691));
        remoteViews.setContentDescription(2131231804, context.getString(2131821523) + ", " + context.getString(2131821691));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base class handles the intent before the action switch runs.
        super.onReceive(context, intent);
        String action = IntentLogger.logAction(intent, new StringBuilder("onReceive : "), "IxsaVio_WidgetQuickControlProvider");
        switch (action) {
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY":
                // If the companion package is missing, a toast is shown and the widgets are not
                // refreshed.
                if (!WidgetUtil.isPackageInstalled(UhmFwUtil.getUhmPackageName2())) {
                    Log.i("IxsaVio_WidgetQuickControlProvider", "it's not installed galaxy wearable");
                    ToastUtils.show(0, context, Application.getContext().getString(2131820810));
                    return;
                } else {
                    WidgetUtil.startLaunchActivity(context);
                    updateWidgets(context);
                    return;
                }
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_BLOCK_TOUCHES":
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_NOISE_CONTROL":
            // These actions, including the system's periodic update, only redraw the widgets from
            // the current state.
            case "android.appwidget.action.APPWIDGET_UPDATE":
                updateWidgets(context);
                return;
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_1":
                String option1Tag = WidgetUtil.TAG;
                if (Application.getCoreService().isConnected()) {
                    // The requested value is the opposite of what WidgetUtil reports now, so each
                    // tap flips the setting.
                    boolean isOn = !WidgetUtil.getNoiseReductionEnabled(context);
                    CoreService service = Application.getCoreService();
                    if (service != null) {
                        EarBudsInfo status = service.getEarBudsInfo();
                        if (status != null) {
                            // Turning the setting on needs both earbuds worn; if either is out, a
                            // message is shown and nothing is sent. Turning it off is never
                            // blocked.
                            if (isOn && (!status.wearingL || !status.wearingR)) {
                                String message = context.getString(2131821487);
                                // A snackbar needs an Activity; any other context falls back to a
                                // toast.
                                if (context instanceof Activity) {
                                    SingleSnackbar.show((Activity) context, message, 0);
                                } else {
                                    ToastUtils.show(1, context, message);
                                }
                            } else {
                                // The cached EarBudsInfo is updated before the message is sent, so
                                // the redraw below already shows the new value.
                                status.noiseReduction = isOn;
                                service.sendSppMessage(new SettingUpdatedMessage(1, isOn));
                            }
                        }
                    }
                    // The analytics event is sent whenever the service is connected, even when the
                    // wearing check held back the change: "b" marks a request to turn on and "a" a
                    // request to turn off.
                    String actionText = isOn ? "b" : "a";
                    SamsungAnalyticsUtil.sendEvent("6673", "681", actionText);
                }
                // The widgets are redrawn on every path, whether or not the service was connected.
                updateWidgets(context);
                return;
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_2":
                String option2Tag = WidgetUtil.TAG;
                if (Application.getCoreService().isConnected()) {
                    // Unlike option 1, this toggle has no wearing check and no null checks on the
                    // service or its EarBudsInfo.
                    boolean isOn2 = !WidgetUtil.getTouchpadLockEnabled(context);
                    CoreService deviceService = Application.getCoreService();
                    deviceService.getEarBudsInfo().touchpadLocked = isOn2;
                    // The first constructor argument picks the setting: 0 here and 1 for option 1,
                    // with the new boolean value.
                    deviceService.sendSppMessage(new SettingUpdatedMessage(0, isOn2));
                    String actionText2 = isOn2 ? "b" : "a";
                    SamsungAnalyticsUtil.sendEvent("6677", "681", actionText2);
                }
                updateWidgets(context);
                return;
            default:
                return;
        }
    }
}
