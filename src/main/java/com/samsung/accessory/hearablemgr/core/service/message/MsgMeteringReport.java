package com.samsung.accessory.hearablemgr.core.service.message;

import java.nio.ByteBuffer;

import codec.ByteCodec;

/**
 * Battery use report: version, sides present (left high nibble, right low; 1 = present),
 * [version 2+: total battery capacity], then for each present side its battery and four counters:
 * A2DP time, eSCO time, noise cancelling time and ambient time. Index 0 is left, 1 right.
 */
public class MsgMeteringReport extends Msg {
    public int connectedSide;
    public int totalBatteryCapacity;
    public int[] battery = new int[2];
    public int[] a2dpUsingTime = new int[2];
    public int[] escoOpenTime = new int[2];
    public int[] ancOnTime = new int[2];
    public int[] ambientOnTime = new int[2];

    public MsgMeteringReport(byte[] frame) {
        super(frame);
        ByteBuffer buffer = getRecvDataByteBuffer();
        byte version = buffer.get();
        byte sides = buffer.get();
        connectedSide = sides;
        if (version >= 2) {
            totalBatteryCapacity = buffer.getShort();
        }
        if (ByteCodec.highNibble(sides) == 1) {
            readSide(buffer, 0);
        }
        if ((sides & 0xF) == 1) {
            readSide(buffer, 1);
        }
    }

    private void readSide(ByteBuffer buffer, int side) {
        battery[side] = buffer.get();
        a2dpUsingTime[side] = buffer.getInt();
        escoOpenTime[side] = buffer.getInt();
        ancOnTime[side] = buffer.getInt();
        ambientOnTime[side] = buffer.getInt();
    }
}
