package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * The earbuds report the in-band ringtone setting: 1 = on, 0 = off.
 */
public class MsgSetInBandRingtone extends Msg {
    public int status;

    public MsgSetInBandRingtone(byte[] frame) {
        super(frame);
        status = getRecvDataByteBuffer().get();
    }
}
