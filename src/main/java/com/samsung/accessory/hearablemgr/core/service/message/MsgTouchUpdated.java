package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * The earbuds report the touchpad lock: 1 = locked.
 */
public class MsgTouchUpdated extends Msg {
    public int status;

    public MsgTouchUpdated(byte[] frame) {
        super(frame);
        status = getRecvDataByteBuffer().get();
    }
}
