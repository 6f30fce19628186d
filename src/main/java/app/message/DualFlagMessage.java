/*
 * Outgoing message whose payload is two bytes, 1 or 0 for the first flag and then the second.
 */
package app.message;

public final class DualFlagMessage extends Msg {
    public boolean firstEnabled;
    public boolean secondEnabled;

    public DualFlagMessage(byte msgId) {
        super(msgId);
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{firstEnabled ? (byte) 1 : (byte) 0, secondEnabled ? (byte) 1 : (byte) 0};
    }
}
