package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * The 360 audio setting: one byte for 360 audio, then one for head tracking where the earbuds
 * take it.
 */
public class MsgSetSpatialAudio extends Msg {
    private final byte[] data;

    public MsgSetSpatialAudio(byte[] data) {
        super((byte) 124);
        this.data = data;
    }

    @Override
    public byte[] getData() {
        return data;
    }
}
