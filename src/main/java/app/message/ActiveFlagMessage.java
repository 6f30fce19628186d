/*
 * Message carrying one boolean, built from an id or received bytes.
 */
package app.message;

public final class ActiveFlagMessage extends Msg {

    public ActiveFlagMessage(byte msgId) {
        super(msgId);
    }

    public ActiveFlagMessage(byte[] bytes) {
        super(bytes);
    }

    public boolean active;
}
