/*
 * Screen with a single switch for the earbuds' sideToneStatus setting, read from the shared
 * EarBudsInfo held by the core service. onCreate sets the switch from that value and only then
 * attaches the change listener. onResume registers the receiver, sets the switch's enabled,
 * focusable and clickable state, and clears a tip-card preference. The receiver is registered in
 * onResume and unregistered in onDestroy.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import permission.ui.BaseActivity;

import auth.DeviceFeatures;
import auth.ReceiverHelper;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import app.listeners.SwitchChangeListener;

import app.receiver.ActionReceiver;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import android.os.Bundle;
import seccompat.android.util.Log;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;

public class AmbientDuringCallsActivity extends BaseActivity {
    public EarBudsInfo settings;
    public SeslSwitchBar switchBar;

    public static final int CODE_NONE = 0;

    public final ActionReceiver receiver = new ActionReceiver(1, this);

    @Override
    public final boolean onSupportNavigateUp() {
        SamsungAnalyticsUtil.sendEvent("1000", null, null);
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Log.i("IxsaVio_AmbientDuringCallsActivity", "onCreate()");
        super.onCreate(bundle);
        setContentView(R.layout.activity_ambient_during_calls);
        this.settings = Application.getCoreService().getEarBudsInfo();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_layout));
        SeslSwitchBar seslSwitchBar = (SeslSwitchBar) findViewById(R.id.switch_bar);
        this.switchBar = seslSwitchBar;
        // setChecked may leave the inner switch view out of step. The check below forces it with
        // setCheckedInternal only when the two differ. Both steps run before the listener is
        // attached.
        seslSwitchBar.setChecked(this.settings.sideToneStatus);
        boolean z8 = this.settings.sideToneStatus;
        if (this.switchBar.switchView.isChecked() != z8) {
            this.switchBar.setCheckedInternal(z8);
        }
        this.switchBar.a(new SwitchChangeListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ReceiverHelper.unregisterReceiver(Application.getContext(), this.receiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ReceiverHelper.registerReceiver(Application.getContext(), this.receiver, 4);
        // The switch and the info container are enabled only while DeviceFeatures.isConnected()
        // returns false.
        UiUtil.setEnabledWithChildren(this.switchBar, !DeviceFeatures.isConnected());
        UiUtil.setEnabledWithChildren(findViewById(R.id.ambient_during_calls_info_container), !DeviceFeatures.isConnected());
        // A locked device makes the switch neither focusable nor clickable, whatever the enabled
        // state set just above.
        if (DeviceFeatures.isLocked()) {
            this.switchBar.setFocusable(false);
            this.switchBar.setClickable(false);
        } else {
            this.switchBar.setFocusable(true);
            this.switchBar.setClickable(true);
        }
        // Cleared on every resume, so visiting this screen turns the ambient-sound-during-call tip
        // card's show-again flag off.
        Preferences.putBoolean("preference_tipcards.ambient_sound_during_call_show_again", false);
    }
}
