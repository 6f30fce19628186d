package com.samsung.accessory.hearablemgr.core.service.message;

import java.nio.ByteBuffer;

import seccompat.android.util.Log;

/**
 * Versions pushed by the earbuds: hardware left and right (nibbles give "revX.Y"), then for left
 * and right an info byte (bit 0 user build, bit 5 forces engineering), a build date byte (year in
 * the high nibble, month in the low) and a revision, then the touch firmware left and right.
 */
public class MsgVersionInfo extends Msg {
    private static final String TAG = "IxsaVio_MsgVersionInfo";
    public String Left_HW_version;
    public String Right_HW_version;
    public String Left_SW_version;
    public String Right_SW_version;
    public String Left_Touch_FW_version;
    public String Right_Touch_FW_version;

    public MsgVersionInfo(byte[] frame) {
        super(frame);
        ByteBuffer buffer = getRecvDataByteBuffer();
        Left_HW_version = toHwVersion(buffer.get());
        Right_HW_version = toHwVersion(buffer.get());
        Left_SW_version = toSwVersion(buffer.get(), buffer.get(), buffer.get());
        Right_SW_version = toSwVersion(buffer.get(), buffer.get(), buffer.get());
        Left_Touch_FW_version = String.format("%x", buffer.get());
        Right_Touch_FW_version = String.format("%x", buffer.get());
        Log.i(TAG, "HW " + Left_HW_version + "/" + Right_HW_version + ", SW " + Left_SW_version + "/" + Right_SW_version
                + ", touch " + Left_Touch_FW_version + "/" + Right_Touch_FW_version);
    }

    private static String toHwVersion(byte hw) {
        return String.format("rev%X.%X", (hw & 0xF0) >> 4, hw & 0xF);
    }

    private static String toSwVersion(byte info, byte date, byte revision) {
        boolean user = (info & 0x01) != 0 && (info & 0x20) == 0;
        // year 'A' + n from the high nibble, month 'A' + n from the low nibble
        return "R180XX" + (user ? "U" : "E") + "0A" + (char) ('A' + ((date & 0xF0) >> 4))
                + (char) ('A' + (date & 0xF)) + String.format("%X", revision);
    }
}
