/*
 * Decodes a received version report for a left and a right unit, reading in order two hardware
 * version bytes, two 20-byte software version fields and two TSP version bytes. The software
 * fields become text through the NUL-terminated toString helper. All values go into public fields
 * and are logged together. If the payload is short, the exception is logged and any field not yet
 * read keeps its default.
 */
package com.samsung.accessory.hearablemgr.core.service.message;

import com.samsung.accessory.hearablemgr.common.util.ByteUtil;

import java.nio.ByteBuffer;

import seccompat.android.util.Log;

public class MsgVersionInfoLong extends Msg {
    private static final int LENGTH_SW_VERSION = 20;
    private static final String TAG = "IxsaVio_MsgVersionInfoLong";
    public int hwVersionL;
    public int hwVersionR;
    public String swVersionL;
    public String swVersionR;
    public int tspVersionL;
    public int tspVersionR;

    public MsgVersionInfoLong(byte[] bytes) {
        super(bytes);
        try {
            ByteBuffer recvDataByteBuffer = getRecvDataByteBuffer();
            this.hwVersionL = ByteUtil.toU8(recvDataByteBuffer.get());
            this.hwVersionR = ByteUtil.toU8(recvDataByteBuffer.get());
            byte[] versionBytes = new byte[20];
            recvDataByteBuffer.get(versionBytes);
            this.swVersionL = toString(versionBytes);
            // The same array is reused, but this read overwrites all 20 bytes, so nothing from the
            // left version carries into the right one.
            recvDataByteBuffer.get(versionBytes);
            this.swVersionR = toString(versionBytes);
            this.tspVersionL = ByteUtil.toU8(recvDataByteBuffer.get());
            this.tspVersionR = ByteUtil.toU8(recvDataByteBuffer.get());
            Log.d(TAG, "hwVersionL = " + this.hwVersionL + ", hwVersionR = " + this.hwVersionR + ", swVersionL = " + this.swVersionL + ", swVersionR = " + this.swVersionR + ", tspVersionL = " + this.tspVersionL + ", tspVersionR = " + this.tspVersionR);
        } catch (Throwable e) {
            Log.e(TAG, "Exception : " + e.getMessage());
        }
    }

    // Reads characters up to the first NUL byte
    private static String toString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (b == 0) {
                // If no NUL byte appears, all 20 bytes are kept.
                break;
            }
            sb.append((char) b);
        }
        return sb.toString();
    }
}
