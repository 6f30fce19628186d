/*
 * Message carrying one boolean flag, built from an id or received bytes.
 */
package app.message;

public final class EnableFlagMessage extends Msg {
    public EnableFlagMessage(byte msgId) {
        super(msgId);
    }

    public EnableFlagMessage(byte[] bytes) {
        super(bytes);
    }

    public boolean flag;
}
