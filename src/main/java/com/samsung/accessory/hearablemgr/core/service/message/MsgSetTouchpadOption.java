/*
 * Builds an outgoing message whose two-byte payload holds the left earbud's option and then the
 * right's; Msg.toBytes wraps it in a frame.
 */
package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * The touch-and-hold action of each earbud.
 */
public class MsgSetTouchpadOption extends Msg {
    public final byte left;
    public final byte right;

    public MsgSetTouchpadOption(byte left, byte right) {
        super((byte) 0x92);
        this.left = left;
        this.right = right;
    }

    @Override
    public byte[] getData() {
        return new byte[]{left, right};
    }
}
