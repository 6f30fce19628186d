/*
 * Decodes a received frame, taking the byte at index 4 as its code, and returns null as its
 * payload.
 */
package app.message;

public final class NullPayloadMessage extends Msg {
    public final int code;

    public NullPayloadMessage(byte[] data) {
        super(data);
        this.code = data[4];
    }

    @Override
    public final byte[] getPayload() {
        return null;
    }
}
