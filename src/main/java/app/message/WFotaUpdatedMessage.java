/*
 * Parses an update notice from received bytes: the first payload byte picks which value follows,
 * then a status byte is read. Bytes are signed, so 0x80 and above become negative ints.
 */
package app.message;

import java.nio.ByteBuffer;
import seccompat.android.util.Log;

public final class WFotaUpdatedMessage extends Msg {

    public int updateId;
    public int firstValue;
    public int secondValue;
    public int status;

    public WFotaUpdatedMessage(byte msgId, boolean bReq) {
        super(msgId, bReq);
    }

    public WFotaUpdatedMessage(byte[] bytes) {
        super(bytes);

        ByteBuffer buffer = getPayloadBuffer();
        updateId = buffer.get();
        // Payload {0,5,2} sets firstValue 5 and status 2; for other ids no value byte is read, so
        // {3,2} gives status 2.
        if (updateId == 0) firstValue = buffer.get();
        else if (updateId == 1) secondValue = buffer.get();
        else Log.i("IxsaVio_MsgWFotaUpdated", "UpdateId is : " + updateId);

        status = buffer.get();
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{
                0x01
        };
    }
}
