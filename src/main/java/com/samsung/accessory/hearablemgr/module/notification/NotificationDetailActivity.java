package com.samsung.accessory.hearablemgr.module.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import app.notification.DetailPopupClickListener;
import ixsavio.notify.AlarmUtils;
import permission.ui.BaseActivity;
import shared.SharedHandle;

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
        repeatSummary.setOnClickListener(new DetailPopupClickListener(this, 3));
        detailSwitch = findViewById(R.id.notification_detail_switch);
        detailView = findViewById(R.id.notification_detail_summary);
        detailSwitch.setChecked(AlarmUtils.isDetailsOn(appPackage));
        setDetailVisibility(detailSwitch.isChecked() ? View.VISIBLE : View.GONE);
        findViewById(R.id.notification_detail_row).setOnClickListener(new DetailPopupClickListener(this, 2));
    }

    /** Read by the detail listener; nothing sets it yet. */
    public static int classState;
    /** "Read details" switch, and the text it shows while on. */
    public SwitchCompat detailSwitch;
    public View detailView;
    /** The call-repeat popup while it is open. */
    public SharedHandle popup;

    /** Turns reading this app's notifications aloud on or off. */
    public void updateSetting(boolean enabled) {
        AlarmUtils.setEnabled(appPackage, enabled ? "on" : "off");
    }

    public void setDetailVisibility(int visibility) {
        detailView.setVisibility(visibility);
    }
}
