/*
 * Message with a code and a byte array; only the code's low byte is sent, so 300 goes out as 44.
 */
package app.message;

public final class FotaDataMessage extends Msg {

    public int code;
    public byte[] payload;

    public FotaDataMessage(byte[] bytes) {
        super(bytes);
    }

    public FotaDataMessage(byte type) {
        super(type);
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{
                (byte) code
        };
    }

}
