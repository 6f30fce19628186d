package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothDevice;

import seccompat.android.util.Log;

/**
 * A device's manufacturer data, read and written through a framework call that only the phone
 * maker's platform has. Elsewhere get() returns null and set() false.
 */
public class BluetoothDeviceManufacturerData {
    private static final String TAG = "IxsaVio_BluetoothDeviceManufacturerData";
    private final BluetoothDevice mDevice;

    public BluetoothDeviceManufacturerData(BluetoothDevice device) {
        mDevice = device;
    }

    public byte[] get() {
        try {
            return (byte[]) BluetoothDevice.class.getMethod("semGetManufacturerData").invoke(mDevice);
        } catch (Throwable t) {
            Log.w(TAG, "get() : Exception : " + t);
            return null;
        }
    }

    public boolean set(byte[] data) {
        try {
            return (Boolean) BluetoothDevice.class.getMethod("semSetManufacturerData", byte[].class).invoke(mDevice, (Object) data);
        } catch (Throwable t) {
            Log.w(TAG, "set() : Exception : " + t);
            return false;
        }
    }
}
