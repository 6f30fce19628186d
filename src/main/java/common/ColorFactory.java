package common;

import com.samsung.accessory.hearablemgr.core.service.CoreServiceAccessor;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;

/**
 * Sends the head-tracking engine's one-byte commands (gyro calibration start 10, stop 11, reset 13,
 * poll 9 …) to the earbuds as a spatial sensor control message (0xC3).
 */
public final class ColorFactory {
    /** The spatial sensor control message; the earbuds answer on the same id. */
    public static final byte SPATIAL_SENSOR_CONTROL = (byte) 0xC3;

    public final int kind;

    public ColorFactory(int kind) {
        this.kind = kind;
    }

    public static void sendCommand(CoreServiceAccessor service, byte command) {
        if (service != null) {
            service.sendSppMessage(new MsgSimple(SPATIAL_SENSOR_CONTROL, command));
        }
    }
}
