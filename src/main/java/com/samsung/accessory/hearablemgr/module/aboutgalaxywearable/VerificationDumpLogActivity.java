/*
 * Shows a device dump-log screen that listens for log-session, core-dump, trace and disconnect
 * broadcasts while it exists, and drives one action button. onCreate sets up the toolbar,
 * registers mReceiver for those actions and attaches the button's click handler. onDestroy undoes
 * the registration and returns the log manager's extraction state to 0. Before that reset it stops
 * any running extraction, but only when the core service reports a connection.
 */
package com.samsung.accessory.hearablemgr.module.aboutgalaxywearable;


import app.receiver.DispatchReceiver;

import app.ui.ClickHandler;

import permission.ui.BaseActivity;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.service.DeviceLogManager;

import seccompat.android.util.Log;

public class VerificationDumpLogActivity extends BaseActivity {
    /**
     * Created with the activity; it must be registered exactly once in onCreate and unregistered
     * exactly once in onDestroy, since unregistering a receiver that was never registered throws.
     */
    public final DispatchReceiver mReceiver = new DispatchReceiver(2, this);

    /**
     * Starts as "no data"; none of this class's own methods change it.
     */
    public String statusText = "no data";

    public AppCompatButton actionButton;

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_verification_dumplog_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        // The toolbar must be installed as the support action bar before the next line, otherwise
        // getSupportActionBar() returns null and setTitle fails.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Device Dump Log");

        // The filter lists eleven actions, and each string must match the broadcast action
        // exactly; the two entries without the ACTION_ prefix are matched as written.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_SESSION_OPEN");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_SESSION_CLOSE");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_COREDUMP_DATA_SIZE");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_COREDUMP_DATA");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.MSG_ID_LOG_COREDUMP_COMPLETE");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_TRACE_START");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_TRACE_DATA");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.MSG_ID_LOG_TRACE_COMPLETE");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_TRACE_ROLE_SWITCH");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA");
        registerReceiver(mReceiver, filter, null, null, 4);

        actionButton = (AppCompatButton) findViewById(R.id.dumplog_action_btn);
        actionButton.setOnClickListener(new ClickHandler(3, this));
    }

    @Override
    public final void onDestroy() {
        Log.d("IxsaVio_VerificationDumpLogActivity", "dump onDestroy()");
        // Stopping is only requested while the service reports a connection, but the state reset
        // below runs either way, so closing this screen always leaves the manager at state 0.
        if (Application.getCoreService().isConnected()) {
            Application.getCoreService().getDeviceLogInfo().stopExtraction();
        }

        // Pairs with the registration in onCreate; after this the activity receives none of the
        // actions above.
        unregisterReceiver(mReceiver);

        DeviceLogManager deviceLogMgr = Application.getCoreService().getDeviceLogInfo();
        Log.d("IxsaVio_DeviceLogMgr", "setDeviceLogExtractionState : 0");
        deviceLogMgr.setDeviceLogExtractionState(0);
        
        super.onDestroy();
    }
}
