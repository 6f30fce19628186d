/*
 * Shows a single switch for the earbuds' gaming mode setting. onCreate reads the core service's
 * EarBudsInfo once to set the switch, attaches a change listener, and registers a receiver for
 * gaming-mode updates that stays until onDestroy. onResume makes the switch clickable or not,
 * depending on whether gaming mode is locked.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;


import app.receiver.DispatchReceiver;

import permission.ui.BaseActivity;

import auth.DeviceFeatures;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import android.content.IntentFilter;
import android.os.Bundle;
import seccompat.android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import app.listeners.SwitchChangeListener;

public class GamingModeActivity extends BaseActivity {

    public SeslSwitchBar gamingSwitch;
    public EarBudsInfo settings;

    @Override
    public final boolean onSupportNavigateUp() {
        SamsungAnalyticsUtil.sendEvent("1000", null, null);
        finish();
        return super.onSupportNavigateUp();
    }

    public final DispatchReceiver statusReceiver = new DispatchReceiver(12, this);

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("IxsaVio_GamingModeActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaming_mode);
        // Keeps the object returned by the core service; the switch's starting value comes from
        // its adjustSoundSync flag.
        settings = Application.getCoreService().getEarBudsInfo();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        gamingSwitch = findViewById(R.id.gaming_mode_switch_bar);
        ((TextView) findViewById(R.id.detail_description_textview_gaming)).setText(DeviceFeatures.isAlternateModel() ? R.string.ams_gaming_settings_summary_410 : R.string.ams_gaming_settings_summary);
        gamingSwitch.setChecked(settings.adjustSoundSync);
        boolean isChecked = settings.adjustSoundSync;
        // If the inner switch view still disagrees after setChecked, setCheckedInternal forces it
        // to the stored value.
        if (gamingSwitch.switchView.isChecked() != isChecked) {
            gamingSwitch.setCheckedInternal(isChecked);
        }
        gamingSwitch.a(new SwitchChangeListener(this, 2));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_GAMING_MODE_UPDATED");
        // Delivery uses the main thread, because the handler argument is null.
        registerReceiver(statusReceiver, filter, null, null, 4);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(statusReceiver);
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so a lock that changes while the screen is in the background
        // takes effect on return.
        if (DeviceFeatures.isGamingModeLocked()) {
            gamingSwitch.setFocusable(false);
            gamingSwitch.setClickable(false);
        } else {
            gamingSwitch.setFocusable(true);
            gamingSwitch.setClickable(true);
        }
    }
}
