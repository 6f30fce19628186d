/*
 * Process-wide map from a device address to the address of its group lead. It is filled whenever a
 * connected lead is found and read when no lead is connected. Entries are never removed, and a
 * null lead is not stored, so the last known lead survives a disconnect.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth.leaudio;

import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;

import java.util.HashMap;
import java.util.Map;

import seccompat.android.util.Log;

class BluetoothLeAudioLeadDeviceCache {
    private static final String TAG = "IxsaVio_BluetoothLeAudioLeadDeviceCache";
    protected static final boolean ENABLED = true;

    private static final Map<String, String> sLeadDeviceCache = new HashMap<>();

    static void put(String address, String leadDevice) {
        if (leadDevice != null) {
            sLeadDeviceCache.put(address, leadDevice);
        }
    }

    static String get(String address) {
        Log.e(TAG, "BluetoothLeAudioLeadDeviceCache.get() : " + BluetoothUtil.privateAddress(address));
        return sLeadDeviceCache.get(address);
    }
}
