package app.message;

import helper.LogHelper;
import packet.PacketBuilder;

public final class FmmConfigMessage extends Msg {
    public int status;
    public PacketBuilder packet;

    @Override
    public final byte[] getPayload() {
        // Neither constructor assigns packet, so it must be set before this is called or a
        // NullPointerException follows.
        return this.packet.toByteArray();
    }

    public FmmConfigMessage(byte b, boolean flag) {
        super(b, flag);
    }

    public FmmConfigMessage(byte[] data) {
        super(data);
        // The placeholder 1 is always overwritten by the first payload byte. That byte is
        // sign-extended, so 0xFF becomes -1.
        this.status = 1;
        this.status = getPayloadBuffer().get();
        LogHelper.logValue(this.status, "MSG_ID_SET_FMM_CONFIG: response:  ", "IxsaVio_MsgSetFmmConfig");
    }

    public final int getStatus() {
        return this.status;
    }
}
