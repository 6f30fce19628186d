package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * Sets the noise controls (0 = off, 1 = noise cancelling); the earbuds answer with
 * MsgNoiseControlsUpdate.
 */
public class MsgNoiseControls extends MsgSimple {
    public static final byte MSG_ID = (byte) 0x7A;
    public static final byte MSG_ID_NOISE_CONTROLS_UPDATE = (byte) 0x7B;

    public MsgNoiseControls(byte noiseControls) {
        super(MSG_ID, noiseControls);
    }
}
