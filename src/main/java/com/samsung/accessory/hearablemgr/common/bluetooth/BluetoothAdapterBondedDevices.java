/*
 * Reads the default adapter's bonded devices once, on the calling thread, and reports through the
 * Callback: onSuccess with the set, or onError with a message when the read throws or gives null.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Set;

/**
 * Reads the adapter's bonded devices and hands them to a callback, or the error.
 */
public class BluetoothAdapterBondedDevices {

    public static abstract class Callback<T> {
        protected abstract void onSuccess(T result);

        protected abstract void onError(String message);
    }

    public static void get(Callback<Set<BluetoothDevice>> callback) {
        Set<BluetoothDevice> devices;
        try {
            devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
            if (devices == null) {
                throw new IllegalStateException("getBondedDevices() == null");
            }
        } catch (Throwable t) {
            callback.onError("get() : Exception : " + t.getMessage());
            return;
        }
        // onSuccess runs outside the try, so an exception thrown by the callback reaches the
        // caller instead of turning into an onError call.
        callback.onSuccess(devices);
    }
}
