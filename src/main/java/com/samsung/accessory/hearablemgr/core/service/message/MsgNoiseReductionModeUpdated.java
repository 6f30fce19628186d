/*
 * Reads one received payload byte into the noise cancelling flag.
 */
package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * The earbuds report noise cancelling: 1 = on.
 */
public class MsgNoiseReductionModeUpdated extends Msg {
    public boolean noiseReduction;

    public MsgNoiseReductionModeUpdated(byte[] frame) {
        super(frame);
        // Any value other than 1, including 0, reads as off.
        noiseReduction = getRecvDataByteBuffer().get() == 1;
    }
}
