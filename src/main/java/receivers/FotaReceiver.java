package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import autoupdate.AutoUpdateState;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.service.FotaTransferManager;
import seccompat.android.util.Log;

/**
 * FotaTransferManager's receiver: a disconnect during an update stops it and resets the transfer.
 */
public final class FotaReceiver extends BroadcastReceiver {
    private static final String TAG = "IxsaVio_FotaTransferManager";
    private final FotaTransferManager transferManager;

    public FotaReceiver(FotaTransferManager transferManager) {
        this.transferManager = transferManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive() : " + intent.getAction());
        if (CoreService.ACTION_DEVICE_DISCONNECTED.equals(intent.getAction())) {
            Log.d(TAG, "FotaRequestController.isInProgress : " + AutoUpdateState.fotaInProgress);
            if (AutoUpdateState.fotaInProgress) {
                AutoUpdateState.setState(3);
                transferManager.resetFotaStatus();
                AutoUpdateState.backgroundFota = false;
            }
        }
    }
}
