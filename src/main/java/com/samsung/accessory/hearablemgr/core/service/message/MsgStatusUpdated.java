/*
 * Decodes the earbuds' short status report and copies its battery, coupling and placement values
 * into an EarBudsInfo. The constructor reads the payload in fixed order from the little-endian
 * buffer. applyTo hands the values to a static helper that MsgExtendedStatusUpdated also calls, so
 * both reports fill those info fields in the same way.
 */
package com.samsung.accessory.hearablemgr.core.service.message;

import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import java.nio.ByteBuffer;

import codec.ByteCodec;

/**
 * Status pushed by the earbuds: revision, battery left and right, coupled, a skipped byte,
 * placement (left in the high nibble, right in the low; 1 = worn), case battery (101 = none) and,
 * with CHARGING_STATUS, the charging bits (0x10 left, 0x04 right, 0x01 case).
 */
public class MsgStatusUpdated extends Msg {
    public int revision;
    public int batteryLeft;
    public int batteryRight;
    public boolean coupled;
    public int placementL;
    public int placementR;
    public int batteryCase;
    public boolean chargingL;
    public boolean chargingR;
    public boolean chargingCase;

    public MsgStatusUpdated(byte[] frame) {
        super(frame);
        ByteBuffer buffer = getRecvDataByteBuffer();
        revision = buffer.get();
        batteryLeft = buffer.get();
        batteryRight = buffer.get();
        coupled = buffer.get() == 1;
        // The fifth byte is read only to step past it.
        buffer.get();
        byte placement = buffer.get();
        placementL = ByteCodec.highNibble(placement);
        placementR = placement & 0xF;
        batteryCase = toCaseBattery(buffer.get());
        // The charging byte is read only when the feature is on; without it, the three charging
        // flags stay false.
        if (FeatureManager.has(Feature.CHARGING_STATUS)) {
            byte charging = buffer.get();
            chargingL = (charging & 0x10) != 0;
            chargingR = (charging & 0x04) != 0;
            chargingCase = (charging & 0x01) != 0;
        }
    }

    /**
     * A case battery of 101 becomes -1; any other value passes through, so 80 stays 80.
     */
    static int toCaseBattery(byte value) {
        return value == 101 ? -1 : value;
    }

    public void applyTo(EarBudsInfo info) {
        applyTo(info, batteryLeft, batteryRight, batteryCase, coupled, placementL, placementR);
    }

    static void applyTo(EarBudsInfo info, int batteryL, int batteryR, int batteryCase, boolean coupled,
                        int placementL, int placementR) {
        info.batteryL = batteryL;
        info.batteryR = batteryR;
        info.batteryCase = batteryCase;
        info.coupled = coupled;
        info.placementL = placementL;
        info.placementR = placementR;
        info.wearingL = placementL == 1;
        info.wearingR = placementR == 1;
        // The single battery level is the lower of two positive levels, so 40 and 65 give 40. When
        // one side is zero or below, the other side is used, and -1 when neither is above zero.
        if (batteryL > 0 && batteryR > 0) {
            info.batteryI = Math.min(batteryL, batteryR);
        } else {
            info.batteryI = batteryL > 0 ? batteryL : (batteryR > 0 ? batteryR : -1);
        }
    }
}
