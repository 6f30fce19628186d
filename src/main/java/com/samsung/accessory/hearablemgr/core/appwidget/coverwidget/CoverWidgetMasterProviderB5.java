/*
 * Renders the same widget as its parent into the appwidget_cover_middle_large layout and replaces
 * only createRemoteViews. Taps still reach the parent's final onReceive, because each click target
 * is a broadcast to this class. The method computes its values into local variables instead of a
 * builder and switches only the on and off buttons by connection. It fills the battery, notice,
 * option and click views in both states. On Android 12 (API 31) and later it also applies on or
 * off colors through RemoteViewColors.
 */
package com.samsung.accessory.hearablemgr.core.appwidget.coverwidget;

import app.task.RemoteViewColors;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import image.ImageResolver;

import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;
import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetActionUpdateTimer;
import fota.util.WidgetUtils;
import fota.util.SmartThingsUtil;

import androidx.core.content.ContextCompat;

import text.StringBuilders;

public class CoverWidgetMasterProviderB5 extends CoverWidgetMasterProvider {
    /**
     * Final, so no subclass can change this layout further; the parent's onReceive still decides
     * what each tap does.
     */
    @Override
    public final RemoteViews createRemoteViews(Context context, int appWidgetId) {
        // This runtime class, not the parent, is the target of every click intent built below.
        Class clazz = getClass();
        int theme = WidgetUtils.getThemeColor();
        boolean option1 = WidgetUtil.getNoiseReductionEnabled(context);
        boolean option2 = WidgetUtil.getTouchpadLockEnabled(context);
        boolean option3 = WidgetUtils.isNoiseControlOn();
        String left = context.getString(R.string.button_noise_control);
        String right = context.getString(R.string.button_block_touches);
        String caseStr = context.getString(R.string.button_spatial_audio);
        // As in the parent, each description says On only when connected and the setting is on.
        boolean isConnected = Application.getCoreService().isConnected();
        String headLeft = StringBuilders.of(left, ", ")
                                        .append(context.getString((isConnected && WidgetUtil.getNoiseReductionEnabled(context)) ? R.string.on : R.string.off))
                                        .toString();
        String headRight = StringBuilders.of(right, ", ")
                                         .append(context.getString((isConnected && WidgetUtil.getTouchpadLockEnabled(context)) ? R.string.on : R.string.off))
                                         .toString();
        // Written with negations but equal to the other two: Off if disconnected or noise control
        // is off, else On.
        String headCase = StringBuilders.of(caseStr, ", ")
                                        .append(context.getString((!isConnected || !WidgetUtils.isNoiseControlOn()) ? R.string.off : R.string.on))
                                        .toString();

        Class widgetClass = getClass();
        String notify = null;
        // A NullPointerException from the lookup leaves notify null, which hides the notice row
        // below.
        try {
            notify = WidgetActionUpdateTimer.getAction(widgetClass);
        } catch (NullPointerException e) {
        }

        RemoteViews result = new RemoteViews(context.getPackageName(), R.layout.appwidget_cover_middle_large);
        // Unlike the parent, only the two buttons switch with connection. Battery, notice and
        // options are filled in either state.
        if (Application.getCoreService().isConnected()) {
            result.setViewVisibility(R.id.widget_on_button, View.VISIBLE);
            result.setViewVisibility(R.id.widget_off_button, View.GONE);
        } else {
            result.setViewVisibility(R.id.widget_on_button, View.GONE);
            result.setViewVisibility(R.id.widget_off_button, View.VISIBLE);
        }
        result.setImageViewResource(R.id.background, ImageResolver.getBackgroundRes());
        result.setTextViewText(R.id.battery_status, WidgetUtils.getBatteryLabel(context));
        // This variant has its own off color. A bud in the ear or a connected case gets the shared
        // connected color.
        int offColor = ContextCompat.getColor(context, R.color.appwidget_cover_battery_text_off_color_b5);
        int connectedColor = ContextCompat.getColor(context, R.color.appwidget_cover_battery_text_connected_color);

        result.setTextViewText(R.id.left_battery, WidgetUtils.formatLeftBattery(WidgetUtils.isLeftInEar() ? connectedColor : offColor));
        result.setTextViewText(R.id.right_battery, WidgetUtils.formatRightBattery(WidgetUtils.isRightInEar() ? connectedColor : offColor));
        int caseColor = WidgetUtils.isCaseConnected() ? connectedColor : offColor;

        // Here the whole case block is removed with GONE, and the separate percent view is always
        // hidden.
        if (WidgetUtils.isCaseBatteryVisible()) {
            result.setViewVisibility(R.id.handle_battery_layout, View.VISIBLE);
        } else {
            result.setViewVisibility(R.id.handle_battery_layout, View.GONE);
        }

        result.setTextViewText(R.id.handle_battery, WidgetUtils.formatCaseBattery(caseColor));
        result.setViewVisibility(R.id.handle_battery_percent, View.GONE);
        // A non-null notice shows the row with its text, and tapping the row fires the dismiss
        // action.
        if (notify != null) {
            result.setTextViewText(R.id.notification_text, notify);
            result.setViewVisibility(R.id.widget_notification, View.VISIBLE);
        } else {
            result.setViewVisibility(R.id.widget_notification, View.GONE);
        }

        Context app = Application.getContext();
        SmartThingsUtil.runOnMainThread(app);
        // The third option is hidden here as well, though its text, description, icon and click
        // target are still set.
        result.setViewVisibility(R.id.option3, View.GONE);
        result.setTextViewText(R.id.option1_text, left);
        result.setTextViewText(R.id.option2_text, right);
        result.setTextViewText(R.id.option3_text, caseStr);
        int sdkInt = Build.VERSION.SDK_INT;
        // API 31 is Android 12. On earlier versions these calls are skipped and the layout's own
        // colors stay. All three color roles get the same on or off resource.
        if (sdkInt >= 31) {
            RemoteViewColors.applyPrimaryColor(result, Application.getCoreService().isConnected() ? R.color.widget_on_background_color_b5 : R.color.widget_off_background_color_b5);
            RemoteViewColors.applySecondaryColor(result, Application.getCoreService().isConnected() ? R.color.widget_on_background_color_b5 : R.color.widget_off_background_color_b5);
            RemoteViewColors.applyAccentColor(result, Application.getCoreService().isConnected() ? R.color.widget_on_background_color_b5 : R.color.widget_off_background_color_b5);
        }

        boolean noiseModeOn = WidgetUtils.isNoiseControlOn();
        Boolean mode = WidgetUtils.getNoiseModeState();
        // Text is set only for a known mode. A null mode also fails the visibility test below, so
        // text left from an earlier render is not shown.
        if (mode != null) {
            result.setTextViewText(R.id.noise_mode_text, context.getString(mode.booleanValue() ? R.string.noise_control_mode : R.string.noise_control_mode_off));
        }
        if (sdkInt >= 31) {
            RemoteViewColors.applyTextColor(result, Application.getCoreService().isConnected() ? R.color.widget_on_text_color_b5 : R.color.widget_off_text_color_b5);
        }

        result.setViewVisibility(R.id.noise_mode_text, Application.getCoreService().isConnected() && noiseModeOn && mode != null ? View.VISIBLE : View.GONE);
        // The first match wins: custom total, both buds, left only, right only, else empty.
        // Example: only the left bud available at 40 formats the left-bud string with 40.
        result.setContentDescription(R.id.widget_on_button, WidgetUtils.isCustomDescription() ?
                                                            context.getString(R.string.cover_widget_total_battery, Integer.valueOf(WidgetUtils.getCustomValue())) :
                                                            (WidgetUtils.isLeftAvailable() && WidgetUtils.isRightAvailable() ?
                                                             String.format(context.getString(R.string.cover_widget_both_battery), Integer.valueOf(WidgetUtils.getLeftLevel()), Integer.valueOf(WidgetUtils.getRightLevel())) :
                                                             (WidgetUtils.isLeftAvailable() ?
                                                              String.format(context.getString(R.string.cover_widget_left_battery), Integer.valueOf(WidgetUtils.getLeftLevel())) :
                                                              (WidgetUtils.isRightAvailable() ?
                                                               String.format(context.getString(R.string.cover_widget_right_battery), Integer.valueOf(WidgetUtils.getRightLevel())) :
                                                               "")))
        );

        result.setContentDescription(R.id.option1, headLeft);
        result.setContentDescription(R.id.option2, headRight);
        result.setContentDescription(R.id.option3, headCase);

        // All four intents use appWidgetId as the request code. They still give distinct
        // PendingIntents because Android compares the action when matching intents, and different
        // widget ids keep their intents apart. FLAG_IMMUTABLE meets Android 12's rule that a
        // mutability flag be given.
        Intent option1Intent = new Intent(context, clazz);
        option1Intent.setAction("com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_1");
        result.setOnClickPendingIntent(R.id.option1, PendingIntent.getBroadcast(context, appWidgetId, option1Intent, PendingIntent.FLAG_IMMUTABLE));
        Intent option2Intent = new Intent(context, clazz);
        option2Intent.setAction("com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_2");
        result.setOnClickPendingIntent(R.id.option2, PendingIntent.getBroadcast(context, appWidgetId, option2Intent, PendingIntent.FLAG_IMMUTABLE));
        Intent option3Intent = new Intent(context, clazz);
        option3Intent.setAction("com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_3");
        result.setOnClickPendingIntent(R.id.option3, PendingIntent.getBroadcast(context, appWidgetId, option3Intent, PendingIntent.FLAG_IMMUTABLE));
        Intent dismissIntent = new Intent(context, clazz);
        dismissIntent.setAction("com.samsung.accessory.appwidget.WIDGET_ACTION_DISMISS_TOAST");
        result.setOnClickPendingIntent(R.id.widget_notification, PendingIntent.getBroadcast(context, appWidgetId, dismissIntent, PendingIntent.FLAG_IMMUTABLE));

        // An out-of-ear bud or a disconnected case uses the disconnect art here, where the parent
        // uses the normal art.
        result.setImageViewResource(R.id.left_battery_icon, WidgetUtils.isLeftInEar() ? R.drawable.drawer_music_info_battery_in_ear : R.drawable.drawer_music_info_battery_disconnect);
        result.setImageViewResource(R.id.right_battery_icon, WidgetUtils.isRightInEar() ? R.drawable.drawer_music_info_battery_in_ear : R.drawable.drawer_music_info_battery_disconnect);
        result.setImageViewResource(R.id.handle_battery_icon, WidgetUtils.isCaseConnected() ? R.drawable.drawer_music_info_battery_in_ear : R.drawable.drawer_music_info_battery_disconnect);
        result.setViewVisibility(R.id.left_battery_icon, WidgetUtils.isLeftIconVisible() ? View.VISIBLE : View.GONE);
        result.setViewVisibility(R.id.right_battery_icon, WidgetUtils.isRightIconVisible() ? View.VISIBLE : View.GONE);
        result.setViewVisibility(R.id.handle_battery_icon, WidgetUtils.isCaseIconVisible() ? View.VISIBLE : View.GONE);
        // Option backgrounds are fixed drawables, and the third takes the value from
        // WidgetUtils.getThemeColor.
        result.setImageViewResource(R.id.option1_background, R.drawable.small_icon);
        result.setImageViewResource(R.id.option2_background, R.drawable.large_icon);
        result.setImageViewResource(R.id.option3_background, theme);
        // Icons follow the settings even when disconnected; the dimming below then marks the whole
        // row as unavailable.
        result.setImageViewResource(R.id.option1_icon, option1 ? R.drawable.cover_on_icon : R.drawable.cover_off_icon);
        result.setImageViewResource(R.id.option2_icon, option2 ? R.drawable.cover_on_icon : R.drawable.cover_off_icon);
        result.setImageViewResource(R.id.option3_icon, option3 ? R.drawable.cover_on_icon : R.drawable.cover_off_icon);
        // Full opacity 255 when connected. Otherwise 102, which is 40 percent of 255.
        if (Application.getCoreService().isConnected()) {
            result.setInt(R.id.option1_background, "setAlpha", 255);
            result.setInt(R.id.option1_icon, "setAlpha", 255);
            result.setInt(R.id.option2_background, "setAlpha", 255);
            result.setInt(R.id.option2_icon, "setAlpha", 255);
            result.setInt(R.id.option3_background, "setAlpha", 255);
            result.setInt(R.id.option3_icon, "setAlpha", 255);
        } else {
            result.setInt(R.id.option1_background, "setAlpha", 102);
            result.setInt(R.id.option1_icon, "setAlpha", 102);
            result.setInt(R.id.option2_background, "setAlpha", 102);
            result.setInt(R.id.option2_icon, "setAlpha", 102);
            result.setInt(R.id.option3_background, "setAlpha", 102);
            result.setInt(R.id.option3_icon, "setAlpha", 102);
        }

        return result;
    }
}
