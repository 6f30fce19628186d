package com.samsung.accessory.hearablemgr.module.notification;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import app.notification.DetailPopupClickListener;
import app.notification.LinkSpan;
import app.ui.handlers.MainMenuClickListener;
import ixsavio.notify.AlarmSettings;
import ixsavio.notify.AlarmUtils;
import permission.ui.BaseActivity;
import shared.SharedHandle;

/**
 * One entry's notification settings, opened from the notification list with the app's package (or
 * the call entry's key) in the "appPackageName" extra: read it aloud or not, read the details too,
 * and for incoming calls how often the caller is read and a link to the call settings that read
 * caller names; App info opens the system's screen of the app.
 */
public class NotificationDetailActivity extends BaseActivity {
    public String appPackage;
    public Context context;
    public TextView repeatSummary;
    /** True when the app's details can't be opened from here. */
    public boolean detailsDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        context = this;
        appPackage = getIntent().getStringExtra("appPackageName");
        detailsDisabled = appPackage == null;
        ((TextView) findViewById(R.id.notification_detail_app)).setText(appName());

        RadioButton on = findViewById(R.id.notification_detail_on);
        RadioButton off = findViewById(R.id.notification_detail_off);
        boolean enabled = AlarmUtils.getBooleanEntry(appPackage);
        on.setChecked(enabled);
        off.setChecked(!enabled);
        on.setOnClickListener(new DetailPopupClickListener(this, 0));
        off.setOnClickListener(new DetailPopupClickListener(this, 1));

        detailSwitch = findViewById(R.id.notification_detail_switch);
        detailView = findViewById(R.id.notification_detail_summary);
        detailSwitch.setChecked(AlarmUtils.isDetailsOn(appPackage));
        setDetailVisibility(detailSwitch.isChecked() ? View.VISIBLE : View.GONE);
        findViewById(R.id.notification_detail_row).setOnClickListener(new DetailPopupClickListener(this, 2));

        // How often the caller is read, and the call settings that read caller names: incoming calls only.
        boolean incomingCall = AlarmSettings.OPTIONS[0].equals(appPackage);
        findViewById(R.id.notification_detail_call).setVisibility(incomingCall ? View.VISIBLE : View.GONE);
        repeatSummary = findViewById(R.id.notification_detail_repeat);
        repeatSummary.setText(Preferences.getBoolean("preference_notification.call_repeat", true)
                ? R.string.notification_call_repeat_on : R.string.notification_call_repeat_once);
        repeatSummary.setOnClickListener(new DetailPopupClickListener(this, 3));
        TextView link = findViewById(R.id.notification_detail_link);
        String text = getString(R.string.notification_detail_caller_link);
        String part = getString(R.string.notification_detail_caller_link_part);
        SpannableString spannable = new SpannableString(text);
        int start = Math.max(text.indexOf(part), 0);
        spannable.setSpan(new LinkSpan(0, this), start, Math.min(start + part.length(), text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        link.setText(spannable);
        link.setMovementMethod(LinkMovementMethod.getInstance());

        View appInfo = findViewById(R.id.notification_detail_app_info);
        appInfo.setVisibility(incomingCall || AlarmSettings.OPTIONS[1].equals(appPackage) ? View.GONE : View.VISIBLE);
        appInfo.setOnClickListener(new MainMenuClickListener(15, this));
    }

    /** The call entries by their names, an app by its label. */
    private String appName() {
        if (appPackage == null) {
            return "";
        }
        if (AlarmSettings.OPTIONS[0].equals(appPackage) || AlarmSettings.OPTIONS[1].equals(appPackage)) {
            return getString(AlarmSettings.OPTIONS[0].equals(appPackage) ? R.string.notification_incoming_call : R.string.notification_missed_call);
        }
        PackageManager pm = getPackageManager();
        try {
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(appPackage, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            return appPackage;
        }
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
