/*
 * Decodes a received frame; flag is true only when the byte at index 4 equals 1.
 */
package app.message;

public final class FlagMessage extends Msg {
    public final boolean flag;

    public FlagMessage(byte[] data) {
        super(data);
        this.flag = data[4] == 1;
    }
}
