/*
 * Closes a profile proxy through the default adapter and turns every failure into a warning log
 * instead of an exception.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import seccompat.android.util.Log;

public class BluetoothAdapterCloseProfileProxy
{
    private static final String TAG = "IxsaVio_BluetoothAdapterCloseProfileProxy";
    
    public static void closeProfileProxy(final int n, final BluetoothProfile bluetoothProfile) {
        try {
            if (bluetoothProfile == null) {
                // A null proxy goes to the same warning path rather than being handed to the
                // adapter.
                throw new Exception("proxy == null");
            }
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(n, bluetoothProfile);
        }
        catch (Throwable t) {
            Log.w("IxsaVio_BluetoothAdapterCloseProfileProxy", "closeProfileProxy() : Exception : " + t.getMessage());
        }
    }
}
