package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * Asks the earbuds for a factory reset; the reply's byte is 0 on success.
 */
public class MsgReset extends Msg {
    public boolean result;

    public MsgReset() {
        super((byte) 80);
    }

    public MsgReset(byte[] frame) {
        super(frame);
        result = getRecvDataByteBuffer().get() == 0;
    }
}
