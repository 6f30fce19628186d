package com.samsung.accessory.hearablemgr.core.service.message;

import com.samsung.accessory.hearablemgr.common.util.ByteUtil;

/**
 * Asks for the earbuds' debug data; the reply's payload is kept as hex text.
 */
public class MsgDebugData extends Msg {
    public String debugdata;

    public MsgDebugData() {
        super((byte) 38);
    }

    public MsgDebugData(byte[] frame) {
        super(frame);
        debugdata = ByteUtil.toString(getRecvData());
    }
}
