/*
 * Builds the outgoing device-info message with id 0x88 and a three-byte payload: a fixed status
 * byte 1, a side code and the low byte of the SDK level.
 */
package app.message;

import android.os.Build;
import auth.DeviceFeatures;

public final class DeviceInfoMessage extends Msg {
    public byte side;
    public int sdkVersion;

    public DeviceInfoMessage(byte[] bytes) {
        super(bytes);

        byte array = bytes[4];
    }

    public DeviceInfoMessage() {
        super((byte) 0x88);
        // Side is 1 when DeviceFeatures reports support, otherwise 2.
        side = DeviceFeatures.isSupported() ? (byte) 1 : (byte) 2;
        sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    public byte[] getPayload() {
        byte sdkLow = (byte) sdkVersion;
        byte versionStatus = 1;

        return new byte[]{
                versionStatus,
                side,
                sdkLow
        };
    }
}
