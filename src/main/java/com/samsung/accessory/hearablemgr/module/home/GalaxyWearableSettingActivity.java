/*
 * Settings screen with the same rows as AppSettingsActivity, each wired to a SettingsClickListener
 * with an action code from 0 to 4. onCreate looks up the views that the later callbacks use.
 * onResume reports the page to analytics, refreshes the auto-update row, and shows the voice
 * feedback row only when an installed package's versionCode is high enough. It also shows a
 * new-version badge from a preference tied to the last launched device. updateAutoUpdateStatus
 * decides from manifest meta-data whether the auto-update row appears and reads the current option
 * from a content provider to choose its label; it runs again whenever window focus returns.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;

import java.text.SimpleDateFormat;

import permission.ui.PermissionCheckActivity;
import seccompat.android.util.Log;

public class GalaxyWearableSettingActivity extends PermissionCheckActivity {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Each listener holds its action code, and SettingsClickListener decides what that code opens.
     */
    public final SettingsClickListener autoUpdateListener = new SettingsClickListener(this, 0);
    public View autoUpdateRow;
    public TextView autoUpdateValue;
    public final SettingsClickListener permissionListener = new SettingsClickListener(this, 1);
    public final SettingsClickListener notificationListener = new SettingsClickListener(this, 2);
    public final SettingsClickListener aboutListener = new SettingsClickListener(this, 3);
    public final SettingsClickListener homeListener = new SettingsClickListener(this, 4);

    public View newVersionBadge;
    public View voiceRow;

    @Override
    public final boolean onSupportNavigateUp() {
        // The up press is reported to analytics before finish(), and the screen closes whatever
        // the superclass returns.
        SamsungAnalyticsUtil.sendEvent("1000", "DRAW010", null);
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("IxsaVio_GalaxyWearableSettingActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galaxy_wearable_setting);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        autoUpdateRow = findViewById(R.id.settings_layout_auto_updates);
        autoUpdateValue = findViewById(R.id.settings_value_auto_updates);
        voiceRow = findViewById(R.id.settings_row_voice_feedback);
        newVersionBadge = findViewById(R.id.settings_new_version_badge);

        findViewById(R.id.settings_row_auto_updates).setOnClickListener(autoUpdateListener);
        findViewById(R.id.settings_row_permissions).setOnClickListener(permissionListener);
        findViewById(R.id.settings_row_notifications).setOnClickListener(notificationListener);
        findViewById(R.id.settings_row_about_galaxy_wearable).setOnClickListener(aboutListener);
        findViewById(R.id.settings_row_home).setOnClickListener(homeListener);
    }

    @Override
    public final void onResume() {
        Log.i("IxsaVio_GalaxyWearableSettingActivity", "onResume()");
        super.onResume();
        SamsungAnalyticsUtil.sendPage("DRAW010");
        updateAutoUpdateStatus();
        // The row is hidden when the package is missing or its versionCode is
        // below 170001000.
        int visible = View.GONE;
        try {
            if (Application.getContext().getPackageManager().getPackageInfo("com.samsung.android.voc", 0).versionCode >= 170001000)
                visible = View.VISIBLE;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("IxsaVio_GalaxyWearableSettingActivity", "Exception: " + e);
        }
        voiceRow.setVisibility(visible);
        // The badge follows a boolean read from Preferences with a fixed key and the id of the
        // last launched device.
        boolean ToDOGetNewVersion = Preferences.getBoolean("preference_about_galaxy_wearable.existed_new_version_plugin", false, UhmFwUtil.getLastLaunchDeviceId());
        newVersionBadge.setVisibility(ToDOGetNewVersion ? View.VISIBLE : View.GONE);
    }

    public final void updateAutoUpdateStatus() {
        // Auto update is supported when the plugin declares it in its manifest meta-data
        boolean supported;
        // The catch takes every Throwable, so any failure counts as unsupported and hides the row,
        // including a null metaData bundle that would throw on getBoolean.
        try {
            // Both this app and the package named by UhmFwUtil.getUhmPackageName() must be
            // installed. The flag is then read from this app's own manifest meta-data.
            if (Util.isInstalledPackage(getPackageName()) && Util.isInstalledPackage(UhmFwUtil.getUhmPackageName())) {
                supported = Application.getContext().getPackageManager()
                        .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData
                        .getBoolean("com.samsung.android.app.watchmanager.BACKGROUND_AUTO_UPDATE");
            } else {
                supported = false;
            }
        } catch (Throwable e) {
            Log.w("IxsaVio_AutoUpdateUtil", "isSupported() : Exception : " + e.getMessage());
            supported = false;
        }
        Log.d("IxsaVio_AutoUpdateUtil", "isSupportedAutoUpdate- value : " + supported);
        autoUpdateRow.setVisibility(supported ? View.VISIBLE : View.GONE);

        SimpleDateFormat dateFormat = UhmDatabase.DATE_FORMAT;
        Log.d("IxsaVio_UhmDatabase", "queryAutoUpdateOption()");
        String option = null;
        try {
            // Every row of the provider's Settings table is scanned, and the last row whose
            // keyField equals auto_update_option (ignoring case) sets the option. A null cursor or
            // any exception leaves the option null.
            Cursor cursor = Application.getContext().getContentResolver().query(Uri.parse("content://" + UhmDatabase.DB.AUTHORITY + "/Settings"), null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int columnIndex = cursor.getColumnIndex("keyField");
                        // The keyField index is checked because getColumnIndex returns -1 when the
                        // column is absent.
                        if (columnIndex >= 0 && "auto_update_option".equalsIgnoreCase(cursor.getString(columnIndex))) {
                            option = cursor.getString(cursor.getColumnIndex("keyValue"));
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Throwable e) {
            Log.e("IxsaVio_UhmDatabase", "queryAutoUpdateOption() : Exception : " + e);
        }
        Log.d("IxsaVio_UhmDatabase", "queryAutoUpdateOption() result = " + option);

        // A null option, or any value other than "1002" or "1003", keeps the charging label. For
        // example, "1002" gives "only when paired", "1003" gives "never", and "1001" or null gives
        // "only when charging". The comparison is an exact string match, so " 1002" also falls
        // back to the charging label.
        int textId = R.string.settings_auto_updates_only_when_charging;
        if (option != null) {
            switch (option) {
                case "1002":
                    textId = R.string.settings_auto_updates_only_when_paired;
                    break;
                case "1003":
                    textId = R.string.settings_auto_updates_never;
                    break;
                default:
                    break;
            }
        }
        autoUpdateValue.setText(textId);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        Log.i("IxsaVio_GalaxyWearableSettingActivity", "onWindowFocusChanged() : " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // The label is refreshed when focus returns, so changes made in a window that took focus
        // without pausing the activity appear here.
        if (hasFocus) {
            updateAutoUpdateStatus();
        }
    }
}
