/*
 * Lists the permissions the app uses, as a read-only screen. onCreate picks which rows are visible
 * from the API level and the region. It then fills each visible summary with the system's
 * localized label for that permission group through setPermissionLabel.
 */
package com.samsung.accessory.hearablemgr.module.aboutgalaxywearable;

import log.AppLog;

import auth.DeviceFeatures;

import permission.ui.PermissionCheckActivity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.PermissionsActivity;

public class AboutGalaxyBudsUnitePermissionsActivity extends PermissionCheckActivity {

    @Override
    public final boolean handleNavigateUp() {
        finish();
        return true;
    }

    /**
     * Looks up the label resource id for the permission group perm. When DeviceFeatures returns 0,
     * the TextView with this id keeps the text from the layout.
     */
    public final void setPermissionLabel(int id, Context context, String perm) {
        int labelId = DeviceFeatures.getPermissionLabelId(context, perm);
        if (labelId != 0) {
            ((TextView) findViewById(id)).setText(getString(labelId));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppLog.log("IxsaVio_AboutGalaxyBudsUnitePermissionsActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_galaxy_permissions);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // Below API 31 the summary row and its divider are removed; from 31 on, the row shows the
        // text from PermissionsActivity.getPermissionSummary.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            findViewById(R.id.permission_summary_row).setVisibility(View.GONE);
            findViewById(R.id.blt_divider).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.permission_summary)).setText(PermissionsActivity.getPermissionSummary(this));
        }
        // Exactly one of the storage box and its divider is hidden: the box from API 33 on, the
        // divider below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            findViewById(R.id.storage_permission_box).setVisibility(View.GONE);
        } else {
            findViewById(R.id.storage_permission_divider).setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            findViewById(R.id.background_location_permission_box).setVisibility(View.GONE);
        }
        // The literal sits on the left of equals, so a null MCC counts as no match; either a match
        // or isChinaModel() makes the health row visible.
        if ("460".equals(DeviceFeatures.getMccCode()) || DeviceFeatures.isChinaModel()) {
            findViewById(R.id.samsung_health_permission).setVisibility(View.VISIBLE);
        }
        // Uses the same API 33 limit as the storage box above, so this label is set only on a row
        // that stays visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            setPermissionLabel(R.id.storage_permission_summary, Application.instance, "android.permission-group.STORAGE");
        }
        setPermissionLabel(R.id.phone_permission_summary, Application.instance, "android.permission-group.PHONE");
        setPermissionLabel(R.id.contact_permission_summary, Application.instance, "android.permission-group.CONTACTS");
        setPermissionLabel(R.id.calendar_permission_summary, Application.instance, "android.permission-group.CALENDAR");
        // Call log labels need API 28, nearby devices API 31 and notifications API 33; phone,
        // contacts and calendar are set on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setPermissionLabel(R.id.call_log_permission_summary, Application.instance, "android.permission-group.CALL_LOG");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setPermissionLabel(R.id.nearby_permission_summary, Application.instance, "android.permission-group.NEARBY_DEVICES");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setPermissionLabel(R.id.notify_permission_summary, Application.instance, "android.permission-group.NOTIFICATIONS");
        }
    }
}
