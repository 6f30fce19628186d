/*
 * Builds an outgoing message by passing 0xa7 to the base constructor; its payload carries a long
 * time value followed by an int time zone.
 */
package com.samsung.accessory.hearablemgr.core.service.message;

import com.samsung.accessory.hearablemgr.common.util.BufferBuilder;

public class MsgUpdateTime extends Msg {
    private static final String TAG = "IxsaVio_MsgUpdateTime";
    public long currentTime;
    public int timeZone;

    public MsgUpdateTime(long currentTime, int timeZone) {
        super((byte) 0xa7);
        this.currentTime = currentTime;
        this.timeZone = timeZone;
    }

    @Override
    public byte[] getData() {
        BufferBuilder bufferBuilder = new BufferBuilder();
        // The time value is written before the time zone, so the payload's field order follows
        // these calls.
        bufferBuilder.putLong(this.currentTime);
        bufferBuilder.putInt(this.timeZone);
        return bufferBuilder.array();
    }
}
