package com.samsung.accessory.hearablemgr.module.notification;

import android.os.Bundle;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import permission.ui.BaseActivity;

/**
 * One app's notification settings, opened from the notification screens with the app's package in
 * the "appPackageName" extra. It shows whether incoming calls are announced repeatedly; the other
 * settings come with the notifications issue.
 */
public class NotificationDetailActivity extends BaseActivity {
    public String appPackage;
    public TextView repeatSummary;
    /** True when the app's details can't be opened from here. */
    public boolean detailsDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        appPackage = getIntent().getStringExtra("appPackageName");
        detailsDisabled = appPackage == null;
        ((TextView) findViewById(R.id.notification_detail_app)).setText(appPackage == null ? "" : appPackage);
        repeatSummary = findViewById(R.id.notification_detail_repeat);
        repeatSummary.setText(Preferences.getBoolean("preference_notification.call_repeat", false)
                ? R.string.notification_call_repeat_on : R.string.notification_call_repeat_once);
    }
}
