/*
 * Builds and drives a cover widget for connected earbuds. createRemoteViews renders battery
 * levels, a short-lived notice row and quick-control toggles into RemoteViews, and onReceive
 * handles the broadcasts those views fire. Each click target is a broadcast back to this provider,
 * so a tap arrives in onReceive, which changes device state or launches a screen and then calls
 * the inherited updateWidget. The connection state from Application.getCoreService() gates both
 * paths: while disconnected a toggle tap only redraws, and the view shows the off button with
 * dimmed option icons. The notice text is held by WidgetActionUpdateTimer, looked up by provider
 * class, read on each render and cleared by the dismiss action.
 */
package com.samsung.accessory.hearablemgr.core.appwidget.coverwidget;

import app.message.SettingUpdatedMessage;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import app.galteto.ui.BaseWidgetProvider;

import app.notification2.NotificationActionBuilder;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.module.mainmenu.SpatialAudioActivity;

import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;
import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetActionUpdateTimer;
import fota.util.SmartThingsUtil;
import fota.util.WidgetUtils;

import androidx.core.content.ContextCompat;

import seccompat.android.util.Log;

import logging.IntentLogger;

import veltetra.UhmFwUtil;

import keyguard.KeyguardHelper;

import notice.FeatureNotice;

import toast.ToastUtils;

import text.StringBuilders;

import java.util.TimerTask;

/**
 * CoverWidgetMasterProviderB5 overrides createRemoteViews with its own layout but inherits
 * onReceive, which is final here, so every variant handles taps the same way.
 */
