/*
 * Decodes a received frame, taking the signed byte at index 4 as its value.
 */
package app.message;

public final class ByteMessage extends Msg {
    public final byte value;

    public ByteMessage(byte[] data) {
        super(data);
        this.value = data[4];
    }
}
