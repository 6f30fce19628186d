package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * The result of a tap in the tap test mode.
 */
public class MsgTapTestModeEvent extends Msg {
    public int result;

    public MsgTapTestModeEvent(byte[] frame) {
        super(frame);
        result = getRecvDataByteBuffer().get();
    }
}
