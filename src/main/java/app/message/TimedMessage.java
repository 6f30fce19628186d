/*
 * Builds an outgoing message whose payload is the timestamp as eight bytes, followed by count,
 * both appended through a PacketBuilder.
 */
package app.message;

import packet.PacketBuilder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TimedMessage extends Msg {
    public long timestamp;
    public int count = 0;

    @Override
    public final byte[] getPayload() {
        PacketBuilder messageBuilder = new PacketBuilder(14);
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // Writes the long in the builder's byte order, so the timestamp and count share one
        // endianness in the payload.
        buffer.order((ByteOrder) messageBuilder.byteOrder);
        buffer.putLong(this.timestamp);
        messageBuilder.appendBuffer(buffer);
        messageBuilder.appendInt(this.count);
        return messageBuilder.toByteArray();
    }

    public TimedMessage(byte b) {
        super(b);
    }
}
