/*
 * Asks a held A2DP proxy whether dual play mode is on, logging any failure and reporting it as
 * false.
 */
package app.bluetooth;

import android.bluetooth.BluetoothA2dp;

import auth.AppLog;

public final class A2dpDualPlayReader {
    public final BluetoothA2dp a2dp;

    public A2dpDualPlayReader(BluetoothA2dp bluetoothA2dp) {
        this.a2dp = bluetoothA2dp;
    }

    public final boolean isDualPlayMode() {
        try {
            return this.a2dp.semIsDualPlayMode();
        } catch (Throwable th) {
            AppLog.logException(th);
            return false;
        }
    }
}
