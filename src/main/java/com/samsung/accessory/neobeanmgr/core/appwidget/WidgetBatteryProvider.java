/*
 * Drives a home screen widget that shows the battery levels of the earbuds and their case.
 * onReceive forwards every broadcast to handleAction. handleAction refreshes the widgets on update
 * actions, and on the launch action it opens the companion app, or shows a toast if that app is
 * not installed. getRemoteViews picks a landscape layout and a portrait layout from the widget's
 * size options and the SDK level, and it scales the text by height. It fills both layouts through
 * updateViews, which reads the theme and the core service battery state to set text, colors,
 * visibility, accessibility descriptions and icons.
 */
package com.samsung.accessory.neobeanmgr.core.appwidget;

import androidx.core.content.ContextCompat;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import auth.DeviceFeatures;

import seccompat.android.util.Log;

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

import fota.util.WidgetTheme;
import widgetcore.WidgetSettingsStore;
import fota.util.WidgetUtils;

import veltetra.UhmFwUtil;

import java.util.Locale;

import toast.ToastUtils;

public class WidgetBatteryProvider extends BaseWidgetProvider {
    public final void handleAction(Context context, Intent intent) {
        // The base class still gets every broadcast here, because onReceive only forwards to this
        // method. Actions that match no case get nothing beyond this call.
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_BATTERY":
            case "android.appwidget.action.APPWIDGET_UPDATE":
                updateWidgets(context);
                return;
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY":
                Log.i("IxsaVio_WidgetBatteryBaseProvider", "onReceive : WIDGET_ACTION_START_LAUNCH_ACTIVITY");
                // When the app is missing, the method shows a toast and returns without refreshing
                // the widgets.
                if (!WidgetUtils.isPackageInstalled(UhmFwUtil.getUhmPackageName2())) {
                    Log.i("IxsaVio_WidgetBatteryBaseProvider", "it's not installed galaxy wearable");
                    ToastUtils.show(0, context, Application.getContext().getString(2131820810));
                    return;
                } else {
                    // After launching, the widgets are redrawn and an analytics event is sent.
                    WidgetUtils.startLaunchActivity(context);
                    updateWidgets(context);
                    SamsungAnalyticsUtil.sendEvent("6672", "680");
                    return;
                }
        }
    }

    @Override
    public final RemoteViews getRemoteViews(Context context, int appWidgetId) {
        RemoteViews portraitViews;
        RemoteViews view;
        float textRatio;
        // These option sizes are in dp. A missing key reads as 0, which sends every size check
        // below to its smallest branch.
        BaseBundle appWidgetOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        int minWidth = appWidgetOptions.getInt("appWidgetMinWidth");
        int maxWidth = appWidgetOptions.getInt("appWidgetMaxWidth");
        int minHeight = appWidgetOptions.getInt("appWidgetMinHeight");
        int maxHeight = appWidgetOptions.getInt("appWidgetMaxHeight");
        int orientation = context.getResources().getConfiguration().orientation;
        Log.i("IxsaVio_WidgetBatteryBaseProvider", "getRemoteView minWidth : " + minWidth + ", maxWidth : " + maxWidth + ", minHeight : " + minHeight + ", maxHeight : " + maxHeight + ", orientation : " + orientation);
        WidgetTheme theme = new WidgetSettingsStore(context, getClass()).load(appWidgetId);
        RemoteViews landscapeViews = new RemoteViews(context.getPackageName(), 2131427599);
        // Above UPSIDE_DOWN_CAKE, that is API 35 and later, one portrait layout is used at any
        // height. Below that, the layout is chosen by whether maxHeight is at least 80.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            portraitViews = new RemoteViews(context.getPackageName(), 2131427602);
        } else if (maxHeight >= 80) {
            portraitViews = new RemoteViews(context.getPackageName(), 2131427600);
        } else {
            portraitViews = new RemoteViews(context.getPackageName(), 2131427601);
        }
        // Every branch picks the same landscape layout, so only the text scale depends on
        // minHeight. Example: 85 gives 1.5, and 39 gives 1.0.
        if (minHeight >= 100) {
            view = landscapeViews;
            textRatio = 1.7f;
        } else if (minHeight >= 80) {
            view = landscapeViews;
            textRatio = 1.5f;
        } else if (minHeight >= 60) {
            view = landscapeViews;
            textRatio = 1.3f;
        } else if (minHeight >= 40) {
            view = landscapeViews;
            textRatio = 1.1f;
        } else {
            view = landscapeViews;
            textRatio = 1.0f;
        }
        updateViews(view, context, theme, textRatio);
        // The portrait scale follows maxHeight instead. Example: 125 gives 1.2, 85 gives 0.9 and
        // 70 gives 0.8.
        updateViews(portraitViews, context, theme, maxHeight >= 130 ? 1.3f : maxHeight >= 120 ? 1.2f : maxHeight >= 110 ? 1.1f : maxHeight >= 90 ? 1.0f : maxHeight >= 80 ? 0.9f : 0.8f);
        // This two-layout RemoteViews lets the host show the first layout in landscape and the
        // second in portrait.
        return new RemoteViews(view, portraitViews);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        handleAction(context, intent);
    }

    public final void updateViews(RemoteViews remoteViews, Context context, WidgetTheme widgetTheme, float textRatio) {
        int backgroundColor = WidgetUtils.getBackgroundColor(context, widgetTheme);
        int themeMode = WidgetUtils.getThemeMode(context, widgetTheme);
        boolean secondaryStyle = WidgetUtils.useSecondaryStyle(context, widgetTheme);
        remoteViews.setInt(2131232074, "setColorFilter", backgroundColor);
        // Converts the opacity percentage to a 0–255 alpha, rounding down. Example: 60 gives 153,
        // and 33 gives 8415 / 100 = 84.
        remoteViews.setInt(2131232074, "setImageAlpha", (widgetTheme.opacity * 255) / 100);
        // 0 is View.VISIBLE and 8 is View.GONE. Each pair of IDs holds a primary and a secondary
        // variant of one field, and exactly one of each pair is shown.
        remoteViews.setViewVisibility(2131232094, secondaryStyle ? 0 : 8);
        remoteViews.setViewVisibility(2131232093, secondaryStyle ? 8 : 0);
        remoteViews.setViewVisibility(2131231940, secondaryStyle ? 0 : 8);
        remoteViews.setViewVisibility(2131231939, secondaryStyle ? 8 : 0);
        remoteViews.setViewVisibility(2131231942, secondaryStyle ? 0 : 8);
        remoteViews.setViewVisibility(2131231941, secondaryStyle ? 8 : 0);
        remoteViews.setViewVisibility(2131231944, secondaryStyle ? 0 : 8);
        remoteViews.setViewVisibility(2131231943, secondaryStyle ? 8 : 0);
        remoteViews.setViewVisibility(2131231938, secondaryStyle ? 0 : 8);
        remoteViews.setViewVisibility(2131231937, secondaryStyle ? 8 : 0);
        // Theme mode 20 selects the second text color, and every other mode uses the first. The
        // same test picks the icon set at the end.
        int textColor = themeMode != 20 ? ContextCompat.getColor(context, 2131035316) : ContextCompat.getColor(context, 2131035315);
        int nameViewId = secondaryStyle ? 2131232094 : 2131232093;
        int combinedViewId = secondaryStyle ? 2131231940 : 2131231939;
        int leftViewId = secondaryStyle ? 2131231942 : 2131231941;
        int rightViewId = secondaryStyle ? 2131231944 : 2131231943;
        int caseViewId = secondaryStyle ? 2131231938 : 2131231937;
        boolean leftAvailable = WidgetUtils.isLeftAvailable();
        boolean rightAvailable = WidgetUtils.isRightAvailable();
        boolean caseAvailable = WidgetUtils.isCaseAvailable();
        boolean combined = WidgetUtils.isCombinedBattery();
        SpannableString nameText = new SpannableString(WidgetUtils.getDeviceName(context));
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The span scales the whole string by textRatio, and
        // each field below repeats this step.
        nameText.setSpan(new RelativeSizeSpan(textRatio), 0, nameText.length(), 33);
        remoteViews.setTextViewText(nameViewId, nameText);
        Locale locale = DeviceFeatures.getLocale();
        // The combined value is always formatted, even when the combined view ends up hidden.
        // Example: level 57 gives "57%", with digits in the device locale.
        SpannableString combinedText = new SpannableString(String.format(locale, "%d%%", Integer.valueOf(Application.getCoreService().getEarBudsInfo().batteryI)));
        combinedText.setSpan(new RelativeSizeSpan(textRatio), 0, combinedText.length(), 33);
        remoteViews.setTextViewText(combinedViewId, combinedText);
        // An unavailable side shows only its letter, with no percentage.
        SpannableString leftText = new SpannableString(leftAvailable ? String.format(locale, "L %d%%", Integer.valueOf(WidgetUtils.getLeftBattery())) : "L");
        leftText.setSpan(new RelativeSizeSpan(textRatio), 0, leftText.length(), 33);
        remoteViews.setTextViewText(leftViewId, leftText);
        SpannableString rightText = new SpannableString(rightAvailable ? String.format(locale, "R %d%%", Integer.valueOf(WidgetUtils.getRightBattery())) : "R");
        rightText.setSpan(new RelativeSizeSpan(textRatio), 0, rightText.length(), 33);
        remoteViews.setTextViewText(rightViewId, rightText);
        SpannableString caseText = new SpannableString(caseAvailable ? String.format(locale, "%d%%", Integer.valueOf(Application.getCoreService().getEarBudsInfo().batteryCase)) : context.getString(2131821722));
        caseText.setSpan(new RelativeSizeSpan(textRatio), 0, caseText.length(), 33);
        remoteViews.setTextViewText(caseViewId, caseText);
        // A level below 10 uses the warning color. Example: 9 is shown in warning and 10 in the
        // normal color. An unavailable part always uses the normal color.
        int warningColor = ContextCompat.getColor(context, 2131034156);
        remoteViews.setInt(nameViewId, "setTextColor", textColor);
        remoteViews.setInt(combinedViewId, "setTextColor", (combined && Application.getCoreService().getEarBudsInfo().batteryI < 10) ? warningColor : textColor);
        remoteViews.setInt(leftViewId, "setTextColor", (leftAvailable && WidgetUtils.getLeftBattery() < 10) ? warningColor : textColor);
        remoteViews.setInt(rightViewId, "setTextColor", (rightAvailable && WidgetUtils.getRightBattery() < 10) ? warningColor : textColor);
        // warningColor is reused for the case, so this overwrite has to stay after the three
        // setInt calls above that read the real warning color.
        if (!caseAvailable || Application.getCoreService().getEarBudsInfo().batteryCase >= 10) {
            warningColor = textColor;
        }
        remoteViews.setInt(caseViewId, "setTextColor", warningColor);
        // When connected, a combined battery gets one description on the combined container.
        // Otherwise the separate container describes both sides, one side, or nothing, depending
        // on which sides are available. When disconnected, fixed text is used for both the
        // separate and case containers.
        if (Application.getCoreService().isConnected()) {
            if (combined) {
                remoteViews.setContentDescription(2131231341, context.getString(2131820779, Integer.valueOf(Application.getCoreService().getEarBudsInfo().batteryI)));
            } else {
                // Example: only the right side is available, at 40, so the right-only format is
                // filled with 40.
                remoteViews.setContentDescription(2131231340, WidgetUtils.isLeftAvailable() && WidgetUtils.isRightAvailable() ? String.format(context.getString(2131821317), Integer.valueOf(WidgetUtils.getLeftBattery()), Integer.valueOf(WidgetUtils.getRightBattery())) : WidgetUtils.isLeftAvailable() ? String.format(context.getString(2131821318), Integer.valueOf(WidgetUtils.getLeftBattery())) : WidgetUtils.isRightAvailable() ? String.format(context.getString(2131821319), Integer.valueOf(WidgetUtils.getRightBattery())) : "");
            }
            remoteViews.setContentDescription(2131231342, caseAvailable ? context.getString(2131820815, Integer.valueOf(Application.getCoreService().getEarBudsInfo().batteryCase)) : context.getString(2131821722) + ", " + context.getString(2131821689));
        } else {
            remoteViews.setContentDescription(2131231340, context.getString(2131820957) + ", " + context.getString(2131821689));
            remoteViews.setContentDescription(2131231342, context.getString(2131821722) + ", " + context.getString(2131821689));
        }
        // A tap anywhere on the widget sends the launch action back to this provider, where
        // handleAction handles it.
        remoteViews.setOnClickPendingIntent(2131231339, getActionPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY"));
        // Alpha 102 out of 255, about 40%, dims the icon of a part that is not available.
        remoteViews.setInt(2131231168, "setAlpha", leftAvailable ? 255 : 102);
        remoteViews.setInt(2131231169, "setAlpha", rightAvailable ? 255 : 102);
        remoteViews.setInt(2131231166, "setAlpha", caseAvailable ? 255 : 102);
        // The combined container and the separate left/right container are shown one at a time.
        remoteViews.setViewVisibility(2131231341, combined ? 0 : 8);
        remoteViews.setViewVisibility(2131231340, combined ? 8 : 0);
        // Any mode other than 20 sets the first icon set and returns early, so the second set
        // below applies only to mode 20.
        if (themeMode != 20) {
            remoteViews.setImageViewResource(2131231168, 2131165813);
            remoteViews.setImageViewResource(2131231169, 2131165815);
            remoteViews.setImageViewResource(2131231171, 2131165813);
            remoteViews.setImageViewResource(2131231172, 2131165815);
            remoteViews.setImageViewResource(2131231166, 2131165811);
            return;
        }
        remoteViews.setImageViewResource(2131231168, 2131165812);
        remoteViews.setImageViewResource(2131231169, 2131165814);
        remoteViews.setImageViewResource(2131231171, 2131165812);
        remoteViews.setImageViewResource(2131231172, 2131165814);
        remoteViews.setImageViewResource(2131231166, 2131165810);
    }
}
