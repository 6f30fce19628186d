/*
 * Message carrying one boolean, sent with id 0x37 or built from received bytes.
 */
package app.message;

public final class EnabledFlagMessage extends Msg {

    public boolean enabled;

    public EnabledFlagMessage(byte[] bytes) {
        super(bytes);
    }

    public EnabledFlagMessage() {
        super((byte) 0x37);
    }
}
