/*
 * Decodes a received frame, taking the byte at index 4 as its code.
 */
package app.message;

public final class SingleByteMessage extends Msg {
    public final byte code;

    public SingleByteMessage(byte[] data) {
        super(data);
        this.code = data[4];
    }
}
