/*
 * Settings screen that wires five rows to AppSettingsClickListener instances, each built with an
 * action code: 0 auto update, 1 permissions, 2 notifications, 3 about, 4 home. onCreate must run
 * first, because it looks up the views that the later callbacks use. Each resume refreshes the
 * auto-update label and shows the voice feedback row only when an installed package's versionCode
 * is high enough. It also shows a new-version badge from a stored boolean tied to the last
 * Bluetooth address. Regaining window focus refreshes only the auto-update label.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import analytics.Analytics;
import fota.util.SmartThingsUtil;
import permission.ui.PermissionCheckActivity;
import veltetra.UhmFwUtil;

public class AppSettingsActivity extends PermissionCheckActivity {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Each listener is a field with a fixed action code, and AppSettingsClickListener.onViewClick
     * switches on that code to choose the screen to open.
     */
    public final AppSettingsClickListener autoUpdateListener = new AppSettingsClickListener(this, 0);
    public View autoUpdateRow;
    public TextView autoUpdateValue;
    public final AppSettingsClickListener permissionListener = new AppSettingsClickListener(this, 1);
    public final AppSettingsClickListener notificationListener = new AppSettingsClickListener(this, 2);
    public final AppSettingsClickListener aboutListener = new AppSettingsClickListener(this, 3);
    public final AppSettingsClickListener homeListener = new AppSettingsClickListener(this, 4);

    public View newVersionBadge;
    public View voiceRow;

    @Override
    public final boolean onSupportNavigateUp() {
        // The screen is finished whatever the superclass call returns.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("IxsaVio_AppSettingsActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_settings);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        autoUpdateRow = findViewById(R.id.settings_layout_auto_updates);
        autoUpdateValue = findViewById(R.id.settings_value_auto_updates);
        voiceRow = findViewById(R.id.settings_row_voice_feedback);
        newVersionBadge = findViewById(R.id.settings_new_version_badge);

        findViewById(R.id.settings_row_auto_updates).setOnClickListener(autoUpdateListener);
        findViewById(R.id.settings_row_permissions).setOnClickListener(permissionListener);
        findViewById(R.id.settings_row_notifications).setOnClickListener(notificationListener);
        findViewById(R.id.settings_row_about).setOnClickListener(aboutListener);
        findViewById(R.id.settings_row_home).setOnClickListener(homeListener);
    }

    @Override
    public final void onResume() {
        Log.i("IxsaVio_AppSettingsActivity", "onResume()");
        super.onResume();
        Analytics.logScreen("DRAW010");
        updateAutoUpdateStatus();
        // The row stays hidden when the package is not installed (the exception is
        // caught) or its versionCode is below 170001000.
        int visible = View.GONE;
        try {
            if (Application.context.getPackageManager().getPackageInfo("com.samsung.android.voc", 0).versionCode >= 170001000)
                visible = View.VISIBLE;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("IxsaVio_AppSettingsActivity", "Exception: " + e);
        }
        voiceRow.setVisibility(visible);
        // The badge follows a boolean looked up with a fixed key and the last Bluetooth address
        // from UhmFwUtil.
        boolean ToDOGetNewVersion = com.bumptech.glide.e_2.l("preference_about_galaxy_wearable.existed_new_version_plugin", UhmFwUtil.getLastBtAddress(), false);
        newVersionBadge.setVisibility(ToDOGetNewVersion ? View.VISIBLE : View.GONE);
    }

    /**
     * Always makes the auto-update row visible, then sets its label from the option that
     * SmartThingsUtil loads.
     */
    public final void updateAutoUpdateStatus() {
        autoUpdateRow.setVisibility(View.VISIBLE);
        int result = SmartThingsUtil.loadAutoUpdateOption(Application.context.getContentResolver(), 1001);
        // Values up to 1001 read "only when charging", exactly 1002 reads "only when paired", and
        // anything above 1002 reads "never". For example, 1000 gives the charging label and 1003
        // gives "never".
        if (result <= 1001) {
            autoUpdateValue.setText(R.string.settings_auto_updates_only_when_charging);
        } else if (result == 1002) {
            autoUpdateValue.setText(R.string.settings_auto_updates_only_when_paired);
        } else {
            autoUpdateValue.setText(R.string.settings_auto_updates_never);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        Log.i("IxsaVio_AppSettingsActivity", "onWindowFocusChanged() : " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // Refreshing when focus returns, not only on resume, keeps the label current after windows
        // that take focus without pausing the activity.
        if (hasFocus) {
            updateAutoUpdateStatus();
        }
    }


}
