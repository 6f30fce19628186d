package com.samsung.accessory.hearablemgr.module.setupwizard;

import permission.ui.PortraitActivity;

import auth.DeviceFeatures;

import logging.AppLog;

import analytics.Analytics;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.R;

public class PermissionsActivity extends PortraitActivity {
    /**
     * The lowercased wearable name fills the summary's format argument. toLowerCase() uses the
     * default locale.
     */
    public static String getPermissionSummary(Context context) {
        return Analytics.toSpanned(context.getString(R.string.permission_summary, context.getString(R.string.this_wearable).toLowerCase()));
    }

    @Override // androidx.appcompat.app.AppCompatActivity
    public final boolean onSupportNavigateUp() {
        // Up navigation only closes this screen; returning true marks it handled.
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        AppLog.info("IxsaVio_PermissionsActivity", "onCreate()");
        super.onCreate(bundle);
        setContentView(R.layout.activity_setupwizard_permissions);
        setSupportActionBar((Toolbar) findViewById(R.id.main_toolbar));

        // The privacy dashboard row exists only from API 31. Below that the row is hidden and its
        // summary is never set.
        if (Build.VERSION.SDK_INT < 31) {
            findViewById(R.id.permission_privacy_dashboard).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.permission_summary)).setText(getPermissionSummary(this));
        }

        // A non-zero value is used directly as a string resource id; 0 falls back to the default
        // storage text.
        int id = DeviceFeatures.checkPermissionGroup(this, Manifest.permission_group.STORAGE);
        ((TextView) findViewById(R.id.permission_storage_text)).setText(getString(id == 0 ? R.string.permission_storage : id));

        // Tablets hide both notification rows.
        if (DeviceFeatures.isTablet()) {
            findViewById(R.id.permission_notification).setVisibility(View.GONE);
            findViewById(R.id.permission_notification_summary).setVisibility(View.GONE);
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onResume() {
        AppLog.info("IxsaVio_PermissionsActivity", "onResume()");
        super.onResume();
        // These texts and the privacy-policy button are rebuilt on every resume, so country
        // changes show up when the screen returns.
        AppLog.info("IxsaVio_PermissionsActivity", "updateUI()");

        String par1 = DeviceFeatures.isTablet() ? Analytics.toSpanned(getString(R.string.permission_collect_text, getString(R.string.tablet))) : Analytics.toSpanned(getString(R.string.permission_collect_text, getString(R.string.smart_watch)));
        String par3 = getString(R.string.permission_read);
        ((TextView) findViewById(R.id.permission_collect_text)).setText(par1);
        ((TextView) findViewById(R.id.permission_read_text)).setText(par3);

        findViewById(R.id.permission_button_privacy_policy).setVisibility(DeviceFeatures.isPrivacyPolicySupported(DeviceFeatures.getCountryCode()) ? View.VISIBLE : View.GONE);
    }
}
