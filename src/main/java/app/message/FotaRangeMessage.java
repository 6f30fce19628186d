/*
 * Outgoing request with id 0x32 for a range given by offset and size, written in that order
 * through BufferBuilder. Neither constructor sets length, sequence or data.
 */
package app.message;

import com.samsung.accessory.hearablemgr.common.util.BufferBuilder;

public final class FotaRangeMessage extends Msg {

    public int offset;
    public int size;
    public int length;

    public int sequence;
    public byte[] data;

    public FotaRangeMessage(byte[] bytes) {
        super(bytes);
    }

    public FotaRangeMessage(int offset, int size) {
        super((byte) 0x32, false);
        this.offset = offset;
        this.size = size;
    }

    @Override
    public byte[] getPayload() {
        BufferBuilder util = new BufferBuilder();
        util.putInt(offset);
        util.putInt(size);
        return util.array();
    }

}
