/*
 * Shows the buds manager's permission list, as a read-only screen. onCreate hides or reveals rows
 * by API level and region. Then setPermissionLabel puts the localized permission-group label into
 * each visible summary, passing Application.instance as the context. Up navigation only closes the
 * screen.
 */
package com.samsung.accessory.hearablemgr.module.aboutgalaxywearable;

import context.ActivityContext;

import log.AppLog;

import auth.DeviceFeatures;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.PermissionsActivity;

public class BudsManagerPermissionActivity extends ActivityContext {

    @Override
    public final boolean handleNavigateUp() {
        finish();
        return true;
    }

    /**
     * Asks DeviceFeatures for the label resource id of permission group perm; a result of 0 leaves
     * the TextView's layout text in place.
     */
    public final void setPermissionLabel(int id, Context context, String perm) {
        int labelId = DeviceFeatures.getPermissionLabelId(context, perm);
        if (labelId != 0) {
            ((TextView) findViewById(id)).setText(getString(labelId));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppLog.log("IxsaVio_BudsManagerPermissionsActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buds_manager_permissions);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // Exactly one of the storage box and its divider is hidden: the box from API 33 on, the
        // divider below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            findViewById(R.id.storage_permission_box).setVisibility(View.GONE);
        } else {
            findViewById(R.id.storage_permission_divider).setVisibility(View.GONE);
        }
        // The background location row is hidden below API 29.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            findViewById(R.id.background_location_permission_box).setVisibility(View.GONE);
        }
        // A null MCC just fails the equals test; either "460" or isChinaModel() makes the health
        // row visible.
        if ("460".equals(DeviceFeatures.getMccCode()) || DeviceFeatures.isChinaModel()) {
            findViewById(R.id.samsung_health_permission).setVisibility(View.VISIBLE);
        }
        // Below API 31 the summary row and its divider are removed; from 31 on, the row shows
        // PermissionsActivity.getPermissionSummary.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            findViewById(R.id.permission_summary_row).setVisibility(View.GONE);
            findViewById(R.id.blt_divider).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.permission_summary)).setText(PermissionsActivity.getPermissionSummary(this));
        }
        // The storage label is set only below API 33, the same levels where its box stays visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            setPermissionLabel(R.id.storage_permission_summary, Application.instance, "android.permission-group.STORAGE");
        }
        // Phone, contacts, SMS and calendar labels are filled on every API level.
        setPermissionLabel(R.id.phone_permission_summary, Application.instance, "android.permission-group.PHONE");
        setPermissionLabel(R.id.contact_permission_summary, Application.instance, "android.permission-group.CONTACTS");
        setPermissionLabel(R.id.sms_permission_summary, Application.instance, "android.permission-group.SMS");
        setPermissionLabel(R.id.calendar_permission_summary, Application.instance, "android.permission-group.CALENDAR");
        // Call log needs API 28, nearby devices API 31 and notifications API 33.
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
