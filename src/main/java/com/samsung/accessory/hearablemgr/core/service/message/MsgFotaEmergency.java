package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * The earbuds ask for an emergency firmware update (byte: reason); the app answers with the same
 * id, isResp and a status byte.
 */
public class MsgFotaEmergency extends Msg {
    private byte mStatus;
    public byte mReason;

    public MsgFotaEmergency(byte id, boolean isResp, byte status) {
        super(id, isResp);
        mStatus = status;
    }

    public MsgFotaEmergency(byte[] frame) {
        super(frame);
        mReason = getRecvDataByteBuffer().get();
    }

    @Override
    public byte[] getData() {
        return new byte[]{mStatus};
    }
}
