package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * The earbuds heard the wake-up word (1) or not.
 */
public class MsgVoiceWakeUpEvent extends Msg {
    public boolean status;

    public MsgVoiceWakeUpEvent(byte[] frame) {
        super(frame);
        status = getRecvDataByteBuffer().get() == 1;
    }
}
