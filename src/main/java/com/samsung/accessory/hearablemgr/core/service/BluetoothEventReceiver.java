/*
 * Routes Bluetooth broadcasts for CoreService onto the service's worker instead of handling them
 * inside the receiver. The kind fixed at construction drives both switches: register adds one
 * group of actions to the filter, and onReceive posts a DispatchRunnable carrying this receiver, a
 * code of 6, 7 or 8 and the intent. One instance therefore serves one group of actions.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import app.tasks.DispatchRunnable;
import auth.FilterReceiver;
import seccompat.android.util.Log;

public final class BluetoothEventReceiver extends FilterReceiver {

    public final CoreService service;
    // 0: Bluetooth manager events, 1: profile connection state, other: headset audio state
    public final int kind;

    /**
     * Any param other than 0 or 1 selects the headset audio-state group in both switches.
     */
    public BluetoothEventReceiver(CoreService service, int param) {
        this.kind = param;
        this.service = service;
    }

    @Override
    public final void register(IntentFilter filter) {
        switch (kind) {
            case 0:
        
        filter.addAction("com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_READY");
        filter.addAction("com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_STOPPED");
        filter.addAction("com.samsung.accessory.neobeanmgr.ACTION_BLUETOOTH_LE_AUDIO_STATIC_READY");
                break;
            case 1:
                filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
                filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
                filter.addAction("com.samsung.accessory.neobeanmgr.BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED");
                break;
            default:
                filter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
                break;
        };

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Kinds 0 and 1 log the action before posting, while the default kind posts without
        // logging; the code given to DispatchRunnable is what tells the three groups apart.
        switch (kind) {
            case 0:
                Log.d("IxsaVio_CoreService", "onReceive() : " + intent.getAction());
                service.getWorker().post(new DispatchRunnable(this, 6, intent));
                break;
            case 1:
                Log.d("IxsaVio_CoreService", "onReceive() : " + intent.getAction());
                service.getWorker().post(new DispatchRunnable(this, 7, intent));
                break;
            default:
                service.getWorker().post(new DispatchRunnable(this, 8, intent));
                break;
        };

    }
}
