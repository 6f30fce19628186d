package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * Asks for the SKU of each earbud. The reply holds two NUL-padded ASCII fields of 14 bytes, left
 * then right; an empty field is null.
 */
public class MsgDebugSKU extends Msg {
    public static final int SKU_LENGTH = 14;
    public String LeftSKU;
    public String RightSKU;

    public MsgDebugSKU() {
        super((byte) 34);
    }

    public MsgDebugSKU(byte[] frame) {
        super(frame);
        byte[] data = getRecvData();
        LeftSKU = MsgDebugSerialNumber.toAscii(data, 0, SKU_LENGTH);
        RightSKU = MsgDebugSerialNumber.toAscii(data, SKU_LENGTH, SKU_LENGTH);
    }
}
