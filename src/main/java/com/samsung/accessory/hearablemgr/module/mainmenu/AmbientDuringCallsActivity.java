package com.samsung.accessory.hearablemgr.module.mainmenu;

import permission.ui.BaseActivity;

import auth.DeviceFeatures;
import auth.ReceiverHelper;

import model.DeviceSettings;

import app.listeners.SwitchChangeListener;

import app.receiver.ActionReceiver;

import tracking.Analytics;

import com.bumptech.glide.e_2;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;

/**
 * Screen with a single switch for the ambientDuringCalls setting in the service's DeviceSettings.
 */
public class AmbientDuringCallsActivity extends BaseActivity {
    public DeviceSettings settings;
    public SeslSwitchBar switchBar;

    public static final int CODE_NONE = 0;

    public final ActionReceiver receiver = new ActionReceiver(1, this);

    /**
     * Logs the analytics event and finishes before the superclass handles the action.
     */
    @Override
    public final boolean F() {
        Analytics.sendEvent("1000", null, null, null);
        finish();
        return super.F();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Log.i("IxsaVio_AmbientDuringCallsActivity", "onCreate()");
        super.onCreate(bundle);
        setContentView(R.layout.activity_ambient_during_calls);
        this.settings = Application.service.settings;
        G((Toolbar) findViewById(R.id.toolbar_layout));
        SeslSwitchBar seslSwitchBar = (SeslSwitchBar) findViewById(R.id.switch_bar);
        this.switchBar = seslSwitchBar;
        seslSwitchBar.setChecked(this.settings.ambientDuringCalls);
        boolean z8 = this.settings.ambientDuringCalls;
        // Forces the widget to match the setting if setChecked left it in a different state.
        if (this.switchBar.j.isChecked() != z8) {
            this.switchBar.setCheckedInternal(z8);
        }
        // The listener is attached only after the initial state is set, so loading the saved value
        // cannot trigger it.
        this.switchBar.a(new SwitchChangeListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ReceiverHelper.unregisterReceiver(Application.context, this.receiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ReceiverHelper.registerReceiver(Application.context, this.receiver, 4);
        Analytics.setEnabledState(this.switchBar, !DeviceFeatures.isConnected());
        Analytics.setEnabledState(findViewById(R.id.ambient_during_calls_info_container), !DeviceFeatures.isConnected());
        // When locked, the switch stays visible but can be neither focused nor clicked. The check
        // runs again on every resume.
        if (DeviceFeatures.isLocked()) {
            this.switchBar.setFocusable(false);
            this.switchBar.setClickable(false);
        } else {
            this.switchBar.setFocusable(true);
            this.switchBar.setClickable(true);
        }
        // Opening this screen clears the tip card's show-again preference.
        e_2.E("preference_tipcards.ambient_sound_during_call_show_again", Boolean.FALSE);
    }
}
