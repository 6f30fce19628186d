/*
 * Shows the Labs screen with two switches whose states come from the core service's EarBudsInfo
 * and whose changes go to LabsCheckedChangeListener. onCreate loads settings, builds both switches
 * and registers a receiver for gaming-mode updates. onResume rebuilds the first switch from
 * settings and locks it when the device is restricted. The first time the launching intent is
 * found to come from search, onResume also schedules a delayed action. settings must be loaded
 * before initSwitches runs, since that method reads adjustSoundSync from it.
 */
package com.samsung.accessory.hearablemgr.module.aboutmenu;

import app.receiver.DispatchReceiver;

import com.samsung.accessory.hearablemgr.core.searchable.util.SearchUtil;

import app.task.ActionRunnable;

import app.ui.handlers.MainMenuClickListener;
import app.ui.handlers.LabsCheckedChangeListener;
import app.ui.handlers.LabsSwitchToggleListener;

import permission.ui.BaseActivity;

import auth.DeviceFeatures;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import com.samsung.accessory.hearablemgr.core.gamemode.GameModeManager;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import seccompat.android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;


public class LabsActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so updates arrive only
     * while the activity exists.
     */
    public final DispatchReceiver gamingModeReceiver = new DispatchReceiver(4, this);

    public SwitchCompat gamingSwitch;

    public SwitchCompat gamingModeSwitch;

    public EarBudsInfo settings;

    /**
     * Set to true once the search intent has been handled, so later onResume calls, which see the
     * same intent, do not post the delayed action again.
     */
    public boolean searchIntentHandled = false;

    @Override
    public final boolean onSupportNavigateUp() {
        // The analytics event is sent before finishing, and the method then returns super's result
        // rather than a fixed true.
        SamsungAnalyticsUtil.sendEvent("1000", "264");
        finish();
        return super.onSupportNavigateUp();
    }

    public final void initSwitches() {
        // The whole container is hidden on devices GameModeManager does not support, but the
        // switch below is still bound and updated.
        findViewById(R.id.lab_features_container).setVisibility(GameModeManager.isSupportDevice() ? View.VISIBLE : View.GONE);

        this.gamingSwitch = (SwitchCompat) findViewById(R.id.gaming_mode_switch);
        // On the first call the view is fresh and has no checked-change listener yet, so setting
        // the stored state does not fire one.
        this.gamingSwitch.setChecked(this.settings.adjustSoundSync);

        findViewById(R.id.gaming_mode_container).setOnClickListener(new MainMenuClickListener(0, this));
        this.gamingSwitch.setOnCheckedChangeListener(new LabsCheckedChangeListener(this, 0));
        findViewById(R.id.gaming_switch_container).setOnClickListener(new LabsSwitchToggleListener(this, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("IxsaVio_LabsActivity", "onCreate()");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_feature_labs);
        // Must come before initSwitches and the passThrough read below, both of which dereference
        // settings.
        this.settings = Application.getCoreService().getEarBudsInfo();

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        initSwitches();

        // The second switch row appears only from extendedRevision 5 up: revision 4 hides it, and
        // revision 5 or higher shows it.
        findViewById(R.id.gaming_mode_switch_layout).setVisibility(this.settings.extendedRevision < 5 ? View.GONE : View.VISIBLE);
        this.gamingModeSwitch = (SwitchCompat) findViewById(R.id.gaming_mode_switch_compat);
        this.gamingModeSwitch.setChecked(this.settings.passThrough);
        this.gamingModeSwitch.setOnCheckedChangeListener(new LabsCheckedChangeListener(this, 1));

        findViewById(R.id.lab_gaming_mode_switch_container).setOnClickListener(new LabsSwitchToggleListener(this, 1));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_GAMING_MODE_UPDATED");
        registerReceiver(this.gamingModeReceiver, filter, null, null, 4);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.gamingModeReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SamsungAnalyticsUtil.sendPage("264");
        // Re-reads adjustSoundSync so the switch reflects changes made while the activity was
        // paused; each call also attaches new listener instances.
        initSwitches();

        // When restricted, the switch itself ignores taps and focus, but the container listener
        // set in initSwitches stays attached.
        if (DeviceFeatures.isRestricted()) {
            this.gamingSwitch.setFocusable(false);
            this.gamingSwitch.setClickable(false);
        } else {
            this.gamingSwitch.setFocusable(true);
            this.gamingSwitch.setClickable(true);
        }

        if (!this.searchIntentHandled && SearchUtil.isIntentDataForSearch(getIntent())) {
            this.searchIntentHandled = true;
            // A Handler created here uses the main thread's looper, and the action runs about 1000
            // ms after this resume.
            new Handler().postDelayed(new ActionRunnable(2, this), 1000L);
        } else {
            Log.d("IxsaVio_LabsActivity", "onResume : Intent is not from the search Activity");
        }
    }
}
