/*
 * Decodes a received frame into two booleans, each true only when its byte at index 4 or 5 equals
 * 1.
 */
package app.message;

public final class BoolPairMessage extends Msg {
    public final boolean flagA;
    public final boolean flagB;

    public BoolPairMessage(byte[] data) {
        super(data);
        this.flagA = data[4] == 1;
        this.flagB = data[5] == 1;
    }
}
