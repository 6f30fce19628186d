/*
 * Builds an in-app preview of the battery home-screen widget and pushes the real widget through
 * WidgetBatteryProvider. onCreate inflates the orientation-specific layout into the inherited
 * previewContainer and caches its views. It snapshots connection flags and battery levels from
 * WidgetUtils and the core service's earbuds info into fields, then fills in texts, dims missing
 * parts, and shows either the combined battery row or the per-device row. It ends by calling
 * applyTheme, which reads those cached views and fields to tint the background and pick artwork
 * and text colours. updateWidget builds the RemoteViews for a widget id and hands them to
 * AppWidgetManager.
 */
package com.samsung.accessory.hearablemgr.core.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.neobeanmgr.R;
import com.samsung.accessory.neobeanmgr.core.appwidget.WidgetBatteryProvider;

import androidx.core.content.ContextCompat;

import auth.DeviceFeatures;

import fota.util.WidgetUtils;

import java.util.Locale;

import seccompat.android.util.Log;

import widgetbase.BaseWidgetSettingActivity;

public class WidgetSettingBatteryActivity extends BaseWidgetSettingActivity {
    public ImageView backgroundView;
    public TextView deviceNameText;
    public TextView leftBatteryText;
    public TextView rightBatteryText;
    public TextView integratedBatteryText;
    public TextView caseBatteryText;
    public ImageView leftDeviceImage;
    public ImageView rightDeviceImage;
    public ImageView integratedLeftImage;
    public ImageView integratedRightImage;
    public ImageView caseImage;

    /**
     * Connection flags, assigned in onCreate and read again by applyTheme to decide whether a part
     * may take the low-battery colour.
     */
    public boolean integratedConnected = false;
    public boolean leftConnected = false;
    public boolean rightConnected = false;
    public boolean caseConnected = false;

    /**
     * Battery percentages: integratedBattery and caseBattery come from the core service's earbuds
     * info, and left and right come from WidgetUtils.
     */
    public int integratedBattery;
    public int leftBattery;
    public int rightBattery;
    public int caseBattery;

    /**
     * Containers toggled in onCreate so that only one of the combined and per-device battery rows
     * is shown.
     */
    public View integratedLayout;
    public View deviceLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("IxsaVio_WidgetSettingBatteryActivity", "onCreate()");

        // Landscape picks the _land layout, and any other orientation value falls back to the
        // portrait layout.
        int orientation = getResources().getConfiguration().orientation;
        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        int layout_id;
        if (isLandscape) {
            layout_id = R.layout.widget_view_battery_land;
        } else {
            layout_id = R.layout.widget_view_battery_port;
        }

        // Inflating with previewContainer as root attaches the layout to it, so the findViewById
        // calls below search inside the preview.
        LayoutInflater.from(this).inflate(layout_id, previewContainer);
        WidgetUtils.applyPreviewStyle(previewContainer, WidgetUtils.getPreviewStyle(getApplicationContext(), widgetSettings));
        backgroundView = previewContainer.findViewById(R.id.widget_background);

        deviceNameText = previewContainer.findViewById(R.id.widget_text_device_bt_name);
        leftBatteryText = previewContainer.findViewById(R.id.text_widget_battery_left);
        rightBatteryText = previewContainer.findViewById(R.id.text_widget_battery_right);
        caseBatteryText = previewContainer.findViewById(R.id.text_widget_battery_case);
        integratedBatteryText = previewContainer.findViewById(R.id.text_widget_battery_integrated);

        leftDeviceImage = previewContainer.findViewById(R.id.image_widget_device_left);
        rightDeviceImage = previewContainer.findViewById(R.id.image_widget_device_right);
        integratedLeftImage = previewContainer.findViewById(R.id.image_widget_integrated_left);
        integratedRightImage = previewContainer.findViewById(R.id.image_widget_integrated_right);
        caseImage = previewContainer.findViewById(R.id.image_widget_case);

        // These flags drive the dimming and label text here and the warning colour in applyTheme.
        integratedConnected = WidgetUtils.isCombinedBattery();
        leftConnected = WidgetUtils.isLeftAvailable();
        rightConnected = WidgetUtils.isRightAvailable();
        caseConnected = WidgetUtils.isCaseAvailable();

        integratedBattery = Application.getCoreService().getEarBudsInfo().batteryI;
        leftBattery = WidgetUtils.getLeftBattery();
        rightBattery = WidgetUtils.getRightBattery();
        caseBattery = Application.getCoreService().getEarBudsInfo().batteryCase;

        integratedLayout = previewContainer.findViewById(R.id.layout_widget_battery_integrated);
        deviceLayout = previewContainer.findViewById(R.id.layout_widget_battery_device);

