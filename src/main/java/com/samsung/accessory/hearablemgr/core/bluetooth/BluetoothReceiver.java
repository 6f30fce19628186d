/*
 * Broadcast receiver that only logs the action of each intent it receives and does nothing else
 * with it.
 */
package com.samsung.accessory.hearablemgr.core.bluetooth;

import seccompat.android.util.Log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("IxsaVio_BluetoothReceiver", "onReceive() : " + intent.getAction());
    }
}