public class CoverWidgetMasterProvider extends BaseWidgetProvider {
    /**
     * Builds a fresh RemoteViews for the given widget id from live connection, battery and setting
     * values each time it is called, so a change in any of them shows only after the next redraw.
     */
    @Override
    public RemoteViews createRemoteViews(Context context, int appWidgetId) {
        // The builder's fields only carry values to the view code below. smallIcon, largeIcon and
        // color hold the three option backgrounds. ongoing, autoCancel and silent hold the toggle
        // states. text, subText and bigText hold the labels. tickerText, channelId and group hold
        // the accessibility descriptions. title holds the toast text.
        NotificationActionBuilder option = new NotificationActionBuilder(context, appWidgetId, getClass());
        int theme = WidgetUtils.getThemeColor();
        option.smallIcon = R.drawable.small_icon;
        option.largeIcon = R.drawable.large_icon;
        option.color = theme;
        // Raw setting values, stored whatever the connection state; the icon step near the end
        // uses them only when connected.
        boolean option1 = WidgetUtil.getNoiseReductionEnabled(context);
        boolean option2 = WidgetUtil.getTouchpadLockEnabled(context);
        boolean option3 = WidgetUtils.isNoiseControlOn();
        option.ongoing = option1;
        option.autoCancel = option2;
        option.silent = option3;
        String left = context.getString(R.string.button_noise_control);
        String right = context.getString(R.string.button_block_touches);
        String caseStr = context.getString(R.string.button_spatial_audio);
        option.text = left;
        option.subText = right;
        option.bigText = caseStr;
        // Each spoken description ends in On only when connected and the setting is on, so a
        // disconnected widget announces every toggle as off.
        boolean isConnected = Application.getCoreService().isConnected();
        // The description is the label, a comma and a space, then the On or Off string. For
        // example, the noise control label with a connected, enabled setting gives that label
        // followed by ", " and the On string.
        String headLeft = StringBuilders.of(left, ", ")
                                        .append(context.getString((isConnected && WidgetUtil.getNoiseReductionEnabled(context)) ? R.string.on : R.string.off))
                                        .toString();
        String headRight = StringBuilders.of(right, ", ")
                                         .append(context.getString((isConnected && WidgetUtil.getTouchpadLockEnabled(context)) ? R.string.on : R.string.off))
                                         .toString();
        String headCase = StringBuilders.of(caseStr, ", ")
                                        .append(context.getString((isConnected && WidgetUtils.isNoiseControlOn()) ? R.string.on : R.string.off))
                                        .toString();
        option.tickerText = headLeft;
        option.channelId = headRight;
        option.group = headCase;
        Class widgetClass = getClass();
        String notify = null;
        // If the timer lookup throws NullPointerException, the notice counts as absent: title
        // stays null and the notice row is hidden.
        try {
            notify = WidgetActionUpdateTimer.getAction(widgetClass);
        } catch (NullPointerException e) {
        }
        option.title = notify;
        RemoteViews result = new RemoteViews(context.getPackageName(), R.layout.appwidget_cover_large);
        boolean max = Application.getCoreService().isConnected();
        // Connected shows the on container with battery, notice and options. Disconnected shows
        // only the off button, and none of the text set in this branch is written.
        if (max) {
            result.setViewVisibility(R.id.widget_on_container, View.VISIBLE);
            result.setViewVisibility(R.id.widget_off_button, View.GONE);
            // Used only to color the noise mode line further down.
            int primaryColor = ContextCompat.getColor(context, R.color.appwidget_cover_battery_text_color);
            result.setTextViewText(R.id.battery_status, WidgetUtils.getBatteryLabel(context));
            int offColor = ContextCompat.getColor(context, R.color.appwidget_cover_battery_text_off_color);
            int connectedColor = ContextCompat.getColor(context, R.color.appwidget_cover_battery_text_connected_color);

            // Each battery reading takes the connected color when that bud is in the ear, or when
            // the case is connected; otherwise it takes the off color.
            result.setTextViewText(R.id.left_battery, WidgetUtils.formatLeftBattery(WidgetUtils.isLeftInEar() ? connectedColor : offColor));
            result.setTextViewText(R.id.right_battery, WidgetUtils.formatRightBattery(WidgetUtils.isRightInEar() ? connectedColor : offColor));
            result.setTextViewText(R.id.handle_battery, WidgetUtils.formatCaseBattery(WidgetUtils.isCaseConnected() ? connectedColor : offColor));
            // INVISIBLE rather than GONE keeps the case slot's space, so the bud readings do not
            // shift when the case reading is hidden.
            result.setViewVisibility(R.id.handle_battery, WidgetUtils.isCaseBatteryVisible() ? View.VISIBLE : View.INVISIBLE);
            // A non-null notice shows the notice row with its text. Tapping that row fires the
            // dismiss action, which clears the notice.
            String toast = option.title;
            if (toast != null) {
                result.setTextViewText(R.id.notification_text, toast);
                result.setViewVisibility(R.id.widget_notification, View.VISIBLE);
            } else {
                result.setViewVisibility(R.id.widget_notification, View.GONE);
            }

            Context app = Application.getContext();
            SmartThingsUtil.runOnMainThread(app);
            // The third option is hidden in this layout, although its text, description, icon and
            // click target are still filled in below.
            result.setViewVisibility(R.id.option3, View.GONE);
            result.setTextViewText(R.id.option1_text, option.text);
            result.setTextViewText(R.id.option2_text, option.subText);
            result.setTextViewText(R.id.option3_text, option.bigText);

            // The mode is tri-state. TRUE picks the mode string, while FALSE or null picks the off
            // string; null also hides the line below.
            Boolean mode = WidgetUtils.getNoiseModeState();
            result.setTextViewText(R.id.noise_mode_text,
                                   context.getString(Boolean.TRUE.equals(mode) ? R.string.noise_control_mode : R.string.noise_control_mode_off));
            result.setTextColor(R.id.noise_mode_text, primaryColor);
            // Shown only when connected, noise control is on and the mode is known.
            result.setViewVisibility(R.id.noise_mode_text,
                                     Application.getCoreService().isConnected() && WidgetUtils.isNoiseControlOn() && mode != null ? View.VISIBLE : View.GONE);
            // The spoken battery summary uses the first match: custom total, then both buds, then
            // left only, then right only, else an empty string. Example: left 80 and right 65 both
            // available with no custom description formats the both-buds string with 80 and 65.
            result.setContentDescription(R.id.widget_on_button,
                                         WidgetUtils.isCustomDescription() ?
                                         context.getString(R.string.cover_widget_total_battery, Integer.valueOf(WidgetUtils.getCustomValue())) :
                                         (WidgetUtils.isLeftAvailable() && WidgetUtils.isRightAvailable() ?
                                          String.format(context.getString(R.string.cover_widget_both_battery), Integer.valueOf(WidgetUtils.getLeftLevel()), Integer.valueOf(WidgetUtils.getRightLevel())) :
                                          (WidgetUtils.isLeftAvailable() ?
                                           String.format(context.getString(R.string.cover_widget_left_battery), Integer.valueOf(WidgetUtils.getLeftLevel())) :
                                           (WidgetUtils.isRightAvailable() ?
                                            String.format(context.getString(R.string.cover_widget_right_battery), Integer.valueOf(WidgetUtils.getRightLevel())) : "")))
            );

            // The descriptions built above let each toggle be announced with its current on or off
            // state.
            result.setContentDescription(R.id.option1, option.tickerText);
            result.setContentDescription(R.id.option2, option.channelId);
            result.setContentDescription(R.id.option3, option.group);
        } else {
            result.setViewVisibility(R.id.widget_on_container, View.GONE);
            result.setViewVisibility(R.id.widget_off_button, View.VISIBLE);
        }

        // Both the off button and the unlock button go through the unlock step in onReceive, which
        // then fires the launch action. These targets are wired in both connection states.
        result.setOnClickPendingIntent(R.id.widget_off_button, option.createBroadcast(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_OPEN_AFTER_UNLOCK"));
        result.setOnClickPendingIntent(R.id.unlock_button, option.createBroadcast(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_OPEN_AFTER_UNLOCK"));
        // Each option sends its own action string back to this provider, and onReceive toggles the
        // matching setting.
        result.setOnClickPendingIntent(R.id.option1, option.createBroadcast(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_1"));
        result.setOnClickPendingIntent(R.id.option2, option.createBroadcast(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_2"));
        result.setOnClickPendingIntent(R.id.option3, option.createBroadcast(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_3"));
        result.setOnClickPendingIntent(R.id.widget_notification, option.createBroadcast(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_DISMISS_TOAST"));

        // Icons are set in both connection states. The in-ear art marks a bud in the ear or a
        // connected case.
        result.setImageViewResource(R.id.left_battery_icon, WidgetUtils.isLeftInEar() ? R.drawable.drawer_music_info_battery_in_ear : R.drawable.drawer_music_info_battery_nomal);
        result.setImageViewResource(R.id.right_battery_icon, WidgetUtils.isRightInEar() ? R.drawable.drawer_music_info_battery_in_ear : R.drawable.drawer_music_info_battery_nomal);
        result.setImageViewResource(R.id.handle_battery_icon, WidgetUtils.isCaseConnected() ? R.drawable.drawer_music_info_battery_in_ear : R.drawable.drawer_music_info_battery_nomal);

        result.setViewVisibility(R.id.left_battery_icon, WidgetUtils.isLeftIconVisible() ? View.VISIBLE : View.GONE);
        result.setViewVisibility(R.id.right_battery_icon, WidgetUtils.isRightIconVisible() ? View.VISIBLE : View.GONE);
        result.setViewVisibility(R.id.handle_battery_icon, WidgetUtils.isCaseIconVisible() ? View.VISIBLE : View.GONE);

        result.setImageViewResource(R.id.option1_background, option.smallIcon);
        result.setImageViewResource(R.id.option2_background, option.largeIcon);
        result.setImageViewResource(R.id.option3_background, option.color);
        // Connected: each icon follows its setting at full opacity 255. Disconnected: every icon
        // shows the off art at alpha 102, which is 40 percent of 255, so the controls read as
        // unavailable.
        if (Application.getCoreService().isConnected()) {
            result.setImageViewResource(R.id.option1_icon, option.ongoing ? R.drawable.cover_on_icon : R.drawable.cover_off_icon);
            result.setImageViewResource(R.id.option2_icon, option.autoCancel ? R.drawable.cover_on_icon : R.drawable.cover_off_icon);
            result.setImageViewResource(R.id.option3_icon, option.silent ? R.drawable.cover_on_icon : R.drawable.cover_off_icon);

            result.setInt(R.id.option1_background, "setAlpha", 255);
            result.setInt(R.id.option1_icon, "setAlpha", 255);
            result.setInt(R.id.option2_background, "setAlpha", 255);
            result.setInt(R.id.option2_icon, "setAlpha", 255);
            result.setInt(R.id.option3_background, "setAlpha", 255);
            result.setInt(R.id.option3_icon, "setAlpha", 255);
        } else {
            result.setImageViewResource(R.id.option1_icon, R.drawable.cover_off_icon);
            result.setImageViewResource(R.id.option2_icon, R.drawable.cover_off_icon);
            result.setImageViewResource(R.id.option3_icon, R.drawable.cover_off_icon);

            result.setInt(R.id.option1_background, "setAlpha", 102);
            result.setInt(R.id.option1_icon, "setAlpha", 102);
            result.setInt(R.id.option2_background, "setAlpha", 102);
            result.setInt(R.id.option2_icon, "setAlpha", 102);
            result.setInt(R.id.option3_background, "setAlpha", 102);
            result.setInt(R.id.option3_icon, "setAlpha", 102);
        }

        return result;
    }

    /**
     * Runs the base handling first, then dispatches on the string returned by
     * IntentLogger.logIntent, which also logs the intent under this provider's tag.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = IntentLogger.logIntent(intent, new StringBuilder("onReceive : "), "IxsaVio_CoverWidgetMasterProvider");
        // command and buttonName only feed analytics labels. buttonName stays "a" unless a toggle
        // branch below changes it.
        int command = 0;
        String buttonName = "a";
        switch (action) {
            // Status broadcasts and the system update broadcast need no state change, only a
            // redraw.
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_BATTERY":
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_BLOCK_TOUCHES":
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_NOISE_CONTROL":
            case "android.appwidget.action.APPWIDGET_UPDATE":
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_SPATIAL_AUDIO":
                updateWidget(context);
                break;
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY":
                // If the app whose package name comes from UhmFwUtil.getUhmPackageName2 is
                // missing, a toast is shown and the method returns without launching, redrawing or
                // sending analytics.
                if (!WidgetUtils.isAppInstalled(UhmFwUtil.getUhmPackageName2())) {
                    Log.i("IxsaVio_CoverWidgetMasterProvider", "it's not installed galaxy wearable");
                    ToastUtils.show(0, context, Application.getContext().getString(R.string.widget_no_wearable_app));
                    return;
                }

                WidgetUtils.launchGalaxyWearable(context);
                updateWidget(context);
                SamsungAnalyticsUtil.sendEvent("WIDG0004", "WIDG002");
                break;
            // Acts only when connected. It reads the current noise reduction setting, stores the
            // inverse in the service's earbud info and sends it to the device. When disconnected,
            // the tap only redraws.
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_1": {
                String lastAction = WidgetUtils.lastAction;
                if (Application.getCoreService().isConnected()) {
                    boolean enabled = !WidgetUtil.getNoiseReductionEnabled(context);
                    CoreService service = Application.getCoreService();
                    // The cached earbud info is written along with sending the message, so the
                    // local copy matches what was requested.
                    service.getEarBudsInfo().noiseReduction = enabled;
                    service.sendSppMessage(new SettingUpdatedMessage(1, enabled));
                    SamsungAnalyticsUtil.sendEvent("WIDG0005", "WIDG002");
                }

                updateWidget(context);
                break;
            }
            // Same pattern for blocking touches. The analytics label is "b" when blocking was just
            // turned on and "a" when it was turned off.
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_2": {
                String lastAction = WidgetUtils.lastAction;
                if (Application.getCoreService().isConnected()) {
                    boolean enabled = !WidgetUtil.getTouchpadLockEnabled(context);
                    CoreService service = Application.getCoreService();
                    service.getEarBudsInfo().touchpadLocked = enabled;
                    service.sendSppMessage(new SettingUpdatedMessage(0, enabled));
                    SamsungAnalyticsUtil.sendEvent("WIDG0006", "WIDG002", enabled ? "b" : buttonName);
                }

                updateWidget(context);
                break;
            }
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_3": {
                String lastAction = WidgetUtils.lastAction;
                if (Application.getCoreService().isConnected()) {
                    // When connected there are three outcomes. Without the _360_AUDIO feature a
                    // notice is shown. With noise control off and canOpenSpatialAudio true, the
                    // spatial audio screen opens. Otherwise noise control is cycled and logged.
                    if (!FeatureManager.has(Feature._360_AUDIO)) {
                        FeatureNotice.show(Application.getContext());
                    } else if (!WidgetUtils.isNoiseControlOn() && WidgetUtils.canOpenSpatialAudio()) {
                        Intent spatialAudioIntent = new Intent(context, SpatialAudioActivity.class);
                        // NEW_TASK is needed to start an activity from a receiver's context.
                        // CLEAR_TASK together with it replaces any existing task, so the screen
                        // opens fresh.
                        spatialAudioIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(spatialAudioIntent);
                    } else {
                        WidgetUtils.cycleNoiseControl(context);
                        // State is read after cycling, so the label describes the new mode.
                        boolean noiseControlOn = WidgetUtils.isNoiseControlOn();
                        Boolean mode = WidgetUtils.getNoiseModeState();
                        // Trace: on with mode TRUE gives command 2 and label "c". On with mode
                        // FALSE or null gives command 1 and label "b". Off leaves command 0, and
                        // the label stays "a".
                        if (noiseControlOn) {
                            if (mode != null && mode) {
                                command = 2;
                            } else {
                                command = 1;
                            }
                        }

                        if (command != 0) {
                            if (command != 1) {
                                if (command != 2) {
                                    buttonName = "null";
                                } else {
                                    buttonName = "c";
                                }
                            } else {
                                buttonName = "b";
                            }
                        }

                        SamsungAnalyticsUtil.sendEvent("WIDG0008", "WIDG002", buttonName);
                    }
                }

                updateWidget(context);
                break;
            }
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_DISMISS_TOAST": {
                Class widgetClass = getClass();
                // The title is cleared at once, so the redraw below already hides the toast row.
                // Any dismiss task still pending is cancelled first, so at most one is scheduled
                // at a time. The new one runs 2000 ms (2 s) later.
                WidgetActionUpdateTimer.action(widgetClass, null);
                updateWidget(context);
                break;
            }
            // Reached when the off or unlock button is tapped.
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_OPEN_AFTER_UNLOCK": {
                Log.i("IxsaVio_CoverWidgetMasterProvider", "setUnlockToast");
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

                // These extras go with the launch after unlock. The broadcast handed to
                // KeyguardHelper targets this provider's launch action, so a successful unlock
                // ends in the launch case above.
                Intent activityIntent = new Intent();
                activityIntent.putExtra("showCoverToast", true);
                activityIntent.putExtra("ignoreKeyguardState", true);

                KeyguardHelper.unlockAndLaunch(keyguardManager,
                        createBroadcast(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY"), activityIntent);
                break;
            }
            default:
                break;
        }
    }
}
