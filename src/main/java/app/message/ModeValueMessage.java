/*
 * Message with mode and value fields whose payload is the single byte 1, whatever those fields
 * hold.
 */
package app.message;

public final class ModeValueMessage extends Msg {

    public int mode;
    public int value;

    public ModeValueMessage(byte msgId, boolean bReq) {
        super(msgId, bReq);
    }

    public ModeValueMessage(byte[] bytes) {
        super(bytes);
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{
                1
        };
    }

}
