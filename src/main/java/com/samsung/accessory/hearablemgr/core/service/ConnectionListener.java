package com.samsung.accessory.hearablemgr.core.service;

import com.samsung.accessory.hearablemgr.core.service.message.Msg;

import autoupdate.AutoUpdateState;
import seccompat.android.util.Log;

/**
 * The FOTA transmission listener: FotaTransferManager registers it for the earbuds' messages.
 * The earbuds' answer to the binary info (-69) stops the watchdog and marks the transfer running.
 */
public final class ConnectionListener implements CoreService.OnSppMessageListener {
    private static final String TAG = "IxsaVio_FotaTransferManager";
    public final FotaTransferManager transferManager;

    public ConnectionListener(FotaTransferManager transferManager) {
        this.transferManager = transferManager;
    }

    @Override
    public void onSppMessage(Msg msg) {
        if (msg.id != (byte) -69) {
            return;
        }
        Log.i(TAG, "FOTA binary info answered");
        transferManager.fotaWatchdog.remove(-69);
        transferManager.inProgress = true;
        transferManager.startTime = System.currentTimeMillis();
        AutoUpdateState.fotaInProgress = true;
    }
}
