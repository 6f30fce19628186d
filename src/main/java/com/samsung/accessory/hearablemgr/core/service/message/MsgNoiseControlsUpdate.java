/*
 * Decodes a received message whose payload starts with two bytes, a noise-controls value and a
 * wearing state, stores each in a public int field and logs both in hex.
 */
package com.samsung.accessory.hearablemgr.core.service.message;

import com.samsung.accessory.hearablemgr.common.util.ByteUtil;

import java.nio.ByteBuffer;

import seccompat.android.util.Log;

public class MsgNoiseControlsUpdate extends Msg {
    public static final String TAG = "IxsaVio_MsgNoiseControlsUpdate";
    public int noiseControlsUpdate;
    public int wearingState;

    public MsgNoiseControlsUpdate(byte[] bytes) {
        super(bytes);
        try {
            ByteBuffer recvDataByteBuffer = getRecvDataByteBuffer();
            // Each byte is sign-extended into the int, so a raw 0xFF is stored as -1; the log
            // casts it back to byte to show the raw value.
            this.noiseControlsUpdate = recvDataByteBuffer.get();
            this.wearingState = recvDataByteBuffer.get();
            String tag = TAG;
            Log.d(tag, "MsgNoiseControlsUpdate() : noiseControlsUpdate=" + ByteUtil.toHexString((byte) this.noiseControlsUpdate) + ", wearingState=" + ByteUtil.toHexString((byte) this.wearingState));
        } catch (Throwable e) {
            // If the payload holds fewer than two bytes, the buffer read throws and lands here,
            // and any field not yet read stays 0.
            String tag = TAG;
            Log.e(tag, "MsgNoiseControlsUpdate() : Exception : " + e);
        }
    }
}
