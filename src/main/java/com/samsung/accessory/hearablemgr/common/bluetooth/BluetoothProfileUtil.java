/*
 * Turns a BluetoothProfile connection state into its constant's name for log lines.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothProfile;

public class BluetoothProfileUtil {

    /** The name of a profile connection state; null gives "null". */
    public static String toString(Integer state) {
        // The switch would unbox a null Integer and throw, so null is answered first.
        if (state == null) {
            return "null";
        }
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED: return "STATE_DISCONNECTED";
            case BluetoothProfile.STATE_CONNECTING: return "STATE_CONNECTING";
            case BluetoothProfile.STATE_CONNECTED: return "STATE_CONNECTED";
            case BluetoothProfile.STATE_DISCONNECTING: return "STATE_DISCONNECTING";
            // Values outside the four states keep their number, e.g. 7 gives "STATE_UNKNOWN(7)".
            default: return "STATE_UNKNOWN(" + state + ")";
        }
    }
}
