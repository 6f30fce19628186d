/*
 * Holds a fixed Bluetooth service UUID as a ParcelUuid for other classes to compare with.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.os.ParcelUuid;

public class BluetoothUuidUtil {
    /** The Hands-Free profile. */
    public static final ParcelUuid Handsfree = ParcelUuid.fromString("0000111E-0000-1000-8000-00805F9B34FB");
}
