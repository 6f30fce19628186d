package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * The find-my-earbuds config blob the earbuds hold.
 */
public class MsgGetFmmConfig extends Msg {
    public byte[] getFmmConfig;

    public MsgGetFmmConfig(byte[] frame) {
        super(frame);
        getFmmConfig = getRecvData();
    }
}
