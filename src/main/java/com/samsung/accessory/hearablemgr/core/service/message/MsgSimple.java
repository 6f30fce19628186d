package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * A message with a one-byte payload: a setting sent to the earbuds, or with isResp the answer to
 * one of their notifications.
 */
public class MsgSimple extends Msg {
    public final byte value;

    public MsgSimple(byte id, byte value) {
        this(id, false, value);
    }

    public MsgSimple(byte id, boolean isResp, byte value) {
        super(id, isResp);
        this.value = value;
    }

    @Override
    public byte[] getData() {
        return new byte[]{value};
    }
}
