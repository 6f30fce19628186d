/*
 * Message whose outgoing payload is only the mode byte; the entries map is never written into the
 * payload.
 */
package app.message;

import java.util.HashMap;

public final class ByteMapMessage extends Msg {
    public byte mode;
    public HashMap entries;

    @Override
    public final byte[] getPayload() {
        return new byte[]{this.mode};
    }

    public ByteMapMessage(byte b, boolean flag) {
        super(b, flag);
    }

    public ByteMapMessage(byte[] data) {
        super(data);
    }
}
