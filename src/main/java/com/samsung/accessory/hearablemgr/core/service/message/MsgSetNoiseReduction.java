/*
 * Sends noise cancelling on or off as a one-byte payload, 1 or 0.
 */
package com.samsung.accessory.hearablemgr.core.service.message;

public class MsgSetNoiseReduction extends MsgSimple {
    public static final byte MSG_ID = (byte) 0x98;

    public MsgSetNoiseReduction(boolean on) {
        super(MSG_ID, on ? (byte) 1 : (byte) 0);
    }
}