        deviceNameText.setText(WidgetUtils.getDeviceName(getApplicationContext()));
        // A missing bud or case stays visible but is drawn at 40% opacity.
        leftDeviceImage.setAlpha(leftConnected ? 1f : 0.4f);
        rightDeviceImage.setAlpha(rightConnected ? 1f : 0.4f);
        caseImage.setAlpha(caseConnected ? 1f : 0.4f);

        // All percentage strings below are formatted with this locale, so their digits follow the
        // device setting.
        Locale locale = DeviceFeatures.getLocale();

        // %% yields a literal percent sign, so a connected left bud at 85 shows "L 85%" and a
        // disconnected one shows just "L".
        leftBatteryText.setText(
                leftConnected
                        ? String.format(
                                locale, "L %d%%", WidgetUtils.getLeftBattery())
                        : "L");
        rightBatteryText.setText(
                rightConnected
                        ? String.format(
                                locale, "R %d%%", WidgetUtils.getRightBattery())
                        : "R");
        // Without the case, the label shows the widget_cradle string instead of a percentage.
        caseBatteryText.setText(
                caseConnected
                        ? String.format(
                                locale, "%d%%",
                                Application.getCoreService().getEarBudsInfo().batteryCase)
                        : getApplicationContext().getString(R.string.widget_cradle));
        // The combined percentage is written unconditionally, and the row visibility set below
        // decides whether it is seen.
        integratedBatteryText.setText(String.format(locale, "%d%%", Application.getCoreService().getEarBudsInfo().batteryI));

        // Both visibilities use the same test, so one row is VISIBLE and the other is GONE, which
        // removes it from the layout.
        integratedLayout.setVisibility(WidgetUtils.isCombinedBattery() ? View.VISIBLE : View.GONE);
        deviceLayout.setVisibility(WidgetUtils.isCombinedBattery() ? View.GONE : View.VISIBLE);

        // Called last because it reads the views and battery fields assigned above.
        applyTheme();
    }

    @Override
    public final void applyTheme() {
        // st is the background tint; color first holds the theme mode, and the switch below
        // replaces it with a resolved text colour.
        int st = WidgetUtils.getBackgroundColor(this, widgetSettings);
        int color = WidgetUtils.getThemeMode(this, widgetSettings);
        int opacity = widgetSettings.opacity;

        backgroundView.setColorFilter(st);
        // Opacity is a percentage mapped to 0–255 with integer division, so 60 becomes 60*255/100
        // = 153 and 100 becomes 255.
        backgroundView.setImageAlpha(opacity * 255 / 100);

        // Style 20 uses dark artwork; every other style uses white artwork.
        switch (color) {
            case 20:
                color = ContextCompat.getColor(getApplicationContext(), R.color.widget_title_color_style_black);
                leftDeviceImage.setImageResource(R.drawable.widget_buds_left_dark);
                rightDeviceImage.setImageResource(R.drawable.widget_buds_right_dark);
                integratedLeftImage.setImageResource(R.drawable.widget_buds_left_dark);
                integratedRightImage.setImageResource(R.drawable.widget_buds_right_dark);
                caseImage.setImageResource(R.drawable.widget_buds_cradle_dark);
                break;

            default:
                color = ContextCompat.getColor(getApplicationContext(), R.color.widget_title_color_style_white);
                leftDeviceImage.setImageResource(R.drawable.widget_buds_left_white);
                rightDeviceImage.setImageResource(R.drawable.widget_buds_right_white);
                integratedLeftImage.setImageResource(R.drawable.widget_buds_left_white);
                integratedRightImage.setImageResource(R.drawable.widget_buds_right_white);
                caseImage.setImageResource(R.drawable.widget_buds_cradle_white);
                break;
        }

        // The warning colour applies only to a connected part below 10%: a level of 9 turns it on,
        // 10 keeps the theme colour, and a disconnected part never warns whatever its stored
        // level.
        int warnColor = ContextCompat.getColor(getApplicationContext(), R.color.color_battery_text_low);

        leftBatteryText.setTextColor((leftConnected && leftBattery < 10) ? warnColor : color);
        rightBatteryText.setTextColor((rightConnected && rightBattery < 10) ? warnColor : color);
        caseBatteryText.setTextColor((caseConnected && caseBattery < 10) ? warnColor : color);

        integratedBatteryText.setTextColor((integratedConnected && integratedBattery < 10) ? warnColor : color);

        // The device name always takes the theme colour, with no warning case.
        deviceNameText.setTextColor(color);
    }

    @Override
    public final void updateWidget(int widgetId) {
        // Builds this widget's RemoteViews through WidgetBatteryProvider and replaces the widget's
        // content through AppWidgetManager.
        RemoteViews remoteViews = new WidgetBatteryProvider().getRemoteViews(this, widgetId);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

    @Override
    public final Class getProviderClass() {
        return WidgetBatteryProvider.class;
    }
}
