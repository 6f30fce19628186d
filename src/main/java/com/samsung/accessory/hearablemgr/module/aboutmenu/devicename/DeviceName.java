package com.samsung.accessory.hearablemgr.module.aboutmenu.devicename;

import android.bluetooth.BluetoothDevice;

import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;

import seccompat.android.util.Log;

/**
 * The earbuds' name on this phone, which is the Bluetooth alias of the bonded device.
 */
public class DeviceName {
    private static final String TAG = "IxsaVio_DeviceName";

    private final String mAddress;

    private DeviceName(String address) {
        mAddress = address;
    }

    public static DeviceName from(String address) {
        return new DeviceName(address);
    }

    /**
     * Renames the bonded device. False when it is not bonded or the phone refuses the alias.
     */
    public boolean set(String name) {
        BluetoothDevice device = BluetoothUtil.getBondedDevice(mAddress);
        if (device == null) {
            Log.w(TAG, "set() : not bonded : " + BluetoothUtil.privateAddress(mAddress));
            return false;
        }
        try {
            int result = device.setAlias(name);
            Log.d(TAG, "set() : " + result);
            return result == 0;
        } catch (Throwable t) {
            Log.w(TAG, "set() : " + t);
            return false;
        }
    }
}
