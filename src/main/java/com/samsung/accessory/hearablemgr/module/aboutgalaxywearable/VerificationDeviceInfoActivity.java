/*
 * Debug screen titled "Device Info" with a scan button, which listens for the CoreService debug
 * get-all-data action while it exists. The receiver is registered in onCreate and unregistered in
 * onDestroy, so the registration spans the activity's lifetime.
 */
package com.samsung.accessory.hearablemgr.module.aboutgalaxywearable;

import app.receiver.DispatchReceiver;


import app.ui.ClickHandler;

import permission.ui.BaseActivity;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.R;

public class VerificationDeviceInfoActivity extends BaseActivity {
    /**
     * Created together with the field, so the same instance is registered and later unregistered;
     * unregistering an instance that was never registered throws IllegalArgumentException.
     */
    public final DispatchReceiver deviceInfoReceiver = new DispatchReceiver(1, this);
    public AppCompatButton infoButton;

    @Override
    public final boolean handleNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_activity_debug_device_info);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        getActionBarHelper().setTitle("Device Info");
        // The filter holds a single action. The registration below passes no broadcast permission
        // and a null scheduler, so onReceive runs on the main thread.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_DEBUG_GET_ALL_DATA");
        // Flag 4: the receiver is not exported
        registerReceiver(this.deviceInfoReceiver, intentFilter, null, null, 4);
        AppCompatButton appCompatButton = (AppCompatButton) findViewById(R.id.verification_information_scan);
        this.infoButton = appCompatButton;
        // The scan button's clicks go to a ClickHandler built with 2 and this activity.
        appCompatButton.setOnClickListener(new ClickHandler(2, this));
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy matches the registration made in onCreate.
        unregisterReceiver(this.deviceInfoReceiver);
        super.onDestroy();
    }
}
