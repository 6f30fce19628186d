/*
 * Holds one shared ParcelUuid constant, parsed once from a fixed string when the class loads.
 */
package app.bluetooth;

import android.os.ParcelUuid;

public abstract class HandsFreeUuids {
    public static final ParcelUuid handsFreeAgUuid = ParcelUuid.fromString("0000111E-0000-1000-8000-00805F9B34FB");
}
