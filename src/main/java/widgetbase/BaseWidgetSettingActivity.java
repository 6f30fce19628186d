/*
 * Loads the saved theme for the widget id in the launching intent and binds three controls to it.
 * Each change writes the new value into widgetSettings and calls applyTheme so the subclass
 * redraws the preview. Nothing is stored until Save, which persists the theme under the provider
 * class, updates a valid placed widget and finishes with RESULT_OK. Cancel finishes with the
 * RESULT_CANCELED result set in onCreate.
 */
package widgetbase;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.accessory.neobeanmgr.R;

import fota.util.WidgetTheme;
import widgetcore.WidgetSettingsStore;

/**
 * Base of a widget's settings screen (the configure activity of its provider): background colour,
 * opacity and dark theme of one placed widget, with a live preview that the subclass draws into
 * previewContainer. Save stores the theme, redraws the widget and returns it to the launcher.
 */
public abstract class BaseWidgetSettingActivity extends AppCompatActivity {
    public ViewGroup previewContainer;
    public WidgetTheme widgetSettings;
    /**
     * Stays INVALID_APPWIDGET_ID when the intent carries no id. The theme is then still loaded and
     * saved under that id, but no widget is redrawn.
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /** Redraws the preview from widgetSettings. */
    public abstract void applyTheme();

    /** Redraws the placed widget. */
    public abstract void updateWidget(int widgetId);

    public abstract Class getProviderClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_setting);
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Leaving by Back places no widget.
        setResult(RESULT_CANCELED, result());
        // getProviderClass is called inside onCreate, so it must not rely on anything a subclass
        // sets up after calling super.onCreate.
        widgetSettings = new WidgetSettingsStore(this, getProviderClass()).load(widgetId);
        previewContainer = findViewById(R.id.widget_setting_preview);

        RadioGroup colors = findViewById(R.id.widget_setting_color);
        // The white radio button stands for WidgetTheme.STYLE_BLACK and the black one for
        // STYLE_WHITE, and the listener below maps them back the same way. Any colorMode other
        // than STYLE_BLACK checks the black button.
        colors.check(widgetSettings.colorMode == WidgetTheme.STYLE_BLACK ? R.id.widget_setting_color_white : R.id.widget_setting_color_black);
        colors.setOnCheckedChangeListener((group, checkedId) -> {
            widgetSettings.colorMode = checkedId == R.id.widget_setting_color_white ? WidgetTheme.STYLE_BLACK : WidgetTheme.STYLE_WHITE;
            applyTheme();
        });
        SeekBar opacity = findViewById(R.id.widget_setting_opacity);
        // Each control gets its saved value before its listener is attached, so the initial values
        // do not trigger applyTheme.
        opacity.setProgress(widgetSettings.opacity);
        opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                widgetSettings.opacity = progress;
                applyTheme();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        CompoundButton darkMode = findViewById(R.id.widget_setting_dark_mode);
        darkMode.setChecked(widgetSettings.darkMode);
        darkMode.setOnCheckedChangeListener((button, checked) -> {
            widgetSettings.darkMode = checked;
            applyTheme();
        });
        findViewById(R.id.widget_setting_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.widget_setting_save).setOnClickListener(v -> save());
    }

    private void save() {
        // The theme is stored even for an invalid id, but only a real widget is redrawn. The
        // result intent echoes the id, which the launcher needs in order to place the widget.
        new WidgetSettingsStore(this, getProviderClass()).save(widgetId, widgetSettings);
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            updateWidget(widgetId);
        }
        setResult(RESULT_OK, result());
        finish();
    }

    private Intent result() {
        return new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
    }
}
