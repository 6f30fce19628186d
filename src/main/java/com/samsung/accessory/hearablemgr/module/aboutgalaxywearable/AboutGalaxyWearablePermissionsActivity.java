/*
 * Shows the permissions the app uses, as a read-only screen. onCreate hides or reveals rows by API
 * level and region. Then setPermissionLabel fills each visible row with the localized label of its
 * permission group, using the context from Application.getContext(). Up navigation logs an
 * analytics event before the screen closes.
 */
package com.samsung.accessory.hearablemgr.module.aboutgalaxywearable;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import seccompat.android.util.Log;

import auth.DeviceFeatures;

import permission.ui.PortraitActivity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.PermissionsActivity;

public class AboutGalaxyWearablePermissionsActivity extends PortraitActivity {

    @Override
    public final boolean handleNavigateUp() {
        // The event is sent before finish; the method then returns true.
        SamsungAnalyticsUtil.sendEvent("1000", "237");
        finish();
        return true;
    }

    /**
     * Gets the label resource id for the permission group perm from DeviceFeatures; when that id
     * is 0, the TextView keeps the text from the layout.
     */
    public final void setPermissionLabel(int id, Context context, String perm) {
        int labelId = DeviceFeatures.getPermissionLabelId(context, perm);
        if (labelId != 0) {
            ((TextView) findViewById(id)).setText(getString(labelId));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("IxsaVio_AboutGalaxyWearablePermissionsActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_galaxy_permissions_v2);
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
        // With the literal on the left of equals, a null MCC is simply no match; a match or
        // isChinaModel() makes the health row visible.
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
        // Uses the same API 33 limit as the storage box, so the label is set only while that row
        // is visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            setPermissionLabel(R.id.storage_permission_summary, Application.getContext(), "android.permission-group.STORAGE");
        }
        // Phone, contacts, SMS and calendar labels are set on every API level.
        setPermissionLabel(R.id.phone_permission_summary, Application.getContext(), "android.permission-group.PHONE");
        setPermissionLabel(R.id.contact_permission_summary, Application.getContext(), "android.permission-group.CONTACTS");
        setPermissionLabel(R.id.sms_permission_summary, Application.getContext(), "android.permission-group.SMS");
        setPermissionLabel(R.id.calendar_permission_summary, Application.getContext(), "android.permission-group.CALENDAR");
        // Call log labels need API 28, nearby devices API 31 and notifications API 33, matching
        // the levels where these groups are looked up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setPermissionLabel(R.id.call_log_permission_summary, Application.getContext(), "android.permission-group.CALL_LOG");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setPermissionLabel(R.id.nearby_permission_summary, Application.getContext(), "android.permission-group.NEARBY_DEVICES");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setPermissionLabel(R.id.notify_permission_summary, Application.getContext(), "android.permission-group.NOTIFICATIONS");
        }
    }
}
