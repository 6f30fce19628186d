/*
 * Ends a FOTA transfer when the response wait runs out: clears the pending task reference, sets
 * auto-update state 3 and resets the manager's FOTA status.
 */
package com.samsung.accessory.hearablemgr.core.service;

import seccompat.android.util.Log;

import autoupdate.AutoUpdateState;

import java.util.TimerTask;

public final class FotaResponseTimerTask extends TimerTask {
    public final FotaTransferManager transferManager;

    public FotaResponseTimerTask(FotaTransferManager fotaTransferManager) {
        transferManager = fotaTransferManager;
    }

    @Override
    public final void run() {
        Log.i("IxsaVio_FotaTransferManager", "FOTAUpdateResponseTimeOut");

        final FotaTransferManager fotaTransferManager = transferManager;
        // Cleared first so resetFotaStatus does not try to cancel this already running task.
        fotaTransferManager.responseTimeoutTask = null;
        Log.i("IxsaVio_FotaTransferManager", "killFOTAProcess()");
        AutoUpdateState.getInstance();
        AutoUpdateState.setState(3);
        fotaTransferManager.resetFotaStatus();
    }
}
