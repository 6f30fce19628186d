package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * The result of setting the find-my-earbuds config: 0 = done.
 */
public class MsgSetFmmConfig extends Msg {
    private final int mResponse;

    public MsgSetFmmConfig(byte[] frame) {
        super(frame);
        mResponse = getRecvDataByteBuffer().get();
    }

    public int getResponse() {
        return mResponse;
    }
}
