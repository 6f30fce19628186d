/*
 * Mirrors the device cover's switch state into the shared service's coverOpen flag whenever the
 * cover SDK reports a change, logging each reported value first.
 */
package ixsavio.notify;

import seccompat.android.util.Log;
import com.samsung.accessory.hearablemgr.core.notification.NotificationCoreService;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

public final class CoverStateListener extends ScoverManager.StateListener {

    public final NotificationCoreService core;

    public CoverStateListener(NotificationCoreService core)
    {
        this.core = core;
    }

    @Override
    public final void onCoverStateChanged(ScoverState state) {
        Log.d("IxsaVio_NotificationCoreService", "cover = " + state.getSwitchState());
        // A true switch state counts as open and false as closed; the flag is overwritten on every
        // report, so it holds the latest one.
        if (state.getSwitchState()) {
            this.core.coverOpen = true;
        } else {
            this.core.coverOpen = false;
        }
    }
}
