package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * The earbuds report which earbud's microphone is muted: left, right, 1 = muted.
 */
public class MsgMuteEarbudStatusUpdated extends Msg {
    public boolean leftStatus;
    public boolean rightStatus;

    public MsgMuteEarbudStatusUpdated(byte[] frame) {
        super(frame);
        java.nio.ByteBuffer buffer = getRecvDataByteBuffer();
        leftStatus = buffer.get() == 1;
        rightStatus = buffer.get() == 1;
    }
}
