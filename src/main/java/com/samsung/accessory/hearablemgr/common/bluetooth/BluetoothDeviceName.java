package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * The name the user sees for a device: its alias, else its remote name, else null.
 */
public class BluetoothDeviceName {
    private final BluetoothDevice mDevice;

    public BluetoothDeviceName(BluetoothDevice device) {
        mDevice = device;
    }

    public String get() {
        try {
            String alias = mDevice.getAlias();
            return alias != null ? alias : mDevice.getName();
        } catch (Throwable t) {
            return null;
        }
    }
}
