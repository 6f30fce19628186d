/*
 * Builds an in-app preview of the quick-control widget, with two toggles for noise reduction and
 * touch blocking, and pushes the real widget through WidgetMasterProvider. onCreate inflates the
 * orientation-specific layout into the inherited previewContainer and fills in the title and
 * labels. When the core service is connected, each toggle's background is set to on or off from
 * WidgetUtil; when it is not, both show off and are dimmed. It ends by calling applyTheme, which
 * tints the background and recolours the text and divider for the chosen style. updateWidget
 * pushes the RemoteViews for a widget id to AppWidgetManager.
 */
package com.samsung.accessory.hearablemgr.core.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.neobeanmgr.R;
import com.samsung.accessory.neobeanmgr.core.appwidget.WidgetMasterProvider;

import androidx.core.content.ContextCompat;

import fota.util.WidgetUtils;

import seccompat.android.util.Log;

import widgetbase.BaseWidgetSettingActivity;

import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;

public class WidgetSettingMasterActivity extends BaseWidgetSettingActivity {
    public ImageView backgroundView;
    public TextView titleText;
    public TextView option1Text, option2Text;
    public ImageView option1Icon, option2Icon;
    public ImageView option1Background, option2Background;
    public ImageView divider;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("IxsaVio_WidgetSettingQuickControlActivity", "onCreate()");

        // Landscape picks the _land layout, and any other orientation value falls back to the
        // portrait layout.
        int orientation = getResources().getConfiguration().orientation;
        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        int layout_id;
        if (isLandscape) {
            layout_id = R.layout.widget_view_quick_control_land;
        } else {
            layout_id = R.layout.widget_view_quick_control_port;
        }

        // Inflating into previewContainer attaches the layout, so the lookups below find the
        // preview's views.
        LayoutInflater.from(this).inflate(layout_id, previewContainer);
        WidgetUtils.applyPreviewStyle(previewContainer, WidgetUtils.getPreviewStyle(getApplicationContext(), widgetSettings));
        backgroundView = previewContainer.findViewById(R.id.widget_background);

        titleText = previewContainer.findViewById(R.id.widget_text_device_bt_name);
        option1Text = previewContainer.findViewById(R.id.text_widget_quick_control_option_1);
        option2Text = previewContainer.findViewById(R.id.text_widget_quick_control_option_2);

        option1Icon = previewContainer.findViewById(R.id.image_widget_quick_control_option_1);
        option2Icon = previewContainer.findViewById(R.id.image_widget_quick_control_option_2);

        option1Background = previewContainer.findViewById(R.id.image_widget_quick_control_option_1_bg);
        option2Background = previewContainer.findViewById(R.id.image_widget_quick_control_option_2_bg);

        divider = previewContainer.findViewById(R.id.widget_quick_control_divider);

        // The label texts are fixed resource strings, and only the toggle states depend on the
        // connection.
        titleText.setText(WidgetUtils.getDeviceName(getApplicationContext()));
        option1Text.setText(R.string.settings_noise_reduction_title);
        option2Text.setText(R.string.widget_block_touches);

        // When connected, each background reflects its stored setting, widget_bg_on if enabled and
        // widget_bg_off otherwise, at full opacity.
        if (Application.getCoreService().isConnected()) {
            option1Background.setImageDrawable(getDrawable(WidgetUtil.getNoiseReductionEnabled(this) ? R.drawable.widget_bg_on : R.drawable.widget_bg_off));
            option2Background.setImageDrawable(getDrawable(WidgetUtil.getTouchpadLockEnabled(this) ? R.drawable.widget_bg_on : R.drawable.widget_bg_off));

            option1Icon.setAlpha(1.0f);
            option2Icon.setAlpha(1.0f);
            option1Background.setAlpha(1.0f);
            option2Background.setAlpha(1.0f);

        } else {
            // When disconnected, the stored settings are not read, and both toggles show off with
            // icon and background at 40% opacity.
            option1Background.setImageDrawable(getDrawable(R.drawable.widget_bg_off));
            option2Background.setImageDrawable(getDrawable(R.drawable.widget_bg_off));

            option1Icon.setAlpha(0.4f);
            option2Icon.setAlpha(0.4f);
            option1Background.setAlpha(0.4f);
            option2Background.setAlpha(0.4f);
        }

        // Called last because it uses the views found above.
        applyTheme();
    }

    @Override
    public final void applyTheme() {
        // style is the theme mode and st is the background tint, both resolved by WidgetUtils from
        // widgetSettings.
        int st = WidgetUtils.getBackgroundColor(this, widgetSettings);
        int style = WidgetUtils.getThemeMode(this, widgetSettings);
        int opacity = widgetSettings.opacity;

        backgroundView.setColorFilter(st);
        // Opacity percent is scaled to 0–255 with integer division, so 50 gives 50*255/100 = 127.
        backgroundView.setImageAlpha(opacity * 255 / 100);

        // Only styles 10 (white) and 20 (black) change the text colours.
        switch (style) {
            // The title, both option labels and the divider get the white-style colours.
            case 10:
                titleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.widget_title_color_style_white));
                option1Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.widget_title_color_style_white));
                option2Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.widget_title_color_style_white));

                divider.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.widget_divider_color_white));

                break;

            // The same four views take the black-style colours.
            case 20:
                titleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.widget_title_color_style_black));
                option1Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.widget_title_color_style_black));
                option2Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.widget_title_color_style_black));

                divider.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.widget_divider_color_black));
                break;
        }
    }

    @Override
    public final void updateWidget(int widgetId) {
        // Builds this widget's RemoteViews through WidgetMasterProvider and replaces the widget's
        // content through AppWidgetManager.
        RemoteViews remoteViews = new WidgetMasterProvider().getRemoteViews(this, widgetId);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

    @Override
    public final Class getProviderClass() {
        return WidgetMasterProvider.class;
    }
}
