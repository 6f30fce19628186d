/*
 * Decodes a software version string from received bytes with the platform default charset and logs
 * it.
 */
package app.message;

import seccompat.android.util.Log;

public final class DeviceInfoSwVersion extends Msg {

    public final String version;

    public DeviceInfoSwVersion(byte[] bytes) {
        super(bytes);
        // Copies length minus 7 bytes starting at index 4, so a 20-byte array yields 13; arrays
        // under 7 bytes throw.
        byte[] swVerByteArray = new byte[bytes.length - 7];
        System.arraycopy(bytes, 4, swVerByteArray, 0, swVerByteArray.length);
        version = new String(swVerByteArray);
        Log.d("IxsaVio_MsgFotaDeviceInfoSwVersion", "version : ".concat(version));
    }

}
