/*
 * Message sent with id 0x34 and second argument false; its payload is only the state byte, 0 by
 * default, and the other fields are not sent.
 */
package app.message;

public final class StatusReportMessage extends Msg {
    public int counter;
    public int errorCode;
    public boolean ready;
    public int mode;
    public byte state = 0;
    public int timeout;

    public StatusReportMessage(byte[] bytes) {
        super(bytes);
    }

    public StatusReportMessage() {
        super((byte) 0x34, false);
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{
                state,
        };
    }
}
