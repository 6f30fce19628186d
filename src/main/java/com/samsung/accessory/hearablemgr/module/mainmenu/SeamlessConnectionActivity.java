/*
 * Seamless connection settings screen: one switch bar mirrors EarBudsInfo.seamlessConnection, and
 * toggles go to a SwitchChangeListener. Special models get an alternate description string. Each
 * onResume logs a page view and allows or blocks touches on the switch according to the lock
 * state.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import permission.ui.BaseActivity;

import app.listeners.SwitchChangeListener;

import auth.DeviceFeatures;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import android.os.Bundle;
import seccompat.android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;

public class SeamlessConnectionActivity extends BaseActivity {
    public SeslSwitchBar seamlessSwitchBar;
    public EarBudsInfo settings;

    @Override
    public final boolean onSupportNavigateUp() {
        SamsungAnalyticsUtil.sendEvent("1000", "266", null);
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("IxsaVio_SeamlessConnectionActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(2131427375);
        this.settings = Application.getCoreService().getEarBudsInfo();
        Toolbar toolbar = (Toolbar) findViewById(2131232010);
        setToolbar(toolbar);
        this.seamlessSwitchBar = (SeslSwitchBar) findViewById(2131231788);
        // Set from the stored value before the listener is attached, so no change callback fires
        // for the initial state.
        this.seamlessSwitchBar.setChecked(this.settings.seamlessConnection);
        boolean seamlessEnabled = this.settings.seamlessConnection;
        // Sync the inner switch when it does not reflect the stored state yet
        if (this.seamlessSwitchBar.switchView.isChecked() != seamlessEnabled) {
            this.seamlessSwitchBar.setCheckedInternal(seamlessEnabled);
        }
        this.seamlessSwitchBar.a(new SwitchChangeListener(this, 4));
        // Only special models replace the default description text.
        if (DeviceFeatures.isSpecialModel()) {
            ((TextView) findViewById(2131231904)).setText(2131821519);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logs the page view on every resume, not only on first creation.
        SamsungAnalyticsUtil.sendPage("266");
        // While locked, the switch stays visible but cannot be focused or clicked. Rechecked each
        // resume, so a lock change made elsewhere applies on return.
        if (DeviceFeatures.isLocked()) {
            this.seamlessSwitchBar.setFocusable(false);
            this.seamlessSwitchBar.setClickable(false);
        } else {
            this.seamlessSwitchBar.setFocusable(true);
            this.seamlessSwitchBar.setClickable(true);
        }
    }
}
