/*
 * Outgoing message with id 0xBA and second argument true, whose payload is the status byte, 0
 * unless set.
 */
package app.message;

public final class StatusByteMessage extends Msg {

    public int counter;
    public byte status = 0;

    public StatusByteMessage(byte[] bytes) {
        super(bytes);
    }

    public StatusByteMessage() {
        super((byte) 0xBA, true);
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{
                status
        };
    }
}
