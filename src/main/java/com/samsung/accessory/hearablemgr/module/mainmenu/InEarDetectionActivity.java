/*
 * In-ear detection settings screen. A switch bar mirrors EarBudsInfo.callPathControl. Where
 * AUTO_PAUSE_RESUME is supported, a second row mirrors inEarForMedia and the toolbar title
 * changes. Toggles go to a SwitchChangeListener and a CheckedChangeListener bound to this
 * activity. Each onResume enables the controls only while DeviceFeatures.isBusy is false, makes
 * them non-clickable while isLocked is true, and refreshes the description text. stateReceiver is
 * registered in onCreate and again in each onResume, and unregistered in onDestroy.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;


import android.view.View;
import toggle.CheckedChangeListener;

import app.menu.ClickHandler;

import app.receiver.ActionReceiver;

import app.listeners.SwitchChangeListener;

import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;

import permission.ui.BaseActivity;

import auth.ReceiverHelper;
import auth.DeviceFeatures;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import android.content.IntentFilter;
import android.os.Bundle;
import seccompat.android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.accessory.hearablemgr.Application;

public class InEarDetectionActivity extends BaseActivity {
    public ConstraintLayout autoPauseLayout;
    public SwitchCompat autoPauseSwitch;
    public TextView descriptionText;
    public SeslSwitchBar inEarSwitchBar;
    public EarBudsInfo settings;
    public static final int DEFAULT_IN_EAR_STATE = 0;
    /**
     * The same instance is passed to every register and unregister call.
     */
    public final ActionReceiver stateReceiver = new ActionReceiver(2, this);

    @Override
    public final boolean onSupportNavigateUp() {
        SamsungAnalyticsUtil.sendEvent("1000", null, null);
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("IxsaVio_InEarDetectionActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(2131427358);
        this.settings = Application.getCoreService().getEarBudsInfo();
        Toolbar toolbar = (Toolbar) findViewById(2131232010);
        setToolbar(toolbar);
        Log.i("IxsaVio_InEarDetectionActivity", "initInEarForCalls()");
        this.inEarSwitchBar = (SeslSwitchBar) findViewById(2131231788);
        // Set from the stored value before any listener is attached, so the initial state fires no
        // change callback.
        this.inEarSwitchBar.setChecked(this.settings.callPathControl);
        boolean inEarForCalls = this.settings.callPathControl;
        // Sync the inner switch when it does not reflect the stored state yet
        if (this.inEarSwitchBar.switchView.isChecked() != inEarForCalls) {
            this.inEarSwitchBar.setCheckedInternal(inEarForCalls);
        }
        this.inEarSwitchBar.a(new SwitchChangeListener(this, 3));
        this.descriptionText = (TextView) findViewById(2131231848);
        // Chooses between two description strings. onResume makes the same choice again.
        this.descriptionText.setText(DeviceFeatures.useAlternateText() ? 2131821515 : 2131821514);
        // autoPauseSwitch is assigned only inside this branch. Any later use must sit behind the
        // same feature check, or it reaches a null field.
        if (FeatureManager.has(Feature.AUTO_PAUSE_RESUME)) {
            toolbar.setTitle(2131821091);
            Log.i("IxsaVio_InEarDetectionActivity", "initInEarForMedia()");
            this.autoPauseLayout = (ConstraintLayout) findViewById(2131231267);
            this.autoPauseLayout.setVisibility(View.VISIBLE);
            this.autoPauseSwitch = (SwitchCompat) findViewById(2131231794);
            // Starts from the stored inEarForMedia before its listener is set.
            this.autoPauseSwitch.setChecked(this.settings.inEarForMedia);
            this.autoPauseSwitch.setOnCheckedChangeListener(new CheckedChangeListener(2, this));
            this.autoPauseLayout.setOnClickListener(new ClickHandler(3, this));
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED");
        ReceiverHelper.registerReceiver(this, this.stateReceiver, 4);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, using the same receiver instance that was registered.
        ReceiverHelper.unregisterReceiver(this, this.stateReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ReceiverHelper.registerReceiver(this, this.stateReceiver, 4);
        // While isBusy is true, both the switch bar and the auto-pause row's container are
        // disabled, including their children.
        UiUtil.setEnabledWithChildren(this.inEarSwitchBar, !DeviceFeatures.isBusy());
        UiUtil.setEnabledWithChildren(findViewById(2131231266), !DeviceFeatures.isBusy());
        // While locked, the switches stay visible but cannot take focus or clicks. Rechecked on
        // each resume, so a lock change made while away applies on return.
        if (DeviceFeatures.isLocked()) {
            this.inEarSwitchBar.setFocusable(false);
            this.inEarSwitchBar.setClickable(false);
            // Repeats the feature check because autoPauseSwitch is null without the feature.
            if (FeatureManager.has(Feature.AUTO_PAUSE_RESUME)) {
                this.autoPauseSwitch.setFocusable(false);
                this.autoPauseSwitch.setClickable(false);
            }
        } else {
            this.inEarSwitchBar.setFocusable(true);
            this.inEarSwitchBar.setClickable(true);
            if (FeatureManager.has(Feature.AUTO_PAUSE_RESUME)) {
                this.autoPauseSwitch.setFocusable(true);
                this.autoPauseSwitch.setClickable(true);
            }
        }
        // Refreshes the description in case the text choice changed while paused.
        this.descriptionText.setText(DeviceFeatures.useAlternateText() ? 2131821515 : 2131821514);
    }


}
