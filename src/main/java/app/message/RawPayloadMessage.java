/*
 * Sends the caller's array as its payload by the same reference, so later changes to that array
 * show in what is sent.
 */
package app.message;

public final class RawPayloadMessage extends Msg {
    public final byte[] payload;

    @Override
    public final byte[] getPayload() {
        return this.payload;
    }

    public RawPayloadMessage(byte b, byte[] payload) {
        super(b);
        this.payload = payload;
    }
}
