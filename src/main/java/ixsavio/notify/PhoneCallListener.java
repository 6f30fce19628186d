/*
 * Forwards each telephony call-state change, with the reported number, to the static
 * handleCallState of the service it was built with, keeping no state of its own.
 */
package ixsavio.notify;

import android.telephony.PhoneStateListener;

import com.samsung.accessory.hearablemgr.core.notification.NotificationCoreService;

public final class PhoneCallListener extends PhoneStateListener
{
    public final NotificationCoreService core;

    public PhoneCallListener(NotificationCoreService core)
    {
        super();
        this.core = core;
    }

    @Override
    public final void onCallStateChanged(int curState, String phoneNumber)
    {
        NotificationCoreService.handleCallState(core, curState, phoneNumber);
    }
}
