package com.samsung.accessory.hearablemgr.core.service.message;

import android.os.Build;

/**
 * Tells the earbuds about the phone after each extended status: version 1, the phone kind and the
 * low byte of its SDK level.
 */
public class MsgManagerInfo extends Msg {
    /** 1 = a phone of the earbuds' maker, 2 = another phone. */
    private static final byte PHONE_OTHER = 2;

    public MsgManagerInfo() {
        super((byte) 0x88);
    }

    @Override
    public byte[] getData() {
        return new byte[]{1, PHONE_OTHER, (byte) Build.VERSION.SDK_INT};
    }
}
