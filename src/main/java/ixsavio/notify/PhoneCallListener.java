package ixsavio.notify;

import android.telephony.PhoneStateListener;

public final class PhoneCallListener extends PhoneStateListener
{
    public final CoreService core;

    public PhoneCallListener(CoreService core)
    {
        super();
        this.core = core;
    }

    @Override
    public final void onCallStateChanged(int curState, String phoneNumber)
    {
        // All call-state handling goes to the static handler, passing this listener's service.
        CoreService.handleCallState(core, curState, phoneNumber);
    }
}
