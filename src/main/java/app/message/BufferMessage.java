/*
 * Decodes a received frame by reading the first byte from the buffer that getPayloadBuffer returns
 * as a signed value, so 0xFF gives -1.
 */
package app.message;

import java.nio.ByteBuffer;

public final class BufferMessage extends Msg {
    public final int value;

    public BufferMessage(byte[] data) {
        super(data);
        ByteBuffer payloadBuffer = getPayloadBuffer();
        this.value = payloadBuffer.get();
        // Reads the next byte and discards it.
        payloadBuffer.get();
    }
}
