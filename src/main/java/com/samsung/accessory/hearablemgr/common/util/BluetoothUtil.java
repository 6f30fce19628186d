package com.samsung.accessory.hearablemgr.common.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import seccompat.android.util.Log;

/**
 * Bluetooth helpers: masked addresses for logs, state names and bonded-device lookups.
 */
public class BluetoothUtil {
    private static final String TAG = "IxsaVio_BluetoothUtil";

    /**
     * Masks the middle of an address for logs: "AA:BB:CC:DD:EE:FF" becomes "AA:BB:xx:xx:EE:FF".
     */
    public static String privateAddress(String address) {
        if (address == null || address.length() != 17) {
            return address;
        }
        return address.substring(0, 6) + "xx:xx" + address.substring(11);
    }

    public static String privateAddress(BluetoothDevice device) {
        return device == null ? null : privateAddress(device.getAddress());
    }

    public static String deviceToString(BluetoothDevice device) {
        return device == null ? "null" : privateAddress(device) + " (" + getDeviceName(device.getAddress()) + ")";
    }

    public static String stateToString(int state) {
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED: return "DISCONNECTED";
            case BluetoothProfile.STATE_CONNECTING: return "CONNECTING";
            case BluetoothProfile.STATE_CONNECTED: return "CONNECTED";
            case BluetoothProfile.STATE_DISCONNECTING: return "DISCONNECTING";
            default: return "UNKNOWN(" + state + ")";
        }
    }

    /** True while a link is being made or is up. */
    public static boolean isConnecting(int state) {
        return state == BluetoothProfile.STATE_CONNECTING || state == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * The bonded device with this address (any letter case), or null.
     */
    public static BluetoothDevice getBondedDevice(String address) {
        try {
            if (address == null) {
                return null;
            }
            for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                if (address.equalsIgnoreCase(device.getAddress())) {
                    return device;
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "getBondedDevice() : Exception : " + t.getMessage());
        }
        return null;
    }

    public static String getDeviceName(String address) {
        BluetoothDevice device = getBondedDevice(address);
        try {
            return device == null ? null : device.getName();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getAlias(String address) {
        BluetoothDevice device = getBondedDevice(address);
        try {
            // as the system does, a device that was never renamed goes by its own name
            return device == null ? null : device.getAlias() != null ? device.getAlias() : device.getName();
        } catch (Throwable t) {
            return null;
        }
    }
}
