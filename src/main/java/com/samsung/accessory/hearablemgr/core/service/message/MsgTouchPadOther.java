package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * A touch-and-hold on an earbud set to "other": 4 = music app, 5 = left app, 6 = right app.
 */
public class MsgTouchPadOther extends Msg {
    public int touchpadOtherOptionValue;

    public MsgTouchPadOther(byte[] frame) {
        super(frame);
        touchpadOtherOptionValue = getRecvDataByteBuffer().get();
    }
}
