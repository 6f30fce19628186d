/*
 * Asks a held A2DP proxy for the device it is currently streaming to, logging any failure and
 * returning null instead.
 */
package app.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;

import auth.AppLog;

public final class A2dpActiveDeviceReader {
    public final BluetoothA2dp a2dp;

    public A2dpActiveDeviceReader(BluetoothA2dp bluetoothA2dp) {
        this.a2dp = bluetoothA2dp;
    }

    public final BluetoothDevice getActiveDevice() {
        try {
            return this.a2dp.semGetActiveStreamDevice();
        } catch (Throwable th) {
            AppLog.logException(th);
            return null;
        }
    }
}
