package com.samsung.accessory.hearablemgr.core.service.message;

import com.samsung.accessory.hearablemgr.common.util.ByteUtil;

import seccompat.android.util.Log;

/**
 * The earbuds' acknowledgement of a message the app sent; its byte is that message's id.
 */
public class MsgUniversalAcknowledgement extends Msg {
    private static final String TAG = "IxsaVio_MsgUniversalAcknowledgement";
    public byte ackMsgId;

    public MsgUniversalAcknowledgement(byte[] frame) {
        super(frame);
    }

    public void convertMessage(byte[] frame) {
        ackMsgId = frame[getDataStartIndex()];
        Log.d(TAG, "replyID : " + ByteUtil.toHexString(ackMsgId));
    }
}
