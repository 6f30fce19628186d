/*
 * Tells whether a device advertises the hands-free service UUID by scanning the UUID list the
 * device reports.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import seccompat.android.util.Log;

public class BluetoothDeviceUtil {
    private static final String TAG = "IxsaVio_BluetoothDeviceUtil";

    public static boolean isHeadsetDevice(final BluetoothDevice original) {
        try {
            // A null device throws and returns false through the catch; a null UUID array is
            // handled by findUuid.
            return findUuid(original.getUuids(), BluetoothUuidUtil.Handsfree);
        }
        catch (Throwable t) {
            Log.w("IxsaVio_BluetoothDeviceUtil", "isHeadsetDevice() : Exception : " + t.getMessage());
            return false;
        }
    }

    private static boolean findUuid(final ParcelUuid[] array, final ParcelUuid parcelUuid) {
        if (array != null) {
            for (int length = array.length, i = 0; i < length; ++i) {
                final ParcelUuid parcelUuid2 = array[i];
                // Null entries are skipped, and ParcelUuid.equals compares the wrapped UUID
                // values.
                if (parcelUuid2 != null && parcelUuid2.equals(parcelUuid)) {
                    return true;
                }
            }
        }
        return false;
    }
}
