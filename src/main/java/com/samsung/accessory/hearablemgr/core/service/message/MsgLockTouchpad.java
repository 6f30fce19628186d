/*
 * Sends the touchpad lock setting as one payload byte: 1 when locked, 0 otherwise.
 */
package com.samsung.accessory.hearablemgr.core.service.message;

public class MsgLockTouchpad extends MsgSimple {
    public static final byte MSG_ID = (byte) 0x90;

    public MsgLockTouchpad(boolean locked) {
        super(MSG_ID, locked ? (byte) 1 : (byte) 0);
    }
}
