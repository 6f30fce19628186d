package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * The software version text the earbuds report during a firmware update.
 */
public class MsgFotaDeviceInfoSwVersion extends Msg {
    public final String version;

    public MsgFotaDeviceInfoSwVersion(byte[] frame) {
        super(frame);
        version = new String(getRecvData());
    }
}
