/*
 * Drives device log collection from broadcasts by working directly on a DeviceLogManager's shared
 * fields. Kind 0 and the default kind start a request from two different requesters: they set
 * requestSource and pendingRequest and ask for the log when a device is connected, or otherwise
 * answer with a failure and release requestTracker. Kind 1 closes a session on disconnection,
 * saving any held core dump, reporting logData if a request is still pending, and clearing the
 * receive state.
 */
package com.samsung.accessory.hearablemgr.core.service;

import seccompat.android.util.Log;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import logging.IntentLogger;

public final class DeviceLogReceiver extends BroadcastReceiver
{
    public final DeviceLogManager manager;
    // 0: issue tracker request, 1: device disconnection, other: SM log request
    public final int kind;

    public DeviceLogReceiver(DeviceLogManager deviceLogManager, int param) {
	this.kind = param;
	manager = deviceLogManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
		switch (kind) {
		   case 0:
	    String action = intent.getAction();        //получаем запрос для issue tracker
	    if ("com.samsung.android.issuetracker.budslogrequest".equals(action)) {	    
		Log.d("IxsaVio_DeviceLogMgr", "ACTION_DEVICELOG_ISSUETRACKER_REQUEST");
		manager.requestSource = 1;
		if (manager.deviceManager.isConnected()) {
		    manager.pendingRequest = true;
		    manager.requestDeviceLog();
		} else {
		    // No log transfer will follow, so the failure is reported with null data and the
		    // tracker is released at once.
		    DeviceLogManager.reportDeviceLog(manager, false, null, manager.requestSource);
		    manager.requestTracker.release();
		}
	    }
			break;
		   case 1:
	    String action2 = IntentLogger.logIntent(intent, new StringBuilder("onReceive() : "), "IxsaVio_DeviceLogMgr");
        if (action2.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA")||
			action2.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED"))
		{
			if (manager.coreDump != null && manager.coreDump.length > 0)
            {
                manager.saveDump(manager.coreDump, "_coreDump_", manager.dumpName, manager.dumpTime);
                // An empty array fails the length check above, so the same dump is not saved
                // twice.
                manager.coreDump = new byte[0];
            }
			if (manager.pendingRequest) {
                DeviceLogManager.reportDeviceLog(manager, true, manager.logData, manager.requestSource);
                manager.pendingRequest = false;
            }
            manager.receivingLog = false;
            manager.receivedSize = 0;
			manager.requestTracker.release();
		}
			break;
		   default:
	    String action3 = intent.getAction();
        if ("com.samsung.android.gearlog_sm_request".equals(action3)) {
            Log.d("IxsaVio_DeviceLogMgr", "ACTION_DEVICELOG_SM_REQUEST");
            manager.requestSource = 2;
            // SM requests also need batteryI of zero or more; the early return skips the failure
            // result and release below.
            if (manager.deviceManager.isConnected() && manager.deviceManager.getEarBudsInfo().batteryI >= 0) {
                manager.pendingRequest = true;
                manager.requestDeviceLog();
                return;
            }
            DeviceLogManager.sendResult(0);
            manager.requestTracker.release();
        }
			break;
	};
    }
}
