/*
 * Either builds an outgoing message whose payload is the array of a packet that the caller sets,
 * or decodes a response whose first payload byte becomes status and is logged.
 */
package app.message;

import com.samsung.accessory.hearablemgr.common.util.BufferBuilder;
import seccompat.android.util.Log;

public final class FmmConfigMessage extends Msg {
    public int status;
    public BufferBuilder packet;

    @Override
    public final byte[] getPayload() {
        // packet must be set before the payload is read, or this throws NullPointerException.
        return this.packet.array();
    }

    public FmmConfigMessage(byte b, boolean flag) {
        super(b, flag);
    }

    public FmmConfigMessage(byte[] data) {
        super(data);
        this.status = 1;
        this.status = getPayloadBuffer().get();
        Log.i("IxsaVio_MsgSetFmmConfig", "MSG_ID_SET_FMM_CONFIG: response:  " + this.status);
    }

    public final int getStatus() {
        return this.status;
    }
}
